package net.minecraft;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Stream;

/** Stand-in for Minecraft's resource manager: finds the files of the enabled packs. */
public class class_3300 {
    private final List<class_3288> packs;

    public class_3300(List<class_3288> packs) {
        this.packs = packs;
    }

    public List<class_3288> packs() {
        return packs;
    }

    /**
     * Every file under assets/<namespace>/<startingPath> of every pack whose id (namespace, path
     * from the namespace folder) passes the filter; a later pack's file wins over an earlier one's.
     */
    public Map<class_2960, Path> method_14488(String startingPath, Predicate<class_2960> allowedPathPredicate) {
        Map<class_2960, Path> found = new LinkedHashMap<>();
        for (class_3288 pack : packs) {
            Path assets = pack.root().resolve("assets");
            if (!Files.isDirectory(assets)) continue;
            try (Stream<Path> namespaces = Files.list(assets)) {
                for (Path namespace : namespaces.toList()) {
                    Path start = namespace.resolve(startingPath);
                    if (!Files.isDirectory(start)) continue;
                    try (Stream<Path> files = Files.walk(start)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            class_2960 id = class_2960.method_60655(namespace.getFileName().toString().replace("/", ""),
                                    namespace.relativize(file).toString().replace('\\', '/'));
                            // The values are file paths here, where Minecraft gives Resource
                            // objects that open the file.
                            if (allowedPathPredicate.test(id)) found.put(id, file);
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }
}
