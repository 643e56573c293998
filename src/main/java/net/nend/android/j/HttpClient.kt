/*
 * Performs one blocking HTTP call and packs the status code and raw body into an HttpResponse. A
 * non-null JSON object is sent as a UTF-8 body with JSON headers. Failures are logged, not thrown,
 * so callers must check the code and a possibly null body.
 */
package net.nend.android.j

import net.nend.android.w.Logger
import net.nend.android.w.ResponseCode
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.Charset

object HttpClient {
    @JvmStatic
    fun request(
        href: String,
        method: String,
        json: JSONObject?,
        useErrorStream: Boolean,
    ): HttpResponse {
        // Stays 500 if the call fails before a response code is read.
        var resCode = 500
        return runCatching {
            (URL(href).openConnection() as HttpURLConnection)
                .run {
                    requestMethod = method
                    readTimeout = 10000
                    connectTimeout = 10000
                    doInput = true
                    useCaches = false
                    if (json != null) {
                        setRequestProperty("Content-Type", "application/json")
                        setRequestProperty("Accept", "application/json")
                        doOutput = true
                        outputStream?.use {
                            it.write(json.toString().toByteArray(Charset.forName("UTF-8")))
                            it.flush()
                        }
                    }
                    connect()
                    resCode = responseCode
                    // With useErrorStream true, only inputStream is read, so an error status fails
                    // and the body is null. Otherwise selectStream falls back to the error stream.
                    val body: ByteArray? = (if (useErrorStream) inputStream else selectStream(this))?.use { stream ->
                        StreamReader.read(stream)
                    }
                    disconnect()
                    resCode to body
                }
        }.onFailure {
            Logger.error(ResponseCode.ERR_HTTP_REQUEST, it)
        }.getOrNull()
            .let { response ->
                HttpResponse(
                    resCode,
                    response?.second,
                )
            }
    }

    object StreamReader {
        /**
         * Reads in 1024-byte chunks until read returns -1; for example, a 2500-byte stream takes
         * reads of 1024, 1024 and 452. Any error yields null rather than partial bytes.
         */
        fun read(inputStream: InputStream?): ByteArray? {
            if (inputStream == null) return null
            try {
                val buffer = ByteArrayOutputStream()
                val tmp = ByteArray(1024)
                var readSize: Int
                while (inputStream.read(tmp).also { readSize = it } >= 0) {
                    buffer.write(tmp, 0, readSize)
                }
                return buffer.toByteArray()
            } catch (e: Throwable) {
                return null
            }
        }
    }

    /**
     * Falls back to errorStream when getInputStream throws, which happens for error statuses.
     */
    private fun selectStream(conn: HttpURLConnection?): InputStream? {
        val inputStream =
            runCatching {
                conn?.inputStream
            }
        if (inputStream.isFailure) {
            return conn?.errorStream
        }
        return inputStream.getOrNull()
    }
}
