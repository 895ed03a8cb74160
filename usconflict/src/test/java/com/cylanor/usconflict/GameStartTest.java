/*
 * Launches from the launcher intent and lets the engine call __create. It then plays the GL
 * thread's surface-ready and first-frame calls at the display's real size and checks what was
 * printed along the way. The mode comes from the game.mode property, so init's third argument is
 * true only when the mode is http.
 */
package com.cylanor.usconflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutManager;
import android.graphics.Point;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: the launcher entry creates the activity, the engine calls __create once it is up.
 * Run with -Dgame.mode=http to launch as the second shortcut does.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest
{
    @Rule public Engine engine = new Engine();

    @Test public void startsFromTheLauncher() throws Exception
    {
        String mode = System.getProperty("game.mode");
        GL2JNIActivity activity = engine.start(mode);
        GL2JNIActivity.__create();

        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        engine.surfaceReady(size.x, size.y);
        engine.settle();

        String printed = engine.printed();
        // create() must be the first line printed, ahead of anything startup sends to the engine.
        assertTrue(printed, printed.startsWith("create()"));
        assertTrue(printed, printed.contains(String.format("init(%d, %d, %s)", size.x, size.y, "http".equals(mode))));
        assertTrue(printed, printed.contains("step()"));
        assertTrue(printed, printed.contains("gpgsLoginResult("));
        assertFalse(GL2JNIActivity.tvDevice);
        // Polls up to 50 times at 20 ms intervals until both dynamic shortcuts are published.
        for (int i = 0; i < 50 && activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().size() < 2; i++) Thread.sleep(20);
        assertEquals(2, activity.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
    }
}
