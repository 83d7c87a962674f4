/*
 * Plays a charge sound when a player begins using an item, by running at the start of method_6019
 * on living entities. It acts only in a world whose method_8608 returns true. The stack in the
 * given hand is mapped by ClangorUtils to a use category, and that category names the event
 * "use.<category>.charge".
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.class_1268;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1309.class)
public abstract class ClangorUseMixin {

    @Inject(method = "method_6019", at = @At("HEAD"))
    private void clangor$handleUseCharge(class_1268 hand, CallbackInfo ci) {
        class_1309 entity = (class_1309) (Object) this;
        if (!entity.method_37908().method_8608() || !(entity instanceof class_1657 player)) return;

        class_1799 stack = player.method_5998(hand);
        // Null means the stack has no use sound, so nothing plays.
        String category = ClangorUtils.getUseCategory(stack);

        if (category != null) {
            // 统一逻辑：所有 use 类别都播放 .charge
            ClangorUtils.playSound(player, "use." + category + ".charge");
        }
    }
}
