/*
 * BeaconCondition keeps its area ratio as whole millionths in areaRatioMicros, and equals and
 * hashCode use that value with the other constructor arguments. 0.5 becomes 500000, and 0.5000009
 * (500000.9 millionths) also becomes 500000, so the conversion does not round to nearest. 0.500001
 * becomes a different value.
 */
package com.elvovia.ad.internal.ad.beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

/** Beacon conditions compare and hash by the area ratio in millionths. */
public class BeaconConditionTest {
  private static BeaconCondition condition(long thresholdMs, double areaRatio) {
    return new BeaconCondition(EventClockType.PLAYBACK_TIME, MeasurementStrategy.ACCUMULATED, thresholdMs, areaRatio);
  }

  @Test
  public void ratiosWithinOneMillionthAreEqualAndHashAlike() {
    BeaconCondition half = condition(2000, 0.5);
    assertEquals(500000, half.areaRatioMicros);
    assertEquals(half, condition(2000, 0.5000009));
    assertEquals(half.hashCode(), condition(2000, 0.5000009).hashCode());
    assertNotEquals(half, condition(2000, 0.500001));
    assertNotEquals(half.hashCode(), condition(2000, 0.500001).hashCode());
    // The same ratio with another threshold is not equal.
    assertNotEquals(half, condition(3000, 0.5));
    // A value of another type is never equal.
    assertNotEquals(half, "0.5");
  }
}
