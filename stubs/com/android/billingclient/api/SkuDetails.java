// Stands in for Play Billing's SkuDetails (the old product type; the app buys through ProductDetails).
package com.android.billingclient.api;

public class SkuDetails {
}
