/*
 * Sends every screen change through Minecraft's setScreen, so all these screens open one another
 * the same way.
 */
package dev.khalid.configworkshop.client.screen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

final class ScreenBridge {
    private ScreenBridge() {
    }

    static void open(Screen screen) {
        Minecraft.getInstance().setScreen(screen);
    }
}
