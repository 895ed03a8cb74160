package com.cylanor.usconflict;

/**
 * The bridge to the native game engine (libgl2jni). GL2JNIActivity, GL2JNIView's renderer and the
 * on-screen keyboard hand everything the engine must know through these calls.
 */
public class GL2JNILib
{
    public static native void create();
    public static native void destroy();

    /**
     * The renderer hands the render size and the connection mode once the surface is ready, then
     * steps the engine, which draws, once per frame.
     */
    public static native void init(int width, int height, boolean httpAddressMode);
    public static native void step();

    public static native void onAdFinished(String network, boolean completed);
    public static native void setAdID(String adId);
    public static native void setCOPPA(boolean restricted);
    public static native void gpgsLoginResult(boolean success, String playerName, String playerId);
    public static native void onPermissionGranted(String permission, boolean granted);
    public static native void onDialogButtonPressed(int button);
    public static native void onScreenKeyboardOnClosed(String text, boolean cancelled);

    public static native void googlePlayStoreOnPurchaseFinished(String sku, int status, String originalJson, String signature);
    public static native void googlePlayStoreOnSkuDetail(String sku, String title, String price, long priceMicros);
    public static native void googlePlayStoreOnQueryFinished(int responseCode);
    public static native void googlePlayStoreOnConsumeFinished(String sku, int status);

    public static native void setMouseMode(boolean mouse);
    public static native void touch(int phase, int x, int y, int pointerId, int pointerCount);
    public static native void gamepadbutton(int keyCode, boolean pressed);
    public static native void gamepadaxis(float x, float y, float z, float rz, float hatX, float hatY, float brake, float gas);
    public static native void keyboardEvent(int keyCode, boolean pressed);
    public static native void mouseWheel(float value);
    public static native void onBackPressed();
}
