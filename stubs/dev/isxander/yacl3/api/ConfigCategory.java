/*
 * Loose options form a first group whose name and description are null; a category with none holds
 * only its named groups.
 */
package dev.isxander.yacl3.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_2561;

/** Stand-in for YetAnotherConfigLib's category: its groups; options outside a group form a first, unnamed one. */
public record ConfigCategory(class_2561 name, List<OptionGroup> groups) {
    public static Builder createBuilder() {
        return new Builder();
    }

    public static class Builder {
        private class_2561 name;
        private final List<Option<?>> options = new ArrayList<>();
        private final List<OptionGroup> groups = new ArrayList<>();

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder option(Option<?> option) {
            options.add(option);
            return this;
        }

        public Builder group(OptionGroup group) {
            groups.add(group);
            return this;
        }

        public ConfigCategory build() {
            List<OptionGroup> all = new ArrayList<>();
            if (!options.isEmpty()) all.add(new OptionGroup(null, null, options));
            all.addAll(groups);
            return new ConfigCategory(name, all);
        }
    }
}
