/*
 * An AdSdkDialog caller must implement every method, since none has a default.
 */
package pro.elrevio.ad.listener

/** Callbacks of AdSdkDialog (an interstitial). */
interface OnAdSdkDialogListener {
    fun onLoaded()
    fun onAdShow()
    fun onAdClick()
    fun onAdClose()
    fun onError(msg: String)
}
