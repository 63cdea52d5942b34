/*
 * One shared instance, reached as a field or through getInstance(), starts a new thread for each
 * request. The ImageView overload only sets the decoded bitmap on the view.
 */
package pro.elrevio.ad.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.net.URL

/** Loads images from URLs on a worker thread and hands the bitmap over on the main thread. */
class AdSdkImageLoader private constructor() {
    companion object {
        @JvmField
        val instance = AdSdkImageLoader()

        @JvmStatic
        fun getInstance() = instance
    }

    private val handler = Handler(Looper.getMainLooper())

    /** [onLoaded] is called only when the image could be loaded. */
    fun loadImage(url: String?, onLoaded: (Bitmap) -> Unit) {
        // A null or empty URL returns at once, so no callback fires and no thread starts.
        if (url.isNullOrEmpty()) return
        Thread {
            try {
                val bitmap = URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                // decodeStream returns null for data it cannot decode; then no callback fires and
                // nothing is logged.
                if (bitmap != null) handler.post { onLoaded(bitmap) }
            } catch (e: Exception) {
                AdSdkLogger.e("AdSdkImageLoader.loadImage():$url:$e")
            }
        }.start()
    }

    fun loadImage(imageView: ImageView, url: String?) {
        // The view is touched only on the main thread, because loadImage posts its callback there.
        loadImage(url) { imageView.setImageBitmap(it) }
    }
}
