// Stand-in for the mini-game SDK's GameRuntimeLoader (made through CREATOR.qm_a); see BaseRuntimeLoader.
package com.tencent.qqmini.minigame;

import android.content.Context;
import android.os.Bundle;

import com.tencent.qqmini.sdk.launcher.core.BaseRuntime;
import com.tencent.qqmini.sdk.runtime.BaseRuntimeLoader;

public class GameRuntimeLoader extends BaseRuntimeLoader {
    public static final Creator CREATOR = new Creator();

    private GameRuntimeLoader() {
    }

    @Override
    protected BaseRuntime createRuntime() {
        return new BaseRuntime();
    }

    public static class Creator {
        public GameRuntimeLoader qm_a(Context context, Bundle args) {
            return new GameRuntimeLoader();
        }
    }
}
