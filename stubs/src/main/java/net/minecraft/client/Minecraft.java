// Plain stand-in for Minecraft's client: it holds the current screen and the font. No window, no rendering.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // The GUI size of an 854 x 480 window at GUI scale 2.
            screen.init(this, 427, 240);
        }
    }
}
