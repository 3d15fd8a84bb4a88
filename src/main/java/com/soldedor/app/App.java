/*
 * Starts the MIDlet in two phases, switched by VservManager.startMainApp. While that flag is
 * false, startApp fills a static ad configuration table and hands it to a new VservManager. Once
 * the flag is true, startApp runs startMainApp, which initializes Platform and reads back a stored
 * properties file. pauseApp likewise forwards only after the flag is set, and run builds the main
 * screen from /th.res.
 */
package com.soldedor.app;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

import unnamed.Platform;
import unnamed.Properties;
import unnamed.Storage;

/**
 * Application delegate.
 */
public class App extends MIDlet implements Runnable {
	/**
	 * Filled in startApp just before it is handed to the VservManager constructor.
	 */
	static Hashtable configHashTable;

	static MIDlet vservMidlet;

	/**
	 * Set on the first ad-phase startApp, so later calls before startMainApp turns true don't
	 * create a second VservManager; nothing here resets it.
	 */
	static boolean isStartInstanceRunning=false;
	
	public void startMainApp() {
		System.out.println("INT max: " + Integer.MAX_VALUE);
		Platform.init(this);
		Platform.getInstance().start(this);
		Properties map = new Properties();
		map.put("hi", "test");
		map.put("G", "dfsf");
		
		// The loaded properties are only printed.
		Properties rmap = Storage.load("/as/test.prop");
		System.out.println("read back: " + rmap);
	}

	public void run() {
		// The MainScreen constructor loads the resource and shows the first screen.
		MainScreen ss = new MainScreen("/th.res");
		ss.setActionListener(new DebugListener(this));
	}
	
	public void pauseMainApp() {

	}

	public void destroyApp(boolean unconditional) {
	}

	public void pauseApp() {
		if (!VservManager.startMainApp){
			return;
		}
		pauseMainApp();
	}

	public void constructorMainApp() {
	}

     /**
      * The platform may call this more than once, so both phases guard against repeating their
      * work.
      */
     protected void startApp() {
		if (VservManager.startMainApp){
			startMainApp();
			return;
		}
		if (isStartInstanceRunning){
			return;
		}
		isStartInstanceRunning = true;
		App.configHashTable = new Hashtable<String, String>();
		App.configHashTable.put("staticAdOnlyOnFailure","false");
		App.configHashTable.put("staticAdTemplate","staticAd_start.txt");
		App.configHashTable.put("zoneId","YOUR_ZONE_ID");
		App.configHashTable.put("viewMandatory","true");
		App.configHashTable.put("staticAdPosition","0");
		App.configHashTable.put("staticAdResource", "Your_Resource_Name.Extention");
		// Width x height pairs separated by a bar character.
		App.configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
		App.configHashTable.put("showAds", "true");

			// Create the ad manager and display the interstitial ad immediately

			VservManager vservObj = new VservManager(this, App.configHashTable);
			vservObj.showAtStart();

	 }

}
