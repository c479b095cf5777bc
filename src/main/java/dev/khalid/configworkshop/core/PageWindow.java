package dev.khalid.configworkshop.core;

/**
 * One page of a list. The asked page is clamped into 0..pageCount()-1, and there is always at least one page.
 */
public record PageWindow(int page, int pageSize, int totalItems) {
    public PageWindow {
        page = Math.max(0, Math.min(page, pageCount(pageSize, totalItems) - 1));
    }

    private static int pageCount(int pageSize, int totalItems) {
        return Math.max(1, (totalItems + pageSize - 1) / pageSize);
    }

    public int pageCount() {
        return pageCount(pageSize, totalItems);
    }

    public int fromIndex() {
        return page * pageSize;
    }

    public int toIndex() {
        return Math.min(totalItems, fromIndex() + pageSize);
    }

    public boolean hasPrevious() {
        return page > 0;
    }

    public boolean hasNext() {
        return page < pageCount() - 1;
    }
}
