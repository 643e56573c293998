/*
 * Requests ad data for a spot and then loads it with an AdLoader, directly when the response has
 * no mediation name and through mediation otherwise. The same loader also serves cache cleanup.
 */
package net.nend.android.p

import android.content.Context
import android.text.TextUtils
import net.nend.android.i.AdData
import net.nend.android.j.BaseApi
import net.nend.android.j.HttpRequest.Builder
import net.nend.android.q.Promise
import net.nend.android.w.Downloads
import net.nend.android.w.EventLog

abstract class BaseAdFetcher(context: Context?) : BaseApi(context!!) {
    private val loader = AdLoader()

    /**
     * Does nothing for ads without a cache directory; otherwise removes the cleaner's entry before
     * deleting the directory.
     */
    fun clearCache(ad: AdData) {
        if (!TextUtils.isEmpty(ad.cacheDirectoryPath)) {
            AdLoader.cleaner.delete(ad)
            loader.deleteDirectory(ad.cacheDirectoryPath)
        }
    }

    fun <V : AdData> loadAd(spotId: Int, apiKey: String?, mediationName: String?, extra: String?, downloadable: Downloads.Downloadable<V>): Promise<V> {
        // Fails before any request is sent if the context is no longer available.
        val context = contextRef.get() ?: throw IllegalStateException("Context is null")

        // Null apiKey, mediationName and extra are sent as empty strings.
        return request(spotId, apiKey.orEmpty(), mediationName.orEmpty(), extra.orEmpty(), downloadable)
            .then { ad ->
                EventLog.log("ApiResponseTimeEvent", System.currentTimeMillis() - lastRequestTime)
                ad?.let {
                    // Ads without a mediation name are loaded directly
                    when {
                        TextUtils.isEmpty(it.mediationName) -> {
                            loader.loadDirect(it, context)
                        }
                        else -> {
                            loader.loadMediation(it, context)
                        }
                    }
                } ?: throw IllegalStateException("Response data is null")
            }
    }

    override fun createBuilder(spotId: Int, apiKey: String, mediationName: String): Builder<*> {
        return ApiRequest.Builder().spotId(spotId).apiKey(apiKey).mediationName(mediationName)
    }
}
