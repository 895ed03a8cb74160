/*
 * Base Activity that keeps MobileLibService objects keyed by their service type and passes
 * lifecycle, configuration, activity-result and key-down events on to each one. Subclasses
 * register services with addService. A service receives onCreate only if it was added before
 * onCreate runs. onCreate first publishes the activity and its AssetManager to MobileLib, so the
 * static forwarders work while services initialise. Typed getters fetch services by fixed string
 * keys and cast them. Services are visited in HashMap order, which is unspecified, so no service
 * may depend on another being called first.
 */
package com.tornerix.mobilelib;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.tornerix.mobilelib.admanager.AdManager;
import com.tornerix.mobilelib.facebook.Facebook;
import com.tornerix.mobilelib.gcm.Gcm;
import com.tornerix.mobilelib.googleplaygames.GooglePlayGames;
import com.tornerix.mobilelib.googleplaystore.GooglePlayStore;
import com.tornerix.mobilelib.notifications.Notifications;
import com.tornerix.mobilelib.onscreenkeyboard.OnScreenKeyboard;
import com.tornerix.mobilelib.twitter.TwitterService;

import java.util.HashMap;
import java.util.Map;

public class MobileLibActivity extends Activity {

	/**
	 * One service per type string; adding a second with the same type replaces the first in the
	 * map, and the replaced one stops getting events.
	 */
	private Map<String, MobileLibService> m_Services;

	public MobileLibActivity() {
		m_Services = new HashMap<String, MobileLibService>();
	}

	/**
	 * getServiceType must return the exact key the matching getter uses, such as
	 * "GooglePlayStore", or that getter returns null.
	 */
	protected void addService(MobileLibService newService) {
		m_Services.put(newService.getServiceType(), newService);
		newService.setActivity(this);
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
       	// Runs before super.onCreate and the service loop, so services can already use MobileLib
       	// in their own onCreate.
       	MobileLib.init(this);
       	MobileLib.setAssetManager(getAssets());
        super.onCreate(savedInstanceState);
        for (MobileLibService service : m_Services.values()) {
        	service.onCreate(savedInstanceState);
        }
    }
 
    @Override
    protected void onStart() {
        // In this and the following lifecycle methods, the superclass runs first and then every
        // registered service.
        super.onStart();
        for (MobileLibService service : m_Services.values()) {
        	service.onStart();
        }
    }
    
    @Override
    protected void onStop() {
       super.onStop();
        for (MobileLibService service : m_Services.values()) {
        	service.onStop();
        }
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        for (MobileLibService service : m_Services.values()) {
        	service.onRestart();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        for (MobileLibService service : m_Services.values()) {
        	service.onResume();
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        for (MobileLibService service : m_Services.values()) {
        	service.onPause();
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MobileLibService service : m_Services.values()) {
        	service.onDestroy();
        }
    }
    
    /**
     * Only logs; services are not told about low memory.
     */
    @Override
    public void onLowMemory() {
    	Log.d("Activity", "Memory warning");
    }
    
    @Override
    public void onTrimMemory(int level) {
    	// Logs the trim level and does not forward it to any service.
    	Log.d("Activity", "Memory warning level: " + level);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
        for (MobileLibService service : m_Services.values()) {
        	service.onConfigurationChanged(newConfig);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent intent) {
    	// Each service sees every result before the superclass does, so each must filter by
    	// requestCode itself.
    	for (MobileLibService service : m_Services.values()) {
    		service.onActivityResult(requestCode, responseCode, intent);
    	}
        super.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Every service is called even after one has handled the key; with two services where the
    	// first returns true and the second false, both run and the method returns true without
    	// calling super.
    	boolean handled = false;
        for (MobileLibService service : m_Services.values()) {
        	if (service.onKeyDown(keyCode, event)) {
        		handled = true;
        	}
        }
        if (handled) return true;
        return super.onKeyDown(keyCode, event);
    }

	/**
	 * Each getter casts the service stored under its key; it returns null if nothing is registered
	 * under that key and throws ClassCastException if another class is.
	 */
	public GooglePlayStore getGooglePlayStore() {
		return (GooglePlayStore)m_Services.get("GooglePlayStore");
	}
	
	public GooglePlayGames getGooglePlayGames() {
		return (GooglePlayGames)m_Services.get("GooglePlayGames");
	}

	public OnScreenKeyboard getOnScreenKeyboard() {
		return (OnScreenKeyboard)m_Services.get("OnScreenKeyboard");
	}
	
	public AdManager getAdManager() {
		return (AdManager)m_Services.get("AdManager");
	}
	
	public Facebook getFacebook() {
		return (Facebook)m_Services.get("Facebook");
	}
	
	public TwitterService getTwitter() {
		return (TwitterService)m_Services.get("Twitter");
	}

	public Notifications getNotifications() {
		return (Notifications)m_Services.get("Notifications");
	}

	public Gcm getGcm() {
		return (Gcm)m_Services.get("Gcm");
	}

 }
