/*
 * Immutable text payload for a layout object. It holds the text and its colours, a gravity, a
 * frame flag, an optional font size, and the tvsHack flag with an optional horizontal space. The
 * constructor fills defaults for missing gravity and for the two Boolean flags. text, the
 * background colour, the font size and the horizontal space stay null when absent. toString does
 * not print tvsHack.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomLayoutObjectText {
    @Nullable
    public final String text;
    @NonNull
    public final String textColorArgb;
    @Nullable
    public final String backgroundColorArgb;
    @NonNull
    public final Gravity gravity;
    public final boolean isRenderFrame;
    public final boolean tvsHack;
    @Nullable
    public final Integer fontSize;
    @Nullable
    public final Integer tvsHackHorizontalSpace;

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutObjectText{" +
                "text=" + '\'' + text + '\'' +
                ", textColorArgb=" + '\'' + textColorArgb + '\'' +
                ", backgroundColorArgb=" + '\'' + backgroundColorArgb + '\'' +
                ", gravity=" + '\'' + gravity + '\'' +
                ", isRenderFrame=" + '\'' + isRenderFrame + '\'' +
                ", fontSize=" + '\'' + fontSize + '\'' +
                ", tvsHackHorizontalSpace=" + tvsHackHorizontalSpace +
                '}';
    }

    // nullable parameters are set as default values (e.g. center) when null
    public CustomLayoutObjectText(
            @Nullable String text,
            @NonNull String textColorArgb,
            @Nullable String backgroundColorArgb,
            @Nullable Gravity gravity,
            @Nullable Boolean isRenderFrame,
            @Nullable Boolean tvsHack,
            @Nullable Integer fontSize,
            @Nullable Integer tvsHackHorizontalSpace) {
        this.text = text;
        this.textColorArgb = textColorArgb;
        this.backgroundColorArgb = backgroundColorArgb;
        // A missing gravity becomes Gravity.CENTER, so the field is never null.
        if (gravity != null) {
            this.gravity = gravity;
        } else {
            this.gravity = Gravity.CENTER;
        }
        // A null flag defaults to true, so frame rendering is on unless the caller passes false.
        this.isRenderFrame = isRenderFrame != null ? isRenderFrame.booleanValue() : true;
        // A null flag defaults to false; a non-null Boolean is auto-unboxed.
        this.tvsHack = tvsHack != null ? tvsHack : false;
        // fontSize and tvsHackHorizontalSpace stay null when absent, so readers must supply their
        // own fallback.
        this.fontSize = fontSize;
        this.tvsHackHorizontalSpace = tvsHackHorizontalSpace;
    }
}
