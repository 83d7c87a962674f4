package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft's resource pack provider: hands the packs it offers to the pack list. */
@FunctionalInterface
public interface class_3285 {
    void register(Consumer<class_3288> profileAdder);
}
