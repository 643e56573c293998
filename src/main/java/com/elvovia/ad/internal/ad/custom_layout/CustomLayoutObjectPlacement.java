/*
 * Immutable placement of one CustomLayoutObject on the layout canvas, with its rectangle, z-index
 * for stacking, the condition that gates its display, and an optional action.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomLayoutObjectPlacement {
    @NonNull
    public final CustomLayoutObject object;
    public final int x;
    public final int y;
    public final int zIndex;
    public final int width;
    public final int height;
    @NonNull
    public final CustomLayoutCondition condition;
    @Nullable
    public final ObjectAction action;

    public CustomLayoutObjectPlacement(
            @NonNull CustomLayoutObject object,
            int x,
            int y,
            int zIndex,
            int width,
            int height,
            @NonNull CustomLayoutCondition condition,
            @Nullable ObjectAction action) {
        this.object = object;
        this.x = x;
        this.y = y;
        this.zIndex = zIndex;
        this.width = width;
        this.height = height;
        this.condition = condition;
        // A null action means the placement carries no action; the geometry values are stored
        // without checks.
        this.action = action;
    }
}
