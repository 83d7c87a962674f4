package net.minecraft;

/** Stand-in for Minecraft's click event: what clicking a text does. */
public record class_2558(class_2559 action, String value) {
    /** Open a file or folder. */
    public enum class_2559 {
        field_11746
    }
}
