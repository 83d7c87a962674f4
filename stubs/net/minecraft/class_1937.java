package net.minecraft;

/** Stand-in for Minecraft's world: a tick clock, and sounds that on the client go straight to the sound system. */
public class class_1937 {
    private final boolean client;
    private final class_1140 soundSystem;
    private long time;

    public class_1937(boolean client, class_1140 soundSystem) {
        this.client = client;
        this.soundSystem = soundSystem;
    }

    public boolean method_8608() {
        return client;
    }

    public long method_8510() {
        return time;
    }

    public void tick() {
        time++;
    }

    /** Sets the time, as the server does when the player joins another world. */
    public void setTime(long time) {
        this.time = time;
    }

    public void method_43128(class_1657 source, double x, double y, double z, class_3414 sound, class_3419 category,
            float volume, float pitch) {
        // The source is ignored; the game's client plays only its own player's sounds.
        if (client) soundSystem.method_4854(new class_1113(sound.id(), x, y, z, volume, pitch));
    }
}
