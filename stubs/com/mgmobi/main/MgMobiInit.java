// Stand-in for Mango's MgMobiInit: keeps the logcat switch.
package com.mgmobi.main;

public class MgMobiInit {
    private static final MgMobiInit INSTANCE = new MgMobiInit();
    private boolean enableLogcat;

    public static MgMobiInit getInstance() {
        return INSTANCE;
    }

    public void setENABLE_LOGCAT(boolean enable) {
        enableLogcat = enable;
    }

    public boolean isENABLE_LOGCAT() {
        return enableLogcat;
    }
}
