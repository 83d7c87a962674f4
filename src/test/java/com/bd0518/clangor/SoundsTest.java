/*
 * Checks which sound ids reach the client's sound system for swing, hit, use and select as the
 * held item, the settings and the game state change. Each test adds empty .ogg files with
 * addSound, picks an item with hold, runs an action through sounds or onlySound, and compares what
 * played. All tests share one started game, so reset puts back the settings, stops any item use
 * and restores the hit result after each test; the added files stay.
 */
package com.bd0518.clangor;

import static com.bd0518.clangor.TestGame.CLIENT;
import static com.bd0518.clangor.TestGame.PLAYER;
import static com.bd0518.clangor.TestGame.SETTINGS;
import static com.bd0518.clangor.TestGame.addSound;
import static com.bd0518.clangor.TestGame.attack;
import static com.bd0518.clangor.TestGame.hold;
import static com.bd0518.clangor.TestGame.sounds;
import static com.bd0518.clangor.TestGame.swing;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.minecraft.class_1113;
import net.minecraft.class_1268;
import net.minecraft.class_239;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SoundsTest {
    /**
     * Calls method_6019 with the main hand and then stopUsingItem; the charge tests expect this
     * pair to play the use charge sound once.
     */
    private static void draw() {
        PLAYER.method_6019(class_1268.field_5808);
        PLAYER.stopUsingItem();
    }

    /**
     * Fails unless exactly one sound played, and gives that sound so its volume and pitch can be
     * read.
     */
    private static class_1113 onlySound(Runnable action) {
        CLIENT.soundSystem.played.clear();
        action.run();
        assertEquals(1, CLIENT.soundSystem.played.size());
        return CLIENT.soundSystem.played.get(0);
    }

    @AfterEach
    void reset() throws IOException {
        TestGame.resetSettings();
        PLAYER.stopUsingItem();
        // Puts back the hit result type under which swings play, since one test sets another type
        // to stand for aiming at a block.
        CLIENT.field_1765 = new class_239(class_239.class_240.field_1333);
    }

    /**
     * One item for each fallback: iron_sword has the iron folder from TestGame, diamond_sword
     * falls back to general, the stick uses rods and air uses the empty hand; the axe, with no
     * file in any axe folder, plays nothing.
     */
    @Test
    void swingPlaysTheSoundOfTheHeldItem() throws IOException {
        addSound("swing/sword/general", "a.ogg");
        addSound("swing/rods", "a.ogg");
        addSound("swing/empty_hand", "a.ogg");
        hold("iron_sword");
        assertEquals(List.of("clangor:swing.sword.iron"), sounds(TestGame::swing));
        hold("diamond_sword");
        assertEquals(List.of("clangor:swing.sword.general"), sounds(TestGame::swing));
        hold("stick");
        assertEquals(List.of("clangor:swing.rods"), sounds(TestGame::swing));
        hold("air");
        assertEquals(List.of("clangor:swing.empty_hand"), sounds(TestGame::swing));
        hold("iron_axe");
        assertEquals(List.of(), sounds(TestGame::swing));
    }

    @Test
    void swingIsSilentOnABlockForTheOffHandAndWhileAnItemIsInUse() {
        hold("iron_sword");
        // Aiming at a block silences the swing.
        CLIENT.field_1765 = new class_239(class_239.class_240.field_1332);
        assertEquals(List.of(), sounds(TestGame::swing));
        CLIENT.field_1765 = new class_239(class_239.class_240.field_1333);
        // The same call that swing makes, but for the off hand.
        assertEquals(List.of(), sounds(() -> PLAYER.method_23667(class_1268.field_5810, false)));
        // With the main hand put into use, the swing that follows stays silent.
        PLAYER.method_6019(class_1268.field_5808);
        assertEquals(List.of(), sounds(TestGame::swing));
    }

    @Test
    void hitReplacesTheAttackSoundOnlyWhenACustomOneExists() throws IOException {
        // Custom hit sounds exist only for the axe crit, the general strong hit and the trident
        // sweep.
        addSound("hit/weapon_n_tool/axe/crit", "a.ogg");
        addSound("hit/weapon_n_tool/general/strong", "a.ogg");
        addSound("hit/trident/sweep", "a.ogg");
        hold("iron_axe");
        assertEquals(List.of("clangor:hit.weapon_n_tool.axe.crit"), sounds(() -> attack("crit")));
        hold("golden_hoe");
        // No hoe folder holds a strong sound, so the golden hoe falls back to general.
        assertEquals(List.of("clangor:hit.weapon_n_tool.general.strong"), sounds(() -> attack("strong")));
        hold("trident");
        assertEquals(List.of("clangor:hit.trident.sweep"), sounds(() -> attack("sweep")));
        hold("iron_shovel");
        // Without a custom sound, the game's own attack sound passes through unchanged.
        assertEquals(List.of("minecraft:entity.player.attack.weak"), sounds(() -> attack("weak")));
        hold("iron_axe");
        // Played at x 10 instead of at the player's x, the hit is not taken as this player's, so
        // even the axe crit stays vanilla.
        assertEquals(List.of("minecraft:entity.player.attack.crit"), sounds(() -> attack("crit", 10)));
    }

    @Test
    void chargePlaysForBowAndTridentOnly() throws IOException {
        addSound("use/bow/charge", "a.ogg");
        addSound("use/trident/charge", "a.ogg");
        hold("bow");
        assertEquals(List.of("clangor:use.bow.charge"), sounds(SoundsTest::draw));
        hold("trident");
        assertEquals(List.of("clangor:use.trident.charge"), sounds(SoundsTest::draw));
        hold("iron_sword");
        // Only bow and trident have a charge sound, so the sword draw plays nothing.
        assertEquals(List.of(), sounds(SoundsTest::draw));
    }

    @Test
    void selectPlaysWhenTheHeldItemChanges() throws IOException {
        addSound("select/pickaxe/iron", "a.ogg");
        addSound("select/pickaxe/general", "a.ogg");
        addSound("select/bow", "a.ogg");
        hold("iron_pickaxe");
        // The select sound plays on the tick that sees the new item, and a second tick with the
        // same item stays silent.
        assertEquals(List.of("clangor:select.pickaxe.iron"), sounds(CLIENT::tick));
        assertEquals(List.of(), sounds(CLIENT::tick));
        hold("diamond_pickaxe");
        assertEquals(List.of("clangor:select.pickaxe.general"), sounds(CLIENT::tick));
        // The bow's sounds sit straight in select/bow, with no material folder under it.
        hold("bow");
        assertEquals(List.of("clangor:select.bow"), sounds(CLIENT::tick));
    }

    @Test
    void togglesSilenceTheirSounds() throws IOException {
        addSound("hit/weapon_n_tool/sword/crit", "a.ogg");
        addSound("use/bow/charge", "a.ogg");
        addSound("select/bow", "a.ogg");
        hold("iron_sword");
        SETTINGS.globalEnabled = false;
        assertEquals(List.of(), sounds(TestGame::swing));
        SETTINGS.globalEnabled = true;
        SETTINGS.swingEnabled = false;
        assertEquals(List.of(), sounds(TestGame::swing));
        SETTINGS.swingEnabled = true;
        SETTINGS.swing.get("sword").enabled = false;
        assertEquals(List.of(), sounds(TestGame::swing));
        SETTINGS.hitEnabled = false;
        assertEquals(List.of(), sounds(() -> attack("crit")));
        SETTINGS.hitEnabled = true;
        SETTINGS.hit.get("weapon_n_tool").enabled = false;
        assertEquals(List.of(), sounds(() -> attack("crit")));
        // The bow now held would play select/bow on the next tick, so that tick shows whether
        // selectEnabled silenced it.
        hold("bow");
        SETTINGS.selectEnabled = false;
        assertEquals(List.of(), sounds(CLIENT::tick));
        SETTINGS.useEnabled = false;
        assertEquals(List.of(), sounds(SoundsTest::draw));
    }

    @Test
    void volumeAndPitchReachTheSoundSystem() throws IOException {
        addSound("hit/weapon_n_tool/axe/knockback", "a.ogg");
        hold("iron_sword");
        SETTINGS.swing.get("sword").volume = 0.4f;
        SETTINGS.swing.get("sword").pitch = 1.5f;
        class_1113 sound = onlySound(TestGame::swing);
        // Volume reaches the sound system exactly as set.
        assertEquals(0.4f, sound.volume());
        // Pitch is checked only to within 0.2 of the 1.5 set, so some variation around it still
        // passes.
        assertTrue(sound.pitch() >= 1.3f && sound.pitch() <= 1.7f, "pitch " + sound.pitch());
        hold("iron_axe");
        SETTINGS.hit.get("weapon_n_tool").volume = 0.3f;
        // Hit volume comes from the weapon_n_tool entry of the hit settings, though the item is an
        // axe.
        assertEquals(0.3f, onlySound(() -> attack("knockback")).volume());
    }

    @Test
    void swingCooldownDropsRepeatsUntilItsTicksPass() {
        hold("iron_sword");
        SETTINGS.swing.get("sword").cooldown = 5;
        // Five ticks first, so the next swing is not held back by a sword swing from earlier in
        // this game.
        for (int i = 0; i < 5; i++) CLIENT.tick();
        assertEquals(1, sounds(TestGame::swing).size());
        assertEquals(0, sounds(TestGame::swing).size());
        // Four ticks after the played swing are still inside the 5-tick cooldown; the fifth tick
        // ends it.
        for (int i = 0; i < 4; i++) CLIENT.tick();
        assertEquals(0, sounds(TestGame::swing).size());
        CLIENT.tick();
        assertEquals(1, sounds(TestGame::swing).size());
        // Setting the time 1000 ahead lets the swing play, and setting it back to 10, before the
        // last swing, does not block it either.
        PLAYER.method_37908().setTime(1000);
        assertEquals(1, sounds(TestGame::swing).size());
        PLAYER.method_37908().setTime(10);
        assertEquals(1, sounds(TestGame::swing).size());
    }
}
