package net.minecraft;

import java.nio.file.Path;

/** Stand-in for Minecraft's resource pack profile: a pack's info, its place in the list and its files' root. */
public record class_3288(class_9224 info, class_9225 position, Path root) {
    public static class_3288 method_45275(class_9224 info, class_3259.class_8619 factory, class_3264 type,
            class_9225 position) {
        // This never returns null; Minecraft returns null when pack.mcmeta is missing or
        // unreadable.
        return new class_3288(info, position, factory.path());
    }

    /** Top, bottom of the pack list. */
    public enum class_3289 {
        field_14280,
        field_14281
    }
}
