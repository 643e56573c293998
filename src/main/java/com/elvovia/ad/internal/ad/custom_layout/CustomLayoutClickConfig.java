/*
 * Immutable clickable region of a custom layout: a click type, a rectangle given by x, y, width
 * and height, a z-index for stacking, the CustomLayoutCondition under which it applies, and the
 * URL to open. It mirrors the geometry fields of CustomLayoutObjectPlacement, but it carries a URL
 * instead of a drawable object.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

public class CustomLayoutClickConfig {
    @NonNull
    public final CustomLayoutClickType clickType;
    public final int x;
    public final int y;
    public final int zIndex;
    public final int width;
    public final int height;
    @NonNull
    public final CustomLayoutCondition condition;
    @NonNull
    public final String url;

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutClickConfig{" +
                "clickType=" + clickType +
                ", x=" + x +
                ", y=" + y +
                ", zIndex=" + zIndex +
                ", width=" + width +
                ", height=" + height +
                ", condition=" + condition +
                ", url=" + url +
                '}';
    }

    /**
     * Values are stored as given; no range checks are made, so zero or negative sizes and
     * coordinates are accepted unchanged.
     */
    public CustomLayoutClickConfig(
            @NonNull CustomLayoutClickType clickType,
            int x,
            int y,
            int zIndex,
            int width,
            int height,
            @NonNull CustomLayoutCondition condition,
            @NonNull String url) {
        this.clickType = clickType;
        this.x = x;
        this.y = y;
        this.zIndex = zIndex;
        this.width = width;
        this.height = height;
        this.condition = condition;
        this.url = url;
    }
}
