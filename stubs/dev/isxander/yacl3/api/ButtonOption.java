/*
 * Holds the press action as the option's value, which action() reads back; the setter handed to
 * the parent class ignores its argument, so a button has nothing to set.
 */
package dev.isxander.yacl3.api;

import dev.isxander.yacl3.gui.YACLScreen;

import java.util.function.BiConsumer;

import net.minecraft.class_2561;

/** Stand-in for YetAnotherConfigLib's button: an option whose value is the action its press runs. */
public class ButtonOption extends Option.Bound<BiConsumer<YACLScreen, ButtonOption>> {
    private final class_2561 text;

    private ButtonOption(class_2561 name, class_2561 text, OptionDescription description,
            BiConsumer<YACLScreen, ButtonOption> action) {
        super(name, description, () -> action, value -> { });
        this.text = text;
    }

    public static Builder createBuilder() {
        return new Builder();
    }

    public BiConsumer<YACLScreen, ButtonOption> action() {
        return pendingValue();
    }

    @Override
    public String toString() {
        return name().getString() + " <" + text.getString() + ">: " + description();
    }

    public static class Builder {
        private class_2561 name;
        private class_2561 text;
        private OptionDescription description;
        private BiConsumer<YACLScreen, ButtonOption> action;

        public Builder name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder text(class_2561 text) {
            this.text = text;
            return this;
        }

        public Builder description(OptionDescription description) {
            this.description = description;
            return this;
        }

        public Builder action(BiConsumer<YACLScreen, ButtonOption> action) {
            this.action = action;
            return this;
        }

        public ButtonOption build() {
            return new ButtonOption(name, text, description, action);
        }
    }
}
