package net.minecraft.client.main;

import java.nio.file.Path;
import java.util.Arrays;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_746;

/**
 * Stand-in for the game's start, not the game: loads the mods as Fabric Loader does, opens the
 * stand-in client on --gameDir and plays one short fixed session, printing each step.
 */
public final class Main {
    /**
     * Unlike Minecraft's main, which runs the game loop until quit, this one plays a fixed
     * scripted session and returns.
     */
    public static void main(String[] args) throws Exception {
        int gameDirArg = Arrays.asList(args).indexOf("--gameDir");
        class_310 client = start(Path.of(gameDirArg >= 0 ? args[gameDirArg + 1] : "."));
        class_746 player = client.field_1724;

        step("Switch to an iron sword");
        player.setStackInHand(class_1268.field_5808, new class_1799(class_1802.register("iron_sword")));
        client.tick();

        step("Swing it");
        player.method_23667(class_1268.field_5808, false);

        step("Hit: the game plays minecraft:entity.player.attack.crit");
        player.method_37908().method_43128(player, player.method_23317(), player.method_23318(), player.method_23321(),
                class_3414.method_47908(class_2960.method_60655("minecraft", "entity.player.attack.crit")),
                class_3419.field_15248, 1.0f, 1.0f);

        step("Switch to a bow and draw it");
        player.setStackInHand(class_1268.field_5808, new class_1799(class_1802.field_8102));
        client.tick();
        player.method_6019(class_1268.field_5808);
        player.stopUsingItem();

        step("Press F12");
        client.pressKey(301);
        client.tick();
        System.out.println(client.field_1755);

        step("Type /clangor export");
        int messages = player.messages.size();
        client.sendCommand("clangor export");
        client.tickUntil(() -> player.messages.size() > messages);

        step("Reload resources (F3+T)");
        client.reloadResources();
    }

    /** Loads the mods, then opens the client, as the game's start does. */
    public static class_310 start(Path gameDir) throws Exception {
        // With Fabric, the loader's launcher starts first and then calls Minecraft's main; here
        // main calls the loader itself.
        FabricLoader.getInstance().launch(gameDir);
        return new class_310(gameDir);
    }

    private static void step(String what) {
        System.out.println();
        System.out.println("== " + what);
    }
}
