package dev.isxander.yacl3.api;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.class_2561;

/** Stand-in for YetAnotherConfigLib's option description: lines of text. */
public record OptionDescription(List<class_2561> text) {
    public static OptionDescription of(class_2561... text) {
        return new OptionDescription(List.of(text));
    }

    @Override
    public String toString() {
        return text.stream().map(class_2561::getString).collect(Collectors.joining(" "));
    }
}
