// Stands in for the Five ad SDK's text gravity of a custom layout text.
package com.elvovia.ad.internal.ad.custom_layout;

public enum Gravity {
    CENTER
}
