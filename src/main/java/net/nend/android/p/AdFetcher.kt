/*
 * Fetches a native ad for an ad spot: load passes the request details and a JSON parser to the
 * shared loadAd flow, and the parser builds the NativeAd from the response.
 */
package net.nend.android.p

import android.content.Context
import net.nend.android.i.NativeAd
import net.nend.android.j.BaseApi
import net.nend.android.q.Promise
import net.nend.android.w.Downloads
import net.nend.android.w.EventLog
import org.json.JSONObject

class AdFetcher(context: Context?) : BaseAdFetcher(context) {
    private val downloadable: Downloads.Downloadable<NativeAd> = ResponseParser()
    fun load(spotId: Int, apiKey: String, mediationName: String?, extra: String?): Promise<NativeAd> {
        return loadAd(spotId, apiKey, mediationName, extra, downloadable)
    }

    class ResponseParser : BaseApi.JsonApi<NativeAd>() {
        /**
         * Logs the raw response JSON before parsing it.
         */
        override fun parseJson(json: JSONObject): NativeAd {
            EventLog.log("JsonResponseEvent", json)
            return NativeAd.fromJson(json)
        }
    }
}
