/*
 * Drives the settings screen the way a player would. openScreen presses key 301 and ticks, press
 * runs a button's action, and change requests a new option value. The asserts then read the
 * screen's text, the settings file, ClangorConfig.INSTANCE, the targets collected by
 * class_156.method_668(), and the zips that exports leave in the resourcepacks folder. Options are
 * found by a path of category, group and option labels, so renaming a label breaks these lookups.
 * The export tests wait for the export's chat message through exported.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.CLIENT;
import static com.bd0518.clangor.TestGame.GAME_DIR;
import static com.bd0518.clangor.TestGame.PACK;
import static com.bd0518.clangor.TestGame.PLAYER;
import static com.bd0518.clangor.TestGame.SETTINGS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.gui.YACLScreen;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

import net.minecraft.class_156;
import net.minecraft.class_2558;
import net.minecraft.class_2561;

import org.junit.jupiter.api.Test;

class SettingsScreenTest {
    /**
     * The file that screen.save writes and SETTINGS.load reads, as the save test below shows.
     */
    private static final Path CONFIG_FILE = GAME_DIR.resolve("config/clangor_config.json");

    private static YACLScreen openScreen() {
        // The tick lets the key press take effect before the open screen is read and cast.
        CLIENT.pressKey(301);
        CLIENT.tick();
        return (YACLScreen) CLIENT.field_1755;
    }

    private static void press(YACLScreen screen, String... names) {
        // A label path that leads to something other than a button fails this cast with
        // ClassCastException.
        ButtonOption button = (ButtonOption) screen.option(names);
        button.action().accept(screen, button);
    }

    @SuppressWarnings("unchecked")
    private static <T> void change(YACLScreen screen, T value, String... names) {
        ((Option<T>) screen.option(names)).requestSet(value);
    }

    /** Waits for the export's chat message and gives the zip it names. */
    private static Path exported(int messagesBefore) throws InterruptedException {
        // Ticks until the list grows past the captured count; index messagesBefore is then the
        // first message added after it, so older messages are skipped.
        CLIENT.tickUntil(() -> PLAYER.messages.size() > messagesBefore);
        // The file name is the first sibling of that message, underlined and set to open the
        // resourcepacks folder when clicked.
        class_2561 fileName = PLAYER.messages.get(messagesBefore).siblings().get(0);
        assertTrue(fileName.style().underline());
        assertEquals(new class_2558(class_2558.class_2559.field_11746, GAME_DIR.resolve("resourcepacks").toString()),
                fileName.style().clickEvent());
        return GAME_DIR.resolve("resourcepacks").resolve(fileName.getString());
    }

    @Test
    void f12OpensTheSettingsScreen() {
        YACLScreen screen = openScreen();
        String text = screen.toString();
        assertTrue(text.startsWith("== Clangor Settings =="), text);
        // Categories, and the Swing category's groups, are checked in screen order.
        assertEquals(List.of("General", "Swing", "Hit", "Use", "Select", "Vanilla", "Exporter"),
                screen.config.categories().stream().map(category -> category.name().getString()).toList());
        assertEquals(List.of("Sword", "Axe", "Pickaxe", "Shovel", "Hoe", "Trident", "Mace", "Empty Hand", "Rods"),
                screen.config.categories().get(1).groups().stream().map(group -> group.name().getString()).toList());
        // Fails if any raw clangor.* or key.* translation key shows in the text.
        assertFalse(text.matches("(?s).*\\b(clangor|key)\\.[a-z_.]+.*"), text);
        assertTrue(screen.option("Swing", "Sword", "Volume").toString().contains("slider 0.0 to 2.0 step 0.1"));
        assertTrue(screen.option("Use", "Bow", "Pitch").toString().contains("slider 0.5 to 2.0 step 0.1"));
        assertTrue(screen.option("Swing", "Rods", "Cooldown (ticks)").toString().contains("slider 0 to 100 step 1"));
        // Hit's weapon group has no cooldown and Vanilla has no Item Sounds switch; asking for an
        // absent option throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> screen.option("Hit", "Weapons and Tools", "Cooldown (ticks)"));
        assertThrows(IllegalArgumentException.class, () -> screen.option("Vanilla", "Item Sounds", "Enabled"));
    }

    @Test
    void savingTheScreenWritesTheFileThatTheStartLoads() throws IOException {
        YACLScreen screen = openScreen();
        change(screen, 0.5f, "Swing", "Sword", "Volume");
        change(screen, false, "General", "Select Sounds");
        screen.save();

        JsonObject saved = JsonParser.parseString(Files.readString(CONFIG_FILE)).getAsJsonObject();
        assertFalse(saved.get("selectEnabled").getAsBoolean());
        assertEquals(0.5f, saved.getAsJsonObject("swing").getAsJsonObject("sword").get("volume").getAsFloat());
        // The in-memory values are put back first, so the asserts after load can pass only if load
        // read the saved file.
        SETTINGS.selectEnabled = true;
        SETTINGS.swing.get("sword").volume = 1.0f;
        SETTINGS.load();
        assertFalse(SETTINGS.selectEnabled);
        assertEquals(0.5f, SETTINGS.swing.get("sword").volume);
    }

    @Test
    void loadingKeepsAbsentFlagsReplacesCategoriesWholeAndAddsUnknownOnes() throws IOException {
        // A cooldown that the file does not mention, to see whether loading keeps it.
        SETTINGS.swing.get("axe").cooldown = 7;
        Files.writeString(CONFIG_FILE, "{\"swingEnabled\": false, \"swing\": {\"axe\": {\"volume\": 0.5}, \"spear\": {}}}");
        SETTINGS.load();
        assertFalse(SETTINGS.swingEnabled);
        // Flags absent from the file keep their current values.
        assertTrue(SETTINGS.globalEnabled && SETTINGS.hitEnabled && SETTINGS.builtinPackEnabled);
        assertEquals(0.5f, SETTINGS.swing.get("axe").volume);
        // The file's axe entry replaced the old entry whole: volume comes from the file, and
        // cooldown falls back to 0 rather than the 7 set above; sword, absent from the file,
        // stays, and the unknown spear is added.
        assertEquals(0, SETTINGS.swing.get("axe").cooldown);
        assertTrue(SETTINGS.swing.containsKey("spear") && SETTINGS.swing.containsKey("sword"));

        // An empty file changes nothing, so swingEnabled stays false.
        Files.writeString(CONFIG_FILE, "");
        SETTINGS.load();
        assertFalse(SETTINGS.swingEnabled);
        // A wrong value type, then cut-off JSON; since the last asserts still see false and 0.5,
        // each of these two loads must have left every setting as it was.
        Files.writeString(CONFIG_FILE, "{\"swingEnabled\": true, \"swing\": {\"axe\": {\"volume\": \"loud\"}}}");
        SETTINGS.load();
        Files.writeString(CONFIG_FILE, "{\"swingEnabled\": true,");
        SETTINGS.load();
        assertFalse(SETTINGS.swingEnabled);
        assertEquals(0.5f, SETTINGS.swing.get("axe").volume);
    }

    @Test
    void buttonsOpenTheSoundFolderTheWikiAndTheExportFolder() {
        YACLScreen screen = openScreen();
        // opened collects, in order, each target that the buttons pass to be opened.
        List<String> opened = class_156.method_668().opened;
        press(screen, "Swing", "Axe", "Sound Folder");
        press(screen, "General", "Wiki");
        press(screen, "Exporter", "Export Folder");
        // The sound folder button opens the folder of its own group inside the pack.
        assertEquals(List.of(PACK.resolve("assets/clangor/sounds/swing/axe").toString(), "https://docs.example/wiki",
                GAME_DIR.resolve("resourcepacks").toString()), opened);
    }

    @Test
    void exportButtonZipsTheFolderWithAReadme() throws Exception {
        // A zip left in the pack folder, which the export must not copy into the new zip.
        Files.write(PACK.resolve("earlier.zip"), new byte[] {1});
        YACLScreen screen = openScreen();
        press(screen, "Exporter", "Export Sound Pack");
        // The count is taken after the press, so this relies on the export's message arriving only
        // on a later tick.
        try (ZipFile zip = new ZipFile(exported(PLAYER.messages.size()).toFile())) {
            List<String> entries = Collections.list(zip.entries()).stream().map(entry -> entry.getName()).toList();
            assertTrue(entries.containsAll(List.of("pack.mcmeta", "pack.png", "assets/clangor/sounds.json",
                    "assets/clangor/sounds/swing/sword/iron/clang_1.ogg", "README.txt")), entries.toString());
            assertFalse(entries.contains("earlier.zip"));
            // Entry names must use forward slashes, whatever separator the file system uses.
            assertTrue(entries.stream().noneMatch(name -> name.contains("\\")));
        }
    }

    @Test
    void exportCommandWritesTheZipAndWithoutAPlayerOnlyLogs() throws Exception {
        // The command runs the same export as the button, so the same chat message names the zip.
        CLIENT.sendCommand("clangor export");
        assertTrue(Files.exists(exported(PLAYER.messages.size())));

        int messages = PLAYER.messages.size();
        // Clears the client field that PLAYER was read from, so the export has no player to
        // message.
        CLIENT.field_1724 = null;
        // An array, so the callback lambda can set the flag.
        boolean[] done = {false};
        ResourcePackExporter.exportAsync(() -> done[0] = true);
        CLIENT.tickUntil(() -> done[0]);
        // Put back before the asserts, so a failure does not leave the later tests without a
        // player.
        CLIENT.field_1724 = PLAYER;
        assertTrue(done[0]);
        // The callback still ran, yet no message went to PLAYER.
        assertEquals(messages, PLAYER.messages.size());
    }
}
