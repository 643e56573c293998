/*
 * Immutable progress-bar payload holding optional foreground and background images.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.Image;

public class CustomLayoutObjectProgressBar {
    @Nullable
    public final Image foregroundImage;
    @Nullable
    public final Image backgroundImage;

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectProgressBar{" +
                "foregroundImage=" + foregroundImage +
                ", backgroundImage=" + backgroundImage +
                "}";
    }

    /**
     * Either image may be null, and toString prints null for a missing one.
     */
    public CustomLayoutObjectProgressBar(@Nullable Image foregroundImage, @Nullable Image backgroundImage) {
        this.foregroundImage = foregroundImage;
        this.backgroundImage = backgroundImage;
    }
}
