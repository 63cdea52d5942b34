// Stand-in for the mini-game SDK's ExtParams: the launch scene of a game start.
package com.tencent.qqmini.sdk.launcher.model;

public class ExtParams {
    public final int scene;

    public ExtParams(int scene) {
        this.scene = scene;
    }
}
