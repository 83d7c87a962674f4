package net.minecraft;

/** Stand-in for Minecraft's pack source: a pack from the pack folder, a built-in pack. */
public enum class_5352 {
    field_25347,
    field_25348
}
