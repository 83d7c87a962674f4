package net.minecraft;

/** Stand-in for Minecraft's command registry access, handed to command registration; nothing uses it here. */
public final class class_7157 {
}
