// Plain stand-in for Minecraft's Font: widgets take one; nothing is drawn.
package net.minecraft.client.gui;

public class Font {
}
