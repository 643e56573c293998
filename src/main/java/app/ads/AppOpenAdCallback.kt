/*
 * Keeps AppOpenManager's ad state in step with full-screen events: showing sets isShowingAd, and
 * dismissing clears the ad and the flag, then requests the next ad.
 */
package app.ads

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import norvetec.utils.ads.AppOpenManager

class AppOpenAdCallback(
        val appOpenManager: AppOpenManager
) : FullScreenContentCallback() {
    /**
     * The used ad is dropped before fetchAd, so only a newly loaded ad can be shown next.
     */
    override fun onAdDismissedFullScreenContent() {
        appOpenManager.appOpenAd = null
        appOpenManager.isShowingAd = false
        appOpenManager.fetchAd()
    }

    /**
     * A failed show changes no manager state.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Ad failed to show.
    }

    override fun onAdShowedFullScreenContent() {
        appOpenManager.isShowingAd = true
    }
}
