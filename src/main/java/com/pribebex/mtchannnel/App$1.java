package com.pribebex.mtchannnel;

import android.util.Log;
import android.widget.Toast;

import pro.elrevio.ad.AdSdk;

class App$1 implements AdSdk.OnAdSdkInitListener {
	final App app;
	
	App$1(App app) {
		this.app = app;
	}

	@Override
	public void onSuccess() {
		// Both outcomes show a short toast and log at error level, success included.
		Toast.makeText(app,"初始化成功",Toast.LENGTH_SHORT).show();
                Log.e("taggg","初始化成功");
	}

	@Override
	public void onFailed() {
		Toast.makeText(app,"初始化失败",Toast.LENGTH_SHORT).show();
                Log.e("taggg","初始化失败");
	}
}
