/*
 * Runs the stub game's Main as a separate JVM in a temporary folder, types script lines into it
 * and asserts on what it prints. Each play call is a new process, so players never carry over
 * between calls, but the config file it writes there does.
 */
package pet.being.lossychat;

import static org.junit.jupiter.api.Assertions.*;

import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LossyChatTest {
    @TempDir
    Path game;

    // Runs the stand-in game in its own folder on the typed lines; returns what it printed.
    String play(String... lines) throws Exception {
        // Reuses this JVM's java command and class path; UTF-8 output keeps the braille and block
        // characters intact.
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().get(), "-Dstdout.encoding=UTF-8", "-cp",
                System.getProperty("java.class.path"), "net.minecraft.client.main.Main").directory(game.toFile()).redirectErrorStream(true).start();
        // Closing the writer ends the child's input and so its read loop; without it readAllBytes
        // would wait forever.
        try (Writer in = process.outputWriter()) {
            in.write(String.join("\n", lines));
        }
        return new String(process.getInputStream().readAllBytes());
    }

    void assertHas(String out, String... expected) {
        for (String text : expected) assertTrue(out.contains(text), out);
    }

    @Test
    void chatFadesWithDistance() throws Exception {
        // From a, b is 50 away, c 250, d 400 and e in another world; c gets its letters lost but
        // spaces kept.
        String out = play("join a w 0 0 0", "join b w 50 0 0", "join c w 250 0 0", "join d w 400 0 0", "join e nether 0 0 0", "a: hi you");
        assertHas(out, "[b] <⣠⣾ a> hi you (Signal strength: 100%) (hi you)", "[c] <⡀⠀ a> ░░ ░░░", "[a] <⣠⣾ a> hi you (Received by: 2", "[CHAT] <a> hi you", "Hello :3");
        assertFalse(out.contains("[d]") || out.contains("[e]") || out.contains("[b] <a>"), out);
    }

    @Test
    void shoutReachesEveryWorld() throws Exception {
        // b at 900 blocks and e in another world both get the shout at full signal.
        assertHas(play("join a w 0 0 0", "join b w 900 0 0", "join e nether 0 0 0", "b: /shout hi", "/s yo"),
                "[a] <⣠⣾ b> hi (Lossless signal)", "[e] <⣠⣾ b> hi", "[b] <⣠⣾ b> hi (Received by: 2", "[b] <⣠⣾ [SERVER]> yo");
    }

    @Test
    void configFileDrivesTheJobs() throws Exception {
        play();
        Path file = game.resolve("config/lossychat-common.toml");
        String toml = Files.readString(file);
        assertHas(toml, "shout_enabled = true", "shout_distance = 0", "loss_start = 50", "max_distance = 250", "show_original = true", "loss_character = \"░\"");
        // Shout range 100: a's shout reaches b at 50 but not c at 250, and c's shout finds nobody;
        // c's chat shows at a as '##'.
        Files.writeString(file, toml.replace("shout_distance = 0", "shout_distance = 100").replace("░", "#"));
        String out = play("join a w 0 0 0", "join b w 50 0 0", "join c w 250 0 0", "a: /s x", "c: hi", "c: /s y");
        assertHas(out, "[b] <⣠⣾ a> x", "[a] <⡀⠀ c> ##", "[c] <✕ c> y (No receivers in range)");
        assertFalse(out.contains("[c] <⣠⣾ a>"), out);
        // Written from the default text, so only shout_enabled changes here.
        Files.writeString(file, toml.replace("shout_enabled = true", "shout_enabled = false"));
        assertHas(play("join a w 0 0 0", "a: /shout x"), "Unknown or incomplete command: /shout x");
    }

    @Test
    void configScreenIsForLossyChat() throws Exception {
        assertHas(play("config"), "lossychat configuration\nshout_enabled");
    }

    @Test
    void signalStepsByQuarters() throws Exception {
        assertHas(play("join a w 0 0 0", "a: hi", "join c w 60 0 0", "join d w 150 0 0", "join e w 200 0 0", "a: hi"),
                "[a] <✕ a> hi (Received by: 0", "[c] <⣠⡆ a>", "75%", "[d] <⣠⠀ a>", "50%", "[e] <⡀⠀ a>", "25%");
    }

    @Test
    void mutateTextDropsOrKeepsAll() {
        var red = Component.literal("hi").withStyle(ChatFormatting.RED);
        assertEquals("", LossyChat.mutateText(red, -1).getString());
        // The filter skips empty parts, so the first part with text gives its text and colour.
        assertEquals("hiRED", LossyChat.mutateText(red, 1).visit((style, text) -> Optional.of(text + style.color()).filter(s -> !text.isEmpty()), Style.EMPTY).get());
    }
}
