/*
 * Holds display settings for an item: two drawables, spacing, color, text size, size and an
 * enabled flag. It is a plain mutable holder with no constructor logic, so every field stays null,
 * 0 or false until its setter is called. The getters return the stored Drawable references
 * themselves, so changes made to a returned drawable are visible through this object as well.
 * Nothing ties icon to activeIcon or width to height; each field is set independently.
 */
package app.ui;

import android.graphics.drawable.Drawable;

public class ItemStyle {
    private Drawable icon;
    private Drawable activeIcon;
    private int spacing;
    private int color;
    private int textSize;
    private int width, height;
    private boolean enabled;

    public Drawable getIcon() {
        return icon;
    }

    public int getSpacing() {
        return spacing;
    }

    public Drawable getActiveIcon() {
        return activeIcon;
    }

    public int getColor() {
        return color;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public void setActiveIcon(Drawable activeIcon) {
        this.activeIcon = activeIcon;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
