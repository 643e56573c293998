package net.nend.android.p

import android.content.Context
import net.nend.android.i.NativeAd
import net.nend.android.j.ApiClient
import net.nend.android.q.Promise
import net.nend.android.w.Downloader
import net.nend.android.w.Logger
import org.json.JSONObject

class AdFetcher(context: Context?) : BaseAdFetcher(context) {
    /**
     * One parser instance is shared by every load call; it keeps no per-request state.
     */
    private val downloadable: Downloader.Downloadable<NativeAd> = ResponseParser()
    fun load(spotId: Int, apiKey: String, mediationName: String?, extra: String?): Promise<NativeAd> {
        return loadAd(spotId, apiKey, mediationName, extra, downloadable)
    }

    class ResponseParser : ApiClient.JsonParser<NativeAd>() {
        override fun parse(json: JSONObject?): NativeAd {
            // The raw JSON is logged before parsing, so it is recorded even if fromJson throws.
            Logger.log("JsonResponseEvent", json)
            return NativeAd.fromJson(json)
        }
    }
}
