// Plain stand-in for the game's client main class. It does the host's part: loads Config Workshop beside two
// example mods as Forge would, then reads commands from standard input to click through the screens. No window,
// no rendering: after each command it prints the current screen's title and numbered widgets.
package net.minecraft.client.main;

import com.example.examplemod.ExampleMod;
import com.example.screenmod.ScreenMod;

import dev.khalid.configworkshop.ConfigWorkshopMod;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class Main {
    /**
     * This stub reads only an optional game directory from its arguments, using run when none is
     * given, whereas the game's own main parses many named options.
     */
    public static void main(String[] args) throws Exception {
        start(Path.of(args.length > 0 ? args[0] : "run"));
        Minecraft minecraft = Minecraft.getInstance();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line = input.readLine(); line != null && !line.trim().equals("quit"); line = input.readLine()) {
            try {
                run(minecraft, line.trim().split(" ", 3));
            } catch (RuntimeException exception) {
                System.out.println("Cannot do that: " + exception.getMessage());
                continue;
            }
            print(minecraft.screen);
        }
    }

    /** As the game: construct the mods, load CLIENT and COMMON configs, set up the client, then join a world. */
    public static void start(Path gameDir) throws ReflectiveOperationException {
        List<ModContainer> mods = List.of(
                new ModContainer(ConfigWorkshopMod.class, "Config Workshop"),
                new ModContainer(ExampleMod.class, "Example Mod"),
                new ModContainer(ScreenMod.class, "Screen Mod"));
        ConfigTracker.loadConfigs(ModConfig.Type.CLIENT, gameDir.resolve("config"));
        ConfigTracker.loadConfigs(ModConfig.Type.COMMON, gameDir.resolve("config"));
        mods.forEach(mod -> mod.getEventBus().post(new FMLClientSetupEvent()));
        ConfigTracker.loadConfigs(ModConfig.Type.SERVER, gameDir.resolve("serverconfig"));
    }

    private static void run(Minecraft minecraft, String[] words) {
        String argument = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "mods" -> ModList.get().forEachModContainer((modId, mod) -> System.out.println(modId
                    + (mod.getCustomExtension(ConfigScreenFactory.class).isPresent() ? ": config screen" : ": no config screen")));
            case "config" -> minecraft.setScreen(ModList.get().getModContainerById(argument)
                    .orElseThrow(() -> new IllegalArgumentException("no mod '" + argument + "' is loaded"))
                    .getCustomExtension(ConfigScreenFactory.class)
                    .orElseThrow(() -> new IllegalArgumentException(argument + " has no config screen"))
                    .screenFunction().apply(minecraft, null));
            case "click" -> {
                if (!(widget(minecraft, argument) instanceof Button button) || !button.active) {
                    throw new IllegalArgumentException("widget " + argument + " is not an active button");
                }
                button.onPress();
            }
            case "type" -> {
                if (!(widget(minecraft, argument) instanceof EditBox box)) {
                    throw new IllegalArgumentException("widget " + argument + " is not an edit box");
                }
                // Click the box, clear it, then type each character.
                screen(minecraft).setFocused(box);
                box.setValue("");
                for (char character : (words.length > 2 ? words[2] : "").toCharArray()) {
                    screen(minecraft).charTyped(character, 0);
                }
            }
            case "tooltip" -> {
                AbstractWidget widget = widget(minecraft, argument);
                System.out.println(widget.getTooltip() == null ? "(no tooltip)" : widget.getTooltip().message().getString());
            }
            case "esc" -> screen(minecraft).onClose();
            default -> throw new IllegalArgumentException("unknown command; use mods, config MODID, click N, type N TEXT,"
                    + " tooltip N, esc or quit");
        }
    }

    private static Screen screen(Minecraft minecraft) {
        if (minecraft.screen == null) {
            throw new IllegalStateException("no screen is open");
        }
        return minecraft.screen;
    }

    private static AbstractWidget widget(Minecraft minecraft, String argument) {
        List<AbstractWidget> widgets = screen(minecraft).children();
        int index = Integer.parseInt(argument);
        if (index < 0 || index >= widgets.size()) {
            throw new IllegalArgumentException("no widget " + index);
        }
        return widgets.get(index);
    }

    private static void print(Screen screen) {
        if (screen == null) {
            System.out.println("(no screen)");
            return;
        }
        System.out.println("== " + screen.getTitle().getString());
        for (int index = 0; index < screen.children().size(); index++) {
            AbstractWidget widget = screen.children().get(index);
            System.out.println(index + " " + widget.getClass().getSimpleName() + " " + widget.getMessage().getString()
                    + (widget instanceof EditBox box ? " [" + box.getValue() + "]" : "")
                    + (widget.active ? "" : " inactive"));
        }
    }
}
