/*
 * Runs each form POST on a new thread and hands the result back through a main-looper Handler, so
 * callbacks may touch views. upload() uses post() and does not wait for a reply.
 */
package pro.elrevio.ad.util

import android.os.Handler
import android.os.Looper
import pro.elrevio.ad.AdSdk
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Talks to the ad backend, whose base address is the setting (system property) backend.url. */
object AdSdkHttpUtil {
    private val handler = Handler(Looper.getMainLooper())

    /** Posts [params] as a form to [path]; [onResult] gets the body (null on failure) on the main thread. */
    @JvmStatic
    fun post(path: String, params: Map<String, String?>, onResult: ((String?) -> Unit)?) {
        Thread {
            val body = try {
                // The path is appended to the backend.url property as it stands, so the property
                // must end with whatever separator the path needs. If the property is unset the
                // address starts with "null", URL() throws, and the result is null.
                val conn = URL(System.getProperty("backend.url") + path).openConnection() as HttpURLConnection
                conn.connectTimeout = 10000
                conn.readTimeout = 10000
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.outputStream.use { out ->
                    out.write(params.entries.joinToString("&") {
                        // Only values are URL-encoded and keys are sent as given; a null value is
                        // sent empty, so a null appId becomes "app_id=".
                        it.key + "=" + URLEncoder.encode(it.value ?: "", "UTF-8")
                    }.toByteArray())
                }
                // Any status other than 200 gives null, just as a caught exception does.
                if (conn.responseCode == 200) conn.inputStream.use { String(it.readBytes()) } else null
            } catch (e: Exception) {
                AdSdkLogger.e("AdSdkHttpUtil.post():$path:$e")
                null
            }
            // This is posted after both success and a caught exception, so onResult runs once, on
            // the main thread.
            handler.post { onResult?.invoke(body) }
        }.start()
    }

    /** Reports an ad event (e.g. 1 shown, 2 clicked) of an ad type to the ad backend. */
    @JvmStatic
    fun upload(type: Int, event: Int) {
        // With no callback the reply is dropped; type and event are sent as decimal strings.
        post("adsdk/report", mapOf("app_id" to AdSdk.appId, "type" to "$type", "event" to "$event"), null)
    }
}
