package net.fabricmc.loader.impl.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Part of the Fabric Loader stand-in: applies the mixins that every fabric.mod.json names to the
 * compiled classes beside it with the real Sponge Mixin, at build time, so that the game stand-ins
 * run woven as they would under the loader. Classes already woven are left as they are.
 */
public final class MixinWeaver {
    public static void main(String[] args) throws Exception {
        Path classes = Path.of(MixinWeaver.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        System.setProperty("mixin.service", MixinServiceStandIn.class.getName());
        MixinBootstrap.init();
        List<String> mixinPackages = new ArrayList<>();
        for (JsonObject mod : FabricLoader.findMods().values()) {
            for (JsonElement config : mod.getAsJsonArray("mixins")) {
                Mixins.addConfiguration(config.getAsString());
                try (InputStream in = MixinWeaver.class.getClassLoader().getResourceAsStream(config.getAsString())) {
                    String mixinPackage = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                            .getAsJsonObject().get("package").getAsString();
                    mixinPackages.add(mixinPackage.replace('.', '/') + "/");
                }
            }
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        List<Path> classFiles;
        try (Stream<Path> files = Files.walk(classes)) {
            classFiles = files.filter(file -> file.toString().endsWith(".class")).toList();
        }
        for (Path file : classFiles) {
            String internalName = classes.relativize(file).toString().replace('\\', '/').replaceAll("\\.class$", "");
            if (mixinPackages.stream().anyMatch(internalName::startsWith)) continue;
            byte[] bytes = Files.readAllBytes(file);
            if (new String(bytes, StandardCharsets.ISO_8859_1).contains("MixinMerged")) continue;
            String name = internalName.replace('/', '.');
            // Every class under the output folder goes through the transformer in this one pass,
            // whereas under Fabric Loader each class is transformed as the game loads it.
            byte[] woven = MixinServiceStandIn.transformer.transformClassBytes(name, name, bytes);
            if (!Arrays.equals(bytes, woven)) {
                Files.write(file, woven);
                System.out.println("[mixin] woven into " + name);
            }
        }
    }
}
