package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's sound system: prints and records each sound it is handed instead of playing audio. */
public class class_1140 {
    public final List<class_1113> played = new ArrayList<>();

    public void method_4854(class_1113 sound) {
        played.add(sound);
        System.out.printf("[sound] %s volume=%.2f pitch=%.2f%n", sound.method_4775(), sound.volume(), sound.pitch());
    }
}
