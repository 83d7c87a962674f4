package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

/** Stand-in for YetAnotherConfigLib's decimal slider: its range and step. */
public class FloatSliderControllerBuilder implements ControllerBuilder<Float> {
    private Float min;
    private Float max;
    private Float step;

    /**
     * Ignores the option, which YetAnotherConfigLib's controller is bound to and edits.
     */
    public static FloatSliderControllerBuilder create(Option<Float> option) {
        return new FloatSliderControllerBuilder();
    }

    public FloatSliderControllerBuilder range(Float min, Float max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public FloatSliderControllerBuilder step(Float step) {
        this.step = step;
        return this;
    }

    @Override
    public String toString() {
        return "slider " + min + " to " + max + " step " + step;
    }
}
