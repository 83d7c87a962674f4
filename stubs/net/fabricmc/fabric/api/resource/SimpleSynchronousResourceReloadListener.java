package net.fabricmc.fabric.api.resource;

import net.minecraft.class_2960;
import net.minecraft.class_3300;

/** Stand-in for Fabric API's reload listener: named, and run with the new resource manager on each reload. */
public interface SimpleSynchronousResourceReloadListener {
    class_2960 getFabricId();

    void method_14491(class_3300 manager);
}
