package com.zalderia.wallpaper.model;

/**
 * One app of the app list: its name, its store link and its icon address.
 */
public class PostItem {
    /**
     * Shown as the app's name in the list.
     */
    private String message;
    /**
     * Opened as an ACTION_VIEW Uri when the row is tapped.
     */
    private String appLink;
    /**
     * Loaded by Glide as the row's icon.
     */
    private String appIcon;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getAppLink() {
        return appLink;
    }

    public void setAppLink(String appLink) {
        this.appLink = appLink;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(String appIcon) {
        this.appIcon = appIcon;
    }
}
