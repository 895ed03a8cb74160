package com.tornerix.mobilelib;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Base class of every service added to a MobileLibActivity. The activity forwards its lifecycle
 * and input events to each service; every callback here does nothing unless a service overrides
 * it.
 */
public abstract class MobileLibService {
	/**
	 * The hosting activity, set by MobileLibActivity.addService; null until the service is added.
	 */
	protected MobileLibActivity activity;

	public void setActivity(MobileLibActivity activity) {
		this.activity = activity;
	}

	/**
	 * The key MobileLibActivity stores the service under; its getters look services up by it.
	 */
	public abstract String getServiceType();

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onStart() {
	}

	public void onStop() {
	}

	public void onRestart() {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	}

	/**
	 * Returns true when the service handled the key, which skips the activity's default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
