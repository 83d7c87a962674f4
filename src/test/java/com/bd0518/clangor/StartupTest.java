/*
 * Checks what the first start of the mod leaves behind, with TestGame's two sound files and
 * settings file in place: the sound folder tree, pack.mcmeta and pack.png, both sounds.json files,
 * the registered clangor sound events and the loaded settings. The second test breaks files and
 * checks that SoundFolderManager.scan repairs or drops them.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.PACK;
import static com.bd0518.clangor.TestGame.SOUNDS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartupTest {
    private static JsonObject json(Path file) throws IOException {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void startUpBuildsThePackAndRegistersTheSoundEvents() throws IOException {
        // The start makes folders for every category, even those with no file in them.
        for (String folder : List.of("swing/axe/netherite", "swing/rods", "hit/weapon_n_tool/general/crit", "hit/mace/weak",
                "use/trident/charge", "select/spear/general", "select/crossbow", "vanilla/entity/arrow/hit_player")) {
            assertTrue(Files.isDirectory(SOUNDS.resolve(folder)), folder);
        }
        assertEquals(15, json(PACK.resolve("pack.mcmeta")).getAsJsonObject("pack").get("pack_format").getAsInt());
        assertTrue(Files.size(PACK.resolve("pack.png")) > 0);
        // The start renamed this file; its new name, clang_1, shows up in the sound names below.
        assertFalse(Files.exists(SOUNDS.resolve("swing/sword/iron/Clang 1.ogg")));

        JsonObject clangor = json(PACK.resolve("assets/clangor/sounds.json"));
        JsonObject minecraft = json(PACK.resolve("assets/minecraft/sounds.json"));
        // Only folders that hold a sound get an event, and the vanilla folder also writes a
        // minecraft sounds.json that overrides the game's item.crossbow.shoot.
        assertEquals(Set.of("swing.sword.iron", "vanilla.item.crossbow.shoot"), clangor.keySet());
        assertEquals(Set.of("item.crossbow.shoot"), minecraft.keySet());
        List<String> names = new ArrayList<>();
        clangor.entrySet().forEach(event -> event.getValue().getAsJsonObject().getAsJsonArray("sounds")
                .forEach(sound -> names.add(sound.getAsJsonObject().get("name").getAsString())));
        // The override lists its sounds as plain strings, where the clangor events hold objects
        // with a name.
        minecraft.getAsJsonObject("item.crossbow.shoot").getAsJsonArray("sounds").forEach(sound -> names.add(sound.getAsString()));
        // Shoot.ogg became shoot, since names are lowercased, and the override points at the
        // clangor sound.
        assertEquals(Set.of("clangor:swing/sword/iron/clang_1", "clangor:vanilla/item/crossbow/shoot/shoot"), Set.copyOf(names));
        for (String name : names) {
            assertTrue(Files.exists(SOUNDS.resolve(name.substring("clangor:".length()) + ".ogg")), name);
        }

        // The 144 events are registered whether or not their folders hold files.
        assertEquals(144, class_7923.field_41172.ids().stream().filter(id -> id.namespace().equals("clangor")).count());
        // The settings file was loaded at start: its unknown category was added.
        assertTrue(ClangorConfig.INSTANCE.hit.containsKey("custom_hit"));
    }

    @Test
    void scanRestoresPackMetadataKeepsTheIconAndDropsStaleOverrides() throws IOException {
        // Broken metadata, a non-empty icon that is not a real image, and the only vanilla sound
        // removed.
        Files.writeString(PACK.resolve("pack.mcmeta"), "{}");
        Files.write(PACK.resolve("pack.png"), new byte[] {1, 2, 3});
        Files.delete(SOUNDS.resolve("vanilla/item/crossbow/shoot/shoot.ogg"));

        SoundFolderManager.scan();

        assertEquals(15, json(PACK.resolve("pack.mcmeta")).getAsJsonObject("pack").get("pack_format").getAsInt());
        // The existing icon is kept as it is, at 3 bytes, rather than replaced.
        assertEquals(3, Files.size(PACK.resolve("pack.png")));
        // With no vanilla sound left, both the override file and the vanilla event go.
        assertFalse(Files.exists(PACK.resolve("assets/minecraft/sounds.json")));
        assertEquals(Set.of("swing.sword.iron"), json(PACK.resolve("assets/clangor/sounds.json")).keySet());
    }
}
