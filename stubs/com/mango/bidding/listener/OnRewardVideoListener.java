// Stand-in for Mango's reward video listener.
package com.mango.bidding.listener;

public interface OnRewardVideoListener {
    void onLoad();

    void onShow();

    void onClick();

    void onPlayFinished();

    void onClose();

    void onReward(int amount);

    void onError(String msg);
}
