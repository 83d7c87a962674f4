package com.bd0518.clangor;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;

/**
 * Client commands: "/clangor export" runs the same export as the exporter button of the settings
 * screen.
 */
public class CommandManager {
    public static void register() {
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(ClientCommandManager.literal("clangor")
                        .then(ClientCommandManager.literal("export")
                                .executes(context -> {
                                    // Passes no completion callback, since the export itself
                                    // reports the zip in chat. Returning 1 marks the command as
                                    // succeeded.
                                    ResourcePackExporter.exportAsync(null);
                                    return 1;
                                }))));
    }
}
