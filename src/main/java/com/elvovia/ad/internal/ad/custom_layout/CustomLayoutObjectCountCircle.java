/*
 * Immutable colour set for a countdown circle: colours for the remaining arc, the background, the
 * progress arc and the count text, each kept as a string. Nothing here parses or validates the
 * colour strings.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;

public class CustomLayoutObjectCountCircle {
    @NonNull
    public final String circleRemainingColorArgb;
    @NonNull
    public final String circleBackgroundColorArgb;
    @NonNull
    public final String circleProgressColorArgb;
    @NonNull
    public final String countTextColorArgb;

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectCountCircle{" +
                "circleRemainingColorArgb=" + circleRemainingColorArgb +
                ", circleBackgroundColorArgb=" + circleBackgroundColorArgb +
                ", circleProgressColorArgb=" + circleProgressColorArgb +
                ", countTextColorArgb=" + countTextColorArgb +
                '}';
    }

    /**
     * All four parameters are Strings, so swapping two arguments still compiles; keep the order
     * remaining, background, progress, text.
     */
    public CustomLayoutObjectCountCircle(
            @NonNull String circleRemainingColorArgb,
            @NonNull String circleBackgroundColorArgb,
            @NonNull String circleProgressColorArgb,
            @NonNull String countTextColorArgb) {
        this.circleRemainingColorArgb = circleRemainingColorArgb;
        this.circleBackgroundColorArgb = circleBackgroundColorArgb;
        this.circleProgressColorArgb = circleProgressColorArgb;
        this.countTextColorArgb = countTextColorArgb;
    }
}
