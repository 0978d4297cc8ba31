// Stand-in for NeoForge's ConfigurationScreen: keys and values as text.
package net.neoforged.neoforge.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.neoforged.fml.ModContainer;

public class ConfigurationScreen extends Screen {
    private final ModContainer mod;

    /**
     * Parent ignored, nothing drawn; toString lists values instead.
     */
    public ConfigurationScreen(ModContainer mod, Screen parent) {
        this.mod = mod;
    }

    public String toString() {
        StringBuilder text = new StringBuilder(mod.modId() + " configuration");
        mod.configs().forEach(config -> text.append("\n").append(config));
        return text.toString();
    }
}
