/*
 * Swaps the player's attack sounds for Clangor's own sounds by running at the start of method_4854
 * on class_1140, which receives the sound about to play. Only sounds whose path begins with
 * "entity.player.attack." and that play near the local player are touched. ClangorUtils chooses a
 * replacement event for the path; when it finds one, that event plays and the original call is
 * cancelled. All other sounds pass through unchanged.
 */
package com.bd0518.clangor.mixin;

import com.bd0518.clangor.ClangorUtils;

import net.minecraft.class_1113;
import net.minecraft.class_1140;
import net.minecraft.class_310;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1140.class)
public class ClangorHitInterceptor {

    @Inject(method = "method_4854", at = @At("HEAD"), cancellable = true)
    private void clangor$onPlay(class_1113 soundInstance, CallbackInfo ci) {
        String path = soundInstance.method_4775().method_12832();

        if (path.startsWith("entity.player.attack.")) {
            class_746 player = class_310.method_1551().field_1724;
            // Without a local player there is nothing to measure against or play for, so the sound
            // plays as normal.
            if (player == null) return;
            // The game plays each attack sound where the attacker stands, so one more than two
            // blocks away is another player's hit and plays unchanged.
            if (player.method_5649(soundInstance.method_4784(), soundInstance.method_4779(), soundInstance.method_4778()) > 4.0) return;

            // A null result means Clangor has no sound for this attack, so the vanilla sound keeps
            // playing.
            String customEventId = ClangorUtils.getCustomHitEvent(player, path);

            if (customEventId != null) {
                System.out.println(">>>> [Clangor] Replacing with custom sound:" + customEventId);

                // 播放并拦截原音
                ClangorUtils.playSound(player, customEventId);
                // Cancelling at HEAD skips the whole original method, so only the custom sound is
                // heard.
                ci.cancel();
            }
        }
    }
}
