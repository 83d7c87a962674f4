package net.minecraft;

/** Stand-in for Minecraft's registry holder: the sound event and item registries. */
public final class class_7923 {
    public static final class_2378<class_3414> field_41172 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
}
