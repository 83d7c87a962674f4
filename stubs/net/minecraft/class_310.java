package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.resource.ResourceManagerHelper;
import net.fabricmc.fabric.api.resource.SimpleSynchronousResourceReloadListener;
import net.fabricmc.loader.api.FabricLoader;

/**
 * Stand-in for the Minecraft client, not the game: a world with a player, the current screen, a task
 * queue run at each tick, key presses, chat commands, resource packs and their reload. It prints what
 * happens instead of drawing it.
 */
public class class_310 {
    private static class_310 instance;

    public class_746 field_1724;
    public class_437 field_1755;
    public class_239 field_1765 = new class_239(class_239.class_240.field_1333);
    public final class_1140 soundSystem = new class_1140();
    public final class_3283 resourcePackManager;
    private final Path gameDir;
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private class_3300 resourceManager;

    public class_310(Path gameDir) {
        instance = this;
        this.gameDir = gameDir;
        resourcePackManager = new class_3283(this::offerModPacks, this::offerFolderPacks);
        reloadResources();
        field_1724 = new class_746(new class_1937(true, soundSystem));
        // Commands are registered once at construction here, whereas Fabric fires this callback
        // each time the server sends its command tree.
        for (ClientCommandRegistrationCallback callback : ClientCommandRegistrationCallback.EVENT.listeners()) {
            callback.register(commands, new class_7157());
        }
    }

    public static class_310 method_1551() {
        return instance;
    }

    public class_3300 method_1478() {
        return resourceManager;
    }

    /**
     * Unlike Minecraft's client, which removes the old screen and initializes the new one, this
     * stub only stores the screen and prints it.
     */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        System.out.println("[screen] " + (screen == null ? "closed" : "opened " + screen.getClass().getSimpleName()));
    }

    /** Queues a task for the client thread; it runs at the next tick. */
    public void execute(Runnable task) {
        // Always queued here, whereas Minecraft's client runs the task at once when called on its
        // own thread outside a queued task.
        tasks.add(task);
    }

    public void tick() {
        if (field_1724 != null) field_1724.method_37908().tick();
        for (Runnable task; (task = tasks.poll()) != null; ) task.run();
        for (ClientTickEvents.EndTick listener : ClientTickEvents.END_CLIENT_TICK.listeners()) listener.onEndTick(this);
    }

    /** Ticks every 20 ms until done holds, for at most ten seconds. */
    public void tickUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            tick();
            Thread.sleep(20);
        }
    }

    public void pressKey(int keyCode) {
        class_304.onKeyPressed(keyCode);
    }

    /** A command typed in chat, without its slash. */
    public void sendCommand(String command) {
        System.out.println("[chat] /" + command);
        try {
            commands.execute(command, new FabricClientCommandSource() { });
        } catch (IllegalArgumentException e) {
            System.out.println("[chat] " + e.getMessage());
        }
    }

    /** Rescans the packs, rebuilds the resource manager and runs the client reload listeners (F3+T). */
    public void reloadResources() {
        // Runs at once on the calling thread, whereas Minecraft's client reloads asynchronously
        // and returns a future.
        resourceManager = new class_3300(resourcePackManager.scanPacks());
        class_1074.load(resourceManager);
        for (SimpleSynchronousResourceReloadListener listener : ResourceManagerHelper.get(class_3264.field_14188).listeners()) {
            listener.method_14491(resourceManager);
        }
        System.out.println("[resources] reloaded packs: " + resourceManager.packs().stream().map(pack -> pack.info().id()).toList());
    }

    /** The mods' own resources, as Fabric offers them. */
    private void offerModPacks(Consumer<class_3288> profileAdder) {
        for (Path root : FabricLoader.getInstance().modRoots()) {
            profileAdder.accept(new class_3288(new class_9224("fabric", class_2561.method_43470("Fabric Mods"),
                    class_5352.field_25348, Optional.empty()), new class_9225(true, class_3288.class_3289.field_14281, true), root));
        }
    }

    /** The folders and zips in resourcepacks/, all of them enabled. */
    private void offerFolderPacks(Consumer<class_3288> profileAdder) {
        Path folder = gameDir.resolve("resourcepacks");
        if (!Files.isDirectory(folder)) return;
        try (Stream<Path> entries = Files.list(folder)) {
            for (Path entry : entries.sorted().toList()) {
                String name = entry.getFileName().toString();
                Path root = Files.isDirectory(entry) ? entry
                        : name.endsWith(".zip") ? FileSystems.newFileSystem(entry).getPath("/") : null;
                if (root == null) continue;
                profileAdder.accept(class_3288.method_45275(
                        new class_9224("file/" + name, class_2561.method_43470(name), class_5352.field_25347, Optional.empty()),
                        new class_3259.class_8619(root), class_3264.field_14188,
                        new class_9225(false, class_3288.class_3289.field_14280, false)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
