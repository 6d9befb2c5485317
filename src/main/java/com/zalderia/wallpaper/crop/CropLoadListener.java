package com.zalderia.wallpaper.crop;

/**
 * Told by the crop view whether the picture it was asked to load has loaded.
 */
public interface CropLoadListener {
    /**
     * Called when the requested picture has loaded.
     */
    void onLoadSuccess();

    /**
     * Called when the requested picture could not be loaded.
     */
    void onLoadFailed();
}
