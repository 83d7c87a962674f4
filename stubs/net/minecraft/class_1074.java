package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft's translations: the en_us.json files of the enabled packs. */
public final class class_1074 {
    private static final Map<String, String> TRANSLATIONS = new HashMap<>();

    public static boolean method_4663(String key) {
        return TRANSLATIONS.containsKey(key);
    }

    public static String translate(String key) {
        return TRANSLATIONS.getOrDefault(key, key);
    }

    /** Reads assets/<namespace>/lang/en_us.json of every pack, as a resource reload does. */
    public static void load(class_3300 manager) {
        // Only en_us is read, whereas Minecraft loads the chosen language on top of en_us.
        TRANSLATIONS.clear();
        for (Path file : manager.method_14488("lang", id -> id.method_12832().equals("lang/en_us.json")).values()) {
            try {
                JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                        .forEach(entry -> TRANSLATIONS.put(entry.getKey(), entry.getValue().getAsString()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }
}
