// Plain stand-in for Forge's client setup event, posted on each mod's bus after the configs load.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent {
}
