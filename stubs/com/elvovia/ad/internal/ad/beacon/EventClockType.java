// Stands in for the Five ad SDK's clock a beacon event is timed by, with the value its conditions hash.
package com.elvovia.ad.internal.ad.beacon;

public enum EventClockType {
    PLAYBACK_TIME(1);

    public final int value;

    EventClockType(int value) {
        this.value = value;
    }
}
