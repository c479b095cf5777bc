/*
 * Base class for the list screens. It holds the parent screen to return to and the current page,
 * sizes a page to the screen height, and adds previous and next buttons that change the page and
 * rebuild. Subclasses build a PageWindow from page in init and write its page back before adding
 * the controls.
 */
package dev.khalid.configworkshop.client.screen;

import dev.khalid.configworkshop.core.PageWindow;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

abstract class PagedScreen extends Screen {
    protected final Screen parent;
    /**
     * Zero-based. The buttons move it by one, and init rebuilds with the new value.
     */
    protected int page;

    protected PagedScreen(Screen parent, Component title) {
        super(title);
        this.parent = parent;
    }

    protected int rowCount() {
        // Rows are 24 pixels high in the height minus 112, kept within 3 to 10. Height 400 gives
        // 288 / 24 = 12, capped at 10; height 150 gives 1, raised to 3.
        return Math.max(3, Math.min(10, (height - 112) / 24));
    }

    protected PageWindow pageWindow(int totalItems) {
        return new PageWindow(page, rowCount(), totalItems);
    }

    protected void addPageControls(PageWindow window) {
        int y = height - 28;
        Button previous = Button.builder(Component.translatable("configworkshop.previous"), button -> {
            // The button is only active when the window reports a previous page, so this never
            // steps below the first page.
            page--;
            rebuildWidgets();
        }).bounds(width / 2 - 154, y, 90, 20).build();
        previous.active = window.hasPrevious();
        addRenderableWidget(previous);

        addRenderableWidget(new StringWidget(width / 2 - 55, y, 110, 20,
                Component.translatable("configworkshop.page", window.page() + 1, window.pageCount()), font));

        Button next = Button.builder(Component.translatable("configworkshop.next"), button -> {
            page++;
            rebuildWidgets();
        }).bounds(width / 2 + 64, y, 90, 20).build();
        next.active = window.hasNext();
        addRenderableWidget(next);
    }

    @Override
    public void onClose() {
        // Closing returns to the parent screen rather than leaving the menu altogether.
        ScreenBridge.open(parent);
    }
}
