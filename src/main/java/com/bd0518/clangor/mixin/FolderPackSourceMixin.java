/*
 * Adds a resource-pack source to class_3283 as its constructor returns. The source reads Clangor's
 * config folder. Each time the repository asks its sources for packs, this one checks the
 * builtin-pack setting and whether the folder holds a pack.mcmeta. It then builds a pack from the
 * folder under the id "clangor_external" and hands it to the consumer. Because the setting and the
 * file are checked on every scan, not at injection, changing either takes effect on the next scan.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.Clangor;
import com.bd0518.clangor.ClangorConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_2561;
import net.minecraft.class_3259;
import net.minecraft.class_3264;
import net.minecraft.class_3283;
import net.minecraft.class_3285;
import net.minecraft.class_3288;
import net.minecraft.class_5352;
import net.minecraft.class_9224;
import net.minecraft.class_9225;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3283.class)
public class FolderPackSourceMixin {

    @Shadow @Final @Mutable
    private Set<class_3285> field_14227;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void clangor$injectCustomSource(CallbackInfo ci) {
        // 定义动态资源包提供源
        class_3285 clangorSource = consumer -> {
            // When the setting is off this source offers nothing, and the pack disappears from the
            // list.
            if (!ClangorConfig.INSTANCE.builtinPackEnabled) return;

            // The path is resolved again on each scan, from the loader's config directory plus
            // "clangor".
            Path configPath = FabricLoader.getInstance().getConfigDir().resolve("clangor");

            // 验证路径下是否有 pack.mcmeta
            if (Files.exists(configPath.resolve("pack.mcmeta"))) {

                // 1. 资源包位置信息
                class_9224 info = new class_9224(
                        "clangor_external",
                        class_2561.method_43470("Clangor Default"),
                        class_5352.field_25348, // 内置源
                        Optional.empty()
                );

                // 2. 创建选择配置
                class_9225 selectionConfig = new class_9225(
                        true,
                        class_3288.class_3289.field_14280,
                        false
                );

                // 3. 使用 4 参数工厂方法
                class_3288 externalPack = class_3288.method_45275(
                        info,
                        new class_3259.class_8619(configPath),
                        class_3264.field_14188,
                        selectionConfig
                );

                // If the factory returns null, the pack is simply left out rather than passed on
                // as null.
                if (externalPack != null) {
                    consumer.accept(externalPack);
                }
            }
        };

        // 注入资源列表
        Set<class_3285> newSources = new HashSet<>(field_14227);
        // Adding to a fresh HashSet works whatever set type the constructor stored, and the
        // original set object is left unmodified.
        newSources.add(clangorSource);
        // Setting the field replaces the repository's source set, so later scans include the
        // Clangor source.
        field_14227 = newSources;

        // This message is logged once for each repository constructed.
        Clangor.LOGGER.info("[Clangor] Successfully injected external resource path via Mixin.");
    }
}
