package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

/** Stand-in for YetAnotherConfigLib's whole-number slider: its range and step. */
public class IntegerSliderControllerBuilder implements ControllerBuilder<Integer> {
    private Integer min;
    private Integer max;
    private Integer step;

    /**
     * Ignores the option, which YetAnotherConfigLib's controller is bound to and edits.
     */
    public static IntegerSliderControllerBuilder create(Option<Integer> option) {
        return new IntegerSliderControllerBuilder();
    }

    public IntegerSliderControllerBuilder range(Integer min, Integer max) {
        this.min = min;
        this.max = max;
        return this;
    }

    public IntegerSliderControllerBuilder step(Integer step) {
        this.step = step;
        return this;
    }

    @Override
    public String toString() {
        return "slider " + min + " to " + max + " step " + step;
    }
}
