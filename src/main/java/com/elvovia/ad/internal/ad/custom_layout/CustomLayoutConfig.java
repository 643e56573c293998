/*
 * Immutable description of a whole custom layout: the canvas width and height, the objects placed
 * on it, and the click regions laid over it.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import java.util.List;

public class CustomLayoutConfig {
    public final int width;
    public final int height;
    @NonNull
    public final List<CustomLayoutObjectPlacement> objects;
    @NonNull
    public final List<CustomLayoutClickConfig> clicks;

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutConfig{" +
                "width=" + width +
                ", height=" + height +
                ", objects=" + objects +
                ", clicks=" + clicks +
                '}';
    }

    public CustomLayoutConfig(
            int width,
            int height,
            @NonNull List<CustomLayoutObjectPlacement> objects,
            @NonNull List<CustomLayoutClickConfig> clicks) {
        this.width = width;
        this.height = height;
        // Both lists are stored as the references the caller passed; later changes to those lists
        // show through this config.
        this.objects = objects;
        this.clicks = clicks;
    }
}
