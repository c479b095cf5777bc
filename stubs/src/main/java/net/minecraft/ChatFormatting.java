// Plain stand-in for Minecraft's ChatFormatting: the styles this mod names. Nothing is drawn, so text keeps no style.
package net.minecraft;

public enum ChatFormatting {
    BOLD, DARK_GRAY, RED
}
