/*
 * Immutable set of conditions that gate a layout object or click region: an optional play-time
 * range plus sound and playback conditions. The constructor turns a missing sound or playback
 * condition into ALWAYS, so only timeRange can be null afterwards.
 */
package com.elvovia.ad.internal.ad.custom_layout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomLayoutCondition {
    @Nullable
    public final TimeRange timeRange;
    @NonNull
    public final SoundCondition soundCondition;
    @NonNull
    public final PlaybackCondition playbackCondition;

    @NonNull
    @Override
    public String toString() {
        return "CustomLayoutCondition{" +
                "timeRange=" + timeRange +
                ", soundCondition=" + soundCondition +
                ", playbackCondition=" + playbackCondition +
                '}';
    }

    // nullable parameters are set as default values (e.g. always) when null
    public CustomLayoutCondition(
            @Nullable TimeRange timeRange,
            @Nullable SoundCondition soundCondition,
            @Nullable PlaybackCondition playbackCondition) {
        // timeRange is the only field left null when absent, so readers must null-check it before
        // use.
        this.timeRange = timeRange;
        if (soundCondition != null) {
            this.soundCondition = soundCondition;
        } else {
            // Falling back to ALWAYS means a null sound condition never restricts when the element
            // applies.
            this.soundCondition = SoundCondition.ALWAYS;
        }
        if (playbackCondition != null) {
            this.playbackCondition = playbackCondition;
        } else {
            // The same fallback applies to playback: null becomes PlaybackCondition.ALWAYS.
            this.playbackCondition = PlaybackCondition.ALWAYS;
        }
    }
}
