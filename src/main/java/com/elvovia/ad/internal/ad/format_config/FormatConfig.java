/*
 * Mutable holder for an ad's format settings. Its public fields are set after construction rather
 * than through a constructor.
 */
package com.elvovia.ad.internal.ad.format_config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.custom_layout.CustomLayoutConfig;
import com.elvovia.ad.internal.ad.fullscreen.FullscreenConfig;

public class FormatConfig {
    /**
     * No default is given, so format stays null until it is assigned.
     */
    public FormatType format;

    @Nullable
    public CustomLayoutConfig customLayout;

    @Nullable
    public FullscreenConfig fullscreenConfig;

    /**
     * This default applies until the field is overwritten.
     */
    @NonNull
    public DisplayMode displayMode = DisplayMode.FIVE_DEFAULT_MODE;

    @Nullable
    public Integer formatVersion;
}
