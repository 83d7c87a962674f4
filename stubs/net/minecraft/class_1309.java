package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/** Stand-in for Minecraft's living entity: its world, random, position, hands and the item in use. */
public class class_1309 {
    private final class_1937 world;
    private final class_5819 random = new class_5819();
    private final Map<class_1268, class_1799> hands = new EnumMap<>(class_1268.class);
    private class_1268 activeHand;

    public class_1309(class_1937 world) {
        this.world = world;
    }

    public class_1937 method_37908() {
        return world;
    }

    public class_5819 method_59922() {
        return random;
    }

    /**
     * The position is fixed at 0, 64, 0 here. Minecraft's entity reports where it is.
     */
    public double method_23317() {
        return 0;
    }

    public double method_23318() {
        return 64;
    }

    public double method_23321() {
        return 0;
    }

    /** The squared distance from this entity to a point. */
    public double method_5649(double x, double y, double z) {
        double dx = x - method_23317(), dy = y - method_23318(), dz = z - method_23321();
        return dx * dx + dy * dy + dz * dz;
    }

    public class_1799 method_5998(class_1268 hand) {
        return hands.getOrDefault(hand, new class_1799(class_1802.field_8162));
    }

    public class_1799 method_6047() {
        return method_5998(class_1268.field_5808);
    }

    public void setStackInHand(class_1268 hand, class_1799 stack) {
        hands.put(hand, stack);
    }

    /** Swings the hand; the swing itself is only drawn by the game, so nothing is kept here. */
    public void method_23667(class_1268 hand, boolean updateSelf) {
    }

    /** Starts using the item in the hand. */
    public void method_6019(class_1268 hand) {
        activeHand = hand;
    }

    public boolean method_6115() {
        return activeHand != null;
    }

    public void stopUsingItem() {
        activeHand = null;
    }
}
