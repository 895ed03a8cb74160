/*
 * A JUnit rule that copies every println(String) made on System.out into a buffer while still
 * echoing it to the real console, so a test can read the engine's lines back through printed().
 * launchIntent registers ExampleActivity as a launcher entry in the shadow package manager, start
 * builds the activity from an intent, and after tears it down and restores System.out. Tests call
 * launchIntent, then start, then settle before reading output that worker threads or posted tasks
 * produce.
 */
package com.tornerix.mobilelib.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Starts the example from a launcher entry, as Android would, and reads what the engine stand-in
 * printed, one line per engine call.
 */
public class Example extends ExternalResource {
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private PrintStream original;
	ActivityController<ExampleActivity> controller;
	ExampleActivity activity;

	@Override
	protected void before() {
		original = System.out;
		// Autoflush is on, and only println(String) is overridden, so output from other print
		// methods lands in the buffer but is not echoed.
		System.setOut(new PrintStream(printed, true) {
			@Override
			public void println(String line) {
				super.println(line);
				original.println(line);
			}
		});
	}

	@Override
	protected void after() {
		// The controller is null when a test never called start, so there is nothing to tear down.
		if (controller != null) {
			activity.finish();
			controller.pause().stop().destroy();
		}
		// Restored last, so output printed during teardown is still captured.
		System.setOut(original);
	}

	/** The launcher entry's intent, with the extras a notification would add. */
	Intent launchIntent() {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName example = new ComponentName(app, ExampleActivity.class);
		ShadowPackageManager packageManager = shadowOf(app.getPackageManager());
		packageManager.addActivityIfNotPresent(example);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packageManager.addIntentFilterForActivity(example, launcher);
		// Without the MAIN/LAUNCHER filter added above, the package manager would find no launch
		// entry and this would return null.
		return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
	}

	ExampleActivity start(Intent intent) {
		// setup() takes the activity through create, start, resume and visible, so every service's
		// onCreate has run when it returns.
		controller = Robolectric.buildActivity(ExampleActivity.class, intent).setup();
		activity = controller.get();
		return activity;
	}

	/** Lets the main looper and worker threads deliver what they posted. */
	void settle() {
		// Twenty rounds of idling plus a 20 ms sleep give worker threads about 400 ms to finish,
		// and each idle runs whatever they posted to the main looper.
		for (int i = 0; i < 20; i++) {
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early.
				return;
			}
		}
		// One last idle runs anything posted during the final sleep.
		ShadowLooper.idleMainLooper();
	}

	String printed() {
		return printed.toString();
	}
}
