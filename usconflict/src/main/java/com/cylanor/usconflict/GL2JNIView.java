package com.cylanor.usconflict;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The game's OpenGL ES 2 view. It renders at the real display size that setup gives it; the
 * native engine draws each frame.
 */
public class GL2JNIView extends GLSurfaceView implements GLSurfaceView.Renderer
{
    /**
     * True on a television device, read by GL2JNIActivity after setup.
     */
    public boolean _tv = false;
    /**
     * Render pixels per view pixel, known once the view has its size. Touch and mouse coordinates
     * are multiplied by it.
     */
    public float renderScale = 1.0f;

    private int mWidth;
    private boolean mHttpAddressMode;

    public GL2JNIView(Context context)
    {
        super(context);
        setEGLContextClientVersion(2);
        setRenderer(this);
    }

    public void setup(int width, int height, boolean httpAddressMode)
    {
        mWidth = width;
        mHttpAddressMode = httpAddressMode;
        getHolder().setFixedSize(width, height);

        UiModeManager uiModeManager = (UiModeManager) getContext().getSystemService(Context.UI_MODE_SERVICE);
        _tv = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && mWidth > 0) renderScale = (float) mWidth / w;
    }

    @Override public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
    }

    @Override public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        GL2JNILib.init(width, height, mHttpAddressMode);
    }

    @Override public void onDrawFrame(GL10 gl)
    {
        GL2JNILib.step();
    }
}
