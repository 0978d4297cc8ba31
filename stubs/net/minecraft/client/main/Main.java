// Stand-in game: loads the mod as NeoForge does, then plays typed lines.
package net.minecraft.client.main;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlFormat;
import com.mojang.brigadier.CommandDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.ServerChatEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import pet.being.lossychat.LossyChat;
import pet.being.lossychat.LossyChatClient;

public class Main {
    /**
     * Minecraft's own client Main starts the game from launch options; this one loads the mod,
     * then plays script lines from standard input until end of input or a 'stop' line.
     */
    public static void main(String[] args) {
        List<Config> mods = TomlFormat.instance().createParser().parse(Main.class.getResource("/META-INF/neoforge.mods.toml")).get("mods");
        ModContainer container = new ModContainer(mods.get(0).get("modId"), new ArrayList<>(), new HashMap<>());
        // Constructs the mod classes directly with a new bus; NeoForge finds @Mod classes itself
        // and passes the mod's own event bus.
        new LossyChat(BusBuilder.builder().build(), container);
        new LossyChatClient(container);

        MinecraftServer server = new MinecraftServer(new PlayerList(new ArrayList<>()));
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        NeoForge.EVENT_BUS.post(new ServerStartingEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));

        Map<String, ServerLevel> levels = new HashMap<>();
        Map<String, ServerPlayer> players = new HashMap<>();
        Scanner in = new Scanner(System.in, "UTF-8");
        for (String line; in.hasNextLine() && !(line = in.nextLine()).equals("stop"); ) {
            String[] words = line.split(" "), chat = line.split(": ", 2);
            ServerPlayer player = players.get(chat[0]);
            try {
                if (words[0].equals("join") && words.length == 6) {
                    ServerLevel level = levels.computeIfAbsent(words[2], name -> new ServerLevel(new ArrayList<>()));
                    player = new ServerPlayer(words[1], level, Double.parseDouble(words[3]), Double.parseDouble(words[4]), Double.parseDouble(words[5]));
                    players.put(words[1], player);
                    level.players().add(player);
                    server.getPlayerList().getPlayers().add(player);
                } else if (line.equals("config")) {
                    System.out.println(container.getCustomExtension(IConfigScreenFactory.class).createScreen(container, null));
                } else if (line.startsWith("/")) {
                    dispatcher.execute(line.substring(1), new CommandSourceStack(server, null));
                } else if (player == null || chat.length < 2) {
                    System.out.println("Unknown player or line: " + line);
                } else if (chat[1].startsWith("/")) {
                    dispatcher.execute(chat[1].substring(1), new CommandSourceStack(server, player));
                } else if (!NeoForge.EVENT_BUS.post(new ServerChatEvent(player, Component.literal(chat[1]))).isCanceled()) {
                    for (ServerPlayer other : server.getPlayerList().getPlayers())
                        other.sendSystemMessage(Component.literal("<" + chat[0] + "> " + chat[1]));
                }
            } catch (RuntimeException e) {
                System.out.println(e.getMessage());
            }
        }
    }
}
