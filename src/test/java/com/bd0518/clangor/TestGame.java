package com.bd0518.clangor;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_746;
import net.minecraft.client.main.Main;

/**
 * The mod started as the README's start starts it, on a fresh game folder that already holds two
 * sound files and a settings file. Each test class runs in its own JVM, so each gets its own start.
 */
final class TestGame {
    static final Path GAME_DIR;
    static final Path PACK;
    static final Path SOUNDS;
    static final class_310 CLIENT;
    static final class_746 PLAYER;
    /** Read only after the start, which sets the folder that the settings file is in. */
    static final ClangorConfig SETTINGS;

    static {
        try {
            GAME_DIR = Files.createTempDirectory("clangor-game");
            PACK = GAME_DIR.resolve("config/clangor");
            SOUNDS = PACK.resolve("assets/clangor/sounds");
            // The files are written before the start so the first scan sees them. The capitals and
            // the space test the renaming.
            addSound("swing/sword/iron", "Clang 1.ogg");
            addSound("vanilla/item/crossbow/shoot", "Shoot.ogg");
            // An unknown hit category, which loading at start must add.
            Files.writeString(GAME_DIR.resolve("config/clangor_config.json"), "{\"hit\": {\"custom_hit\": {\"enabled\": false}}}");
            CLIENT = Main.start(GAME_DIR);
            PLAYER = CLIENT.field_1724;
            SETTINGS = ClangorConfig.INSTANCE;
        } catch (Exception e) {
            // Any failure here makes every test in the class fail, with this as the cause.
            throw new ExceptionInInitializerError(e);
        }
    }

    static void addSound(String folder, String name) throws IOException {
        Files.createDirectories(SOUNDS.resolve(folder));
        // Empty files are enough: the tests only check which sound events play, never the audio.
        Files.write(SOUNDS.resolve(folder).resolve(name), new byte[0]);
    }

    static void hold(String item) {
        PLAYER.setStackInHand(class_1268.field_5808, new class_1799(class_1802.register(item)));
    }

    static void swing() {
        PLAYER.method_23667(class_1268.field_5808, false);
    }

    /** The game's own attack sound, as it plays it on a hit by this player. */
    static void attack(String action) {
        // Uses the player's own x, so the hit counts as this player's.
        attack(action, PLAYER.method_23317());
    }

    /** The game's own attack sound, as it plays it on a hit by a player standing at x. */
    static void attack(String action, double x) {
        PLAYER.method_37908().method_43128(PLAYER, x, PLAYER.method_23318(), PLAYER.method_23321(),
                class_3414.method_47908(class_2960.method_60655("minecraft", "entity.player.attack." + action)),
                class_3419.field_15248, 1.0f, 1.0f);
    }

    /** The ids of the sounds that reach the sound system while action runs. */
    static List<String> sounds(Runnable action) {
        CLIENT.soundSystem.played.clear();
        action.run();
        return CLIENT.soundSystem.played.stream().map(sound -> sound.method_4775().toString()).toList();
    }

    /** Puts the default settings back through the settings file. */
    static void resetSettings() throws IOException {
        // Writes the defaults to the file and loads them, so a reset goes through the same load as
        // the start, and SETTINGS stays the same object.
        Files.writeString(GAME_DIR.resolve("config/clangor_config.json"), new Gson().toJson(new ClangorConfig()));
        SETTINGS.load();
    }
}
