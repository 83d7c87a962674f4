package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Stand-in for Minecraft's registry: stores entries under identifiers and looks them up both ways. */
public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idOf = new IdentityHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // A repeated id silently replaces its entry here, whereas Minecraft's registry throws
        // instead.
        registry.byId.put(id, entry);
        registry.idOf.put(entry, id);
        return entry;
    }

    public boolean method_10250(class_2960 id) {
        return byId.containsKey(id);
    }

    public class_2960 method_10221(T entry) {
        return idOf.get(entry);
    }

    public T get(class_2960 id) {
        return byId.get(id);
    }

    public Set<class_2960> ids() {
        return byId.keySet();
    }
}
