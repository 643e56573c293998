/*
 * Application entry point that applies the theme through ThemeApplication, then starts the FiveAd,
 * Mobile Ads and AppLovin SDKs and creates an AppOpenManager for the launch ad unit. It also
 * offers a static helper that builds banner AdViews.
 */
package norvetec.engelboss

import android.content.Context
import com.applovin.sdk.AppLovinSdk
import com.elvovia.ad.FiveAd
import com.elvovia.ad.FiveAdConfig
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import norvetec.utils.ads.AppOpenManager
import app.theme.ThemeApplication
import app.ui.AdViewFactory

class BaseApplication : ThemeApplication() {
    override fun onCreate() {
        // Called first, so night mode is set before any SDK starts.
        super.onCreate()

        // FiveAd
        val config = FiveAdConfig("YOUR_FIVE_APP_ID").also {
            // Turns test mode off, so FiveAd serves live ads.
            it.isTest = false
        }
        FiveAd.initialize(this, config)

        // Mobile Ads
        MobileAds.initialize(this)

        // AppLovin
        AppLovinSdk.initializeSdk(this)

        // App Open Ad
        AppOpenManager(this, getString(R.string.ad_mob_ad_unit_id_app_launch))
    }

    companion object {
        /**
         * JvmStatic lets Java call BaseApplication.createBannerAd without going through Companion.
         */
        @JvmStatic
        fun createBannerAd(context: Context, viewId: Int): AdView {
            return AdViewFactory.createAdView(context, AdSize.BANNER, viewId)
        }
    }
}
