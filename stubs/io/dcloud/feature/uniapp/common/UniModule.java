// Stand-in for uni-app's UniModule: the host sets mUniSDKInstance before it calls a module method.
package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.AbsSDKInstance;

public abstract class UniModule {
    public AbsSDKInstance mUniSDKInstance;
}
