package dev.isxander.yacl3.gui;

import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_437;

/**
 * Stand-in for YetAnotherConfigLib's screen: printed as text, its options found by their shown
 * names and changed, and saved as the save button does.
 */
public class YACLScreen extends class_437 {
    public final YetAnotherConfigLib config;
    public final class_437 parent;

    public YACLScreen(YetAnotherConfigLib config, class_437 parent) {
        this.config = config;
        this.parent = parent;
    }

    /** The option shown as category, group (left out outside a group), option name. */
    public Option<?> option(String... names) {
        for (ConfigCategory category : config.categories()) {
            for (OptionGroup group : category.groups()) {
                for (Option<?> option : group.options()) {
                    List<String> path = new ArrayList<>(List.of(category.name().getString()));
                    if (group.name() != null) path.add(group.name().getString());
                    path.add(option.name().getString());
                    if (path.equals(List.of(names))) return option;
                }
            }
        }
        throw new IllegalArgumentException("No option " + String.join(" > ", names));
    }

    /** Applies the changed values, then runs the save action. */
    public void save() {
        config.categories().forEach(category -> category.groups()
                .forEach(group -> group.options().forEach(Option::applyValue)));
        config.saveFunction().run();
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("== " + config.title().getString() + " ==\n");
        for (ConfigCategory category : config.categories()) {
            text.append("[").append(category.name().getString()).append("]\n");
            for (OptionGroup group : category.groups()) {
                if (group.name() != null) {
                    text.append("  -- ").append(group.name().getString());
                    text.append(group.description() != null ? ": " + group.description() : "").append("\n");
                }
                group.options().forEach(option -> text.append("    ").append(option).append("\n"));
            }
        }
        return text.toString();
    }
}
