package net.minecraft;

/** Stand-in for Minecraft's sound category; only the players' category is used. */
public enum class_3419 {
    field_15248
}
