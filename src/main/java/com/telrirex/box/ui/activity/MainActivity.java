/*
 * Runs the app's main screen in one of two modes, chosen in onCreate from the box type that
 * IcefireInit returns. The native mode is a five-tab bottom bar driving a NoSlidePager. The web
 * mode is a full-screen WebView that loads the recommended-games page with the promote id appended
 * as the key parameter. In web mode the page sends JSON messages to an object exposed as
 * "android"; these open URLs, start shares, or ask for device info, which is returned through
 * CallbackFrom. Both modes then call checkUP, which stores server config in static Constant fields
 * and then shows an update dialog or opens a requested game detail page. Back presses go to
 * HandleBackUtil first, then to a background-service check and a double-press exit rule.
 */
package com.telrirex.box.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrirex.box.R;
import com.telrirex.box.adapter.pager.MainPagerAdapter;
import com.telrirex.box.base.BaseActivity;
import com.telrirex.box.base.DeviceIdUtil;
import com.telrirex.box.base.IcefireInit;
import com.telrirex.box.bean.AboutUsBean;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.http.HttpCom;
import com.telrirex.box.http.okgo.JsonCallback;
import com.telrirex.box.http.okgo.McResponse;
import com.telrirex.box.http.okgo.OkGo;
import com.telrirex.box.http.okgo.model.Response;
import com.telrirex.box.model.LoginManager;
import com.telrirex.box.third.ThirdUtils;
import com.telrirex.box.tools.BarUtils;
import com.telrirex.box.tools.Constant;
import com.telrirex.box.tools.HandleBackUtil;
import com.telrirex.box.tools.MCLog;
import com.telrirex.box.tools.MCUtils;
import com.telrirex.box.tools.PromoteTools;
import com.telrirex.box.tools.StatusBarUtil;
import com.telrirex.box.tools.webview.WebUploadFileManager;
import com.telrirex.box.ui.dialog.UpdateDialog;
import com.telrirex.box.ui.view.NoSlidePager;
import com.blankj.utilcode.util.BusUtils;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    //服务端Action名
    //定义Action常量
    public static final String DownLoad_ACTION = "download";//下载
    /**
     * These values, with DownLoad_ACTION above, are matched against the "action" field of messages
     * in onLineCollectionFun; BOX_TYPE is not matched there.
     */
    public static final String PAY_WX = "pay";//支付
    public static final String Jump_WX = "JumpWX";//分享
    public static final String Jump_WXRoom = "JumpWXRoom";//分享朋友圈
    public static final String SendDevice_INFO = "sendDeviceInfo";//获取设备号
    public static final String BOX_TYPE = "boxInit";
    /**
     * All bound views exist only when boxtype is "1", because ButterKnife.bind runs only in that
     * branch; in web mode they stay null.
     */
    @BindView(R.id.pager_NoSlide)
    NoSlidePager pagerNoSlide;//主viewpager
    @BindView(R.id.btn_seal)
    RelativeLayout btnSeal;//密封按钮
    @BindView(R.id.btn_video)
    RelativeLayout btnVideo;//视频按钮
    @BindView(R.id.btn_game)
    RelativeLayout btnGame;//游戏按钮
    @BindView(R.id.btn_mall)
    RelativeLayout btnMall;//商城按钮
    @BindView(R.id.btn_my)
    RelativeLayout btnMy;//我的按钮
    @BindView(R.id.img_seal)
    ImageView imgSeal;//密封图片
    @BindView(R.id.img_video)
    ImageView imgVideo;//视频图片
    @BindView(R.id.img_game)
    ImageView imgGame;//游戏图片
    @BindView(R.id.img_mall)
    ImageView imgMall;//商城图片
    @BindView(R.id.img_my)
    ImageView imgMy;//我的图片
    @BindView(R.id.tv_seal)
    TextView tvSeal;//密封
    @BindView(R.id.tv_game)
    TextView tvGame;//游戏
    @BindView(R.id.tv_mall)
    TextView tvMall;//商城
    @BindView(R.id.tv_my)
    TextView tvMy;//我的
    /**
     * layoutBottom and line are recolored on every tab click: dark for the video tab, light for
     * all others.
     */
    @BindView(R.id.layout_bottom)
    LinearLayout layoutBottom;
    /**
     * Shown and hidden only through showMsgDots and hideMsgDots.
     */
    @BindView(R.id.my_msg_weidu)
    ImageView myMsgWeiDu;
    @BindView(R.id.line)
    View line;
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always exceeds the 2000 ms window.
     */
    private long exitTime;
    /**
     * Read from the "game_id" intent extra, with 0 meaning none; checkUP uses it only after the
     * version check passes.
     */
    private int game_id;
    //region [WEB START]
    private WebView mWebView;
    private static final String TAG = "MainActivity";
    /**
     * Set only in web mode; the Jump_WXRoom branch passes it to ThirdUtils.WXShare.
     */
    private Activity mActivity;
    /**
     * The share fields hold the last share message's values and are overwritten by each Jump_WX or
     * Jump_WXRoom call.
     */
    private String shareUrl;
    private String title;
    private String Desc;
    private String thumbUrl;
    /**
     * Holds the most recently created MainActivity; nothing here ever clears it.
     */
    public static MainActivity instance;
    /**
     * Ends in "?" so onCreate can append "key=..." directly; isAppPage also compares URLs against
     * its scheme and host.
     */
    private final String gameUrl = "https://www.gamebox.example/wapapp/#/front-page/recommendgame?";
    /**
     * Keeps its default "1" whenever IcefireInit reports a null or empty box type.
     */
    public String boxtype = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // Example: null or "" leaves boxtype at "1" and builds the native tabs; any other value
        // such as "2" takes the web branch.
        String boxType = IcefireInit.getInstance().getBoxtype();
        if (boxType != null && !boxType.isEmpty()) {
            boxtype = boxType;
        }
        if (boxtype.equals("1")) {
            Log.d("icefire-initType:IOS", boxtype);
            setContentView(R.layout.act_main);
            ButterKnife.bind(this);
            BarUtils.setTranslucentStatus2(this);
            StatusBarUtil.setLightStatusBar(this, true, true);
            initView();
            game_id = getIntent().getIntExtra("game_id", 0);
            // A status of 1 shows the tab and any other value hides it; the pager indices in
            // onViewClicked depend on these same flags.
            if (Constant.MAIN_SEAL_STATUS == 1) {
                btnSeal.setVisibility(View.VISIBLE);
            } else {
                btnSeal.setVisibility(View.GONE);

            }
            if (Constant.MAIN_VIDEO_STATUS == 1) {
                btnVideo.setVisibility(View.VISIBLE);
            } else {
                btnVideo.setVisibility(View.GONE);
            }
            if (Constant.MAIN_MALL_STATUS == 1) {
                btnMall.setVisibility(View.VISIBLE);
            } else {
                btnMall.setVisibility(View.GONE);
            }
            // Runs only after the layout and views are ready, because onSuccess may start
            // GameDetActivity or show UpdateDialog.
            checkUP();
        } else {
            Log.d("icefire-initType:IOS", boxtype);
            setContentView(R.layout.activity_main);
            mActivity = this;
            // mWebView is assigned only in this branch, so CallBackToJS and initWebView apply to
            // web mode alone.
            this.mWebView = findViewById(R.id.h5_wb);
            WebView.setWebContentsDebuggingEnabled(true);//界面调试
            String PromoteId = PromoteTools.getInstance().getPromoteId();
            // Example: with promote id "abc" the result is gameUrl followed by "key=abc", with no
            // separator added because gameUrl already ends in "?".
            final String GURL = String.format("%skey=%s", gameUrl, PromoteId);
            initWebView(GURL);
            checkUP();
        }
    }

    /**
     * Sets up the WebView: caching and JavaScript settings, a tagged user agent, the "android"
     * bridge, and the initial load. It then installs a chrome client for alerts and a client that
     * keeps same-site navigation inside the view.
     */
    private void initWebView(String GURL) {
        this.mWebView.requestFocus();
        this.mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        this.mWebView.getSettings().setJavaScriptEnabled(true);
        //支持通过JS打开新窗口
        this.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends ",icefire_Android" to the default user agent string so that loaded pages can
        // read it.
        String UserAgent = mWebView.getSettings().getUserAgentString() + ",icefire_Android";
        this.mWebView.getSettings().setUserAgentString(UserAgent);
        // Page scripts reach AndroidForJs under the name "android", for example
        // android.onLineCollectionFun(json).
        mWebView.addJavascriptInterface(new AndroidForJs(), "android");
        this.mWebView.loadUrl(GURL);
        this.mWebView.getSettings().setDomStorageEnabled(true);
        //开启应用程序缓存
        this.mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        this.mWebView.getSettings().setAppCachePath(appCachePath);
        this.mWebView.getSettings().setAllowFileAccess(true);
        this.mWebView.getSettings().setAppCacheEnabled(true);
        this.mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // This client replaces the plain WebChromeClient set just above; only the alert override
        // takes effect.
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     final JsResult result) {
                // Shows page alerts as a non-cancelable native dialog, and result.confirm is
                // called only from OK, so the page's alert call stays pending until the user taps
                // OK.
                AlertDialog.Builder b = new AlertDialog.Builder(MainActivity.this);
                b.setTitle("Alert");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok,
                        new AlertDialog.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });
                b.setCancelable(false);
                b.create().show();
                return true;
            }

        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // URLs with the same scheme and host as gameUrl load in place. All others go to an
                // ACTION_VIEW intent. Returning true in both cases means the WebView never loads a
                // foreign URL on its own.
                if (isAppPage(url)) {
                    //根据传入的参数再去加载新的网页
                    view.loadUrl(url);
                    //表示当前WebView可以处理打开新网页的请求，不用借助系统浏览器
                    return true;
                }
                //其他站点的网页交给系统处理
                try {
                    MainActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the URL, it is only logged and the navigation is
                    // dropped.
                    Log.e(TAG, "无法打开网页: " + url);
                }
                return true;
            }
        });

    }

    /**
     * Compares only scheme and host, both case-insensitively; path, query and port are ignored.
     * Example: an https URL on gameUrl's host with a different path returns true, while the same
     * host over http returns false. A null url, or a URL with no scheme, returns false.
     */
    private boolean isAppPage(String url) {
        if (url == null) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri base = Uri.parse(gameUrl);
        return base.getScheme() != null && base.getScheme().equalsIgnoreCase(target.getScheme())
                && base.getHost() != null && base.getHost().equalsIgnoreCase(target.getHost());
    }

    /**
     * Receives one JSON string per call, with a required "action" field that selects the branch. A
     * missing key makes getString throw, which the catch at the end logs. Unknown actions are
     * ignored.
     */
    private class AndroidForJs {
        @JavascriptInterface
        public void onLineCollectionFun(String Message) {
            Log.d("onLineCollectionFun:", Message);
            try {
                JSONObject jsonObject = new JSONObject(Message);
                String action = jsonObject.getString("action");
                String Url = "", payurl = "";
                Intent intent = null;
                Uri uri;
                switch (action) {
                    case DownLoad_ACTION:
                        // Download and pay read the lowercase key "url", while the share branches
                        // read "Url"; JSON keys are case-sensitive, so the page must send the
                        // matching spelling.
                        Url = jsonObject.getString("url");
                        if (Url == null || Url.length() == 0) {
                            Log.e(TAG, "游戏下载地址为空！");
                        } else {
                            uri = Uri.parse(Url);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            MainActivity.this.startActivity(intent);
                        }
                        break;
                    case SendDevice_INFO:
                        // Builds {"action":"DevInfo","data":{"deviceId":...,"deviceType":...}} and
                        // passes it to CallBackToJS. Example: brand "X" and model "Y" give
                        // deviceType "X-Y".
                        JSONObject jParams = new JSONObject();
                        JSONObject jsonParams = new JSONObject();
                        String model = Build.MODEL;
                        String brand = DeviceIdUtil.getDeviceBrand();
                        String devicetype = String.format("%s-%s", brand, model);
                        String deviceid = DeviceIdUtil.getDeviceId(MainActivity.this.getApplicationContext());
                        Log.d(TAG, String.format("手机设备: %s+%s", deviceid, devicetype));
                        jsonParams.put("deviceId", deviceid);
                        jsonParams.put("deviceType", devicetype);
                        jParams.put("action", "DevInfo");
                        jParams.put("data", jsonParams);
                        CallBackToJS(jParams.toString());
                        Log.d("deviceInfos", jParams.toString());
                        break;
                    case Jump_WX:
                        // All four share keys are required, and a missing one throws before
                        // ThirdUtils.WXShare runs. Jump_WX passes true and Jump_WXRoom passes
                        // false as the last argument.
                        shareUrl = jsonObject.getString("Url");
                        title = jsonObject.getString("title");
                        Desc = jsonObject.getString("Desc");
                        thumbUrl = jsonObject.getString("thumbUrl");
                        ThirdUtils.WXShare(MainActivity.this, title, Desc, shareUrl, thumbUrl, true);
                        break;
                    case Jump_WXRoom:
                        shareUrl = jsonObject.getString("Url");
                        title = jsonObject.getString("title");
                        Desc = jsonObject.getString("Desc");
                        thumbUrl = jsonObject.getString("thumbUrl");
                        ThirdUtils.WXShare(mActivity, title, Desc, shareUrl, thumbUrl, false);
                        break;
                    case PAY_WX:
                        payurl = jsonObject.getString("url");
                        if (payurl == null || payurl.length() == 0) {
                            Log.e(TAG, "支付地址为空！");
                        } else {
                            uri = Uri.parse(payurl);
                            intent = new Intent(Intent.ACTION_VIEW, uri);
                            MainActivity.this.startActivity(intent);
                        }
                        break;
                    default:
                        break;

                }
            } catch (JSONException | ActivityNotFoundException e) {
                Log.e("MainActivity", "onLineCollectionFun Exception:" + e.getMessage());
            }
        }
    }

    /**
     * Calls the page's CallbackFrom function with message wrapped in single quotes. Below API 18
     * it uses a javascript: loadUrl. Otherwise it posts to the view's queue and uses
     * evaluateJavascript, whose returned value is ignored.
     */
    private void CallBackToJS(final String message) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            mWebView.loadUrl("javascript:CallbackFrom('" + message + "')");
        } else {
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    mWebView.evaluateJavascript("javascript:CallbackFrom('" + message + "')", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String o) {
                            //此处为 js 返回的结果
                        }
                    });
                }
            });
        }
    }
    //endregion

    private void initView() {
        // With five pages, a limit of 4 keeps every page alive once the pager has created it.
        pagerNoSlide.setOffscreenPageLimit(4);
        pagerNoSlide.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
    }


    /**
     * Each branch sets the pager page, the icon and text colors, the status bar and bottom bar
     * styling, and posts a BusUtils event. Page indices shift when hidden tabs drop out. Example:
     * with seal shown and video hidden, mall opens page 2 and my opens page 3.
     */
    @OnClick({R.id.btn_seal, R.id.btn_video, R.id.btn_game, R.id.btn_mall, R.id.btn_my})
    public void onViewClicked(View view) {
        // Cleared on every tab click and set true again only in the video branch.
        Constant.IS_CHECK_VIDEO = false;
        switch (view.getId()) {
            case R.id.btn_seal:
                // Seal and mall require a stored user. Without one, login is launched and the tab
                // state stays unchanged; the my and game tabs are not gated.
                if (SQLiteDbHelper.getUser() == null) {
                    LoginManager.getInstance().launcherLogin(MainActivity.this);
                    return;
                }
                StatusBarUtil.setLightStatusBar(MainActivity.this, true, true);
                // Seal always maps to page 1, because its button is visible only when
                // MAIN_SEAL_STATUS is 1.
                pagerNoSlide.setCurrentItem(1);
                imgGame.setBackgroundResource(R.mipmap.my_tab_btn_game_n);
                imgSeal.setBackgroundResource(R.mipmap.my_tab_btn_seal_s);
                imgMall.setBackgroundResource(R.mipmap.my_tab_btn_mall_n);
                imgMy.setBackgroundResource(R.mipmap.my_tab_btn_my_n);

                tvGame.setTextColor(getResources().getColor(R.color.hei));
                tvSeal.setTextColor(getResources().getColor(R.color.lan));
                tvMall.setTextColor(getResources().getColor(R.color.hei));
                tvMy.setTextColor(getResources().getColor(R.color.hei));

                layoutBottom.setBackgroundColor(getResources().getColor(R.color.bai));
                line.setBackgroundColor(Color.parseColor("#EDEDEE"));
                // Non-video tabs post "VIDEO_TJ_N" and the video tab posts "VIDEO_S".
                BusUtils.post("VIDEO_TJ_N");
                break;
            case R.id.btn_video:
                //为了兼容是否显示密封
                if (Constant.MAIN_SEAL_STATUS == 1) {
                    pagerNoSlide.setCurrentItem(2);
                } else {
                    pagerNoSlide.setCurrentItem(1);
                }

                Constant.IS_CHECK_VIDEO = true;

                // The video tab uses a non-light status bar, the _h icon set with no icon marked
                // selected, and dark bar colors.
                StatusBarUtil.setLightStatusBar(MainActivity.this, false, true);
                imgGame.setBackgroundResource(R.mipmap.my_tab_btn_game_h);
                imgSeal.setBackgroundResource(R.mipmap.my_tab_btn_seal_h);
                imgMall.setBackgroundResource(R.mipmap.my_tab_btn_mall_h);
                imgMy.setBackgroundResource(R.mipmap.my_tab_btn_my_h);

                tvGame.setTextColor(Color.parseColor("#7e8494"));
                tvSeal.setTextColor(Color.parseColor("#7e8494"));
                tvMall.setTextColor(Color.parseColor("#7e8494"));
                tvMy.setTextColor(Color.parseColor("#7e8494"));

                layoutBottom.setBackgroundColor(Color.parseColor("#18181d"));
                line.setBackgroundColor(Color.parseColor("#18181d"));
                BusUtils.post("VIDEO_S");
                break;
            case R.id.btn_game:
                StatusBarUtil.setLightStatusBar(MainActivity.this, true, true);
                pagerNoSlide.setCurrentItem(0);
                imgGame.setBackgroundResource(R.mipmap.my_tab_btn_game_s);
                imgSeal.setBackgroundResource(R.mipmap.my_tab_btn_seal_n);
                imgMall.setBackgroundResource(R.mipmap.my_tab_btn_mall_n);
                imgMy.setBackgroundResource(R.mipmap.my_tab_btn_my_n);

                tvGame.setTextColor(getResources().getColor(R.color.lan));
                tvSeal.setTextColor(getResources().getColor(R.color.hei));
                tvMall.setTextColor(getResources().getColor(R.color.hei));
                tvMy.setTextColor(getResources().getColor(R.color.hei));

                layoutBottom.setBackgroundColor(getResources().getColor(R.color.bai));
                line.setBackgroundColor(Color.parseColor("#EDEDEE"));
                BusUtils.post("VIDEO_TJ_N");
                break;
            case R.id.btn_mall:
                if (SQLiteDbHelper.getUser() == null) {
                    LoginManager.getInstance().launcherLogin(MainActivity.this);
                    return;
                }
                StatusBarUtil.setLightStatusBar(MainActivity.this, true, true);
                // With both flags 1, mall is page 3; with both 0, page 1; otherwise page 2. A flag
                // value other than 0 or 1 also falls to the else branch.
                if (Constant.MAIN_SEAL_STATUS == 1 && Constant.MAIN_VIDEO_STATUS == 1) {
                    pagerNoSlide.setCurrentItem(3);
                } else if (Constant.MAIN_SEAL_STATUS ==0 && Constant.MAIN_VIDEO_STATUS  ==0){
                    pagerNoSlide.setCurrentItem(1);
                } else {
                    pagerNoSlide.setCurrentItem(2);

                }
                imgGame.setBackgroundResource(R.mipmap.my_tab_btn_game_n);
                imgSeal.setBackgroundResource(R.mipmap.my_tab_btn_seal_n);
                imgMall.setBackgroundResource(R.mipmap.my_tab_btn_mall_s);
                imgMy.setBackgroundResource(R.mipmap.my_tab_btn_my_n);

                tvGame.setTextColor(getResources().getColor(R.color.hei));
                tvSeal.setTextColor(getResources().getColor(R.color.hei));
                tvMall.setTextColor(getResources().getColor(R.color.lan));
                tvMy.setTextColor(getResources().getColor(R.color.hei));

                layoutBottom.setBackgroundColor(getResources().getColor(R.color.bai));
                line.setBackgroundColor(Color.parseColor("#EDEDEE"));
                BusUtils.post("VIDEO_TJ_N");
                break;
            case R.id.btn_my:
                // The same rule as mall, one page later: 4 when both flags are 1, 2 when both are
                // 0, and 3 otherwise.
                if (Constant.MAIN_SEAL_STATUS == 1 && Constant.MAIN_VIDEO_STATUS == 1) {
                    pagerNoSlide.setCurrentItem(4);
                } else if (Constant.MAIN_SEAL_STATUS ==0 && Constant.MAIN_VIDEO_STATUS  ==0){
                    pagerNoSlide.setCurrentItem(2);
                } else {
                    pagerNoSlide.setCurrentItem(3);

                }
                imgGame.setBackgroundResource(R.mipmap.my_tab_btn_game_n);
                imgSeal.setBackgroundResource(R.mipmap.my_tab_btn_seal_n);
                imgMall.setBackgroundResource(R.mipmap.my_tab_btn_mall_n);
                imgMy.setBackgroundResource(R.mipmap.my_tab_btn_my_s);

                tvGame.setTextColor(getResources().getColor(R.color.hei));
                tvSeal.setTextColor(getResources().getColor(R.color.hei));
                tvMall.setTextColor(getResources().getColor(R.color.hei));
                tvMy.setTextColor(getResources().getColor(R.color.lan));
                // The my tab also switches to a non-light status bar while keeping the light
                // bottom bar.
                StatusBarUtil.setLightStatusBar(MainActivity.this, false, true);

                layoutBottom.setBackgroundColor(getResources().getColor(R.color.bai));
                line.setBackgroundColor(Color.parseColor("#EDEDEE"));
                BusUtils.post("VIDEO_TJ_N");
                break;
        }
    }

    /**
     * 检查更新
     * 获取服务器配置信息
     */
    private void checkUP() {
        // Posts to HttpCom.ABOUT_US, tagged with this activity. Every Constant field is stored
        // before the version check, so they are set even when the version is empty or malformed.
        OkGo.<McResponse<AboutUsBean>>post(HttpCom.ABOUT_US).tag(this).execute(new JsonCallback<McResponse<AboutUsBean>>() {
            @Override
            public void onSuccess(Response<McResponse<AboutUsBean>> response) {
                AboutUsBean about_us = response.body().data;
                Constant.serverQQ = about_us.getQq();
                Constant.appName = about_us.getApp_name();
                Constant.SERVICE_SWITCH = about_us.getApp_xgkf_switch();
                Constant.SERVICE_URL = about_us.getApp_xgkf_url();
                Constant.QUICK_LOGIN_SHANYAN = about_us.getOne_click_login_switch();
                Constant.SHANYAN_APPID = about_us.getOne_click_login_app_id();
                Constant.COPYRIGHT = about_us.getApp_copyright() + "\n" + about_us.getApp_copyright_en();
                // Runs after the login-related Constant fields above have been stored.
                LoginManager.getInstance().init(getApplication());
                // An empty version shows a toast and returns, so game_id never opens the detail
                // page in that case.
                if (TextUtils.isEmpty(about_us.getVersion())) {
                    MCUtils.TS("请在后台设置app版本号");
                    return;
                }
                try {
                    // Example: server "12" against local 10 shows UpdateDialog and skips the
                    // detail page. A server value of 10 or lower opens GameDetActivity when
                    // game_id is nonzero. A non-numeric value throws NumberFormatException and
                    // shows the format-error toast.
                    int lastVersion = Integer.valueOf(about_us.getVersion());
                    if (lastVersion > MCUtils.getVersionCode(MainActivity.this)) {
                        UpdateDialog dialog = new UpdateDialog(MainActivity.this, R.style.MyDialogStyle, about_us);
                        dialog.show();
                    } else {
                        //判断是否跳打开详情页面
                        if (game_id != 0) {
                            Intent i = new Intent(MainActivity.this, GameDetActivity.class);
                            // game_id is read as an int but forwarded as a String extra.
                            i.putExtra("game_id", game_id + "");
                            startActivity(i);
                        }
                    }
                    MCLog.w("后端配置的版本号：" + about_us.getVersion(), "本地的版本号：" + MCUtils.getVersionCode(MainActivity.this));
                } catch (Exception e) {
                    MCUtils.TS("后台设置app版本号格式错误");
                }
            }

            @Override
            public void onError(Response<McResponse<AboutUsBean>> response) {
                // A toast is shown only when the response carries an exception; otherwise the
                // failure is silent.
                if (response.getException() != null) {
                    MCLog.e("检查更新失败", MCUtils.getErrorString(response));
                    MCUtils.TS(MCUtils.getErrorString(response));
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to WebUploadFileManager as well as to the base class.
        WebUploadFileManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void showMsgDots() {
        myMsgWeiDu.setVisibility(View.VISIBLE);
    }

    public void hideMsgDots() {
        myMsgWeiDu.setVisibility(View.GONE);
    }


    @Override
    public void onBackPressed() {
        // HandleBackUtil gets the press first, and a true result ends handling here.
        if (!HandleBackUtil.handleBackPress(MainActivity.this)) {
            //判断游戏下载服务是否在运行中
            if (MCUtils.isServiceRunning(getPackageName() + ".service.DownLoadService", MainActivity.this)) {
                MCUtils.TS("后台下载游戏中...");
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else if (MCUtils.isServiceRunning(getPackageName() + ".service.UpDataAppService", MainActivity.this)) {
                MCUtils.TS("后台下载更新中...");
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.addCategory(Intent.CATEGORY_HOME);
                startActivity(i);
            } else {
                // Example: exitTime 0 and a press at 10000 ms shows the hint and stores 10000. A
                // press at 11500 ms (1500 ≤ 2000) kills the process. A press at 12500 ms shows the
                // hint again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    MCUtils.TS("再按一次退出应用");
                    exitTime = System.currentTimeMillis();
                } else {
                    Process.killProcess(Process.myPid());
                }
            }
        }
    }


}
