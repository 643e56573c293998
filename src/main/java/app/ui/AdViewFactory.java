/*
 * Creates a banner ad view of the given size, sets its ad unit id from string resource i, and
 * starts loading an ad before returning it.
 */
package app.ui;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public final class AdViewFactory {
    public static AdView createAdView(Context context, AdSize adSize, int i) {
        // A null context gives null instead of a view, so callers must check the result.
        if (context == null) {
            return null;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(adSize);
        adView.setAdUnitId(context.getString(i));
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
