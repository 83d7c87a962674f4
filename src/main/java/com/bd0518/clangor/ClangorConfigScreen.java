/*
 * Builds the in-game settings screen with the YACL builder API. Each control is bound directly to
 * a field of ClangorConfig.INSTANCE, so edits change the live settings, and the library's save
 * action calls ClangorConfig.save. create assembles seven tabs in a fixed order: general switches,
 * then swing, hit, use, select and vanilla sound groups, then an export tab. Each sound tab walks
 * its own ordered key list and skips keys missing from the matching config map. It hands the
 * remaining keys to createSoundGroup, which builds one SoundCategory's folder button, sliders and
 * optional toggles.
 */
package com.bd0518.clangor;

import dev.isxander.yacl3.api.ButtonOption;
import dev.isxander.yacl3.api.ConfigCategory;
import dev.isxander.yacl3.api.Option;
import dev.isxander.yacl3.api.OptionDescription;
import dev.isxander.yacl3.api.OptionGroup;
import dev.isxander.yacl3.api.YetAnotherConfigLib;
import dev.isxander.yacl3.api.controller.FloatSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.IntegerSliderControllerBuilder;
import dev.isxander.yacl3.api.controller.TickBoxControllerBuilder;

import java.nio.file.Path;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1074;
import net.minecraft.class_156;
import net.minecraft.class_2561;
import net.minecraft.class_437;

public class ClangorConfigScreen {
    /**
     * The folder buttons of the sound groups all point below this clangor folder in the loader's
     * config directory, at assets/clangor/sounds/<category>/<key>.
     */
    private static final Path CONFIG_DIR = FabricLoader.getInstance().getConfigDir().resolve("clangor");
    private static final Path ASSETS_SOUNDS_DIR = CONFIG_DIR.resolve("assets/clangor/sounds");

    /**
     * A new screen is built on every call, so its controls bind to the objects held in the config
     * at that moment; parent is passed on to generateScreen.
     */
    public static class_437 create(class_437 parent) {
        return YetAnotherConfigLib.createBuilder()
                .title(class_2561.method_43471("clangor.config.title"))
                .save(ClangorConfig.INSTANCE::save)
                .category(createGeneralCategory())
                .category(createSwingCategory())
                .category(createHitCategory())
                .category(createUseCategory())
                .category(createSelectCategory())
                .category(createVanillaCategory())
                .category(createExporterCategory())
                .build()
                .generateScreen(parent);
    }

    /**
     * Used by every sound group and by the export tab; the path fixed here is the one handed over
     * as a File each time the button is pressed.
     */
    private static ButtonOption createOpenFolderButton(class_2561 name, Path path, String descKey) {
        return ButtonOption.createBuilder()
                .name(name)
                .text(class_2561.method_43471("clangor.config.open"))
                .description(getDesc(descKey))
                .action((screen, option) -> class_156.method_668().method_672(path.toFile()))
                .build();
    }

    private static OptionGroup createSoundGroup(String category, String key,
            Map<String, ClangorConfig.SoundCategory> map,
            Path path, boolean showCooldown, boolean showEnabled) {
        // The entry is read once and captured by every binding below, so the controls edit that
        // exact object. If load later replaces the map entry, an already built screen no longer
        // edits the live one. Callers check containsKey first, because a missing key would give
        // null and fail in the first getter.
        ClangorConfig.SoundCategory cat = map.get(key);

        OptionGroup.Builder builder = OptionGroup.createBuilder()
                .name(class_2561.method_43471("clangor.category." + key));

        // A group description is optional: if there is no translation for, say,
        // clangor.description.swing.axe.description, the group gets none.
        OptionDescription desc = getOptionalDescription(category, key, "description");
        if (desc != null)
            builder.description(desc);

        builder.option(createOpenFolderButton(
                class_2561.method_43471("clangor.config.open_folder"),
                path,
                "clangor.description.config.open_folder"));

        // The vanilla groups pass false here, so their enabled switch cannot be changed on this
        // screen and keeps the value from the file or the default.
        if (showEnabled) {
            builder.option(Option.<Boolean>createBuilder()
                    .name(class_2561.method_43471("clangor.config.enabled"))
                    .description(getDesc("clangor.description.config." + category + "_enabled"))
                    .binding(true, () -> cat.enabled, val -> cat.enabled = val)
                    .controller(TickBoxControllerBuilder::create)
                    .build());
        }

        // The first argument of binding is the default that a reset restores; volume runs from 0.0
        // to 2.0 in steps of 0.1, which gives 21 positions.
        builder.option(Option.<Float>createBuilder()
                .name(class_2561.method_43471("clangor.config.volume"))
                .description(getDesc("clangor.description.config.volume"))
                .binding(ClangorUtils.DEFAULT_VOLUME, () -> cat.volume, val -> cat.volume = val)
                .controller(opt -> FloatSliderControllerBuilder.create(opt).range(0.0f, 2.0f).step(0.1f))
                .build());

        // Pitch cannot go below 0.5, which gives 16 positions from 0.5 to 2.0.
        builder.option(Option.<Float>createBuilder()
                .name(class_2561.method_43471("clangor.config.pitch"))
                .description(getDesc("clangor.description.config.pitch"))
                .binding(ClangorUtils.DEFAULT_PITCH, () -> cat.pitch, val -> cat.pitch = val)
                .controller(opt -> FloatSliderControllerBuilder.create(opt).range(0.5f, 2.0f).step(0.1f))
                .build());

        // Only the swing tab passes true, so cooldowns in the other categories can be changed only
        // in the file.
        if (showCooldown) {
            // The cooldown is a whole number from 0 to 100, and its description falls back to the
            // shared default text when no key-specific translation exists.
            builder.option(Option.<Integer>createBuilder()
                    .name(class_2561.method_43471("clangor.config.cooldown"))
                    .description(getDescription(category, key, "cooldown"))
                    .binding(ClangorUtils.DEFAULT_COOLDOWN, () -> cat.cooldown, val -> cat.cooldown = val)
                    .controller(opt -> IntegerSliderControllerBuilder.create(opt).range(0, 100).step(1))
                    .build());
        }

        return builder.build();
    }

    private static OptionDescription getDesc(String key) {
        return OptionDescription.of(class_2561.method_43471(key));
    }

    /**
     * Builds a key such as clangor.description.swing.axe.cooldown; if the language has no
     * translation for it, clangor.description.default.cooldown is used instead, so a description
     * is always returned.
     */
    private static OptionDescription getDescription(String category, String item, String type) {
        String specificKey = "clangor.description." + category + "." + item + "." + type;

        if (class_1074.method_4663(specificKey)) {
            return OptionDescription.of(class_2561.method_43471(specificKey));
        } else {
            return OptionDescription.of(class_2561.method_43471("clangor.description.default." + type));
        }
    }

    /**
     * Returns the description for a given key, or null if no translation exists.
     */
    private static OptionDescription getOptionalDescription(String category, String item, String type) {
        String specificKey = "clangor.description." + category + "." + item + "." + type;

        // Same key scheme as getDescription but without the fallback; createSoundGroup checks for
        // null and then adds no description.
        if (class_1074.method_4663(specificKey)) {
            return OptionDescription.of(class_2561.method_43471(specificKey));
        } else {
            return null;
        }
    }

    /**
     * Holds a wiki link button and six master switches, each bound straight to a boolean on
     * INSTANCE, with true as its reset default.
     */
    private static ConfigCategory createGeneralCategory() {
        return ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.general"))
                .option(ButtonOption.createBuilder()
                        .name(class_2561.method_43471("clangor.config.wiki_button"))
                        .description(getDesc("clangor.description.config.wiki_button"))
                        .text(class_2561.method_43471("clangor.config.wiki_open"))
                        .action((screen, option) -> class_156.method_668()
                                .method_670("https://docs.example/wiki"))
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(class_2561.method_43471("clangor.config.global_enabled"))
                        .description(getDesc("clangor.description.config.global_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.globalEnabled,
                                val -> ClangorConfig.INSTANCE.globalEnabled = val)
                        .controller(TickBoxControllerBuilder::create)
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(class_2561.method_43471("clangor.config.builtin_pack"))
                        .description(getDesc("clangor.description.config.builtin_pack"))
                        .binding(true, () -> ClangorConfig.INSTANCE.builtinPackEnabled,
                                val -> ClangorConfig.INSTANCE.builtinPackEnabled = val)
                        .controller(TickBoxControllerBuilder::create)
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(class_2561.method_43471("clangor.config.swing_enabled"))
                        .description(getDesc("clangor.description.config.swing_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.swingEnabled,
                                val -> ClangorConfig.INSTANCE.swingEnabled = val)
                        .controller(TickBoxControllerBuilder::create)
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(class_2561.method_43471("clangor.config.hit_enabled"))
                        .description(getDesc("clangor.description.config.hit_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.hitEnabled,
                                val -> ClangorConfig.INSTANCE.hitEnabled = val)
                        .controller(TickBoxControllerBuilder::create)
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(class_2561.method_43471("clangor.config.use_enabled"))
                        .description(getDesc("clangor.description.config.use_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.useEnabled,
                                val -> ClangorConfig.INSTANCE.useEnabled = val)
                        .controller(TickBoxControllerBuilder::create)
                        .build())
                .option(Option.<Boolean>createBuilder()
                        .name(class_2561.method_43471("clangor.config.select_enabled"))
                        .description(getDesc("clangor.description.config.select_enabled"))
                        .binding(true, () -> ClangorConfig.INSTANCE.selectEnabled,
                                val -> ClangorConfig.INSTANCE.selectEnabled = val)
                        .controller(TickBoxControllerBuilder::create)
                        .build())
                .build();
    }

    private static ConfigCategory createSwingCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.swing_category"));
        // The config maps are HashMaps with no fixed order, so this array sets the display order;
        // a key that only the file adds is never shown.
        String[] orderedKeys = { "sword", "axe", "pickaxe", "shovel", "hoe", "trident", "mace", "empty_hand", "rods" };
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.swing.containsKey(key)) {
                builder.group(createSoundGroup("swing", key, ClangorConfig.INSTANCE.swing,
                        ASSETS_SOUNDS_DIR.resolve("swing/" + key),
                        true, true));
            }
        }
        return builder.build();
    }

    private static ConfigCategory createHitCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.hit_category"));
        String[] orderedKeys = { "weapon_n_tool", "empty_hand", "trident", "mace" };
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.hit.containsKey(key)) {
                // trident, mace and empty_hand get their own folders, and any other key falls back
                // to hit/weapon_n_tool. With these keys only weapon_n_tool reaches the fallback,
                // so its path is the same as hit/ plus the key.
                Path path = (key.equals("trident") || key.equals("mace") || key.equals("empty_hand"))
                        ? ASSETS_SOUNDS_DIR.resolve("hit/" + key)
                        : ASSETS_SOUNDS_DIR.resolve("hit/weapon_n_tool");
                // Hit groups show no cooldown slider, only the switch, volume and pitch.
                builder.group(createSoundGroup("hit", key, ClangorConfig.INSTANCE.hit,
                        path, false, true));
            }
        }
        return builder.build();
    }

    private static ConfigCategory createSelectCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.select_category"));
        // Here the ranged items follow the five tools, unlike the default map setup, where spear
        // comes right after hoe.
        String[] orderedKeys = { "sword", "axe", "pickaxe", "shovel", "hoe", "bow", "crossbow", "trident", "mace",
                "spear" };
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.select.containsKey(key)) {
                builder.group(createSoundGroup("select", key, ClangorConfig.INSTANCE.select,
                        ASSETS_SOUNDS_DIR.resolve("select/" + key),
                        false, true));
            }
        }
        return builder.build();
    }

    private static ConfigCategory createUseCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.use_category"));
        String[] orderedKeys = { "bow", "trident" };
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.use.containsKey(key)) {
                // Use folders sit one level deeper, for example use/bow/charge, in line with the
                // use.bow.charge event path.
                builder.group(createSoundGroup("use", key, ClangorConfig.INSTANCE.use,
                        ASSETS_SOUNDS_DIR.resolve("use/" + key + "/charge"),
                        false, true));
            }
        }
        return builder.build();
    }

    private static ConfigCategory createVanillaCategory() {
        ConfigCategory.Builder builder = ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.vanilla_category"));
        String[] orderedKeys = { "entity", "item" };
        for (String key : orderedKeys) {
            if (ClangorConfig.INSTANCE.vanilla.containsKey(key)) {
                // Both flags are false, so the vanilla groups show only the folder button, volume
                // and pitch.
                builder.group(createSoundGroup("vanilla", key, ClangorConfig.INSTANCE.vanilla,
                        ASSETS_SOUNDS_DIR.resolve("vanilla/" + key),
                        false, false));
            }
        }
        return builder.build();
    }

    /**
     * The folder button here points at resourcepacks in the game directory, not at the config
     * directory that the sound groups use.
     */
    private static ConfigCategory createExporterCategory() {
        return ConfigCategory.createBuilder()
                .name(class_2561.method_43471("clangor.config.exporter_category"))
                .option(ButtonOption.createBuilder()
                        .name(class_2561.method_43471("clangor.config.export_button"))
                        .description(getDesc("clangor.description.config.export_button"))
                        .text(class_2561.method_43471("clangor.config.export_text"))
                        .action((screen, option) -> ResourcePackExporter.exportAsync(null))
                        .build())
                .option(createOpenFolderButton(
                        class_2561.method_43471("clangor.config.open_export_folder"),
                        FabricLoader.getInstance().getGameDir().resolve("resourcepacks"),
                        "clangor.description.config.open_export_folder"))
                .build();
    }
}
