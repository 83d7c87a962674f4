package net.minecraft;

/** Stand-in for Minecraft's screen; the game draws nothing here. */
public class class_437 {
}
