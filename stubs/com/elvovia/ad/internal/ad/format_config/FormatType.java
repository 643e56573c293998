// Stands in for the Five ad SDK's ad format kinds.
package com.elvovia.ad.internal.ad.format_config;

public enum FormatType {}
