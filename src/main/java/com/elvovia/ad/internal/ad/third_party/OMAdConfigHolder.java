/*
 * Wraps an OMAdConfig that may be null, so that a config's absence can be passed around inside a
 * non-null holder.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.Nullable;

public class OMAdConfigHolder {
    @Nullable
    public final OMAdConfig omAdConfig;

    public OMAdConfigHolder(@Nullable OMAdConfig omAdConfig) {
        this.omAdConfig = omAdConfig;
    }
}
