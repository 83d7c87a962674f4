/*
 * Packs the clangor config folder, with an added README, into a zip in the game's resourcepacks
 * folder, working on a background thread. exportAsync rescans the sounds, walks the folder and
 * writes the archive. Once the archive is closed, sendFeedback and the optional callback are
 * posted to the executor from class_310.method_1551().
 */
package com.bd0518.clangor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.CompletableFuture;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2558;
import net.minecraft.class_2561;
import net.minecraft.class_2583;
import net.minecraft.class_310;

public class ResourcePackExporter {

    private static final String TARGET_FOLDER_NAME = "resourcepacks";

    private static final String README_CONTENT = 
        "Clangor Sound Pack\n" +
        "==================\n\n" +
        "About:\n" +
        "------\n" +
        "This pack is built for the \"Clangor\" mod. \n" +
        "(Note: Clangor is the technical framework used to generate this pack; \n" +
        "the audio content inside is curated by the pack creator.)\n\n" +
        "Getting Started:\n" +
        "----------------\n" +
        "1. Install the [Clangor] mod.\n" +
        "2. Put this .zip file in your \"resourcepacks\" folder.\n" +
        "3. Enable it in the game menu.\n" +
        "4. Tip: Move this pack above other sound packs in the list to ensure it works!\n\n" +
        "Sharing your pack:\n" +
        "------------------\n" +
        "If you share your custom sound pack, please take a moment to credit the \n" +
        "original sound designers or sources of your audio files. It shows respect \n" +
        "for the creators and helps the community grow.\n\n" +
        "Happy modding!";

    public static void exportAsync(Runnable onComplete) {
        // With no executor given, this runs on the common fork-join pool, so the walk and the
        // compression stay off the calling thread.
        CompletableFuture.runAsync(() -> {
            try {
                SoundFolderManager.scan();
                // Entry names are relative to this folder, so a file at clangor/assets/x.ogg is
                // stored as assets/x.ogg.
                Path sourceDir = FabricLoader.getInstance().getConfigDir().resolve("clangor");
                Path targetDir = FabricLoader.getInstance().getGameDir().resolve(TARGET_FOLDER_NAME);
                
                // The stamp follows the pattern yyyyMMdd_HHmmss, which gives one file name per
                // second.
                String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                Path zipPath = targetDir.resolve("Clangor_Export_" + timestamp + ".zip");

                if (!Files.exists(targetDir)) Files.createDirectories(targetDir);

                try (ZipOutputStream zos = new ZipOutputStream(Files.newOutputStream(zipPath))) {
                    Files.walkFileTree(sourceDir, new SimpleFileVisitor<>() {
                        @Override
                        public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
                            // Zip files in the folder are left out, so archives kept there are not
                            // nested in the new export.
                            if (file.toString().endsWith(".zip")) return FileVisitResult.CONTINUE;
                            // Zip entry names use forward slashes, so platform separators such as
                            // backslashes are replaced.
                            String entryName = sourceDir.relativize(file).toString().replace(File.separator, "/");
                            zos.putNextEntry(new ZipEntry(entryName));
                            Files.copy(file, zos);
                            zos.closeEntry();
                            return FileVisitResult.CONTINUE;
                        }
                    });
                    // Written after the walk, so the README is the last entry in the archive.
                    zos.putNextEntry(new ZipEntry("README.txt"));
                    zos.write(README_CONTENT.getBytes(StandardCharsets.UTF_8));
                    zos.closeEntry();
                }

                // Posted only after the stream has closed, so the file is complete when the
                // message appears.
                class_310.method_1551().execute(() -> {
                    sendFeedback(zipPath);
                    if (onComplete != null) {
                        onComplete.run();
                    }
                });
            } catch (IOException e) {
                Clangor.LOGGER.error("Export failed", e);
            }
        });
    }

    private static void sendFeedback(Path zipPath) {
        // The file-name part carries a style whose click action holds the path of the zip's parent
        // folder.
        class_2561 message = class_2561.method_43470("§a[Clangor] Export successful! Click to open folder:")
                .method_10852(class_2561.method_43470(zipPath.getFileName().toString())
                        .method_10862(class_2583.field_24360.method_30938(true)
                                .method_10958(new class_2558(class_2558.class_2559.field_11746, zipPath.getParent().toString()))));
        
        // The chat message needs field_1724 to be present; the log line is written either way.
        if (class_310.method_1551().field_1724 != null) {
            class_310.method_1551().field_1724.method_7353(message, false);
        }
        Clangor.LOGGER.info("Resource pack exported to: {}", zipPath.toAbsolutePath());
    }
}
