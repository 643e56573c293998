// Stands in for the Five ad SDK's time range kinds.
package com.elvovia.ad.internal.ad.custom_layout;

public enum TimeRangeType {}
