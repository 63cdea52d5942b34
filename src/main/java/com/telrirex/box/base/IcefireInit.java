/*
 * Hands out one lazily created instance. getBoxtype reads the shipped value on each call, and the
 * system property wins when it is set.
 */
package com.telrirex.box.base;

import com.telrirex.box.R;
import com.telrirex.box.tools.MCUtils;

/**
 * The box type: "1" shows the native tabs, any other value the H5 app. The app ships it as the
 * string resource box_type; the system property box.type overrides it for a run.
 */
public class IcefireInit {
    private static IcefireInit instance;

    public static IcefireInit getInstance() {
        if (instance == null) {
            instance = new IcefireInit();
        }
        return instance;
    }

    public String getBoxtype() {
        // With box_type "1" and box.type "2" the result is "2". With MCUtils.con still null and no
        // property set, it is null.
        String shipped = MCUtils.con == null ? null : MCUtils.con.getString(R.string.box_type);
        return System.getProperty("box.type", shipped);
    }
}
