// Stands in for the Five ad SDK's custom layout object kinds.
package com.elvovia.ad.internal.ad.custom_layout;

public enum CustomLayoutObjectType {
    MOVIE
}
