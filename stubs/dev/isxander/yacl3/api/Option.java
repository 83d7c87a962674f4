package dev.isxander.yacl3.api;

import dev.isxander.yacl3.api.controller.ControllerBuilder;

import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.class_2561;

/**
 * Stand-in for YetAnotherConfigLib's option: a named value bound to a getter and a setter. A change
 * is held as the pending value until the screen saves.
 */
public interface Option<T> {
    class_2561 name();

    OptionDescription description();

    T pendingValue();

    void requestSet(T value);

    /** Hands a changed pending value to the setter. */
    void applyValue();

    static <T> Builder<T> createBuilder() {
        return new Builder<>();
    }

    class Bound<T> implements Option<T> {
        private final class_2561 name;
        private final OptionDescription description;
        private final Supplier<T> getter;
        private final Consumer<T> setter;
        private ControllerBuilder<T> controller;
        private T pendingValue;

        protected Bound(class_2561 name, OptionDescription description, Supplier<T> getter, Consumer<T> setter) {
            this.name = name;
            this.description = description;
            this.getter = getter;
            this.setter = setter;
            this.pendingValue = getter.get();
        }

        @Override
        public class_2561 name() {
            return name;
        }

        @Override
        public OptionDescription description() {
            return description;
        }

        @Override
        public T pendingValue() {
            return pendingValue;
        }

        @Override
        public void requestSet(T value) {
            pendingValue = value;
        }

        @Override
        public void applyValue() {
            if (!Objects.equals(pendingValue, getter.get())) setter.accept(pendingValue);
        }

        @Override
        public String toString() {
            return name.getString() + " = " + pendingValue + " [" + controller + "]: " + description;
        }
    }

    class Builder<T> {
        private class_2561 name;
        private OptionDescription description;
        private Supplier<T> getter;
        private Consumer<T> setter;
        private Function<Option<T>, ControllerBuilder<T>> controller;

        public Builder<T> name(class_2561 name) {
            this.name = name;
            return this;
        }

        public Builder<T> description(OptionDescription description) {
            this.description = description;
            return this;
        }

        /**
         * defaultValue is ignored in this stub, so the option keeps no default to reset to, unlike
         * YetAnotherConfigLib, whose binding stores it for the reset button.
         */
        public Builder<T> binding(T defaultValue, Supplier<T> getter, Consumer<T> setter) {
            this.getter = getter;
            this.setter = setter;
            return this;
        }

        public Builder<T> controller(Function<Option<T>, ControllerBuilder<T>> controller) {
            this.controller = controller;
            return this;
        }

        public Option<T> build() {
            Bound<T> option = new Bound<>(name, description, getter, setter);
            option.controller = controller.apply(option);
            return option;
        }
    }
}
