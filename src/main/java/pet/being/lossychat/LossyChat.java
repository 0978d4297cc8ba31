/*
 * Mod entry point. The constructor subscribes the instance's annotated handlers, adds the chat
 * listener and registers the config. The static helpers turn a distance into a quantized strength,
 * a strength into a signal icon, and a message into a randomly degraded copy; ChatEventHandler
 * calls all of them. The /shout and /s commands send text unaltered to every player, or only to
 * players in range.
 */
package pet.being.lossychat;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.logging.LogUtils;

import java.util.Optional;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;

import org.slf4j.Logger;

// The value here should match an entry in the META-INF/neoforge.mods.toml file
@Mod(LossyChat.MODID)
public class LossyChat {
    public static final String MODID = "lossychat";

    public static final Logger LOGGER = LogUtils.getLogger();
    /**
     * Bars ordered from weakest to strongest; strengthToComponent picks one by index.
     */
    public static final Component[] SIGNAL_LEVEL_COMPONENTS = {
            Component.literal("⡀⠀").withStyle(Style.EMPTY.withColor(ChatFormatting.RED)),
            Component.literal("⣠⠀").withStyle(Style.EMPTY.withColor(ChatFormatting.GOLD)),
            Component.literal("⣠⡆").withStyle(Style.EMPTY.withColor(ChatFormatting.YELLOW)),
            Component.literal("⣠⣾").withStyle(Style.EMPTY.withColor(ChatFormatting.GREEN)),
    };
    public static final Component SIGNAL_LOST = Component.literal("✕").withStyle(ChatFormatting.RED);
    /**
     * The strongest bar doubles as the full-signal mark and the shout indicator.
     */
    public static final Component SIGNAL_LOSSLESS = SIGNAL_LEVEL_COMPONENTS[SIGNAL_LEVEL_COMPONENTS.length - 1];

    public LossyChat(IEventBus modEventBus, ModContainer modContainer) {
        // Register ourselves for server and other game events we are interested in,
        // so the @SubscribeEvent-annotated methods of this class receive them.
        NeoForge.EVENT_BUS.register(this);

        // The handler is static, so it is added by method reference rather than through
        // register(this).
        NeoForge.EVENT_BUS.addListener(ChatEventHandler::onServerChat);

        // Register our mod's ModConfigSpec so that FML can create and load the config file for us
        modContainer.registerConfig(ModConfig.Type.COMMON, Config.SPEC);

    }

    /**
     * Maps distance linearly from 1 at loss_start to 0 at max_distance, then rounds down to a
     * multiple of 1/4. With defaults 50 and 250, distance 120 gives (120-50)/200 = 0.35, so
     * strength is 0.65; floor(2.6)/4 gives 0.5. The only possible results are 0, 0.25, 0.5, 0.75
     * and 1.
     */
    public static float distanceToStrength(float distance) {
        float max_distance = Config.MAX_DISTANCE.getAsInt();
        float loss_start = Config.LOSS_START.getAsInt();

        int nComponents = SIGNAL_LEVEL_COMPONENTS.length;
        float normalized_distance = Math.clamp((distance - loss_start) / (max_distance - loss_start), 0, 1);
        float strength = 1f - normalized_distance;
        return Math.clamp((float) Math.floor(strength * nComponents) / nComponents, 0, 1);
    }

    /**
     * Negative means no signal and 1 or more means lossless; otherwise the index is strength times
     * 3, truncated. For example, 0.75 gives 2.25, which is index 2 (yellow); 0.25 gives index 0
     * (red). The green bar appears only at full strength.
     */
    public static Component strengthToComponent(float strength) {
        if (strength < 0) return SIGNAL_LOST;
        if (strength >= 1) return SIGNAL_LOSSLESS;

        int nComponents = SIGNAL_LEVEL_COMPONENTS.length - 1;
        int ndx = (int) Math.clamp(strength * nComponents, 0, nComponents);
        return SIGNAL_LEVEL_COMPONENTS[ndx];
    }

    /**
     * Keeps each code point with probability strength and always keeps spaces; every other code
     * point becomes the loss character. Styled segments are rebuilt one by one, so colours
     * survive. At strength 1, nextFloat() < 1 always holds, so nothing is lost. A fresh Random on
     * each call gives every receiver different gaps.
     */
    public static MutableComponent mutateText(Component component, float strength) {
        if (strength < 0) return Component.literal("");
        if (strength > 1) return component.copy();
        MutableComponent out = Component.empty();

        String lossCharacter = Config.LOSS_CHARACTER.get();
        Random prng = new Random();

        // Returning Optional.empty() keeps the visitor going through every segment; the
        // component's own style is passed as the base style.
        component.visit((style, string) -> {
            StringBuilder sb = new StringBuilder();
            // Stepping by code point means a surrogate pair, such as an emoji, is kept or lost as
            // one unit.
            for(int i = 0; i < string.length(); ) {
                int codepoint = string.codePointAt(i);
                i += Character.charCount(codepoint);
                // Only the plain space is exempt; other whitespace can be lost.
                if (prng.nextFloat() < strength || codepoint == ' ')
                    sb.appendCodePoint(codepoint);
                else sb.append(lossCharacter);
            }
            out.append(Component.literal(sb.toString()).withStyle(style));
            return Optional.empty();
        }, component.getStyle());

        return out;
    }

    @SubscribeEvent
    public void onServerStarting(ServerStartingEvent event) {
        LOGGER.info("Hello :3");
    }

    @SubscribeEvent
    public void onRegisterCommand(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Both names share the same handler. The requires check hides the commands when shouting
        // is disabled, and greedyString takes the rest of the input, spaces included.
        dispatcher.register(
                Commands.literal("shout")
                        .requires(s -> Config.SHOUT_ENABLED.getAsBoolean())
                        .then(Commands.argument("text", StringArgumentType.greedyString())
                                .executes(LossyChat::commandShout)));

        dispatcher.register(
                Commands.literal("s")
                        .requires(s -> Config.SHOUT_ENABLED.getAsBoolean())
                        .then(Commands.argument("text", StringArgumentType.greedyString())
                                .executes(LossyChat::commandShout)));
    }

    private static int commandShout(CommandContext<CommandSourceStack> ctx) {
        CommandSourceStack src = ctx.getSource();
        String outgoingText = StringArgumentType.getString(ctx, "text");
        int maxDistance = Config.SHOUT_DISTANCE.getAsInt();

        LOGGER.info(String.format("[CHAT] [SHOUT] <%s> %s", src.getDisplayName().getString(), outgoingText));

        MutableComponent message = Component.literal("");

        // Format message
        message.append(Component.literal("<"));
        message.append(SIGNAL_LOSSLESS.copy().withStyle(SIGNAL_LOSSLESS.getStyle()
                .withColor(ChatFormatting.AQUA)
                .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Lossless signal").withStyle(ChatFormatting.GREEN)))
        ));
        message.append(Component.literal(" "));
        // This is null when the source is not a player, for example the console.
        ServerPlayer sender = src.getPlayer();
        if (src.isPlayer()) {
            if (sender != null) {
                message.append(sender.getDisplayName());
            } else {
                message.append(Component.literal("???").withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_BLUE).withHoverEvent(
                        new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Sender is outside of this realm"))
                )));
            }
        } else {
            message.append(Component.literal("[SERVER]").withStyle(Style.EMPTY.withColor(ChatFormatting.DARK_PURPLE).withHoverEvent(
                    new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("Sent from server console"))
            )));
        }
        message.append(Component.literal("> "));
        message.append(Component.literal(outgoingText));

        // Send message
        int nReceivers = 0;
        for (ServerPlayer rcvr : src.getServer().getPlayerList().getPlayers()) {
            // For a console source, sender is null, so no player is skipped.
            if (rcvr == sender) continue;

            // Range is unlimited when shout_distance is 0 or when there is no player sender.
            // Otherwise the receiver must share the sender's level and be strictly closer than
            // shout_distance, whereas normal chat also accepts a distance equal to max_distance.
            if (maxDistance == 0 || sender == null || !src.isPlayer()) {
                rcvr.sendSystemMessage(message, false);
                ++nReceivers;
            } else if (sender.level() == rcvr.level() && sender.distanceTo(rcvr) < maxDistance) {
                rcvr.sendSystemMessage(message, false);
                ++nReceivers;
            }
        }

    // Send sender's message
        if (sender != null) {
            // The message is rebuilt from scratch so the sender's copy can carry the receiver
            // count instead of the plain lossless hover.
            message = Component.literal("");
            message.append(Component.literal("<"));
            // With zero receivers, the lost mark tells the sender that nobody was in range.
            if (nReceivers > 0) message.append(SIGNAL_LOSSLESS.copy().withStyle(SIGNAL_LOSSLESS.getStyle()
                    .withColor(ChatFormatting.AQUA)
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(String.format("Received by: %d\nLossless transmission", nReceivers)).withStyle(ChatFormatting.GREEN)))
            ));
            else message.append(SIGNAL_LOST.copy().withStyle(SIGNAL_LOST.getStyle()
                    .withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal("No receivers in range").withStyle(ChatFormatting.GREEN)))
            ));

            message.append(Component.literal(" "));
            message.append(sender.getDisplayName());
            message.append(Component.literal("> "));
            message.append(Component.literal(outgoingText));
            sender.sendSystemMessage(message);
        }


        // The command reports 1 as its success result, whatever the number of receivers.
        return 1;
    }

}
