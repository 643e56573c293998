/*
 * Immutable carousel payload: the images to cycle through and a background colour held as a
 * string.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

import com.elvovia.ad.internal.ad.Image;

import java.util.List;

public class CustomLayoutObjectCarousel {
    @NonNull
    public final List<Image> images;
    @NonNull
    public final String backgroundColor;

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectCarousel{" + "images=" + images + "," +
                "backgroundColor=" + backgroundColor + "}";
    }

    /**
     * The images argument is stored as given without a null check, although the field is declared
     * non-null.
     */
    public CustomLayoutObjectCarousel(List<Image> images, @NonNull String backgroundColor) {
        this.images = images;
        this.backgroundColor = backgroundColor;
    }
}
