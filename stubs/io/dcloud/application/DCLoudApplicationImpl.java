// Stand-in for uni-app's DCLoudApplicationImpl: holds the application context the host hands it in onCreate.
package io.dcloud.application;

import android.content.Context;

public class DCLoudApplicationImpl {
    private static final DCLoudApplicationImpl INSTANCE = new DCLoudApplicationImpl();
    private Context context;

    public static DCLoudApplicationImpl self() {
        return INSTANCE;
    }

    public void onCreate(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
