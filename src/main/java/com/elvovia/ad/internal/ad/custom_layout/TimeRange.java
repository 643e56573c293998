/*
 * Immutable play-time window: a range type plus optional start and end times in milliseconds.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class TimeRange {
    @NonNull
    public final TimeRangeType type;
    @Nullable
    public final Integer startPlayTimeMs;
    @Nullable
    public final Integer endPlayTimeMs;

    @NonNull
    @Override
    public String toString() {
        return "TimeRange{" +
                "timeRangeType=" + type +
                ", startPlayTimeMs=" + startPlayTimeMs +
                ", endPlayTimeMs=" + endPlayTimeMs +
                '}';
    }

    /**
     * Either bound may be null, and nothing checks that the start comes before the end.
     */
    public TimeRange(@NonNull TimeRangeType type, @Nullable Integer startPlayTimeMs, @Nullable Integer endPlayTimeMs) {
        this.type = type;
        this.startPlayTimeMs = startPlayTimeMs;
        this.endPlayTimeMs = endPlayTimeMs;
    }
}
