package net.minecraft;

/** Stand-in for Minecraft's input utilities: the kind of a key code. */
public final class class_3675 {
    /** A keyboard key. */
    public enum class_307 {
        field_1668
    }
}
