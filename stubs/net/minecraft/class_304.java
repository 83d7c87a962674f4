package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's key binding: counts the presses of its key until they are taken. */
public class class_304 {
    /** The bindings in the game's controls; a key press reaches only these. */
    public static final List<class_304> REGISTERED = new ArrayList<>();
    private final int code;
    private int timesPressed;

    public class_304(String translationKey, class_3675.class_307 type, int code, String category) {
        // Name and category are dropped here; Minecraft keeps both for its controls screen.
        this.code = code;
    }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public static void onKeyPressed(int code) {
        for (class_304 binding : REGISTERED) {
            if (binding.code == code) binding.timesPressed++;
        }
    }
}
