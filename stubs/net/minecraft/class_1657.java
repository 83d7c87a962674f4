package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's player: a living entity whose chat messages are printed and kept. */
public class class_1657 extends class_1309 {
    public final List<class_2561> messages = new ArrayList<>();

    public class_1657(class_1937 world) {
        super(world);
    }

    /**
     * Overlay is ignored here; Minecraft shows overlay text above the hotbar instead of in chat.
     */
    public void method_7353(class_2561 message, boolean overlay) {
        messages.add(message);
        System.out.println("[chat] " + message.getString());
    }
}
