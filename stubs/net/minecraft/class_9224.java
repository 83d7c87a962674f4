package net.minecraft;

import java.util.Optional;

/** Stand-in for Minecraft's resource pack info: id, title and source. */
public record class_9224(String id, class_2561 title, class_5352 source, Optional<?> knownPackInfo) {
}
