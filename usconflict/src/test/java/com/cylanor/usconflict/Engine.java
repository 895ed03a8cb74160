package com.cylanor.usconflict;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Starts the game as Android does from its launcher entry and reads what the engine stand-in
 * (stubs/native/usconflict/gl2jni.c) printed, one line per engine call.
 */
public class Engine extends ExternalResource
{
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private PrintStream original;
    ActivityController<GL2JNIActivity> controller;
    GL2JNIActivity activity;

    @Override protected void before()
    {
        original = System.out;
        System.setOut(new PrintStream(printed, true)
        {
            @Override public void println(String line)
            {
                super.println(line);
                original.println(line);
            }
        });
    }

    @Override protected void after()
    {
        if (controller != null)
        {
            activity.finish();
            controller.pause().stop().destroy();
        }
        System.setOut(original);
    }

    /** The launcher's intent for this package, with the extras the run adds. */
    GL2JNIActivity start(String mode)
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (mode != null) intent.putExtra("mode", mode);
        controller = Robolectric.buildActivity(GL2JNIActivity.class, intent).setup();
        activity = controller.get();
        return activity;
    }

    /** The GL thread's part: the surface is ready at the view's render size, then one frame. */
    void surfaceReady(int width, int height)
    {
        GL2JNIView view = view();
        view.onSurfaceCreated(null, null);
        view.onSurfaceChanged(null, width, height);
        view.onDrawFrame(null);
    }

    GL2JNIView view()
    {
        return (GL2JNIView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Lets the main looper and worker threads deliver what they posted. */
    void settle()
    {
        for (int i = 0; i < 20; i++)
        {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        ShadowLooper.idleMainLooper();
    }

    String printed()
    {
        return printed.toString();
    }

    void clear()
    {
        printed.reset();
    }
}
