/*
 * Posts through the adapter's handler, so timeRemain changes only on that handler's thread;
 * starting from 3, two runs show 2 and 1 and the third closes.
 */
package pro.elrevio.ad.takuadapter.taptap_self_render

import android.widget.TextView
import java.util.TimerTask

/**
 * One second of the splash countdown. It runs on the Timer's thread, so the label and the close at 0
 * are posted to the main thread.
 */
class CountdownTask(val adapter: TapSelfRenderSplashAdapter, val tvJump: TextView) : TimerTask() {
    override fun run() {
        adapter.handler.post {
            if (--adapter.timeRemain <= 0) adapter.close() else tvJump.text = "跳过 ${adapter.timeRemain}"
        }
    }
}
