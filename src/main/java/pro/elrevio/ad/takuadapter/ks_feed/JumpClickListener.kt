/*
 * Ignores which view was tapped; any view it is set on closes this one dialog.
 */
package pro.elrevio.ad.takuadapter.ks_feed

import android.view.View

/**
 * The dialog's skip button: closes the ad, which reports the close once.
 */
class JumpClickListener(val dialog: KsFeedDialogAdapter.MyDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.close()
    }
}
