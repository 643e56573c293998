// Stands in for Play Billing's ProxyBillingActivity, which shows the Play Store's purchase screen.
package com.android.billingclient.api;

import android.app.Activity;

public class ProxyBillingActivity extends Activity {
}
