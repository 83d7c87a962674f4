package net.fabricmc.fabric.api.client.command.v2;

/** Stand-in for Fabric API's client command source: who typed the command; nothing asks it anything here. */
public interface FabricClientCommandSource {
}
