package com.zalderia.wallpaper.model;

/**
 * An image entry of the editor's lists, by its loader path, and whether it is selected.
 */
public class StickerItem {
    public String path;
    /**
     * Toggled by the sticker adapter; only selected stickers are drawn on the photo.
     */
    public boolean selected;

    public StickerItem(String path) {
        this.path = path;
    }
}
