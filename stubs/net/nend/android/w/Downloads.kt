// Stands in for the Nend SDK's downloads: the shared thread pool, the loader of the id that ad requests carry,
// and the request that posts an ad request's JSON to its endpoint and parses the answer.
package net.nend.android.w

import android.content.Context
import android.provider.Settings
import net.nend.android.j.HttpClient
import net.nend.android.j.HttpResponse
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object Downloads {
    val cachedThreadExecutor: ExecutorService =
        Executors.newCachedThreadPool { task -> Thread(task, "nend").apply { isDaemon = true } }

    @JvmStatic
    fun instance(): Downloads = this

    interface Downloadable<V> {
        val requestUrl: String

        fun makeResponse(entity: ByteArray): V?

        fun parse(resp: HttpResponse): V
    }

    /** The id of this device that ad requests carry. */
    class Loader(private val context: Context) : Callable<String> {
        override fun call(): String =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }

    object DownloadRequests {
        fun <V> create(downloadable: Downloadable<V>, json: JSONObject): Callable<V> =
            Callable { downloadable.parse(HttpClient.request(downloadable.requestUrl, "POST", json, false)) }
    }
}
