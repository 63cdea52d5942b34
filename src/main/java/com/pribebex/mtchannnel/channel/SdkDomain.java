/*
 * Resolves the install channel and wraps several third-party SDKs behind one lazily created
 * instance. init stores the context and reads the channel id and promote account from the APK
 * signing block. sdk_init falls back to FileUtil when no channel id was found. getChannelId
 * instead picks the Hume or Kuaishou Turbo channel by package name. The remaining methods start a
 * QQ mini-game after setting login info, or show reward, interstitial and fullscreen ads. Ad
 * objects are cached in fields, and some close callbacks clear them, so init should run before the
 * methods that read mContext.
 */
package com.pribebex.mtchannnel.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.brplug.github.gzuliyujiang.oaid.DeviceIdentifier;
import com.bytedance.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.mango.bidding.ManGoMobi;
import com.mango.bidding.listener.OnRewardVideoListener;
import com.mgmobi.main.MgMobiInit;
import com.tencent.qqmini.minigame.opensdk.OpenSdkLoginManager;
import com.tencent.qqmini.minigame.opensdk.account.OAuthAccountManager;
import com.tencent.qqmini.minigame.opensdk.config.OpenSdkConfig;
import com.tencent.qqmini.sdk.MiniSDK;
import com.tencent.qqmini.sdk.launcher.model.ExtParams;
import com.tencent.qqmini.sdk.launcher.model.OpenSdkLoginInfo;
import com.pribebex.mtchannnel.channel.sign1.FileUtil;
import com.pribebex.mtchannnel.channel.sign2.WalleChannelReader;

import io.dcloud.application.DCLoudApplicationImpl;

import pro.elrevio.ad.AdSdk;
import pro.elrevio.ad.AdSdkDialog;
import pro.elrevio.ad.AdSdkFullScreen;
import pro.elrevio.ad.AdSdkReward;
import pro.elrevio.ad.listener.OnAdSdkDialogListener;
import pro.elrevio.ad.listener.OnAdSdkFullScreenListener;
import pro.elrevio.ad.listener.OnAdSdkRewardListener;

/**
 * describe：{渠道信息配置}
 */
public class SdkDomain extends Activity {
    private static final String TAG = "SdkDomain";
    private Context mContext;
    private String channelId;
    private String channelName;
    public static final String KEY_IP_ADDRESS = "paysdk_address";
    public static final String KEY_SIGNKEY = "paysdk_signkey";

    /**
     *  com.telrirex.box.dy:抖音广告包
     * com.telrirex.box.ks:快手广告包
     */
    private String KSName = "com.telrirex.box.ks";
    /**
     * KSName and DYName are compared with the running package name in getChannelId to choose which
     * SDK supplies the channel.
     */
    private String DYName = "com.telrirex.box.dy";
    /**
     * HumeChannelID and KSChannelID hold the last channel returned by the matching branch of
     * getChannelId.
     */
    private String HumeChannelID;
    private String KSChannelID;
    private static SdkDomain instance = null;
    private String HumeVersion;
    private String IMEI;
    private String AndroidId;

    private SdkDomain() {

    }

    public static SdkDomain getInstance() {
        if (instance == null) {
            instance = new SdkDomain();
        }
        return instance;
    }

    /**
     * Must run before sdk_init, getIMEI and getAndroidID, because those methods read mContext
     * through v2signInfoByKey or DeviceIdentifier.
     */
    public void init(Context context) {
        this.mContext = context;
        Log.e(TAG, "Hume初始化1.1.1:" +HumeSDK.getChannel(context));
        channelId = WalleChannelReader.getChannel(context);
        channelName = v2signInfoByKey("promote_account");
        v2signInfoByKey("source_version");
    }

    /**
     * Re-reads promote_account from the signing block. When channelId is null or empty, both the
     * id and the name are replaced by FileUtil values, overwriting the name just read.
     */
    public void sdk_init(){
        channelName = v2signInfoByKey("promote_account");
        v2signInfoByKey("source_version");
        if (TextUtils.isEmpty(channelId)) {
            FileUtil fu = new FileUtil();
            channelId = fu.getPromoteId();
            channelName = fu.getPromoteAccount();
        }
        Log.e(TAG, channelId + "-" + channelName);

    }

    // 读取 APK 签名块中写入的渠道信息
    private String v2signInfoByKey(String value) {
        // Looks up a key/value pair stored in the APK signature block using mContext, so it
        // depends on init or getChannelId having set the context.
        return WalleChannelReader.get(mContext, value);
    }

    /**
     * Switches mContext to the DCloud application context, which later getIMEI, getAndroidID and
     * signing-block reads then use. For example, com.telrirex.box.dy returns the Hume channel and
     * com.telrirex.box.ks returns the Turbo channel. Any other package returns channelId from init
     * or sdk_init, which is null if neither ran.
     */
    public String getChannelId() {
        //包名解析
        mContext = DCLoudApplicationImpl.self().getContext();
        String packageName = mContext.getPackageName();//获取包名
        Log.e(TAG, "应用包名称--->" + packageName + "\r\n");
        //抖音:判断广告
        if (packageName.equals(DYName)) {
            HumeChannelID = HumeSDK.getChannel(mContext);
            HumeVersion = HumeSDK.getVersion();
            Log.e(TAG, "Hume--->" + HumeChannelID + "-" + HumeVersion);
            return HumeChannelID;
        } else if (packageName.equals(KSName)) {
            //快手
            KSChannelID = TurboHelper.getChannel(mContext);
            Log.e(TAG, "kuaishou--->" + KSChannelID);
            return KSChannelID;
        }
        Log.e(TAG, "没有匹配包名:");
        return channelId;
    }

    public String getIMEI() {
        return DeviceIdentifier.getIMEI(mContext);
    }

    public String getAndroidID() {
        return DeviceIdentifier.getAndroidID(mContext);
    }

    public String getChannelName() {
        return channelName;
    }

    /**
     * Returns "" on any exception. This includes a null ApplicationInfo from getAppInfo or a
     * missing metaData bundle, because the resulting NullPointerException is caught here.
     */
    private String getMetaValue(Context context, String metaKey) {
        String metaValue = "";
        try {
            ApplicationInfo appInfo = getAppInfo(context);
            metaValue = appInfo.metaData.getString(metaKey, "");
        } catch (Exception e) {
            Log.w(TAG, metaKey + " is null." + e.toString());
        }
        return metaValue;
    }

    /**
     * Returns null for a null context or when the package manager cannot find the package.
     */
    private ApplicationInfo getAppInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            return packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "package name not found, error:" + e.toString());
        }
        return null;
    }


    /**
     * Initializes MiniSDK with OAuth login enabled, which needs to happen before shoping sets
     * login info and launches a game.
     */
    public void GameInit(Context context) {
        MiniSDK.init(context);
        OpenSdkLoginManager.init(new OpenSdkConfig.Builder()
                .setUseOauth(true)
                .build(context));
    }

    public void shoping(Context context, String appId, int loginType, String openId,
                        String payToken, String accessToken,
                        int leftTime, int scene, String gameId) {
        // leftTime is in seconds and becomes an absolute expiry in milliseconds. For example, 7200
        // gives now + 7,200,000.
        OpenSdkLoginInfo loginInfo = new OpenSdkLoginInfo(appId, loginType, openId, payToken
                , accessToken, System.currentTimeMillis() + leftTime * 1000L);
        // Login info must be set before preloading and launching so that the game starts with this
        // account.
        MiniSDK.setLoginInfo(context, OAuthAccountManager.formatAccountInfo(loginInfo), loginInfo);
        MiniSDK.preloadMiniGame(context);
        ExtParams extParams = new ExtParams(scene);
        // The context must be an Activity, otherwise the cast throws ClassCastException. The scene
        // value is passed through ExtParams.
        MiniSDK.startMiniAppById((Activity) context, gameId, extParams);
    }


    public void guanggaoinit(Context context) {
        //广告初始化部分
        AdSdk.init((Application) context.getApplicationContext(), "YOUR_ADSDK_APP_ID", new AdSdk.OnAdSdkInitListener() {
            @Override
            public void onSuccess() {
                Log.e("taggg", "初始化成功");
            }


            @Override
            public void onFailed() {
                Log.e("taggg", "初始化失败");

            }
        });

    }


    /**
     * Shared by load1 and jili. onAdClose and jili both set it back to null.
     */
    AdSdkReward adSdkReward;
    /**
     * One listener instance serves every reward object. It only logs and never reacts to onReward.
     */
    OnAdSdkRewardListener onAdSdkRewardListener = new OnAdSdkRewardListener() {
        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdClick() {
            Log.e("taggg", "激励视频点击" );
        }

        @Override
        public void onAdClose(boolean b) {
            Log.e("taggg", "" + b);
            adSdkReward = null;
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onReward() {

        }

        @Override
        public void onVideoCached() {

        }

        @Override
        public void onAdLoad() {
            Log.e("", "激励加载成功");
        }

        @Override
        public void onError(String s) {
            Log.e("taggg", "激励视频失败");
        }
    };


    /**
     * 激励视频
     */
    public void jili(Context context, String ser_cal) {
        // Sets the server callback to ser_cal with an empty second argument, then shows the ad.
        // The field is cleared right after show, so an object prepared by load1 is used once and
        // the next call builds a fresh one.
        if (adSdkReward == null) {
            adSdkReward = new AdSdkReward((Activity) context, onAdSdkRewardListener);
        }
        adSdkReward.setServerCallBack(ser_cal, "");
        adSdkReward.show();
        adSdkReward = null;
    }

    /**
     * 激励视频加载
     */
    public void load1(Context context, String ser_cal) {
        // Keeps the loading object in adSdkReward so that a following jili call shows this same
        // instance instead of creating a new one.
        if (adSdkReward == null) {
            adSdkReward = new AdSdkReward((Activity) context, onAdSdkRewardListener);
        }
        adSdkReward.setServerCallBack(ser_cal, "");
        adSdkReward.load();
    }


    /**
     * 芒果初始化
     * @param context
     */
    public void init2(Context context){
        // Logcat output is enabled before init, so the initialization itself can be logged.
        MgMobiInit.getInstance().setENABLE_LOGCAT(true);
        ManGoMobi.getInstance().init(context,"YOUR_MANGO_APP_ID",true);
    }

    /**
     * 芒果激励视频调用
     */
    public void jili2(Context context){
        // Each call creates a new listener and requests a new reward video. The callbacks only
        // log, and errors are ignored.
        ManGoMobi.getInstance().rewardVideo((Activity) context, "YOUR_MANGO_REWARD_AD_ID", new OnRewardVideoListener() {
            @Override
            public void onLoad() {
                Log.d(TAG, "onLoad: ");
            }

            @Override
            public void onShow() {
                Log.d(TAG, "onShow: ");
            }

            @Override
            public void onClick() {
                Log.d(TAG, "onClick: ");
            }

            @Override
            public void onPlayFinished() {
                Log.d(TAG, "onPlayFinished: ");
            }

            @Override
            public void onClose() {
                Log.d(TAG, "onClose: ");
            }

            @Override
            public void onReward(int i) {
                Log.d(TAG, "onReward: "+i);
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    public void chaping(Context context) {
        // This local listener shadows the field of the same name. Its onAdClose clears
        // adSdkDialog, so the next chaping call creates a new dialog.
        OnAdSdkDialogListener mOnAdSdkDialogListener = new OnAdSdkDialogListener() {
            @Override
            public void onAdClose() {
                if (adSdkDialog != null) {
                    adSdkDialog = null;
                }
            }
            @Override
            public void onAdClick() {

            }
            @Override
            public void onAdShow() {
                Log.e("taggg", "插屏加载成功");
            }
            @Override
            public void onLoaded() {
            }
            @Override
            public void onError(String s) {
                Log.e("taggg", "插屏加载失败");
            }
        };
        // A dialog still cached from an earlier call, one not yet closed, is shown again and keeps
        // its original listener.
        if (adSdkDialog == null) {
            adSdkDialog = new AdSdkDialog((Activity) context, mOnAdSdkDialogListener);
        }
        adSdkDialog.show();
    }

    /**
     * Cached interstitial dialog, reset to null when an attached listener reports close.
     */
    AdSdkDialog adSdkDialog;
    OnAdSdkDialogListener mOnAdSdkDialogListener = new OnAdSdkDialogListener() {
        @Override
        public void onAdClose() {
            if (adSdkDialog != null) {
                adSdkDialog = null;
            }
        }
        @Override
        public void onAdClick() {

        }
        @Override
        public void onAdShow() {

        }
        @Override
        public void onLoaded() {
        }
        @Override
        public void onError(String s) {

        }
    };

    private AdSdkFullScreen adSdkFullScreen;
    /**
     * The fullscreen ad is created once and cached. Its listener's onAdClose does nothing, so
     * every later call shows the same instance with the listener from the first call.
     */
    public void quanping(Context context) {
        OnAdSdkFullScreenListener mOnAdSdkFullScreenListener = new OnAdSdkFullScreenListener() {
            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdShow() {


            }

            @Override
            public void onAdClick() {
            }

            @Override
            public void onVideoCached() {

                Log.e("taggg", "全屏广告缓存成功" );
            }

            @Override
            public void onLoaded() {
                Log.e("taggg", "全屏加载成功" );
            }

            @Override
            public void onError(String s) {
                Log.e("taggg", "全屏广告失败" );
            }
        };
        if (adSdkFullScreen == null) {
            adSdkFullScreen = new AdSdkFullScreen((Activity) context, mOnAdSdkFullScreenListener);
        }
        adSdkFullScreen.show();
    }

}
