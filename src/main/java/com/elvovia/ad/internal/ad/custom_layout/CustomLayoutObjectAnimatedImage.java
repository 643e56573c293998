/*
 * Immutable animated-image payload: the frames to show, a period in milliseconds, and whether the
 * animation repeats.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.ad.Image;

import java.util.List;

public class CustomLayoutObjectAnimatedImage {
    @NonNull
    public final List<Image> images;
    public final int periodMs;
    public final boolean repeated;

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectAnimatedImage{" +
                "repeated=" + repeated +
                ", images=" + images +
                ", periodMs=" + periodMs +
                '}';
    }

    /**
     * The parameter order is repeated, images, periodMs, which differs from the field order; the
     * list is stored by reference.
     */
    public CustomLayoutObjectAnimatedImage(
            boolean repeated,
            @NonNull List<Image> images,
            int periodMs) {
        this.repeated = repeated;
        this.images = images;
        this.periodMs = periodMs;
    }
}
