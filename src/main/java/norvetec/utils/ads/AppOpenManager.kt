/*
 * Watches every activity of the application to tell when the app returns from the background, and
 * then shows a preloaded app-open ad. A count of started activities and a background flag decide
 * when that happens, and only lifecycle callbacks update them. A bought upgrade skips the show; a
 * missing or already showing ad turns it into another load request.
 */
package norvetec.utils.ads

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.ads.AppOpenAdCallback
import app.prefs.PreferenceUtils
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import norvetec.engelboss.R

/**
 * Loads the app-open ad at start and shows it when the app comes back to the front, i.e. when an
 * activity starts after every activity of the app had stopped, unless the ad-free upgrade is bought.
 */
class AppOpenManager(private val application: Application, private val adUnitId: String) :
    Application.ActivityLifecycleCallbacks {
    var appOpenAd: AppOpenAd? = null
    var isShowingAd = false
    /**
     * Counts activities started and not yet stopped; it is 0 only when no activity of the app is
     * started.
     */
    private var startedActivities = 0
    /**
     * Starts false, so the first activity of a cold start shows no ad.
     */
    private var inBackground = false

    init {
        application.registerActivityLifecycleCallbacks(this)
        fetchAd()
    }

    fun fetchAd() {
        // A loaded ad is kept, so repeated calls do not stack requests; a failed load leaves it
        // null, and the next return to the front tries again.
        if (appOpenAd != null) return
        val callback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
            }
        }
        AppOpenAd.load(application, adUnitId, AdRequest.Builder().build(), callback)
    }

    override fun onActivityStarted(activity: Activity) {
        // The counter goes up even on the early return. Example: back from the background the
        // counter is 0 and inBackground is true, so the check passes; a second activity starting
        // while one runs finds 1 and returns.
        if (startedActivities++ > 0 || !inBackground) return
        inBackground = false
        // With the upgrade bought, nothing is shown or fetched.
        if (PreferenceUtils.getBoolean(activity, R.string.key_premium_upgrade_purchased, false)) return
        val ad = appOpenAd
        if (isShowingAd || ad == null) {
            fetchAd()
            return
        }
        ad.setFullScreenContentCallback(AppOpenAdCallback(this))
        ad.show(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // A stop for a configuration change (e.g. rotation) is not leaving the app.
        if (--startedActivities == 0 && !activity.isChangingConfigurations) inBackground = true
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
