// Stands in for the Five ad SDK's click area kinds.
package com.elvovia.ad.internal.ad.custom_layout;

public enum CustomLayoutClickType {}
