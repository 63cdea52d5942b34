/*
 * Builds its AdSdkD_taku once at construction, so each show() reuses the same instance.
 */
package pro.elrevio.ad

import android.app.Activity
import pro.elrevio.ad.listener.OnAdSdkDialogListener

/** Interstitial (dialog) ad at its default width, shown through AdSdkD_taku. */
class AdSdkDialog(activity: Activity, onLis: OnAdSdkDialogListener?) {
    private val adSdkD_taku = AdSdkD_taku(activity, 0, onLis)

    fun show() {
        adSdkD_taku.show()
    }
}
