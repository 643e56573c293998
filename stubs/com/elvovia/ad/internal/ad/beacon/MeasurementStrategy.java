// Stands in for the Five ad SDK's way a beacon measures viewability, with the value its conditions hash.
package com.elvovia.ad.internal.ad.beacon;

public enum MeasurementStrategy {
    ACCUMULATED(1);

    public final int value;

    MeasurementStrategy(int value) {
        this.value = value;
    }
}
