/*
 * Turns item paths and game event names into dotted sound event ids and plays them when a matching
 * sound folder exists. The category and material helpers build ids with fallbacks; playSound
 * applies the per-category config and the on/off switches, then executePlay enforces cooldowns and
 * spreads the pitch. isFolderNotEmpty decides whether an id has sounds, using SoundFolderManager's
 * discovered list and then the resource manager. Cooldown ticks and positive lookups are held in
 * static collections shared by all calls, and the lookup cache must be cleared through
 * clearResourceManagerCache whenever resources reload.
 */
package com.bd0518.clangor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3300;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_7923;

public class ClangorUtils {
    public static final float DEFAULT_VOLUME = 1.0f;
    public static final float DEFAULT_PITCH = 1.0f;
    public static final float PITCH_VARIANCE = 0.2f;
    /**
     * Zero means no throttling, because executePlay only checks cooldowns above zero.
     */
    public static final int DEFAULT_COOLDOWN = 0; 
    
    /**
     * Keyed by the full event id, so ids that share a config category still have separate
     * cooldowns.
     */
    private static final Map<String, Long> COOLDOWN_MAP = new HashMap<>();
    /**
     * Stores only prefixes the resource manager confirmed; misses are not stored, so they are
     * queried again on every call.
     */
    private static final Set<String> RESOURCE_MANAGER_CHECKED = new HashSet<>();

    /**
     * Settings come from the first two dot-separated parts of the id: for
     * "hit.weapon_n_tool.axe.strong", "hit" picks the config map and "weapon_n_tool" picks the
     * category. An id with no dot skips the config and every switch and plays with the defaults.
     */
    public static void playSound(class_1657 player, String eventId) {
        float vol = DEFAULT_VOLUME;
        float pitch = DEFAULT_PITCH; 
        int cd = DEFAULT_COOLDOWN;
        boolean enabled = true; 

        String[] parts = eventId.split("\\.");
        if (parts.length >= 2) {
            String system = parts[0]; 
            String categoryKey = parts[1];

            Map<String, ClangorConfig.SoundCategory> map = null;
            switch (system) {
                case "swing" -> map = ClangorConfig.INSTANCE.swing;
                case "hit" -> map = ClangorConfig.INSTANCE.hit;
                case "select" -> map = ClangorConfig.INSTANCE.select;
                case "use" -> map = ClangorConfig.INSTANCE.use;
                case "vanilla" -> map = ClangorConfig.INSTANCE.vanilla;
            }

            if (map != null && map.containsKey(categoryKey)) {
                ClangorConfig.SoundCategory cat = map.get(categoryKey);
                vol = cat.volume;
                pitch = cat.pitch;
                cd = cat.cooldown;
                enabled = cat.enabled;
            }

            // These returns happen before executePlay, so a suppressed event never records a
            // cooldown; "vanilla" has only the global switch.
            if (!ClangorConfig.INSTANCE.globalEnabled) return;
            switch (system) {
                case "swing" -> { if (!ClangorConfig.INSTANCE.swingEnabled) return; }
                case "hit" -> { if (!ClangorConfig.INSTANCE.hitEnabled) return; }
                case "select" -> { if (!ClangorConfig.INSTANCE.selectEnabled) return; }
                case "use" -> { if (!ClangorConfig.INSTANCE.useEnabled) return; }
            }
        }

        if (!enabled) return;
        executePlay(player, eventId, vol, pitch, cd, true); 
    }

    private static void executePlay(class_1657 player, String eventId, float vol, float pitch, int cd, boolean useRandom) {
        if (cd > 0) {
            long currentTick = player.method_37908().method_8510();
            // Cooldown is in world ticks; with cd 10 and last play at tick 100, calls before tick
            // 110 are dropped. An unseen id defaults to tick 0, so it plays at once once the world
            // time is at least cd. A last play later than now was in another world, so it plays.
            long elapsed = currentTick - COOLDOWN_MAP.getOrDefault(eventId, 0L);
            if (elapsed >= 0 && elapsed < cd) return;
            // The tick is recorded before the sound check, so an id with no sounds still starts
            // its cooldown.
            COOLDOWN_MAP.put(eventId, currentTick);
        }

        if (isFolderNotEmpty(eventId)) {
            // With pitch 1.0 the result is 0.8 + 0.4·r for the random value r, so an r of 0.5
            // keeps the pitch at 1.0.
            float finalPitch = useRandom ? (pitch - PITCH_VARIANCE + player.method_59922().method_43057() * (PITCH_VARIANCE * 2)) : pitch;
            player.method_37908().method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(), 
                class_3414.method_47908(class_2960.method_60655(Clangor.MOD_ID, eventId)), class_3419.field_15248, vol, finalPitch);
        }
    }

    /**
     * Matches by suffix or exact path, so "fishing_rod" gives "rods" and "diamond_pickaxe" gives
     * "pickaxe", since it does not end with "_axe". Unmatched paths give null.
     */
    public static String getSwingCategory(String path) {
        if (path.endsWith("_sword")) return "sword";
        if (path.endsWith("_axe")) return "axe";
        if (path.endsWith("_pickaxe")) return "pickaxe";
        if (path.endsWith("_shovel")) return "shovel";
        if (path.endsWith("_hoe")) return "hoe";
        if (path.equals("trident")) return "trident";
        if (path.equals("mace")) return "mace";
        if (path.equals("stick") || path.equals("bamboo") || path.equals("bone") || path.equals("torch") || path.endsWith("_torch") || path.endsWith("_rod")) return "rods";
        if (path.equals("air")) return "empty_hand";
        return null;
    }

    /**
     * Folds the five tool types into "weapon_n_tool" and passes other categories through, so
     * "iron_hoe" gives "weapon_n_tool" and "stick" gives "rods".
     */
    public static String getHitCategory(String path) {
        String base = getSwingCategory(path);
        if (base == null) return null;
        if (base.equals("sword") || base.equals("axe") || base.equals("pickaxe") || base.equals("shovel") || base.equals("hoe")) {
            return "weapon_n_tool";
        }
        return base;
    }

    public static String getCustomHitEvent(class_1657 player, String mcEventName) {
        // Keeps the text after the last dot, so "a.b.strong" gives "strong"; a name with no dot is
        // kept whole because lastIndexOf returns -1.
        String action = mcEventName.substring(mcEventName.lastIndexOf(".") + 1);
        class_1799 stack = player.method_6047();
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        String category = getHitCategory(path);
        if (category == null) return null;

        // "iron_axe" with action "strong" tries "hit.weapon_n_tool.axe.strong" and then
        // "hit.weapon_n_tool.general.strong"; the method returns null if neither has sounds.
        if (category.equals("weapon_n_tool")) {
            String toolType = getSwingCategory(path);
            String eventId = "hit.weapon_n_tool." + toolType + "." + action;
            if (isFolderNotEmpty(eventId)) return eventId;
            eventId = "hit.weapon_n_tool.general." + action;
            if (isFolderNotEmpty(eventId)) return eventId;
        } else {
            String eventId = "hit." + category + "." + action;
            if (isFolderNotEmpty(eventId)) return eventId;
        }
        return null;
    }

    public static String getUseCategory(class_1799 stack) {
        if (stack.method_31574(class_1802.field_8102)) return "bow";
        if (stack.method_31574(class_1802.field_8547)) return "trident";
        return null;
    }

    /**
     * "golden_" becomes "gold", and any other path, such as "trident", becomes "general".
     */
    public static String getMaterial(String path) {
        if (path.startsWith("netherite_")) return "netherite";
        if (path.startsWith("diamond_")) return "diamond";
        if (path.startsWith("golden_")) return "gold";
        if (path.startsWith("iron_")) return "iron";
        if (path.startsWith("stone_")) return "stone";
        if (path.startsWith("wooden_")) return "wooden";
        if (path.startsWith("copper_")) return "copper";
        return "general";
    }

    public static String getSelectCategory(class_1799 stack) {
        String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
        // Exact item matches run before the suffix checks; "spear" matches anywhere in the path,
        // not only at its end.
        if (stack.method_31574(class_1802.field_8102)) return "bow";
        if (stack.method_31574(class_1802.field_8399)) return "crossbow";
        if (stack.method_31574(class_1802.field_8547)) return "trident";
        if (stack.method_31574(class_1802.field_49814)) return "mace";

        if (path.endsWith("_sword")) return "sword";
        if (path.endsWith("_axe")) return "axe";
        if (path.endsWith("_pickaxe")) return "pickaxe";
        if (path.endsWith("_hoe")) return "hoe";
        if (path.endsWith("_shovel")) return "shovel";
        if (path.contains("spear")) return "spear";
        return null;
    }

    public static void playSelectSound(class_1657 player, class_1799 stack) {
        String category = getSelectCategory(stack);
        if (category == null) return;
        String eventId;

        // "iron_sword" tries "select.sword.iron" and falls back to "select.sword.general"; other
        // categories use a single id such as "select.bow".
        if (category.equals("sword") || category.equals("axe") || category.equals("pickaxe") ||
            category.equals("hoe") || category.equals("shovel") || category.equals("spear")) {
            String path = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();
            String material = getMaterial(path);
            eventId = "select." + category + "." + material;
            if (!isFolderNotEmpty(eventId)) eventId = "select." + category + ".general";
        } else {
            eventId = "select." + category;
        }
        // Checked again because the general fallback may also be empty; playSound then reads the
        // config entry named by the second part, such as "sword".
        if (isFolderNotEmpty(eventId)) playSound(player, eventId);
    }

    /**
     * Checks the discovered list (only while the built-in pack is enabled), then the cache, then
     * lists .ogg files under the id's folder in the resource manager. Any exception during that
     * listing counts as no sounds.
     */
    public static boolean isFolderNotEmpty(String prefix) {
        if (prefix == null) return false;
        if (ClangorConfig.INSTANCE.builtinPackEnabled) {
            if (!SoundFolderManager.DISCOVERED_SOUNDS.isEmpty()) {
                // The added dot makes "hit.rods" match "hit.rods.1" but not "hit.rodsx.1".
                final String searchTerm = prefix + ".";
                if (SoundFolderManager.DISCOVERED_SOUNDS.stream().anyMatch(s -> s.startsWith(searchTerm))) return true;
            }
        }
        if (RESOURCE_MANAGER_CHECKED.contains(prefix)) return true;
        class_310 client = class_310.method_1551();
        if (client != null) {
            class_3300 resourceManager = client.method_1478();
            if (resourceManager != null) {
                try {
                    // Dots become folder separators, so "select.sword.iron" lists
                    // "sounds/select/sword/iron".
                    var resources = resourceManager.method_14488("sounds/" + prefix.replace('.', '/'), id -> id.method_12832().endsWith(".ogg"));
                    if (!resources.isEmpty()) {
                        RESOURCE_MANAGER_CHECKED.add(prefix);
                        return true;
                    }
                } catch (Exception ignored) {}
            }
        }
        return false;
    }
    
    /**
     * Without this, cached hits for sounds that have since been removed keep returning true.
     */
    public static void clearResourceManagerCache() {
        RESOURCE_MANAGER_CHECKED.clear();
    }
}
