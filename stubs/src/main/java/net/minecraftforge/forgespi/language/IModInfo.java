// Plain stand-in for Forge's mod info: the display name from the mod's metadata.
package net.minecraftforge.forgespi.language;

public interface IModInfo {
    String getDisplayName();
}
