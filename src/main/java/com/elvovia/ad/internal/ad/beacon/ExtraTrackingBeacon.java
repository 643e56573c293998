/*
 * Immutable pairing of an extra tracking event type, the URL to call and the BeaconCondition that
 * gates it; toString nests the condition's own text.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;

public class ExtraTrackingBeacon {
    @NonNull public final ExtraTrackingEventType eventType;
    @NonNull public final BeaconCondition beaconCondition;
    @NonNull public final String url;
    @Override
    @NonNull
    public String toString() {
        return "ExtraTrackingBeacon{" +
                "extraTrackingEventType=" + eventType +
                ", beaconCondition=" + beaconCondition +
                ", url='" + url + '\'' +
                '}';
    }

    /**
     * The parameter order is event type, URL, condition, which differs from the field declaration
     * order.
     */
    public ExtraTrackingBeacon(
            @NonNull ExtraTrackingEventType eventType,
            @NonNull String url,
            @NonNull BeaconCondition beaconCondition) {
        this.eventType = eventType;
        this.url = url;
        this.beaconCondition = beaconCondition;
    }

}
