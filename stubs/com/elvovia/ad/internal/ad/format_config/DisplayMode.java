// Stands in for the Five ad SDK's display modes.
package com.elvovia.ad.internal.ad.format_config;

public enum DisplayMode {
    FIVE_DEFAULT_MODE
}
