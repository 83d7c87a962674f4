package net.minecraft;

/** Stand-in for Minecraft's sound instance: a sound id with the volume and pitch to play it at. */
public record class_1113(class_2960 id, float volume, float pitch) {
    public class_2960 method_4775() {
        return id;
    }
}
