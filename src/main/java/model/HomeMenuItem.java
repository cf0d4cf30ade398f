package model;

import app.config.AppState;

/**
 * One tile of a menu grid: title, icon (-1 for none), badge count and the screen it opens.
 */
public class HomeMenuItem {
    private String title;
    private int iconRes;
    private int count;
    private boolean highlighted;
    private AppState.ScreenType screenType;

    public HomeMenuItem(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getCount() {
        return count;
    }

    public int getBadgeCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isHighlighted() {
        return highlighted;
    }

    public AppState.ScreenType getScreenType() {
        return screenType;
    }

    public void setScreenType(AppState.ScreenType screenType) {
        this.screenType = screenType;
    }
}
