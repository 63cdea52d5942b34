package com.pribebex.mtchannnel;

import android.app.Application;

import androidx.multidex.MultiDexApplication;

/**
 * Extends MultiDexApplication so classes in secondary dex files load on older platforms.
 */
public class App extends MultiDexApplication{
	Application context = null;

	public App(Application context) {
		this.context = context;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
