/*
 * Acts as a Fabric reload listener: on each resource reload it rescans the sound folders and then
 * drops the cached folder lookups in ClangorUtils. register must run once to attach it.
 */
package com.bd0518.clangor;

import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.minecraft.class_2960;
import net.minecraft.class_3264;
import net.minecraft.class_3300;

public class ExternalResourceLoader implements SimpleSynchronousResourceReloadListener {
    public static final class_2960 ID = class_2960.method_60655(Clangor.MOD_ID, "external_loader");

    @Override
    public class_2960 getFabricId() {
        return ID;
    }

    @Override
    public void method_14491(class_3300 manager) {
        Clangor.LOGGER.info("[Clangor] Reload signal detected, performing pre-scan...");
        // The rescan runs first, so lookups made after the cache is cleared see the fresh list.
        SoundFolderManager.scan();
        ClangorUtils.clearResourceManagerCache();
        Clangor.LOGGER.info("[Clangor] Pre-scan completed.");
    }

    public static void register() {
        ResourceManagerHelper.get(class_3264.field_14188).registerReloadListener(new ExternalResourceLoader());
    }
}
