/*
 * timeRemain drops inside the posted block, so only the main thread changes it; starting from 5,
 * four runs show 4 down to 1 and the fifth closes.
 */
package pro.elrevio.ad.takuadapter.ks_self_render

import android.widget.TextView
import java.util.TimerTask

/**
 * One second of the splash countdown. It runs on the Timer's thread, so the label and the close at 0
 * are posted to the main thread through the label.
 */
class CountdownTask(val adapter: KsSelfRenderSplashAdapter, val tvJump: TextView) : TimerTask() {
    override fun run() {
        tvJump.post {
            if (--adapter.timeRemain <= 0) adapter.close() else tvJump.text = "跳过 ${adapter.timeRemain}"
        }
    }
}
