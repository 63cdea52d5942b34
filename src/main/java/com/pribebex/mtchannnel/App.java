/*
 * Starts the app's services when the process starts: the embedded uni-app runtime, the channel SDK
 * singleton, the ad SDK, a shared static context and the database helper. onCreate runs these in
 * sequence on the main thread, and the ad SDK reports its result later through the nested
 * listener.
 */
package com.pribebex.mtchannnel;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

import androidx.multidex.MultiDexApplication;

import com.pribebex.mtchannnel.channel.SdkDomain;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.tools.MCUtils;

import io.dcloud.application.DCLoudApplicationImpl;
import pro.elrevio.ad.AdSdk;

public class App extends MultiDexApplication{
	Application context = null;

	public App() {
	}

	public App(Application context) {
		this.context = context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		DCLoudApplicationImpl.self().onCreate(this);
		SdkDomain.getInstance().init(this);
		AdSdk.init(this, "YOUR_ADSDK_APP_ID", new AdSdkInitListener(this));
		// MCUtils.con is assigned only after the three SDK init calls above have run.
		MCUtils.con = getApplicationContext();
		SQLiteDbHelper.init(this);
	}

	/**
	 * Ad SDK callback that shows a short toast on the application context and logs the outcome
	 * under the same tag for success and failure.
	 */
	private static class AdSdkInitListener implements AdSdk.OnAdSdkInitListener {
		final App app;

		AdSdkInitListener(App app) {
			this.app = app;
		}

		@Override
		public void onSuccess() {
			Toast.makeText(app,"初始化成功",Toast.LENGTH_SHORT).show();
			Log.e("taggg","初始化成功");
		}

		@Override
		public void onFailed() {
			Toast.makeText(app,"初始化失败",Toast.LENGTH_SHORT).show();
			Log.e("taggg","初始化失败");
		}
	}
}
