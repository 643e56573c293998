// Stands in for the Five ad SDK's Open Measurement event kinds.
package com.elvovia.ad.internal.ad.third_party;

public enum OMEventType {}
