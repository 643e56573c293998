/*
 * Immutable pair of an OMEventType and the URL to call for it.
 */
package com.elvovia.ad.internal.ad.third_party;

import androidx.annotation.NonNull;

public class OMTracking {
    // OMEventType to be tracked.
    @NonNull
    public final OMEventType eventType;
    @NonNull
    public final String trackingUrl;

    @NonNull
    @Override
    public String toString() {
        return "OMTracking{" +
                "eventType='" + eventType + '\'' +
                ", trackingURL=" + trackingUrl +
                '}';
    }

    /**
     * Both values are stored as given; no URL format check is made.
     */
    public OMTracking(@NonNull OMEventType eventType, @NonNull String trackingUrl) {
        this.eventType = eventType;
        this.trackingUrl = trackingUrl;
    }
}
