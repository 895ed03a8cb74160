/*
 * Drives the activity's static bridge methods after Engine.start and checks their effects in two
 * ways: through Robolectric shadows and through the lines Engine captures from standard output.
 * Dialog presses, permission answers and the final destroy are checked as the last printed line.
 * Toasts, alerts, the clipboard, started intents, preferences, logs and network state are read
 * back from the platform. Each test starts its own activity, and the Engine rule tears it down and
 * restores standard output afterward.
 */
package com.cylanor.usconflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.stream.Collectors;

/** Messages, device facts, preferences and the lifecycle. */
@RunWith(RobolectricTestRunner.class)
public class GameDeviceTest
{
    @Rule public Engine engine = new Engine();

    @Test public void dialogButtonsReachTheEngineUnlessSilent()
    {
        engine.start(null);
        // The fifth argument labels the negative button; pressing that button prints button code
        // 3, so code 3 belongs to the negative slot here.
        GL2JNIActivity.showDialog("Quit", "Leave the battle?", "Yes", "", "No", false);
        // settle lets the shown dialog appear before getLatestDialog looks it up.
        engine.settle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave the battle?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        engine.settle();
        assertTrue(engine.printed().endsWith("onDialogButtonPressed(3)\n"));

        // The final true marks the dialog silent: after the neutral click the output still ends
        // with the earlier onDialogButtonPressed(3), so the click added nothing.
        GL2JNIActivity.showDialog("", "Saved", "", "OK", "", true);
        engine.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        engine.settle();
        assertTrue(engine.printed().endsWith("onDialogButtonPressed(3)\n"));
    }

    @Test public void messagesLinksAndClipboard()
    {
        GL2JNIActivity activity = engine.start(null);
        GL2JNIActivity.myToast("Saved", 1);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        GL2JNIActivity.myAlert("No connection");
        assertEquals("No connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        GL2JNIActivity.copyTextToClipboard("code-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        GL2JNIActivity.openURL("https://example.org/news");
        assertEquals("https://example.org/news", shadowOf(activity).getNextStartedActivity().getDataString());
        GL2JNIActivity.openStorePage();
        // openStorePage builds its link from the package name, so the expected value follows the
        // application id.
        assertEquals("market://details?id=com.cylanor.usconflict", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test public void deviceFacts() throws Exception
    {
        GL2JNIActivity activity = engine.start(null);
        assertEquals(0, GL2JNIActivity.getSafeX());
        assertEquals(0, GL2JNIActivity.getSafeY());
        assertEquals("US Conflict", GL2JNIActivity.getSimpleName(activity));
        assertEquals("0123456789abcdef0123456789abcdef", activity.getMetaData("com.bugsnag.android.API_KEY"));
        assertNull(activity.getMetaData("missing"));
        // An unknown digest algorithm yields an empty array rather than an exception.
        assertEquals(0, GL2JNIActivity.getSignature("NO-SUCH-DIGEST").length);
        // A folder that does not exist reports 0 free bytes.
        assertEquals(0, GL2JNIActivity.getFreeStorage("/no/such/folder"));
        assertTrue(GL2JNIActivity.getTotalRam() > 0);
        assertEquals(activity.getAssets(), GL2JNIActivity.getAssetManager());
        // dpToPx rounds to the nearest pixel: at density 2.0, 320 * 2 + 0.5 = 640.5, which
        // truncates to 640. The expected value is derived from the current density, so any screen
        // qualifier works.
        assertEquals((int) (320 * activity.getResources().getDisplayMetrics().density + 0.5f), GL2JNIActivity.dpToPx(activity, 320));

        assertTrue(GL2JNIActivity.isNetworkAvailable());
        // With the active network cleared the next call reports false, so isNetworkAvailable reads
        // the network on each call.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(GL2JNIActivity.isNetworkAvailable());

        // Asking about a permission that is not granted returns false and also requests it, which
        // the next line checks.
        assertFalse(GL2JNIActivity.isPermissionGranted(Manifest.permission.CAMERA));
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        activity.onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
        // A result with empty arrays must print nothing, so the CAMERA line stays last.
        activity.onRequestPermissionsResult(0, new String[0], new int[0]);
        assertTrue(engine.printed().endsWith("onPermissionGranted(\"android.permission.CAMERA\", true)\n"));

        try
        {
            // videoTest opens the name as an asset, so a missing one throws IOException.
            activity.videoTest("no-such-video.mp4");
            throw new AssertionError("a missing asset must fail");
        }
        catch (IOException expected) {}

        // src/test/assets/video.mp4 is packed like a game asset; Robolectric's extractor reads none of
        // its bytes, so the track is given for any descriptor that it is handed.
        DataSource.setFileDescriptorTransform((descriptor, offset) -> "packed video");
        // Registers one 640 by 360 AVC track with 16 bytes of sample data under the key that every
        // descriptor now maps to.
        ShadowMediaExtractor.addTrack(DataSource.toDataSource("packed video"), MediaFormat.createVideoFormat("video/avc", 640, 360), new byte[16]);
        // The decoder uses 16-byte buffers and copies each input buffer to output, which is enough
        // for videoTest to reach its output stage.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(16, 16, (in, out) -> out.put(in)));
        activity.videoTest("video.mp4");
        // videoTest writes its report under the FFLog tag; the messages are joined so the
        // multi-line checks run on one string.
        String logged = ShadowLog.getLogsForTag("FFLog").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
        assertTrue(logged, logged.contains("width     = 640\nheight    = 360") && logged.contains("========== OUTPUT =========="));
    }

    @Test public void preferencesKeepStrings()
    {
        engine.start(null);
        GL2JNIActivity.setSharedPrefs("player", "Ann");
        assertEquals("Ann", GL2JNIActivity.getSharedPrefsString("player"));
        // A missing key reads as an empty string, not null.
        assertEquals("", GL2JNIActivity.getSharedPrefsString("missing"));
    }

    @Test public void lifecycleReachesTheViewAndTheEngine()
    {
        GL2JNIActivity activity = engine.start(null);
        engine.controller.pause();
        engine.controller.resume();
        GL2JNIActivity.moveTaskToBackground();
        activity.finish();
        // The test tears the activity down itself and then clears controller, so Engine.after does
        // not finish and destroy it a second time.
        engine.controller.pause().stop().destroy();
        engine.controller = null;
        // destroy() must come after the pause, resume and background calls and be the last line
        // printed.
        assertTrue(engine.printed().endsWith("destroy()\n"));
    }
}
