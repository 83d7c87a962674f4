/*
 * Holds the sound settings as one mutable shared instance and moves them to and from a
 * pretty-printed JSON file in the loader's config directory. The constructor fills each category
 * map with default SoundCategory entries. load copies the switches from the file and lays its map
 * entries over those defaults, so keys absent from the file keep default settings. save writes the
 * whole instance back, and the config screen edits these same objects in place.
 */
package com.bd0518.clangor;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

public class ClangorConfig {
    public static final ClangorConfig INSTANCE = new ClangorConfig();
    /**
     * Gson skips static fields by default, so INSTANCE and these constants never appear in the
     * file.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("clangor_config.json");

    public boolean globalEnabled = true;
    public boolean swingEnabled = true; // hand swing
    public boolean hitEnabled = true; // hitting entity
    public boolean selectEnabled = true; // item picked out
    public boolean useEnabled = true; // using weapon (charging bow or trident)
    public boolean builtinPackEnabled = true;

    /**
     * Keys name tool or item groups such as "axe" or "trident"; each entry holds that group's own
     * switch, volume, pitch and cooldown.
     */
    public Map<String, SoundCategory> swing = new HashMap<>();
    public Map<String, SoundCategory> hit = new HashMap<>();
    public Map<String, SoundCategory> select = new HashMap<>();
    public Map<String, SoundCategory> use = new HashMap<>();
    public Map<String, SoundCategory> vanilla = new HashMap<>();

    public ClangorConfig() {
        this.initDefaults();
    }

    private void initDefaults() {
        String[] swings = {"sword", "axe", "pickaxe", "shovel", "hoe", "trident", "mace", "empty_hand", "rods"};
        for (String id : swings) swing.put(id, new SoundCategory());

        String[] hits = {"weapon_n_tool", "trident", "mace", "empty_hand"};
        for (String id : hits) hit.put(id, new SoundCategory());

        String[] selects = {"sword", "axe", "pickaxe", "shovel", "hoe", "spear", "trident", "mace", "bow", "crossbow"};
        for (String id : selects) select.put(id, new SoundCategory());

        String[] uses = {"bow", "trident"};
        for (String id : uses) use.put(id, new SoundCategory());

        String[] vanillas = {"entity", "item"};
        for (String id : vanillas) vanilla.put(id, new SoundCategory());
    }

    /**
     * The defaults come from the field initialisers, so a JSON entry that omits a field keeps that
     * default.
     */
    public static class SoundCategory {
        public boolean enabled = true;
        public float volume = ClangorUtils.DEFAULT_VOLUME;
        public float pitch = ClangorUtils.DEFAULT_PITCH;
        public int cooldown = ClangorUtils.DEFAULT_COOLDOWN;
    }

    public void save() {
        try {
            // A failure is only logged, and the in-memory settings stay in use even though the
            // file was not written.
            Files.writeString(CONFIG_PATH, GSON.toJson(this));
        } catch (IOException e) {
            Clangor.LOGGER.error("Failed to save configuration", e);
        }
    }

    /**
     * A missing file, or one that does not parse, leaves the defaults in place. Values are copied
     * into this instance rather than replacing it, so references to INSTANCE stay valid.
     */
    public void load() {
        if (!Files.exists(CONFIG_PATH)) return;
        try {
            // Gson builds the parsed object through the no-argument constructor, so a switch or
            // map missing from the file comes back with its default rather than null.
            ClangorConfig loaded = GSON.fromJson(Files.readString(CONFIG_PATH), ClangorConfig.class);
            // An empty file parses to null; keep the defaults then
            if (loaded == null) return;
            this.globalEnabled = loaded.globalEnabled;
            this.swingEnabled = loaded.swingEnabled;
            this.hitEnabled = loaded.hitEnabled;
            this.selectEnabled = loaded.selectEnabled;
            this.useEnabled = loaded.useEnabled;
            this.builtinPackEnabled = loaded.builtinPackEnabled;

            mergeMap(this.swing, loaded.swing);
            mergeMap(this.hit, loaded.hit);
            mergeMap(this.select, loaded.select);
            mergeMap(this.use, loaded.use);
            mergeMap(this.vanilla, loaded.vanilla);
        } catch (IOException | JsonParseException | NumberFormatException e) {
            Clangor.LOGGER.error("Failed to load configuration", e);
        }
    }

    private void mergeMap(Map<String, SoundCategory> target, Map<String, SoundCategory> source) {
        if (source == null) return;
        // Matching keys are replaced and new keys added: a file holding only "axe" under swing
        // replaces that one entry with a new object and leaves the other swing defaults in place.
        source.forEach(target::put);
    }
}
