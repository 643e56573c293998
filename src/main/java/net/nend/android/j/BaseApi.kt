/*
 * Runs an ad request as a promise chain. A Loader task on the shared cached-thread executor
 * produces an ad spot id, and that id is written into a builder made by the subclass. The builder
 * is then turned into JSON by RequestFactory, and a download built from that JSON runs back on the
 * executor. The shared SdkManager is initialized on construction and supplies default headers and
 * the network check. JsonApi adds a parse step that rejects non-success status codes.
 */
package net.nend.android.j

import android.content.Context
import net.nend.android.NendAdUserFeature
import net.nend.android.b.AdException
import net.nend.android.e.AdEntity
import net.nend.android.internal.utilities.video.NendVideoAdClientError
import net.nend.android.j.HttpRequest.Builder
import net.nend.android.p.ConfigStore
import net.nend.android.q.MainThreadExecutor
import net.nend.android.q.Promise
import net.nend.android.q.Promises
import net.nend.android.w.Downloads
import net.nend.android.w.Downloads.DownloadRequests
import net.nend.android.w.Downloads.Downloadable
import net.nend.android.w.Downloads.Loader
import net.nend.android.w.EventLog
import net.nend.android.w.ResponseCode
import java.lang.ref.WeakReference
import java.util.concurrent.ExecutorService
import org.json.JSONException
import org.json.JSONObject

abstract class BaseApi(context: Context) {
    var configStore: ConfigStore = ConfigStore.factory.create(context)
    /**
     * Wall-clock millis of the last request that passed the network check in handleJson; stays 0
     * until one does.
     */
    var lastRequestTime: Long = 0

    /**
     * Held weakly so this object does not keep the context alive; request rejects with
     * IllegalStateException once it has been cleared.
     */
    var contextRef: WeakReference<Context> = WeakReference(context)
    private var userFeature: NendAdUserFeature? = null

    private val sdk: SdkManager = SdkManager.getInstance()

    /**
     * Initializes the process-wide SdkManager only if nothing has done so yet; later instances
     * reuse it.
     */
    init {
        if (!sdk.isInitialized()) {
            sdk.initialize(context)
        }
    }

    /**
     * Read by fetchJson on each request, so a change affects only requests that reach fetchJson
     * afterwards; null clears it.
     */
    fun setUserFeature(feature: NendAdUserFeature?) {
        userFeature = feature
    }

    fun <V : AdEntity> request(
        groupId: Int,
        apiKey: String,
        requestUrl: String,
        kpi: String,
        downloadable: Downloadable<V>,
    ): Promise<V> {
        // Read once up front, so every later step of the chain holds this same strong reference.
        val context = contextRef.get()
            ?: return Promises.rejected(IllegalStateException("Context is null"))
        EventLog.log("ApiKeyEvent", apiKey)
        val executor: ExecutorService = Downloads.instance().cachedThreadExecutor
        val mainThread = MainThreadExecutor(context.mainLooper)
        // groupId becomes createBuilder's type argument, and buildRequest later mutates this same
        // builder instance.
        val builder: Builder<*> = createBuilder(groupId, apiKey, requestUrl)
        return Promises
            .async(executor, Loader(context))
            .observeOn(mainThread)
            .then { adSpotId ->
                buildRequest(
                    builder,
                    this@BaseApi,
                    context,
                    kpi,
                    adSpotId,
                )
            }
            .then { json -> handleJson(this@BaseApi, executor, downloadable, json) }
    }

    /**
     * JSONのPromiseを作る
     */
    fun fetchJson(
        context: Context,
        builder: Builder<*>,
        kpi: String,
    ): Promise<JSONObject> {
        val httpRequest =
            RequestFactory.create(
                context,
                builder,
                userFeature,
                sdk.defaultHeaders(),
                kpi,
            )
        // Only a JSONException from toJson becomes a rejected promise; any other exception is
        // thrown to the caller.
        return try {
            Promises.resolved(httpRequest.toJson())
        } catch (ex: JSONException) {
            Promises.rejected<JSONObject>(ex)
        }
    }

    abstract fun createBuilder(
        type: Int,
        apiKey: String,
        url: String,
    ): Builder<*>

    companion object {
        // When the SDK reports no active network, this rejects with NETWORK_IS_NOT_ACTIVE and
        // leaves lastRequestTime unchanged. Otherwise it records the time and starts the download
        // on the executor.
        private fun <V> handleJson(
            base: BaseApi,
            executor: ExecutorService,
            downloadable: Downloadable<V>,
            json: JSONObject,
        ): Promise<V> {
            EventLog.log("JsonRequestEvent", json)
            if (!base.sdk.isNetworkActive()) {
                return Promises.rejected<V>(AdException(NendVideoAdClientError.NETWORK_IS_NOT_ACTIVE))
            }
            base.lastRequestTime = System.currentTimeMillis()
            return Promises.async(executor, DownloadRequests.create(downloadable, json))
        }

        // Its apiKey parameter receives request's kpi and passes it on as fetchJson's kpi. The ad
        // spot id is set into the builder params before fetching.
        private fun buildRequest(
            builder: Builder<*>,
            base: BaseApi,
            context: Context,
            apiKey: String,
            adSpotId: String,
        ): Promise<JSONObject> {
            builder.params.setValue(adSpotId)
            return base.fetchJson(context, builder, apiKey)
        }
    }

    abstract class JsonApi<V> : Downloadable<V> {
        /**
         * Always null here; JsonApi produces its results through parse instead.
         */
        @Throws(AdException::class)
        override fun makeResponse(entity: ByteArray): V? = null

        @Throws(AdException::class)
        override fun parse(resp: HttpResponse): V {
            val code: Int = resp.statusCode
            val doc: String = decode(resp.body)
            if (ResponseCode.SUCCESS.code != code) {
                throw AdException(code, doc)
            }
            try {
                return parseJson(JSONObject(doc))
            } catch (e: JSONException) {
                throw IllegalArgumentException(e)
            }
        }

        override val requestUrl: String
            get() = ApiUrls.API_NEND2

        @Throws(AdException::class)
        abstract fun parseJson(json: JSONObject): V

        /**
         * A null or zero-length body becomes an empty string; anything else is decoded as UTF-8.
         */
        private fun decode(bodyArray: ByteArray?): String {
            return if (bodyArray == null || bodyArray.isEmpty()) {
                ""
            } else {
                String(bodyArray, Charsets.UTF_8)
            }
        }
    }
}
