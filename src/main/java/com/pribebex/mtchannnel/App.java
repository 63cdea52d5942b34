package com.pribebex.mtchannnel;

import android.app.Application;

import androidx.multidex.MultiDexApplication;

import com.pribebex.mtchannnel.channel.SdkDomain;
import com.telrirex.box.db.SQLiteDbHelper;
import com.telrirex.box.tools.MCUtils;

import io.dcloud.application.DCLoudApplicationImpl;
import pro.elrevio.ad.AdSdk;

/**
 * Extends MultiDexApplication so classes in secondary dex files load on older platforms.
 */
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
		AdSdk.init(this, "YOUR_ADSDK_APP_ID", new App$1(this));
		MCUtils.con = getApplicationContext();
		SQLiteDbHelper.init(this);
	}
}
