package net.minecraft;

/** Stand-in for Minecraft's resource type; only client resources are here. */
public enum class_3264 {
    field_14188
}
