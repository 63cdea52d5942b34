/*
 * Loads several feed ads ahead of time, then shows the ones that render in a scrolling full-screen
 * list. The companion's load() resets static state, picks the ad count from AdSdk.sConfig
 * depending on isReward, and starts that many AdSdkFeed loads whose holders collect in
 * list_feedHolder; show() only starts the activity. onCreate renders the holders gathered so far
 * and then installs onRenderLis, so later events render further holders or finish the activity.
 * Rendered holders move into list_renderedFeedHolder, which backs the RecyclerView adapter;
 * closing items shrinks it, and the activity finishes when it empties or every ad has failed.
 * load() must run before the activity starts because onLis is lateinit.
 */
package pro.elrevio.ad

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.random.Random
import pro.elrevio.ad.listener.OnAdSdkFeedListener
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

class AdSdkFeedListAdActivity : Activity() {

    /**
     * Callbacks to the caller of load(); onLoadSuccess fires at most once per load cycle.
     */
    interface OnLis {
        fun onLoadSuccess()
        fun onLoadFail()
        fun onShowed()
        fun onClick()
        fun onFinish()
    }

    companion object {
        private var isReward = false
        /**
         * Non-null only from onCreate to onDestroy, so events arriving outside that window are
         * dropped by the ?. calls.
         */
        private var onRenderLis: OnRenderLis? = null

        interface OnRenderLis {
            fun onLoadNewOne()
            fun onAllFailFinishActivity()
        }

        /**
         * Guards the first onAdShow of a load cycle so onLoadSuccess and onShowed are reported
         * once; load() resets it.
         */
        var isCalledOnLoadSuccess = false

        lateinit var onLis: OnLis
        private var adCount = 0
        private var errorCount = 0//显示错误计数,防止所有feed错误后,activity无法finish
        private var list_feedHolder = ArrayList<AdSdkFeed.AdSdkFeedHolder>()

        fun load(context: Context, isReward: Boolean, onLis: OnLis) {
            // Static state from a previous cycle is cleared first, since the companion outlives
            // each activity instance.
            this.isReward = false
            adCount = 0
            errorCount = 0
            list_feedHolder.clear()
            onRenderLis = null
            isCalledOnLoadSuccess = false

            AdSdkLogger.e("AdSdkFeedListAdActivity.load():")
            this.isReward = isReward
            this.onLis = onLis
            adCount = if (isReward) AdSdk.sConfig!!.liebiaoShuliangDuo
            else AdSdk.sConfig!!.liebiaoShuliangShao
            errorCount = 0
            // Every feed gets the same width: the screen width passed through px2dp, minus 40.
            for (i in 0 until adCount) {
                AdSdkFeed(context, 1,
                    AdSdkUnitUtil.px2dp(
                        context,
                        AdSdkScreenUtil.getScreenWidth(context)
                    ) - 40, object : OnAdSdkFeedListener {
                        override fun onLoad(feedHolder: AdSdkFeed.AdSdkFeedHolder) {
                            list_feedHolder.add(feedHolder)
                        }

                        override fun onAdShow() {
                            if (!isCalledOnLoadSuccess) {
                                isCalledOnLoadSuccess = true
                                onLis.onLoadSuccess()
                                onLis.onShowed()
                            }
                        }

                        override fun onAdClick() {
                            onLis.onClick()
                        }

                        override fun onAdClose() {
                            onLis.onFinish()
                        }

                        override fun onError(msg: String) {
                            AdSdkLogger.e("AdSdkFeedListAdActivity.onError():渲染失败")
                            // The same errorCount is also incremented by render errors inside the
                            // activity, so load and render failures together must reach adCount
                            // before onLoadFail is reported.
                            errorCount++
                            if (errorCount == adCount) {
                                onLis.onLoadFail()
                                onRenderLis?.onAllFailFinishActivity()
                            }
                        }

                        override fun onRender() {
                            // Before onCreate this is ignored; those holders are rendered from
                            // list_feedHolder in onCreate instead.
                            onRenderLis?.onLoadNewOne()
                        }
                    }
                ).load()
            }
        }

        fun show(context: Context) {
            AdSdkLogger.e("AdSdkFeedListAdActivity.show():")
            context.startActivity(
                Intent(
                    context, AdSdkFeedListAdActivity::class.java
                )
            )
        }
    }

    /**
     * -1 and out-of-range positions skip removal but still check for an empty list. Example: with
     * 5 items, closing position 1 leaves 4 and rebinds positions 1 through 3, so their
     * adapterPosition-based divider and close button stay correct.
     */
    fun close(position: Int) {
        if (position != -1 && position < list_renderedFeedHolder.size) {
            list_renderedFeedHolder.removeAt(position)
            adapter.notifyItemRemoved(position)//刷新被删除的地方
            if (position != list_renderedFeedHolder.size) { // 如果移除的是最后一个，忽略
                adapter.notifyItemRangeChanged(
                    position, list_renderedFeedHolder.size - position
                ) //删除后重新排列
            }
            tvCount.text = "${list_renderedFeedHolder.size}个"
        }
        // Finishing here also reports onLis.onFinish through the overridden finish().
        if (list_renderedFeedHolder.size == 0) {
            finish()
        }
    }


    /**
     * Per-activity counterpart of isCalledOnLoadSuccess, limiting onShowed from rendered ads to
     * once.
     */
    private var isCalledOnShow = false
    lateinit var progressBar: ProgressBar
    lateinit var rv: RecyclerView
    private lateinit var tvCount: TextView
    var adapter = Adapter()

    private val list_renderedFeedHolder = ArrayList<AdSdkFeed.AdSdkFeedHolder>()
    /**
     * Attaches an activity-level listener to the holder and renders it; the holder joins the list
     * only when onRender reports success.
     */
    private fun render(feedHolder: AdSdkFeed.AdSdkFeedHolder) {
        feedHolder.setOnFeedListener(this, object : OnAdSdkFeedListener {
            override fun onAdShow() {
                if (!isCalledOnShow) {
                    isCalledOnShow = true
                    onLis.onShowed()
                }
            }

            override fun onAdClick() {
                onLis.onClick()
            }

            override fun onAdClose() {
                // The holder is searched for each time because its index shifts as earlier items
                // are closed.
                for (i in list_renderedFeedHolder.indices) {
                    if (feedHolder == list_renderedFeedHolder[i]) {
                        close(i)
                        break
                    }
                }
            }

            override fun onError(msg: String) {
                AdSdkLogger.e("AdSdkFeedListAdActivity.onError():渲染失败")
                errorCount++
                if (errorCount == adCount) {
                    onLis.onLoadFail()
                    onRenderLis?.onAllFailFinishActivity()
                }
            }

            override fun onRender() {
                list_renderedFeedHolder.add(feedHolder)
                adapter.notifyItemInserted(list_renderedFeedHolder.size - 1)
            }
        })
        feedHolder.render()
    }

    private val handler = android.os.Handler(Looper.getMainLooper())

    override fun finish() {
        super.finish()
        // Posting to the main looper runs onFinish after super.finish() and the current call stack
        // have returned.
        handler.post { onLis.onFinish() }
    }

    override fun onBackPressed() {
        // 屏蔽返回键
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.adsdk_activity_feed_list_ad)

        progressBar = findViewById(R.id.progress_bar)
        rv = findViewById(R.id.rv)
        tvCount = findViewById(R.id.tv_count)
        // Shows the requested ad count until the first close replaces it with the rendered count.
        tvCount.text = "${adCount}个"

        // Holders loaded before the activity started are rendered here; onRenderLis is installed
        // only afterwards, so later render events go through onLoadNewOne.
        for (feedHolder in list_feedHolder) {
            render(feedHolder)
        }
        onRenderLis = object : OnRenderLis {
            override fun onLoadNewOne() {
                // Renders the newest loaded holder; last() throws if list_feedHolder is empty.
                render(list_feedHolder.last())
            }

            override fun onAllFailFinishActivity() {
                finish()
            }

        }
        rv.adapter = adapter

        rv.layoutManager = LinearLayoutManager(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so that later events cannot render into or finish this destroyed activity.
        onRenderLis = null
    }

    inner class Adapter() :
        RecyclerView.Adapter<Adapter.Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(
                LayoutInflater.from(this@AdSdkFeedListAdActivity)
                    .inflate(R.layout.adsdk_item_ad, parent, false)
            )
        }

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val adContainer: ViewGroup = itemView.findViewById(R.id.adContainer)
            val vJump: View = itemView.findViewById(R.id.v_jump)
            val vDivide: View = itemView.findViewById(R.id.v_divide)
        }

        override fun getItemCount(): Int {
            return list_renderedFeedHolder.size
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // The divider above an item is hidden only for the first row.
            if (holder.adapterPosition == 0) holder.vDivide.visibility = View.GONE
            else holder.vDivide.visibility = View.VISIBLE
            progressBar.visibility = View.GONE
            val feedHolder = list_renderedFeedHolder[holder.adapterPosition]
            val wrapContent = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // An ad view can have only one parent, so it is detached from any previous container
            // and the holder's old view is cleared before adding; a container already showing this
            // view is left as is.
            if (holder.adContainer.childCount == 0 || holder.adContainer.getChildAt(0) != feedHolder.view) {
                if (feedHolder.view?.parent != null) {
                    (feedHolder.view!!.parent as ViewGroup).removeAllViews()
                }
                if (holder.adContainer.childCount != 0) {
                    holder.adContainer.removeAllViews()
                }
                holder.adContainer.addView(feedHolder.view, wrapContent)
            }
            // Reads adapterPosition at click time so the position reflects earlier removals.
            holder.vJump.setOnClickListener { close(holder.adapterPosition) }
            // The close button is a square of daxiaoTanchuangX dp placed at a random offset;
            // nextInt needs daxiaoTanchuangX below 24, e.g. 16 gives offsets of 0 to 7 dp.
            AdSdk.sConfig?.let {
                val params = holder.vJump.layoutParams as RelativeLayout.LayoutParams
                params.width = AdSdkUnitUtil.dp2px(
                    this@AdSdkFeedListAdActivity,
                    it.daxiaoTanchuangX
                )
                params.height = AdSdkUnitUtil.dp2px(
                    this@AdSdkFeedListAdActivity,
                    it.daxiaoTanchuangX
                )
                params.marginStart = AdSdkUnitUtil.dp2px(
                    this@AdSdkFeedListAdActivity,
                    Random.nextInt(0, 24 - it.daxiaoTanchuangX)
                )
                params.topMargin = AdSdkUnitUtil.dp2px(
                    this@AdSdkFeedListAdActivity,
                    Random.nextInt(0, 24 - it.daxiaoTanchuangX)
                )
            }
        }
    }
}
