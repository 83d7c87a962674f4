/*
 * Checks how the built-in pack follows the sound folder across reloads. TestGame starts the mod
 * once for this class. Each test edits files under PACK or the game folder and calls
 * reloadResources or SoundFolderManager.scan. It then reads the written sounds.json files, the
 * packs the client scans, or the sound ids a swing plays. All tests share that one game, so reset
 * rewrites the default settings after each test, while the files a test adds stay for the tests
 * after it.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.CLIENT;
import static com.bd0518.clangor.TestGame.GAME_DIR;
import static com.bd0518.clangor.TestGame.PACK;
import static com.bd0518.clangor.TestGame.SETTINGS;
import static com.bd0518.clangor.TestGame.SOUNDS;
import static com.bd0518.clangor.TestGame.addSound;
import static com.bd0518.clangor.TestGame.hold;
import static com.bd0518.clangor.TestGame.sounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.minecraft.class_3288;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class ResourcePackTest {
    /**
     * Rescans the packs on each call and gives the one whose id is clangor_external, or empty when
     * the scan does not offer it.
     */
    private static Optional<class_3288> builtInPack() {
        return CLIENT.resourcePackManager.scanPacks().stream()
                .filter(pack -> pack.info().id().equals("clangor_external")).findFirst();
    }

    @AfterEach
    void reset() throws IOException {
        TestGame.resetSettings();
    }

    @Test
    void reloadRescansTheSoundFolder() throws IOException {
        hold("iron_axe");
        addSound("swing/axe/iron", "Whoosh.ogg");
        CLIENT.reloadResources();
        assertEquals(List.of("clangor:swing.axe.iron"), sounds(TestGame::swing));
        // Event ids join the folders with dots, while sound names in sounds.json keep slashes and
        // use the lowercased file name without .ogg.
        assertTrue(Files.readString(PACK.resolve("assets/clangor/sounds.json")).contains("\"clangor:swing/axe/iron/whoosh\""));

        // A capital in the folder name, plus a capital and a space in the file name: the reload
        // lowercases the path and turns the space into an underscore, renaming the file on disk.
        addSound("swing/hoe/Iron", "Clang 2.ogg");
        CLIENT.reloadResources();
        assertTrue(Files.readString(PACK.resolve("assets/clangor/sounds.json")).contains("\"clangor:swing/hoe/iron/clang_2\""));
        assertTrue(Files.exists(SOUNDS.resolve("swing/hoe/iron/clang_2.ogg")));
    }

    @Test
    void removingEverySoundAlsoDropsTheVanillaOverrides() throws IOException {
        Path overrides = PACK.resolve("assets/minecraft/sounds.json");
        assertTrue(Files.exists(overrides));
        // Only files are deleted, so the empty folders stay; with no sound left anywhere, vanilla
        // folder included, the reload has to remove the minecraft sounds.json instead of keeping
        // stale overrides.
        try (Stream<Path> files = Files.walk(SOUNDS)) {
            for (Path file : files.filter(Files::isRegularFile).toList()) Files.delete(file);
        }
        CLIENT.reloadResources();
        assertFalse(Files.exists(overrides));
    }

    @Test
    void theBuiltInPackIsOfferedWhileItIsOnAndHasItsMetadata() throws IOException {
        class_3288 pack = builtInPack().orElseThrow();
        assertEquals("Clangor Default", pack.info().title().getString());
        assertTrue(pack.position().required());
        assertEquals(class_3288.class_3289.field_14280, pack.position().defaultPosition());
        assertEquals(PACK, pack.root());

        // Turning the setting off hides the pack from the next scan, with no reload in between.
        SETTINGS.builtinPackEnabled = false;
        assertEquals(Optional.empty(), builtInPack());
        SETTINGS.builtinPackEnabled = true;
        // Without pack.mcmeta the pack is not offered either, until SoundFolderManager.scan writes
        // the metadata again.
        Files.delete(PACK.resolve("pack.mcmeta"));
        assertEquals(Optional.empty(), builtInPack());
        SoundFolderManager.scan();
        assertTrue(builtInPack().isPresent());
    }

    @Test
    void soundsOfAnotherEnabledPackPlayUntilItIsRemoved() throws IOException {
        // With the built-in pack off, even the sword file that TestGame placed at start gives no
        // swing sound.
        SETTINGS.builtinPackEnabled = false;
        hold("iron_sword");
        CLIENT.reloadResources();
        assertEquals(List.of(), sounds(TestGame::swing));

        // The zip holds only empty entries under another namespace; its sounds/swing/sword/iron
        // folder alone is enough to give the clangor swing event.
        Path zip = Files.createDirectories(GAME_DIR.resolve("resourcepacks")).resolve("Other Pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("pack.mcmeta"));
            out.putNextEntry(new ZipEntry("assets/otherpack/sounds/swing/sword/iron/clang.ogg"));
        }
        CLIENT.reloadResources();
        assertEquals(List.of("clangor:swing.sword.iron"), sounds(TestGame::swing));

        // Deleting the zip and reloading takes its sound away again.
        Files.delete(zip);
        CLIENT.reloadResources();
        assertEquals(List.of(), sounds(TestGame::swing));
    }
}
