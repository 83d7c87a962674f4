package net.minecraft;

/** Stand-in for Minecraft's item list: the items the mod names, and any other item by its name. */
public final class class_1802 {
    public static final class_1792 field_8162 = register("air");
    public static final class_1792 field_8102 = register("bow");
    public static final class_1792 field_8399 = register("crossbow");
    public static final class_1792 field_8547 = register("trident");
    public static final class_1792 field_49814 = register("mace");

    /** The item registered as minecraft:path, registered on first use. */
    public static class_1792 register(String path) {
        class_2960 id = class_2960.method_60655("minecraft", path);
        class_1792 item = class_7923.field_41178.get(id);
        return item != null ? item : class_2378.method_10230(class_7923.field_41178, id, new class_1792());
    }
}
