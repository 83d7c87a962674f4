package dev.isxander.yacl3.api.controller;

import dev.isxander.yacl3.api.Option;

/** Stand-in for YetAnotherConfigLib's tick box. */
public class TickBoxControllerBuilder implements ControllerBuilder<Boolean> {
    /**
     * Ignores the option, unlike YetAnotherConfigLib's, which edits it.
     */
    public static TickBoxControllerBuilder create(Option<Boolean> option) {
        return new TickBoxControllerBuilder();
    }

    @Override
    public String toString() {
        return "tick box";
    }
}
