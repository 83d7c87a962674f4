/*
 * Builds a resource pack under the config directory. scan writes pack.mcmeta and pack.png, creates
 * a fixed tree of sound folders, then walks that tree for .ogg files, renames each to a lowercase,
 * underscore-only name, and records it as a dotted id in DISCOVERED_SOUNDS. generateJson then
 * reads that shared list and groups the ids by folder into clangor sounds.json events. It also
 * writes a minecraft sounds.json that replaces a vanilla event for each mapped folder holding .ogg
 * files. generateJson relies on scan having refilled the list first, and scan is the only caller
 * of the private helpers.
 */
package com.bd0518.clangor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Has only static members and holds no per-instance state; scan is the entry point.
 */
public class SoundFolderManager {
    /**
     * Holds each discovered sound as its path under the sounds folder with slashes turned to dots
     * and the extension removed. For example, "swing/sword/iron/a.ogg" becomes
     * "swing.sword.iron.a". Each scan clears and refills it.
     */
    public static final List<String> DISCOVERED_SOUNDS = new ArrayList<>();

    /**
     * Maps a folder under sounds to the vanilla event it replaces. The LinkedHashMap keeps
     * insertion order, so the minecraft sounds.json lists events in the order they are put below.
     * scan also creates each key as a folder.
     */
    private static final Map<String, String> VANILLA_FOLDER_MAPPINGS = new LinkedHashMap<>();
    static {
        // --- Spears ---
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear_wood/attack", "item.spear_wood.attack");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear_wood/hit", "item.spear_wood.hit");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear_wood/use", "item.spear_wood.use");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear/attack", "item.spear.attack");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear/hit", "item.spear.hit");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/spear/use", "item.spear.use");

        // --- Mace ---
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/mace/smash_ground", "item.mace.smash_ground");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/mace/smash_ground_heavy", "item.mace.smash_ground_heavy");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/mace/smash_air", "item.mace.smash_air");

        // --- Crossbow ---
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/loading_start", "item.crossbow.loading_start");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/quick_charge_1", "item.crossbow.quick_charge_1");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/quick_charge_2", "item.crossbow.quick_charge_2");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/quick_charge_3", "item.crossbow.quick_charge_3");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/loading_middle", "item.crossbow.loading_middle");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/loading_end", "item.crossbow.loading_end");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/shoot", "item.crossbow.shoot");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/crossbow/hit", "item.crossbow.hit");

        // --- Trident ---
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/hit", "item.trident.hit");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/hit_ground", "item.trident.hit_ground");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/throw", "item.trident.throw");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/thunder", "item.trident.thunder");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/riptide_1", "item.trident.riptide_1");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/riptide_2", "item.trident.riptide_2");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/riptide_3", "item.trident.riptide_3");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/trident/return", "item.trident.return");

        // --- Shield ---
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/shield/block", "item.shield.block");

        // --- Armor ---
        VANILLA_FOLDER_MAPPINGS.put("vanilla/item/armor/equip_generic", "item.armor.equip_generic");

        // --- Vanilla Common Item / Entity Sounds ---
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/experience_orb/pickup", "entity.experience_orb.pickup");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/item/pickup", "entity.item.pickup");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/player/levelup", "entity.player.levelup");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/arrow/hit", "entity.arrow.hit");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/arrow/shoot", "entity.arrow.shoot");
        VANILLA_FOLDER_MAPPINGS.put("vanilla/entity/arrow/hit_player", "entity.arrow.hit_player");
    }

    /**
     * Runs the whole pipeline in order: pack metadata, folder tree, discovery and renaming, then
     * json generation.
     */
    public static void scan() {
        // config/clangor is the pack root, and assets/clangor below it is the namespace whose
        // sounds folder is scanned.
        Path rootPath = FabricLoader.getInstance().getConfigDir().resolve("clangor");
        Path assetsPath = rootPath.resolve("assets").resolve("clangor");
        Path soundsDirPath = assetsPath.resolve("sounds");

        // ensurePackMcmeta also creates rootPath, so the root exists before the icon is copied
        // into it.
        ensurePackMcmeta(rootPath);
        copyIconToPack(rootPath);

        String[] tools = {"sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] hitFolders = {"general", "sword", "axe", "pickaxe", "shovel", "hoe"};
        String[] materials = {"general", "wooden", "stone", "copper", "iron", "gold", "diamond", "netherite"};
        String[] hitTypes = {"crit", "knockback", "sweep", "strong", "weak"};
        String[] selectTools = {"sword", "axe", "pickaxe", "shovel", "hoe", "spear"};
        String[] selectMaterials = {"general", "wooden", "stone", "copper", "iron", "gold", "diamond", "netherite"};

        // One try covers all folder creation, so the first IOException stops the remaining folders
        // from being created. Discovery still runs afterwards.
        try {
            //swing
            for (String t : tools) for (String m : materials) Files.createDirectories(soundsDirPath.resolve("swing").resolve(t).resolve(m));
            for (String s : new String[]{"trident", "mace", "empty_hand", "rods"}) Files.createDirectories(soundsDirPath.resolve("swing").resolve(s));
            //Hit
            for (String folder : hitFolders) for (String h : hitTypes) Files.createDirectories(soundsDirPath.resolve("hit").resolve("weapon_n_tool").resolve(folder).resolve(h));
            String[] specialHits = {"trident", "mace", "empty_hand"};
            for (String s : specialHits) for (String h : hitTypes) Files.createDirectories(soundsDirPath.resolve("hit").resolve(s).resolve(h));
            //use
            Files.createDirectories(soundsDirPath.resolve("use/bow/charge"));
            Files.createDirectories(soundsDirPath.resolve("use/trident/charge"));
            //select
            for (String t : selectTools) for (String m : selectMaterials) Files.createDirectories(soundsDirPath.resolve("select").resolve(t).resolve(m));

            //other
            String[] selectSpecial = {"bow", "crossbow", "trident", "mace"};
            for (String s : selectSpecial) Files.createDirectories(soundsDirPath.resolve("select").resolve(s));

            //Vanilla Override Folders
            for (String folderPath : VANILLA_FOLDER_MAPPINGS.keySet()) {
                Files.createDirectories(soundsDirPath.resolve(folderPath));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cleared so that repeated scans do not add the same ids twice.
        DISCOVERED_SOUNDS.clear();
        // Skipped if the sounds folder could not be created, which leaves the list empty, so
        // generateJson writes "{}".
        if (Files.exists(soundsDirPath)) {
            // The walk goes to any depth and includes the vanilla override folders, so those files
            // also become clangor events. The extension check ignores case.
            try (Stream<Path> walk = Files.walk(soundsDirPath)) {
                // The files are listed before any is moved, so a moved file is not walked twice.
                walk.filter(path -> Files.isRegularFile(path) && path.toString().toLowerCase().endsWith(".ogg"))
                        .toList().forEach(path -> {
                            File file = path.toFile();
                            // Always uses forward slashes so the same name is built on every
                            // platform.
                            String name = soundsDirPath.relativize(path).toString().replace(File.separatorChar, '/');
                            Path finalPath = path;
                            // Folders are sanitized with the file, and dots in the name become
                            // underscores, since each dot would start another folder in the id.
                            String sanitizedName = name.substring(0, name.length() - 4).toLowerCase().replace(" ", "_").replace(".", "_") + ".ogg";
                            // Example: "Swing/My File.v2.OGG" drops its last four characters to
                            // give "Swing/My File.v2". Lowercasing and replacing gives
                            // "swing/my_file_v2", and ".ogg" is added back. That result differs
                            // from the name, so the file is renamed. Cutting four characters works
                            // for any case, since the filter matched the extension
                            // case-insensitively.
                            if (!name.equals(sanitizedName)) {
                                File sanitizedFile = soundsDirPath.resolve(sanitizedName).toFile();
                                // Lowercasing or replacing spaces in a folder part can point to a
                                // folder that does not exist yet.
                                sanitizedFile.getParentFile().mkdirs();
                                // The file is moved to the path that the json gives it. If the
                                // move fails the file keeps its old path on disk, while the id and
                                // the name written to the json are still sanitized below, so that
                                // entry names a file that does not exist.
                                if (file.renameTo(sanitizedFile)) finalPath = sanitizedFile.toPath();
                            }
                            // Taken from finalPath, so the id follows the renamed file when the
                            // move succeeded.
                            Path relative = soundsDirPath.relativize(finalPath);
                            // Handles backslashes in case the separator is Windows-style. For
                            // example, "swing/my_file_v2.ogg" becomes "swing/my_file_v2", then
                            // "swing.my_file_v2" on the next line.
                            String sanitized = relative.toString().replace("\\", "/").toLowerCase().replace(".ogg", "").replace(" ", "_");
                            DISCOVERED_SOUNDS.add(sanitized.replace("/", "."));
                        });
            } catch (IOException e) { e.printStackTrace(); }
        }
        // Called even if the walk failed, so the json files always match whatever was collected.
        generateJson(assetsPath);
    }

    /**
     * Copies the bundled icon only when pack.png is missing, so an icon the user has replaced is
     * kept.
     */
    private static void copyIconToPack(Path rootPath) {
        Path targetPath = rootPath.resolve("pack.png");
        if (Files.notExists(targetPath)) {
            try (InputStream is = Clangor.class.getResourceAsStream("/assets/clangor/icon.png")) {
                // getResourceAsStream returns null when the resource is not on the classpath; that
                // case is only reported.
                if (is != null) {
                    Files.copy(is, targetPath);
                } else {
                    System.err.println("[Clangor] Failed to find pack icon in assets!");
                }
            } catch (IOException e) { e.printStackTrace(); }
        }
    }

    /**
     * Compares the whole file text exactly, so any edit to pack.mcmeta is overwritten on the next
     * scan. Identical content is not rewritten.
     */
    private static void ensurePackMcmeta(Path rootPath) {
        Path mcmetaPath = rootPath.resolve("pack.mcmeta");
        String content = """
        {
          "pack": {
            "description": "Clangor Addon",
            "pack_format": 15,
            "min_format": 15,
            "max_format": 84,
            "supported_formats": [15, 64]
          }
        }""";
        try {
            // Creates the pack root before reading or writing, so a first run does not fail.
            Files.createDirectories(rootPath);
            boolean shouldWrite = true;
            if (Files.exists(mcmetaPath)) {
                if (Files.readString(mcmetaPath).equals(content)) shouldWrite = false;
            }
            if (shouldWrite) {
                Files.writeString(mcmetaPath, content);
                Clangor.LOGGER.info("[Clangor] pack.mcmeta updated (compatible with multiple versions).");
            }
        } catch (IOException e) { Clangor.LOGGER.error("[Clangor] Failed to write pack.mcmeta", e); }
    }

    /**
     * Main Logic
     * 1. Custom Tool sounds.json (clangor namespace)
     * 2. Vanilla Override sounds.json (minecraft namespace)
     */
    private static void generateJson(Path namespacePath) {
        // The outer catch takes any exception, so a failure here never stops scan from returning
        // normally.
        try {
            // With nothing discovered, an empty object is written and the minecraft override file
            // is removed, so an older sounds.json does not keep naming removed files.
            if (DISCOVERED_SOUNDS.isEmpty()) {
                Files.createDirectories(namespacePath);
                Files.writeString(namespacePath.resolve("sounds.json"), "{}", StandardCharsets.UTF_8);
                Files.deleteIfExists(namespacePath.getParent().resolve("minecraft").resolve("sounds.json"));
                return;
            }

            // =========================================================
            // Part 1: generate clangor namespace
            // =========================================================
            Map<String, List<String>> groups = new TreeMap<>();
            for (String dotName : DISCOVERED_SOUNDS) {
                int lastDot = dotName.lastIndexOf(".");
                // An id with no dot comes from a file directly in the sounds folder and gets no
                // event.
                if (lastDot == -1) continue;
                // Example: "swing.sword.iron.a" gives event "swing.sword.iron" with the entry
                // "swing/sword/iron/a". Several files in one folder become one event with several
                // sounds.
                String folderPath = dotName.substring(0, lastDot);
                groups.computeIfAbsent(folderPath, k -> new ArrayList<>()).add(dotName.replace(".", "/"));
            }

            // The JSON is built by hand. Commas go between items but never after the last sound or
            // the last event, which keeps the output valid JSON.
            StringBuilder sb = new StringBuilder("{\n");
            List<String> folderKeys = new ArrayList<>(groups.keySet());
            for (int i = 0; i < folderKeys.size(); i++) {
                String folderEventId = folderKeys.get(i);
                List<String> sounds = groups.get(folderEventId);
                sb.append("  \"").append(folderEventId).append("\": {\n");
                // Every clangor event gets the player category, and every sound gets stream false.
                sb.append("    \"category\": \"player\",\n");
                sb.append("    \"sounds\": [\n");
                for (int j = 0; j < sounds.size(); j++) {
                    sb.append("      {\n");
                    // The name is the mod namespace plus the path under the sounds folder, without
                    // the extension.
                    sb.append("        \"name\": \"").append(Clangor.MOD_ID).append(":").append(sounds.get(j)).append("\",\n");
                    sb.append("        \"stream\": false\n");
                    sb.append("      }");
                    if (j < sounds.size() - 1) sb.append(",");
                    sb.append("\n");
                }
                sb.append("    ]\n");
                sb.append("  }");
                if (i < folderKeys.size() - 1) sb.append(",");
                sb.append("\n");
            }
            sb.append("}");

            Files.createDirectories(namespacePath);
            Files.writeString(namespacePath.resolve("sounds.json"), sb.toString(), StandardCharsets.UTF_8);

            // =========================================================
            // Part 2: generate Vanilla Override namespace
            // =========================================================
            try {
                // minecraft sits next to clangor under assets, so both namespaces ship in the same
                // pack.
                Path mcNamespacePath = namespacePath.getParent().resolve("minecraft");
                Files.createDirectories(mcNamespacePath);

                StringBuilder mcSb = new StringBuilder("{\n");
                boolean firstEntry = true;

                for (Map.Entry<String, String> entry : VANILLA_FOLDER_MAPPINGS.entrySet()) {
                    String folderRelPath = entry.getKey(); // "vanilla/item/crossbow/shoot"
                    String eventId = entry.getValue();     // "item.crossbow.shoot"

                    Path targetFolder = namespacePath.resolve("sounds").resolve(folderRelPath);
                    List<String> foundFiles = new ArrayList<>();

                    if (Files.exists(targetFolder)) {
                        // Depth 1 reads only files directly in the folder and ignores subfolders.
                        // The folder itself is yielded too but fails the .ogg filter. These files
                        // were already renamed by scan.
                        try (Stream<Path> walk = Files.walk(targetFolder, 1)) {
                            walk.filter(p -> p.toString().toLowerCase().endsWith(".ogg"))
                                    .forEach(p -> {
                                        // Construct path relative to "sounds" folder: vanilla/item/crossbow/shoot/1
                                        String fileName = p.getFileName().toString().replace(".ogg", "");
                                        // Gives a path under sounds in the clangor namespace, so
                                        // vanilla events point at files stored in this pack.
                                        foundFiles.add(folderRelPath + "/" + fileName);
                                    });
                        }
                    }

                    // A folder with no .ogg files writes no entry, so that vanilla event keeps its
                    // normal sounds.
                    if (!foundFiles.isEmpty()) {
                        // firstEntry both places the commas and records whether anything was
                        // written.
                        if (!firstEntry) mcSb.append(",\n");
                        appendOverride(mcSb, eventId, foundFiles);
                        firstEntry = false;
                    }
                }
                mcSb.append("\n}");

                // If no entry was added, the built "{}" text is dropped rather than written.
                if (!firstEntry) {
                    Files.writeString(mcNamespacePath.resolve("sounds.json"), mcSb.toString(), StandardCharsets.UTF_8);
                } else {
                    // Deleting the old file stops overrides for folders that are now empty from
                    // staying active.
                    Files.deleteIfExists(mcNamespacePath.resolve("sounds.json"));
                }

            } catch (IOException e) {
                // This inner catch means a failure in the vanilla part keeps the clangor file
                // already written and still reaches the log line.
                e.printStackTrace();
            }

            System.out.println(">>>> [Clangor] Aggregated sounds.json has been regenerated.");

        } catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Appends one event with no trailing comma or newline, leaving separators to the caller.
     * "replace": true tells the game to drop the vanilla sound list for that event. Here sounds
     * are written as plain strings, not as the objects used for clangor events.
     */
    private static void appendOverride(StringBuilder sb, String mcEventId, List<String> sounds) {
        sb.append("  \"").append(mcEventId).append("\": {\n");
        sb.append("    \"replace\": true,\n");
        sb.append("    \"sounds\": [\n");
        for (int i = 0; i < sounds.size(); i++) {
            sb.append("      \"").append(Clangor.MOD_ID).append(":").append(sounds.get(i)).append("\"");
            // No comma after the last sound keeps the array valid.
            if (i < sounds.size() - 1) sb.append(",");
            sb.append("\n");
        }
        sb.append("    ]\n  }");
    }
}
