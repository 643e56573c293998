/*
 * Immutable group of image assets with a version number and an optional name. A missing asset list
 * is replaced with an empty one.
 */
package com.elvovia.ad.internal.ad.format_config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elvovia.ad.internal.ad.Image;

import java.util.ArrayList;
import java.util.List;

public class AssetGroup {
    public final int version;
    @NonNull
    public final List<Image> assets;
    @Nullable
    public final String name;

    public AssetGroup(int version, int randomRatio, @Nullable List<Image> assets, @Nullable String name) {
        this.version = version;
        if (assets != null) {
            this.assets = assets;
        } else {
            // A null list becomes a new empty ArrayList, so assets is never null and may be
            // iterated directly.
            this.assets = new ArrayList<>();
        }
        this.name = name;
    }
}
