/*
 * Replaces the normal chat broadcast with a distance-based one. The event is cancelled, and each
 * other player in the sender's level within max_distance gets a separately built copy. Each copy
 * has a signal-bar prefix and a body whose letters are randomly lost according to
 * LossyChat.distanceToStrength. After the loop, the sender gets the unchanged message with a
 * summary of how many players received it and the best signal.
 */
package pet.being.lossychat;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.ServerChatEvent;

class ChatEventHandler {
    public static void onServerChat(ServerChatEvent event) {
        ServerPlayer sender = event.getPlayer();
        ServerLevel senderWorld = (ServerLevel) sender.level();
        Component message = event.getMessage();
        // Cancelling stops the default broadcast, so only the copies built below are delivered.
        event.setCanceled(true);

        float maxDistance = Config.MAX_DISTANCE.getAsInt();
        boolean showOriginal = Config.SHOW_ORIGINAL.getAsBoolean();
        LossyChat.LOGGER.info(String.format("[CHAT] <%s> %s", sender.getDisplayName().getString(), message.getString()));

        int nReceivers = 0;
        // Stays at -1 when nobody is in range; strengthToComponent then returns SIGNAL_LOST, and
        // the hover text clamps it to 0%.
        float highestStrength = -1;
        // Only players in the sender's own level are checked, so other dimensions never receive
        // the message.
        for (ServerPlayer other : senderWorld.getPlayers(p -> true)) {
            if (other == sender) continue; // do not send to sender

            float distance = sender.distanceTo(other);
            // A distance exactly equal to max still passes; there strength is 0, so every
            // non-space letter is lost.
            if (distance > maxDistance) continue; // do not send beyond max distance

            float strength = LossyChat.distanceToStrength(distance);
            highestStrength = Math.max(highestStrength, strength);
            ++nReceivers;
            MutableComponent result = Component.literal("");

            // prefix and signal
            result.append(Component.literal("<"));
            // Copied because strengthToComponent returns shared static components, and adding a
            // hover must not change them.
            MutableComponent strengthComponent = LossyChat.strengthToComponent(strength).copy();
            result.append(
                    strengthComponent.withStyle(
                            strengthComponent.getStyle().withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, Component.literal(String.format("Signal strength: %.0f%%", strength * 100f)))
                            )
                    )
            );
            result.append(Component.literal(" "));
            result.append(sender.getDisplayName());
            result.append(Component.literal("> "));

            // actual body
            MutableComponent text = LossyChat.mutateText(message, strength).copy();

            // Hovering over the damaged body shows the unaltered message.
            if (showOriginal) {
                text = text.setStyle(text.getStyle().withHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, message)));
            }

            result.append(text);

            // Passing false sends it as a chat line rather than an action-bar overlay.
            other.sendSystemMessage(result, false);
        }

        MutableComponent selfMessage = Component.literal("");
        selfMessage.append(Component.literal("<"));
        MutableComponent maxSignalIndicator = LossyChat.strengthToComponent(highestStrength).copy();
        selfMessage.append(maxSignalIndicator.setStyle(maxSignalIndicator.getStyle().withHoverEvent(new HoverEvent(
                HoverEvent.Action.SHOW_TEXT, Component.literal(String.format("Received by: %d\nMax signal: %.0f%%", nReceivers, Math.clamp(highestStrength, 0, 1) * 100.0)
        )))));
        selfMessage.append(Component.literal(" "));
        selfMessage.append(sender.getDisplayName());
        selfMessage.append("> ");
        // The sender always sees their own text unaltered.
        selfMessage.append(message);
        sender.sendSystemMessage(selfMessage);
    }
}
