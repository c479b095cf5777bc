/*
 * Drives the mod end to end. Before each test the config tracker is emptied, two extra mod
 * containers are made and the game boots in a new temporary directory. The tests then open config
 * screens through each mod's ConfigScreenFactory and press buttons or fill edit boxes as a user
 * would. Widgets are found by the start of their message text, so the assertions depend on the
 * exact labels the screens build. The checks cover which mods get a screen, sorting and search in
 * the browser, paging, saving with a backup file and refusing to save a read-only config.
 */
package dev.khalid.configworkshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.khalid.configworkshop.client.ConfigEntry;
import dev.khalid.configworkshop.client.ConfigRepository;
import dev.khalid.configworkshop.client.screen.ConfigBrowserScreen;
import dev.khalid.configworkshop.client.screen.ConfigEntriesScreen;
import dev.khalid.configworkshop.client.screen.ConfigFilesScreen;
import dev.khalid.configworkshop.client.screen.ValueEditorScreen;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.main.Main;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModContainer;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ConfigTracker;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Boots the stand-in game with Config Workshop, its example mods and two test mods, then works its screens. */
class ConfigWorkshopTest {
    /**
     * This is a static singleton, so its current screen carries over between tests, and each test
     * opens its own screen before looking at widgets.
     */
    private final Minecraft minecraft = Minecraft.getInstance();
    /**
     * JUnit gives each test a new empty directory, so config files and backups written by one test
     * never reach the next.
     */
    @TempDir
    Path game;

    /** Loaded before the example mods, and sorted after them by display name. */
    @Mod("zedmod")
    public static class ZedMod {
        /**
         * Registers one CLIENT config, so Zed Mod shows in the browser with a count of 1.
         */
        public ZedMod(FMLJavaModLoadingContext context) {
            ForgeConfigSpec.Builder builder = new ForgeConfigSpec.Builder();
            builder.define("enabled", true);
            context.registerConfig(ModConfig.Type.CLIENT, builder.build());
        }
    }

    @Mod("plainmod")
    public static class PlainMod {
        /**
         * Registers no config, so the mod gets no config screen, as
         * clientSetupRegistersConfigScreens checks.
         */
        public PlainMod(FMLJavaModLoadingContext context) {
        }
    }

    @BeforeEach
    void start() throws ReflectiveOperationException {
        // Empties every config set the tracker holds, so configs registered by the previous test's
        // boot do not pile up.
        ConfigTracker.INSTANCE.configSets().values().forEach(Set::clear);
        new ModContainer(ZedMod.class, "Zed Mod");
        new ModContainer(PlainMod.class, "Plain Mod");
        // Loads the CLIENT and COMMON configs under game/config, runs client setup, then loads the
        // SERVER configs under game/serverconfig.
        Main.start(game);
    }

    /**
     * Opens a mod's screen the way the mods list would, through its registered ConfigScreenFactory
     * with a null parent, and throws if the mod has none.
     */
    private Screen config(String modId) {
        minecraft.setScreen(ModList.get().getModContainerById(modId).orElseThrow()
                .getCustomExtension(ConfigScreenFactory.class).orElseThrow()
                .screenFunction().apply(minecraft, null));
        return minecraft.screen;
    }

    /**
     * Returns the first child of the given type whose message starts with the given text. On
     * failure the message lists every label on the screen.
     */
    private <T extends AbstractWidget> T widget(Class<T> type, String text) {
        return minecraft.screen.children().stream()
                .filter(widget -> type.isInstance(widget) && widget.getMessage().getString().startsWith(text))
                .map(type::cast).findFirst().orElseThrow(() -> new AssertionError(text + " in " + texts()));
    }

    private List<String> texts() {
        return minecraft.screen.children().stream().map(widget -> widget.getMessage().getString()).toList();
    }

    /** As a user types: click the box, then each character. */
    private void type(String box, String text) {
        // Focus comes first because the screen passes typed characters only to its focused widget.
        // Each character reaches the box's responder, so search results update while typing.
        minecraft.screen.setFocused(widget(EditBox.class, box));
        text.chars().forEach(character -> minecraft.screen.charTyped((char) character, 0));
    }

    /**
     * Reaches the editor for Overlay Opacity: the examplemod screen lists files, and the client
     * file lists its settings.
     */
    private void openOverlayOpacity() {
        config("examplemod");
        widget(Button.class, "examplemod-client.toml").onPress();
        widget(Button.class, "Overlay Opacity").onPress();
    }

    @Test
    void clientSetupRegistersConfigScreens() {
        // configworkshop opens the browser of all mods and examplemod opens its own file list.
        // screenmod keeps the screen it registered itself, and plainmod, with no config, gets no
        // screen.
        assertInstanceOf(ConfigBrowserScreen.class, config("configworkshop"));
        assertInstanceOf(ConfigFilesScreen.class, config("examplemod"));
        assertEquals("Screen Mod's own settings", config("screenmod").getTitle().getString());
        assertTrue(ModList.get().getModContainerById("plainmod").orElseThrow()
                .getCustomExtension(ConfigScreenFactory.class).isEmpty());
    }

    @Test
    void browserSortsModsAndSearches() {
        config("configworkshop");
        // The count is config files, since Example Mod registers three and the others one each.
        // Rows sort by display name even though Zed Mod's container was made first, and mods with
        // no config do not appear.
        assertEquals(List.of("Example Mod  •  3", "Screen Mod  •  1", "Zed Mod  •  1"),
                texts().stream().filter(text -> text.contains("•")).toList());
        // Search filters as each character arrives, and exa matches only Example Mod.
        type("Search", "exa");
        assertEquals(List.of("Example Mod  •  3"), texts().stream().filter(text -> text.contains("•")).toList());
        // setValue also reaches the responder, so the list filters again without any typing.
        widget(EditBox.class, "Search").setValue("nothing");
        assertTrue(texts().contains("Nothing matches the search"));
    }

    @Test
    void serverFileCannotBeOpened() {
        config("examplemod");
        assertTrue(widget(Button.class, "examplemod-client.toml").active);
        // The SERVER file is listed, but its button is inactive.
        assertFalse(widget(Button.class, "examplemod-server.toml").active);
    }

    @Test
    void settingsPageSearchAndOpen() {
        config("examplemod");
        widget(Button.class, "examplemod-client.toml").onPress();
        // The six client settings make two pages, and the list value on the second page is shown
        // as comma-joined text through format.
        widget(Button.class, "Next").onPress();
        assertTrue(texts().containsAll(List.of("Page 2 of 2", "Slow Blocks: minecraft:soul_sand, minecraft:honey_block")));
        assertFalse(widget(Button.class, "Next").active);
        widget(Button.class, "Previous").onPress();
        assertTrue(texts().contains("Page 1 of 2"));

        // percent is in neither the key overlayOpacity nor its label, only in the entry's comment,
        // so search also covers comments.
        type("Search settings", "percent");
        assertEquals(List.of("Overlay Opacity: 80"), texts().stream().filter(text -> text.contains(": ")).toList());
        widget(Button.class, "Overlay Opacity").onPress();
        assertInstanceOf(ValueEditorScreen.class, minecraft.screen);
    }

    @Test
    void saveWritesFileAndBackup() throws Exception {
        openOverlayOpacity();
        // 55 is inside the 0 to 100 range defined for overlayOpacity, so the validator accepts it.
        widget(EditBox.class, "Value").setValue("55");
        widget(Button.class, "Save").onPress();

        Path file = game.resolve("config/examplemod-client.toml");
        assertTrue(Files.readString(file).contains("overlayOpacity = 55"));
        // The backup holds the file as it was before the save, still with the default 80.
        assertTrue(Files.readString(file.resolveSibling("examplemod-client.toml.configworkshop.bak")).contains("overlayOpacity = 80"));
        // A successful save returns to the settings list, which shows the new value.
        assertInstanceOf(ConfigEntriesScreen.class, minecraft.screen);
        assertTrue(texts().contains("Overlay Opacity: 55"));
    }

    @Test
    void badValueShowsErrorUntilNextEdit() {
        openOverlayOpacity();
        // The default 80 is an Integer, so abc fails to parse as a whole number and no save
        // happens.
        widget(EditBox.class, "Value").setValue("abc");
        widget(Button.class, "Save").onPress();
        // A failed save stays in the editor and keeps the typed text.
        assertInstanceOf(ValueEditorScreen.class, minecraft.screen);
        assertTrue(texts().contains("Enter a whole number"));
        assertEquals("abc", widget(EditBox.class, "Value").getValue());

        // Any new value clears the error, even before saving.
        widget(EditBox.class, "Value").setValue("50");
        assertFalse(texts().contains("Enter a whole number"));
    }

    @Test
    void readOnlyConfigRefusesSave() throws Exception {
        Path file = game.resolve("serverconfig/examplemod-server.toml");
        String before = Files.readString(file);
        // Takes the first read-only config's first entry, and the assertions below expect it to be
        // the SERVER file's only entry, maxSpeed.
        ConfigEntry maxSpeed = ConfigRepository.snapshot().find("examplemod").orElseThrow().configs().stream()
                .filter(config -> !config.editable()).findFirst().orElseThrow().entries().getFirst();

        // 3.0 lies within maxSpeed's range of 1.0 to 4.0, so the refusal comes from the config
        // being read-only, not from validation.
        assertFalse(maxSpeed.save(3.0).saved());
        assertEquals(before, Files.readString(file));
        // A refused save also writes no backup.
        assertFalse(Files.exists(file.resolveSibling("examplemod-server.toml.configworkshop.bak")));
    }
}
