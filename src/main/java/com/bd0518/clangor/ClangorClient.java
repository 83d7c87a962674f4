/*
 * Opens the config screen when its key binding fires, and plays a select sound when the player's
 * main-hand item changes; both checks run at the end of every client tick.
 */
package com.bd0518.clangor;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1792;
import net.minecraft.class_304;
import net.minecraft.class_3675;

public class ClangorClient implements ClientModInitializer {

    public static final class_304 OPEN_CONFIG_KEY = new class_304(
        "key.clangor.open_config",
        class_3675.class_307.field_1668,
        301, // F12
        "key.category.clangor"
    );

    /**
     * Starts as null and keeps its value while no player exists, so returning to a world with the
     * same item in hand plays no select sound.
     */
    private static class_1792 lastSelectedItem;

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(OPEN_CONFIG_KEY);

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (OPEN_CONFIG_KEY.method_1436()) {
                client.method_1507(ClangorConfigScreen.create(client.field_1755));
            }
            // A select sound plays when the main-hand item is another one than at the last tick.
            if (client.field_1724 != null && client.field_1724.method_6047().method_7909() != lastSelectedItem) {
                lastSelectedItem = client.field_1724.method_6047().method_7909();
                ClangorUtils.playSelectSound(client.field_1724, client.field_1724.method_6047());
            }
        });
    }
}
