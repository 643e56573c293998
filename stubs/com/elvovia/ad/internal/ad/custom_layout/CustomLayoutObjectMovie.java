// Stands in for the Five ad SDK's custom layout movie object.
package com.elvovia.ad.internal.ad.custom_layout;

public class CustomLayoutObjectMovie {}
