// Stands in for the Five ad SDK's sound condition of a custom layout element.
package com.elvovia.ad.internal.ad.custom_layout;

public enum SoundCondition {
    ALWAYS
}
