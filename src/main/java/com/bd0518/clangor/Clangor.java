/*
 * Registers a fixed list of sound events under the clangor namespace and runs the mod's startup
 * steps in order. onInitialize loads the saved config into ClangorConfig.INSTANCE first. It then
 * runs the folder scan, the sound registration, the external resource loader and the command
 * setup. collectAllEventIds builds 144 dotted event paths from crossed string arrays, and
 * registerSounds registers each path as an id unless the registry already reports it.
 */
package com.bd0518.clangor;

import java.util.LinkedHashSet;
import java.util.Set;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Clangor implements ModInitializer {
    public static final String MOD_ID = "clangor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Clangor core starting up...");

        // Loading comes first, so any later startup step that reads INSTANCE sees values from the
        // file rather than constructor defaults.
        ClangorConfig.INSTANCE.load();

        SoundFolderManager.scan();

        registerSounds();

        ExternalResourceLoader.register();

        CommandManager.register();
    }

    public static void registerSounds() {
        Set<String> allEventIds = collectAllEventIds();

        for (String eventPath : allEventIds) {
            class_2960 soundId = class_2960.method_60655(MOD_ID, eventPath);
            
            // Ids the registry already reports are skipped, so a second call does not try to
            // register them again.
            if (!class_7923.field_41172.method_10250(soundId)) {
                try {
                    class_2378.method_10230(class_7923.field_41172, soundId, class_3414.method_47908(soundId));
                } catch (Exception e) {
                    LOGGER.warn("[Clangor] Failed to register sound event: {}", soundId, e);
                }
            }
        }
        // The count is the size of the id set, so it includes ids that were skipped or failed.
        LOGGER.info("[Clangor] Registered {} sound events", allEventIds.size());
    }

    private static Set<String> collectAllEventIds() {
        Set<String> events = new LinkedHashSet<>();

        String[] tools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] materials = {"wooden", "stone", "copper", "iron", "gold", "diamond", "netherite", "general"};
        
        String[] swingSpecials = {"trident", "mace", "empty_hand", "rods"};
        String[] hitActions = {"crit", "knockback", "sweep", "strong", "weak"};
        String[] hitSpecials = {"trident", "mace", "empty_hand"};
        String[] selectTools = {"sword", "axe", "pickaxe", "shovel", "hoe", "spear"};
        String[] selectSpecials = {"bow", "crossbow", "trident", "mace", "spear"};
        
        // Each tool is crossed with each material, giving 5 times 8 = 40 paths such as
        // swing.axe.iron; the 4 special swing paths follow.
        for (String t : tools) {
            for (String m : materials) {
                events.add("swing." + t + "." + m);
            }
        }
        for (String s : swingSpecials) {
            events.add("swing." + s);
        }

        // 5 tools, the general bucket and 3 specials each take 5 actions, giving 45 hit paths such
        // as hit.mace.sweep.
        for (String t : tools) {
            for (String h : hitActions) {
                events.add("hit.weapon_n_tool." + t + "." + h);
            }
        }
        for (String h : hitActions) {
            events.add("hit.weapon_n_tool.general." + h);
        }
        for (String hs : hitSpecials) {
            for (String h : hitActions) {
                events.add("hit." + hs + "." + h);
            }
        }

        // Select adds spear to the tools, so 6 times 8 gives 48 paths, plus 5 bare specials and 2
        // charge paths, for 144 in all.
        for (String t : selectTools) {
            for (String m : materials) {
                events.add("select." + t + "." + m);
            }
        }
        for (String s : selectSpecials) {
            events.add("select." + s);
        }

        events.add("use.bow.charge");
        events.add("use.trident.charge");

        return events;
    }
}
