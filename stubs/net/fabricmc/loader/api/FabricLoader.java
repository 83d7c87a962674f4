package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Stand-in for Fabric Loader: the game folder (the game's --gameDir) and its config folder, and the
 * loading of the mods on the class path: every fabric.mod.json's "main" entrypoints, then its
 * "client" ones. Their mixins are woven into the game classes at build time by MixinWeaver.
 */
public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private final List<Path> modRoots = new ArrayList<>();
    private Path gameDir = Path.of("").toAbsolutePath();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** The folders that hold the loaded mods' files. */
    public List<Path> modRoots() {
        return modRoots;
    }

    /** Every fabric.mod.json on the class path, by the folder it is in. */
    public static Map<Path, JsonObject> findMods() throws IOException, URISyntaxException {
        Map<Path, JsonObject> mods = new LinkedHashMap<>();
        for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
            try (InputStream in = url.openStream()) {
                mods.put(Path.of(url.toURI()).getParent(),
                        JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject());
            }
        }
        return mods;
    }

    public void launch(Path gameDir) throws Exception {
        this.gameDir = gameDir.toAbsolutePath();
        Files.createDirectories(getConfigDir());
        Map<Path, JsonObject> mods = findMods();
        modRoots.addAll(mods.keySet());
        for (String entrypoint : List.of("main", "client")) {
            for (JsonObject mod : mods.values()) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has(entrypoint)) continue;
                // Entries are read as class names only. Fabric Loader also accepts an object with
                // an adapter and value, which fails here.
                for (JsonElement className : entrypoints.getAsJsonArray(entrypoint)) {
                    System.out.println("[loader] " + mod.get("id").getAsString() + ": " + entrypoint + " entrypoint " + className.getAsString());
                    Object instance = Class.forName(className.getAsString()).getConstructor().newInstance();
                    if (instance instanceof ModInitializer initializer) initializer.onInitialize();
                    else ((ClientModInitializer) instance).onInitializeClient();
                }
            }
        }
    }
}
