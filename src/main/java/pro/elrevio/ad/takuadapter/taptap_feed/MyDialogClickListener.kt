/*
 * Ignores which view was tapped; any view it is set on closes this one dialog.
 */
package pro.elrevio.ad.takuadapter.taptap_feed

import android.view.View

/**
 * The dialog's skip button: closes the ad, which reports the close once.
 */
class MyDialogClickListener(val dialog: TapFeedDialogAdapter.MyDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.close()
    }
}
