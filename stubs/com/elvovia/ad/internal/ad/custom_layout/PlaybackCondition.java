// Stands in for the Five ad SDK's playback condition of a custom layout element.
package com.elvovia.ad.internal.ad.custom_layout;

public enum PlaybackCondition {
    ALWAYS
}
