/*
 * The Gson target for the config response: field names must match the JSON keys, and a key missing
 * from the JSON keeps the default set here.
 */
package pro.elrevio.ad.bean

/** The ad backend's answer to a config request (adsdk/config): code 200 and the app's data. */
class AdSdkConfigBean {
    /**
     * Stays 0 when the key is absent, which AdSdk.init treats as failure.
     */
    var code = 0
    var msg: String? = null
    /**
     * Null data fails init even with code 200.
     */
    var data: Data? = null

    class Data {
        /** Taku placement ids: interstitial (插屏) and feed (信息流). */
        var takuChaping = ""
        var takuXinxiliu = ""

        /** App ids of the networks the Taku custom adapters initialise. */
        var takuCsjAppId = ""
        var takuKsAppId = ""
        var takuYlhAppId = ""
        var takuBaiduAppId = ""
        var takuTapAppId = ""
        var takuTapAppName = ""
        var takuTapAppKey = ""

        /** Size in dp of a dialog ad's close area (below 24). */
        var daxiaoTanchuangX = 16

        /** Native splash: layout type, and the skip area's width/height in dp (G: self-render, C: CSJ). */
        var kaiPingYuanShengLeiXing = 0
        var daxiaoKaipingYuanshengKuanG = 0
        var daxiaoKaipingYuanshengGaoG = 0
        var daxiaoKaipingYuanshengKuanC = 0
        var daxiaoKaipingYuanshengGaoC = 0

        /** Feed ads listed for a reward (duo) and for a full screen (shao). */
        var liebiaoShuliangDuo = 0
        var liebiaoShuliangShao = 0

        /** 1: dialog ads play with sound. */
        var tanchuangShengyin = 0
    }
}
