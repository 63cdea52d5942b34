// Stand-in for the mini-game SDK's ShareData: what a game shares, and to which target or more-item.
package com.tencent.qqmini.sdk.launcher.model;

public class ShareData {
    public int shareTarget;
    public int shareItemId;
    public boolean shareInMiniProcess;
}
