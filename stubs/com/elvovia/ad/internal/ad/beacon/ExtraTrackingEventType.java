// Stands in for the Five ad SDK's extra tracking event kinds.
package com.elvovia.ad.internal.ad.beacon;

public enum ExtraTrackingEventType {}
