// Stand-in for Minecraft's ServerLevel: a world's players.
package net.minecraft.server.level;

import java.util.List;
import java.util.function.Predicate;

public record ServerLevel(List<ServerPlayer> players) {
    public List<ServerPlayer> getPlayers(Predicate<ServerPlayer> filter) {
        return players.stream().filter(filter).toList();
    }
}
