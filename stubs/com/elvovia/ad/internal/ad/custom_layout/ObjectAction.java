// Stands in for the Five ad SDK's actions of a placed custom layout object.
package com.elvovia.ad.internal.ad.custom_layout;

public enum ObjectAction {}
