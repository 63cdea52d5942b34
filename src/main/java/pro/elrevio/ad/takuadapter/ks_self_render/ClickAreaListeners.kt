/*
 * Top-level listeners shared by every view they are set on; even an empty listener makes its view
 * clickable, so the view consumes the tap.
 */
package pro.elrevio.ad.takuadapter.ks_self_render

import android.view.View

// Layout f2's areas around the hot area: each takes its taps and does nothing with them.
val ClickAboveListener = View.OnClickListener { }
val ClickBottomListener = View.OnClickListener { }
val ClickLeft1Listener = View.OnClickListener { }
val ClickRight1Listener = View.OnClickListener { }
val ClickLeft2Listener = View.OnClickListener { }
val ClickRight2Listener = View.OnClickListener { }
