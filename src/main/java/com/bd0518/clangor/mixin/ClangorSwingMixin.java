/*
 * Adds a Clangor swing sound each time method_23667 starts on a living entity in a world whose
 * method_8608 returns true, but only for players. Main-hand swings play a sound, unless the
 * entity's method_6115 is true or the client's current target has type field_1332. ClangorUtils
 * maps the held item's registry path to a category and, for most categories, a material. These
 * build a "swing.…" event id, which drops to a ".general" folder when the material folder is
 * empty.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_7923;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class ClangorSwingMixin {

    @Inject(method = "method_23667", at = @At("HEAD"))
    private void clangor$handleDynamicSwing(class_1268 hand, boolean updateSelf, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (!entity.method_37908().method_8608() || !(entity instanceof class_1657 player)) return;

        class_310 client = class_310.method_1551();
        // A target of type field_1332 makes the swing play nothing here.
        if (client.field_1765 != null && client.field_1765.method_17783() == class_239.class_240.field_1332) return;

        if (hand == class_1268.field_5808 && !entity.method_6115()) {
            class_1799 stack = player.method_5998(hand);
            // Only the path part of the registry id is kept, so the category and material lookups
            // never see the namespace.
            String itemId = class_7923.field_41178.method_10221(stack.method_7909()).method_12832();

            String category = ClangorUtils.getSwingCategory(itemId);
            // An item with no swing category makes no sound at all.
            if (category == null) return;

            String eventId;
            // 只有这四类是单类别文件夹，必须忽略材质
            if (category.equals("trident") || category.equals("mace") || category.equals("empty_hand") || category.equals("rods")) {
                eventId = "swing." + category;
            } else {
                // 使用智能材质判定
                String material = ClangorUtils.getMaterial(itemId);
                // For example, category "sword" with material "iron" gives "swing.sword.iron".
                eventId = "swing." + category + "." + material;

                // 如果材质文件夹为空，回退到 general
                if (!ClangorUtils.isFolderNotEmpty(eventId)) {
                    // The fallback is not checked again, so "swing.sword.general" is played even
                    // if that folder is empty too.
                    eventId = "swing." + category + ".general";
                }
            }

            ClangorUtils.playSound(player, eventId);
        }
    }
}
