/*
 * Lists the mods that have indexed configs as buttons, filtered by a search box and paged through
 * PagedScreen. Every init takes a new snapshot and filters it again. Typing, page changes and
 * window resizes all rebuild the whole widget set from the query and page fields. Those fields
 * live on the screen, so they survive each rebuild.
 */
package dev.khalid.configworkshop.client.screen;

import dev.khalid.configworkshop.client.ConfigRepository;
import dev.khalid.configworkshop.core.PageWindow;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class ConfigBrowserScreen extends PagedScreen {
    /**
     * Kept in a field rather than in the widget, because each rebuild creates a new search box and
     * refills it from here.
     */
    private String query = "";

    public ConfigBrowserScreen(Screen parent) {
        super(parent, Component.translatable("configworkshop.title"));
    }

    @Override
    protected void init() {
        ConfigRepository.Snapshot snapshot = ConfigRepository.snapshot();
        List<ConfigRepository.ConfigMod> mods = snapshot.mods().stream()
                .filter(mod -> mod.matches(query))
                .toList();
        // page is taken back from the window so the field matches the page the window actually
        // shows.
        PageWindow window = pageWindow(mods.size());
        page = window.page();

        addRenderableWidget(new StringWidget(
                width / 2 - 150,
                10,
                300,
                20,
                Component.translatable("configworkshop.browser_title", snapshot.configCount(), snapshot.mods().size()),
                font
        ));

        EditBox search = new EditBox(font, width / 2 - 150, 34, 300, 20,
                Component.translatable("configworkshop.search"));
        search.setHint(Component.translatable("configworkshop.search"));
        search.setMaxLength(128);
        search.setValue(query);
        // The equality check skips a rebuild when the text has not really changed; a new query
        // restarts at the first page.
        search.setResponder(value -> {
            if (!value.equals(query)) {
                query = value;
                page = 0;
                rebuildWidgets();
            }
        });
        addRenderableWidget(search);
        // The rebuild clears focus, so typing goes on in the new box.
        setFocused(search);

        if (mods.isEmpty()) {
            addRenderableWidget(new StringWidget(width / 2 - 150, 70, 300, 20,
                    Component.translatable("configworkshop.no_results"), font));
        }

        int y = 62;
        // Only the current page's slice gets buttons, stacked 24 pixels apart from y 62.
        for (ConfigRepository.ConfigMod mod : mods.subList(window.fromIndex(), window.toIndex())) {
            // The label shows the mod name and its count of config files, such as "Example Mod  •
            // 2".
            String label = mod.displayName() + "  •  " + mod.configs().size();
            addRenderableWidget(Button.builder(Component.literal(label), button ->
                            ScreenBridge.open(new ConfigFilesScreen(this, mod)))
                    .bounds(width / 2 - 150, y, 300, 20)
                    .build());
            y += 24;
        }

        addPageControls(window);
    }
}
