package net.minecraft;

import java.nio.file.Path;

/** Stand-in for Minecraft's folder resource pack. */
public final class class_3259 {
    /** Opens the pack whose files are under path (a folder, or the root of an opened zip). */
    public record class_8619(Path path) {
    }
}
