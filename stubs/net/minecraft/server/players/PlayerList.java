// Stand-in for Minecraft's PlayerList: all players online.
package net.minecraft.server.players;

import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public record PlayerList(List<ServerPlayer> players) {
    public List<ServerPlayer> getPlayers() {
        return players;
    }
}
