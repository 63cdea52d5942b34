/*
 * Draws a row of detail tabs and keeps at most one of six of them highlighted, reporting the
 * chosen index to a TabSwitch listener. A highlighted tab shows its indicator image and a bold
 * 17pt title with a 20pt bottom margin. Every other tab goes back to a hidden indicator, normal
 * weight, 14pt and a 25pt bottom margin. Taps and setPos both reset all six through clearStatus
 * first, then apply one check method, which also calls the listener. The count setters only change
 * the small number labels.
 */
package com.telrirex.box.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrirex.box.R;
import com.telrirex.box.interfaces.TabSwitch;
import com.blankj.utilcode.util.AdaptScreenUtils;

public class GameDetTabView extends LinearLayout {

    private Context context;
    private View view;

    /**
     * Each tab has four bound views: a clickable container, an indicator image, a title and a
     * count label. The first six groups share the styling pattern below.
     */
    @BindView(R.id.btn_desc)
    RelativeLayout btnDesc;
    @BindView(R.id.img_desc)
    ImageView imgDesc;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_desc_num)
    TextView tvDescNum;
    @BindView(R.id.btn_Welfare)
    RelativeLayout btnWelfare;
    @BindView(R.id.img_Welfare)
    ImageView imgWelfare;
    @BindView(R.id.tv_Welfare)
    TextView tvWelfare;
    @BindView(R.id.tv_Welfare_num)
    TextView tvWelfareNum;
    @BindView(R.id.btn_Rebate)
    RelativeLayout btnRebate;
    @BindView(R.id.img_Rebate)
    ImageView imgRebate;
    @BindView(R.id.tv_Rebate)
    TextView tvRebate;
    @BindView(R.id.tv_Rebate_num)
    TextView tvRebateNum;
    @BindView(R.id.btn_huodong)
    RelativeLayout btnHuodong;
    @BindView(R.id.img_huodong)
    ImageView imgHuodong;
    @BindView(R.id.tv_huodong)
    TextView tvHuodong;
    @BindView(R.id.tv_huodong_num)
    TextView tvHuodongNum;
    @BindView(R.id.btn_open)
    RelativeLayout btnOpen;
    @BindView(R.id.img_open)
    ImageView imgOpen;
    @BindView(R.id.tv_open)
    TextView tvOpen;
    @BindView(R.id.tv_open_num)
    TextView tvOpenNum;
    @BindView(R.id.btn_gift)
    RelativeLayout btnGift;
    @BindView(R.id.img_gift)
    ImageView imgGift;
    @BindView(R.id.tv_gift)
    TextView tvGift;
    @BindView(R.id.tv_gift_num)
    TextView tvGiftNum;

    /**
     * The dianping and jiaoyi groups are bound and clickable, but the constructor, clearStatus and
     * the check methods never style them, so they keep the look the layout gives them.
     */
    @BindView(R.id.btn_dianping)
    RelativeLayout btnDianping;
    @BindView(R.id.img_dianping)
    ImageView imgDianping;
    @BindView(R.id.tv_dianping)
    TextView tvDianping;
    @BindView(R.id.tv_dianping_num)
    TextView tvDianpingNum;

    @BindView(R.id.btn_jiaoyi)
    RelativeLayout btnJiaoyi;
    @BindView(R.id.img_jiaoyi)
    ImageView imgJiaoyi;
    @BindView(R.id.tv_jiaoyi)
    TextView tvJiaoyi;
    @BindView(R.id.tv_jiaoyi_num)
    TextView tvJiaoyiNum;

    /**
     * Receives the index of each selected tab. It must be set before any tap or setPos call, since
     * every check method calls it without a null check.
     */
    private TabSwitch tabSwitch;

    /**
     * Inflates the layout into this view, then styles the first tab as selected and the next five
     * as unselected by hand. The listener is not called, so no TabSelected(0) is sent at
     * construction and no listener is needed yet.
     */
    public GameDetTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as the root attaches the inflated children to this LinearLayout and returns
        // that root, so ButterKnife finds the ids among the children.
        view = inflater.inflate(R.layout.view_gamedet_tab, this);
        ButterKnife.bind(this, view);

        /**默认选中第一个tab*/
        imgDesc.setVisibility(View.VISIBLE);
        tvDesc.getPaint().setFakeBoldText(true);
        // pt2Px turns a size in pt into pixels, so the text size is given in COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(17));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        // A selected title sits 20pt from the bottom against 25pt for unselected ones, so it moves
        // 5pt down when chosen.
        params.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));//4个参数按顺序分别是左上右下
        tvDesc.setLayoutParams(params);

        // These five blocks apply the same unselected style as the last five blocks of
        // clearStatus.
        imgWelfare.setVisibility(View.GONE);
        tvWelfare.getPaint().setFakeBoldText(false);
        tvWelfare.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvWelfare.getLayoutParams();
        params2.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvWelfare.setLayoutParams(params2);

        imgRebate.setVisibility(View.GONE);
        tvRebate.getPaint().setFakeBoldText(false);
        tvRebate.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tvRebate.getLayoutParams();
        params3.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvRebate.setLayoutParams(params3);

        imgHuodong.setVisibility(View.GONE);
        tvHuodong.getPaint().setFakeBoldText(false);
        tvHuodong.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) tvHuodong.getLayoutParams();
        params4.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvHuodong.setLayoutParams(params4);

        imgOpen.setVisibility(View.GONE);
        tvOpen.getPaint().setFakeBoldText(false);
        tvOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tvOpen.getLayoutParams();
        params5.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvOpen.setLayoutParams(params5);

        imgGift.setVisibility(View.GONE);
        tvGift.getPaint().setFakeBoldText(false);
        tvGift.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvGift.getLayoutParams();
        params6.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvGift.setLayoutParams(params6);
    }

    /**
     * Replaces any earlier listener, so only one is kept.
     */
    public void setListener(TabSwitch tabSwitch) {
        this.tabSwitch = tabSwitch;
    }

    /**
     * Every tap first resets all six styled tabs, then highlights the tapped one and reports its
     * index. A tap on btn_dianping or btn_jiaoyi matches no case, so it only clears the six
     * highlights and sends nothing to the listener.
     */
    @OnClick({R.id.btn_Rebate, R.id.btn_Welfare, R.id.btn_desc, R.id.btn_gift, R.id.btn_huodong, R.id.btn_open, R.id.btn_dianping, R.id.btn_jiaoyi})
    public void onViewClicked(View view) {
        clearStatus();
        switch (view.getId()) {
            case R.id.btn_desc:
                checkDesc();
                break;
            case R.id.btn_Welfare:
                checkWelfare();
                break;
            case R.id.btn_Rebate:
                checkRebate();
                break;
            case R.id.btn_huodong:
                checkHuoDong();
                break;
            case R.id.btn_open:
                checkKaiFU();
                break;
            case R.id.btn_gift:
                checkLiBao();
                break;
        }
    }

    /**
     * Selects a tab by the same index the check methods report: 0 desc, 1 welfare, 2 rebate, 3
     * huodong, 4 open, 5 gift. A value such as 6 or -1 leaves all six cleared and calls no
     * listener. Because the check method calls TabSelected, setPos(2) also sends 2 back to the
     * listener.
     */
    public void setPos(int pos) {
        clearStatus();
        switch (pos) {
            case 0:
                checkDesc();
                break;
            case 1:
                checkWelfare();
                break;
            case 2:
                checkRebate();
                break;
            case 3:
                checkHuoDong();
                break;
            case 4:
                checkKaiFU();
                break;
            case 5:
                checkLiBao();
                break;
        }
    }

    /**
     * Puts each of the six tabs into the unselected style without calling the listener, so
     * clearing alone sends no index.
     */
    private void clearStatus() {
        imgDesc.setVisibility(View.GONE);
        tvDesc.getPaint().setFakeBoldText(false);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        // The margin is changed on the params object the view already holds, and setLayoutParams
        // is then called so the view lays itself out again.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        params.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvDesc.setLayoutParams(params);

        imgWelfare.setVisibility(View.GONE);
        tvWelfare.getPaint().setFakeBoldText(false);
        tvWelfare.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvWelfare.getLayoutParams();
        params2.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvWelfare.setLayoutParams(params2);

        imgRebate.setVisibility(View.GONE);
        tvRebate.getPaint().setFakeBoldText(false);
        tvRebate.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tvRebate.getLayoutParams();
        params3.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvRebate.setLayoutParams(params3);

        imgHuodong.setVisibility(View.GONE);
        tvHuodong.getPaint().setFakeBoldText(false);
        tvHuodong.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) tvHuodong.getLayoutParams();
        params4.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvHuodong.setLayoutParams(params4);

        imgOpen.setVisibility(View.GONE);
        tvOpen.getPaint().setFakeBoldText(false);
        tvOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tvOpen.getLayoutParams();
        params5.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvOpen.setLayoutParams(params5);

        imgGift.setVisibility(View.GONE);
        tvGift.getPaint().setFakeBoldText(false);
        tvGift.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(14));
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvGift.getLayoutParams();
        params6.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(25));//4个参数按顺序分别是左上右下
        tvGift.setLayoutParams(params6);

    }

    /**
     * Highlights the description tab and reports index 0. The listener is called before the
     * styling changes, so it runs while the tab still looks unselected.
     */
    private void checkDesc() {
        tabSwitch.TabSelected(0);
        imgDesc.setVisibility(View.VISIBLE);
        tvDesc.getPaint().setFakeBoldText(true);
        tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(17));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvDesc.getLayoutParams();
        params.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));//4个参数按顺序分别是左上右下
        tvDesc.setLayoutParams(params);
    }

    /**
     * Each following check method repeats checkDesc for its own tab and index, 1 to 5 in order.
     * None of them resets the other tabs, so callers must clear those first.
     */
    private void checkWelfare() {
        tabSwitch.TabSelected(1);
        imgWelfare.setVisibility(View.VISIBLE);
        tvWelfare.getPaint().setFakeBoldText(true);
        tvWelfare.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(17));
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) tvWelfare.getLayoutParams();
        params2.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));//4个参数按顺序分别是左上右下
        tvWelfare.setLayoutParams(params2);
    }

    private void checkRebate() {
        tabSwitch.TabSelected(2);
        imgRebate.setVisibility(View.VISIBLE);
        tvRebate.getPaint().setFakeBoldText(true);
        tvRebate.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(17));
        RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) tvRebate.getLayoutParams();
        params3.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));//4个参数按顺序分别是左上右下
        tvRebate.setLayoutParams(params3);
    }

    private void checkHuoDong() {
        tabSwitch.TabSelected(3);
        imgHuodong.setVisibility(View.VISIBLE);
        tvHuodong.getPaint().setFakeBoldText(true);
        tvHuodong.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(17));
        RelativeLayout.LayoutParams params4 = (RelativeLayout.LayoutParams) tvHuodong.getLayoutParams();
        params4.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));//4个参数按顺序分别是左上右下
        tvHuodong.setLayoutParams(params4);
    }

    private void checkKaiFU() {
        tabSwitch.TabSelected(4);
        imgOpen.setVisibility(View.VISIBLE);
        tvOpen.getPaint().setFakeBoldText(true);
        tvOpen.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(17));
        RelativeLayout.LayoutParams params5 = (RelativeLayout.LayoutParams) tvOpen.getLayoutParams();
        params5.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));//4个参数按顺序分别是左上右下
        tvOpen.setLayoutParams(params5);
    }

    private void checkLiBao() {
        tabSwitch.TabSelected(5);
        imgGift.setVisibility(View.VISIBLE);
        tvGift.getPaint().setFakeBoldText(true);
        tvGift.setTextSize(TypedValue.COMPLEX_UNIT_PX, AdaptScreenUtils.pt2Px(17));
        RelativeLayout.LayoutParams params6 = (RelativeLayout.LayoutParams) tvGift.getLayoutParams();
        params6.setMargins(0, 0, 0, AdaptScreenUtils.pt2Px(20));//4个参数按顺序分别是左上右下
        tvGift.setLayoutParams(params6);
    }

    /**
     * The count setters write the given text unchanged to a tab's number label and never change
     * which tab is selected; setDescNum("12") shows 12 beside the description title.
     */
    public void setDescNum(String num) {
        tvDescNum.setText(num);
    }

    public void setWelfareNum(String num) {
        tvWelfareNum.setText(num);
    }

    public void setRebateNum(String num) {
        tvRebateNum.setText(num);
    }

    public void setHuoDongNum(String num) {
        tvHuodongNum.setText(num);
    }

    public void setOpenNum(String num) {
        tvOpenNum.setText(num);
    }

    public void setGiftNum(String num) {
        tvGiftNum.setText(num);
    }
}
