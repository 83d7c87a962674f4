package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Stand-in for Minecraft's resource pack manager: asks its providers for the packs they offer. */
public class class_3283 {
    private final Set<class_3285> field_14227;

    public class_3283(class_3285... providers) {
        // Set.of fixes no order; Minecraft keeps the providers in the order given.
        this.field_14227 = Set.of(providers);
    }

    public List<class_3288> scanPacks() {
        List<class_3288> packs = new ArrayList<>();
        for (class_3285 provider : field_14227) provider.register(packs::add);
        return packs;
    }
}
