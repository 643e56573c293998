/*
 * Immutable rule for when a beacon fires: a clock type, a measurement strategy, a duration
 * threshold in milliseconds and a visible-area ratio threshold. equals and hashCode never look at
 * the double ratio itself. They use the truncated micro-unit copy, so two ratios that truncate to
 * the same micro value count as the same condition and hash alike. Instances are usable as keys in
 * hash-based collections.
 */
package com.elvovia.ad.internal.ad.beacon;

import androidx.annotation.NonNull;

public class BeaconCondition {
    @NonNull
    public final EventClockType clockType;
    @NonNull
    public final MeasurementStrategy measurementStrategy;

    public final long eventThresholdMs;
    public final double eventThresholdAreaRatio;
    // Area ratio scaled by 1e6, used for equality and hashing.
    public final int areaRatioMicros;

    @Override
    @NonNull
    public String toString() {
        return "BeaconCondition{" +
                "eventClockType=" + clockType +
                ", measurementStrategy=" + measurementStrategy +
                ", eventThresholdMs=" + eventThresholdMs +
                ", eventThresholdAreaRatio=" + eventThresholdAreaRatio +
                '}';
    }

    public BeaconCondition(
            @NonNull EventClockType clockType,
            @NonNull MeasurementStrategy measurementStrategy,
            long eventThresholdMs,
            double eventThresholdAreaRatio) {
        this.clockType = clockType;
        this.measurementStrategy = measurementStrategy;
        this.eventThresholdMs = eventThresholdMs;
        this.eventThresholdAreaRatio = eventThresholdAreaRatio;
        // The cast truncates toward zero, so 0.5 becomes 500000 and 0.0000019 becomes 1. Java
        // narrowing clamps ratios above about 2147.48 to Integer.MAX_VALUE.
        this.areaRatioMicros = (int)(1e6 * eventThresholdAreaRatio);
    }

    @Override
    public boolean equals(Object obj) {
        // A null argument fails instanceof and so yields false.
        if (!(obj instanceof BeaconCondition)) {
            return false;
        }
        BeaconCondition other = (BeaconCondition)obj;
        // Enums are compared by identity, and the area is compared in micros so that equals agrees
        // with hashCode.
        return this.clockType == other.clockType &&
                this.measurementStrategy == other.measurementStrategy &&
                this.eventThresholdMs == other.eventThresholdMs &&
                this.areaRatioMicros == other.areaRatioMicros;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // overflows are ignored here
        result = 2969 * result + this.clockType.value;
        result = 2969 * result + this.measurementStrategy.value;
        // The long threshold keeps only its low 32 bits here; conditions that are equal still hash
        // equal.
        result = 2969 * result + (int)this.eventThresholdMs;
        result = 2969 * result + this.areaRatioMicros;
        return result;
    }

}
