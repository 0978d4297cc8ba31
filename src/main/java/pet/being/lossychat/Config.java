/*
 * Declares the mod's settings on one shared builder; each field is a handle that other code reads
 * at the moment of use. SPEC is built last, so it contains every value defined above it. The
 * LossyChat constructor registers it as a COMMON config.
 */
package pet.being.lossychat;

import net.neoforged.neoforge.common.ModConfigSpec;

public class Config {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    public static final ModConfigSpec.BooleanValue SHOUT_ENABLED = BUILDER
            .comment("Allow shouting/whispering with /shout command (aliased to /s)")
            .define("shout_enabled", true);

    /**
     * Read only by commandShout, where 0 skips every distance and level check.
     */
    public static final ModConfigSpec.IntValue SHOUT_DISTANCE = BUILDER
            .comment("Shouting distance. 0 means infinite, values less than max_distance allow whispering instead")
            .defineInRange("shout_distance", 0, 0, Integer.MAX_VALUE);

    /**
     * loss_start and max_distance bound the linear fade in distanceToStrength; receivers closer
     * than loss_start get full strength.
     */
    public static final ModConfigSpec.IntValue LOSS_START = BUILDER
            .comment("Minimum distance at which letters begin to fade")
            .defineInRange("loss_start", 50, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.IntValue MAX_DISTANCE = BUILDER
            .comment("Maximum distance at which message can be seen")
            .defineInRange("max_distance", 250, 0, Integer.MAX_VALUE);

    public static final ModConfigSpec.BooleanValue SHOW_ORIGINAL = BUILDER
            .comment("Show original message as hover text")
            .define("show_original", true);

    /**
     * Appended once for each lost code point, so a string longer than one character lengthens the
     * text.
     */
    public static final ModConfigSpec.ConfigValue<String> LOSS_CHARACTER = BUILDER
            .comment("Character that replaces lost symbols")
            .define("loss_character", "░");


    static final ModConfigSpec SPEC = BUILDER.build();
}
