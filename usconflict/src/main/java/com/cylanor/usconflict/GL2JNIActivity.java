/*
 * Hosts a native OpenGL game in a single Android activity and connects it to crash reporting,
 * analytics, ads, Play Games, billing and device input. onCreate loads the crash reporter and the
 * native library, builds the GL view and sizes it to the real display. __create, which is public
 * and not called from within this class, then wires the ad listeners, reads the advertising ID,
 * signs in to Play Games and connects billing. Almost all state is static, so every static helper
 * reaches the live activity through mActivity and mContext, which onCreate must set first. Results
 * go back to the game only through GL2JNILib calls, often from library callbacks or worker
 * threads, and UI work is moved to the main thread with runOnUiThread. Touch, key and
 * generic-motion events become GL2JNILib touch, gamepad, keyboard and mouse calls, with
 * coordinates scaled by the view's renderScale.
 */
package com.cylanor.usconflict;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Point;
import android.graphics.drawable.Icon;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.util.Log;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.bugsnag.android.BreadcrumbType;
import com.bugsnag.android.Bugsnag;
import com.bugsnag.android.Configuration;
import com.cylanor.usconflict.onscreenkeyboard.OnScreenKeyboard;
import com.getkeepsafe.relinker.ReLinker;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.Yodo1MasSdkConfiguration;
import com.yodo1.mas.banner.Yodo1MasBannerAdSize;
import com.yodo1.mas.banner.Yodo1MasBannerAdView;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.model.Yodo1MasAdBuildConfig;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAd;
import com.yodo1.mas.interstitial.Yodo1MasInterstitialAdListener;
import com.yodo1.mas.reward.Yodo1MasRewardAd;
import com.yodo1.mas.reward.Yodo1MasRewardAdListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing PurchasesUpdatedListener lets __create register this activity, cast from mActivity,
 * as the billing client's listener, so every purchase-flow result arrives in onPurchasesUpdated.
 */
public class GL2JNIActivity extends Activity implements PurchasesUpdatedListener
{
    /**
     * The single GL view, created in onCreate. hideSystemUi, the pause and resume hooks and all
     * the touch scaling read it, so nothing that uses it may run before onCreate.
     */
    private static GL2JNIView mView;
    private static String TAG = "FFLog";

    /**
     * Set in onCreate and dereferenced by nearly every static helper. Calling any of them before
     * onCreate throws a NullPointerException.
     */
    public static Activity mActivity = null;
    /**
     * Holds the application context, not the activity. It is used for toasts, system services,
     * shortcut building and creating the GL view, none of which need an activity window.
     */
    private static Context mContext = null;

    /**
     * App key handed to Yodo1Mas.initMas in initYodo1.
     */
    protected static String mYodo1AppKey = "YOUR_YODO1_APP_KEY";
    /**
     * Becomes true only in onMasInitSuccessful. It gates hasYodo1Video, showYodo1Video and the ad
     * teardown in onDestroy, and onCreate resets it because statics outlive an activity instance.
     */
    protected static boolean mYodo1Inited = false;
    /**
     * Created lazily by the first showYodo1Banner and then reused. Later calls only clear and
     * refill it.
     */
    private static ViewGroup mBannerAdContainer;
    private static Yodo1MasBannerAdView mCurrentBanner;
    /**
     * Each failure callback increments its counter and each successful load resets it to zero. The
     * counter sets the exponent of the reload back-off in __create.
     */
    private static int mYodo1RewardedAdRetryCounter = 0;
    private static int mYodo1InterstitialAdRetryCounter = 0;

    /**
     * Bound to the main looper, so the delayed ad reloads always run on the UI thread, whatever
     * thread delivered the load failure.
     */
    private static final Handler mYodo1Handler = new Handler(Looper.getMainLooper());

    /**
     * Largest display-cutout inset seen so far, in pixels: left or right for the horizontal value,
     * top or bottom for the vertical one. onAttachedToWindow only ever raises these values, and
     * getSafeX and getSafeY return them.
     */
    protected static int safeHorizontal = 0;
    protected static int safeVertical = 0;

    protected static String mUserId;

    /**
     * Cached by getSharedPrefs on first use. The file name comes from the app label.
     */
    private static SharedPreferences m_SharedPreferences;

    /**
     * Request code passed to startActivityForResult when the leaderboard and achievement screens
     * are opened.
     */
    private static final int RC_UNUSED = 9002;

    /**
     * mGPGS_SignedIn is true only after both the authentication check and the player fetch
     * succeed, and it gates every leaderboard and achievement call. mGPGS_finished turns true once
     * sign-in has resolved either way.
     */
    private static boolean mGPGS_SignedIn;
    static boolean mGPGS_finished;

    private static FirebaseAnalytics mFirebaseAnalytics;
    
    /**
     * Created at the end of onCreate. While its isActive is set, the touch, key and generic-motion
     * handlers return false and send nothing to native code.
     */
    private static OnScreenKeyboard mOnScreenKeyboard = null;

    /**
     * True after billing setup reports OK and false again after a disconnect.
     * executeServiceRequest reads it to decide between running a request now and reconnecting
     * first.
     */
    private static boolean mBillingSupported = false;
    private static BillingClient mBillingClient = null;
    /**
     * Product IDs collected by addSku and sent as one query by querySkuInfo. onDestroy clears it.
     */
    private static List<String> m_Skus = new ArrayList<>();
    /**
     * Product ID to details, rebuilt by every successful querySkuInfo. startPurchase can only buy
     * IDs present here, so the query must finish before any purchase.
     */
    private static Map<String, ProductDetails> mSkuMap = new HashMap<>();

    /**
     * Copied from the view in onCreate. When true, __create registers no ad listeners and
     * initYodo1 returns at once.
     */
    static boolean tvDevice;

    /**
     * Set by the ad-id thread started in __create on both its success path and the exceptions it
     * catches. It marks that the read has finished, not that an ID was found.
     */
    static boolean mAdIdReaded;

    /**
     * Assigned only after a successful player fetch and cleared in onDestroy. The null checks in
     * submitScore, showLeaderboards, unlockAchievement and showAchievements depend on this.
     */
    private static AchievementsClient mAchievementsClient;
    private static LeaderboardsClient mLeaderboardsClient;

    public GL2JNIActivity() {}

    /**
     * Joins manufacturer and model with one space and lower-cases the result, giving for example
     * "acme x1". onCreate compares this exact form against a device name.
     */
    public static String getDeviceName()
    {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        return (manufacturer + " " + model).toLowerCase();
    }

    /**
     * Reads each core's cpuinfo_max_freq file, which holds kHz, and keeps the largest value after
     * integer division by 1000. For example, 2841600 becomes 2841 MHz. Cores whose file is
     * missing, unreadable or not an integer are skipped. The method returns -1 if no core could be
     * read.
     */
    public static int getMaxCpuFreqMHz() {
        int cores = Runtime.getRuntime().availableProcessors();
        int maxFreq = -1;

        for (int i = 0; i < cores; i++) {
            String path = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq";
            try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
                String line = reader.readLine();
                if (line != null) {
                    int freqKHz = Integer.parseInt(line.trim());
                    int freqMHz = freqKHz / 1000;
                    if (freqMHz > maxFreq) {
                        maxFreq = freqMHz;
                    }
                }
            } catch (Exception e) {
                // ignore if file not accessible
            }
        }
        return maxFreq; // в MHz
    }

    /**
     * The order matters here: the statics are set first, crash reporting starts before the game's
     * native library is loaded, and the view is created and sized before the shortcuts and the
     * keyboard. tvDevice is read last, from the finished view.
     */
    @Override protected void onCreate(Bundle icicle)
    {
        int pid = android.os.Process.myPid();
        int tid = android.os.Process.myTid();
        Log.d(TAG, String.format("onCreate() begin pid:%d tid:%d", pid, tid));

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        String product = Build.PRODUCT;
        String brand = Build.BRAND;
        String hardware = Build.HARDWARE;
        Log.d(TAG, "Manufacturer: " + manufacturer);
        Log.d(TAG, "Model: " + model);
        Log.d(TAG, "Device: " + device);
        Log.d(TAG, "Product: " + product);
        Log.d(TAG, "Brand: " + brand);
        Log.d(TAG, "Hardware: " + hardware);
        Log.d(TAG, "CPU: " + getMaxCpuFreqMHz() + "MHz");

        super.onCreate(icicle);

        // Both statics are assigned before anything else because the view, the shortcut thread and
        // every later static call rely on them.
        mActivity = this;
        mContext = getApplication();

        // Statics survive when the activity is recreated in the same process, so the ad, sign-in
        // and ad-ID flags are reset here for the new instance.
        mYodo1Inited = false;

        mGPGS_SignedIn = false;
        mGPGS_finished = false;

        mAdIdReaded = false;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // The NDK support library is loaded before Bugsnag.start, which is configured just below
        // to report NDK crashes, ANRs and unhandled exceptions.
        ReLinker.loadLibrary(this, "bugsnag-ndk");
        Configuration config = Configuration.load(this);
        config.getEnabledErrorTypes().setAnrs(true);
        config.getEnabledErrorTypes().setNdkCrashes(true);
        config.getEnabledErrorTypes().setUnhandledExceptions(true);
        config.getEnabledErrorTypes().setUnhandledRejections(true);
        // Caps the breadcrumb trail kept with each report. metricsEvent with bit 2 and
        // showYodo1Video add breadcrumbs to it.
        config.setMaxBreadcrumbs(150);
        
        Bugsnag.start(this, config);
        // The game library is loaded only after Bugsnag has started, so GL2JNILib.create and
        // everything after it run with crash reporting already active.
        ReLinker.loadLibrary(this, "gl2jni");

        GL2JNILib.create();

        mView = new GL2JNIView(mContext);
        setContentView(mView);
        hideSystemUi();

        // The "mode" extra equal to "http" comes from the second dynamic shortcut built below. Any
        // other value, or a missing extra, keeps the default false, which is passed to the view's
        // setup.
        boolean httpAddressMode = false;
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("mode"))
        {
            String mode = intent.getStringExtra("mode");
            if ("http".equals(mode)) httpAddressMode = true;
        }

        //Get native screen size
        Display display = mActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getRealSize gives the full display size, including the areas covered by system bars,
        // rather than only the app window.
        display.getRealSize(point);

        final String full_name = getDeviceName();
        // On API 33 and higher, for one exact device string, the physical display-mode size
        // replaces the real size, with the larger side as width. For example, a 1080x2400 mode
        // gives point 2400x1080.
        if (Build.VERSION.SDK_INT >= 33 && full_name.equals("vivo v2036"))
        {
            int width = Math.max(display.getMode().getPhysicalWidth(), display.getMode().getPhysicalHeight());
            int height = Math.min(display.getMode().getPhysicalWidth(), display.getMode().getPhysicalHeight());
            point.x = width;
            point.y = height;
        }

        Log.d(TAG, String.format("native screen width:%d height:%d", point.x, point.y));
        
        mView.setup(point.x, point.y, httpAddressMode);

        if (Build.VERSION.SDK_INT >= 29)
        {
            // The shortcuts are built on a separate named thread, so onCreate does not wait for
            // ShortcutManager.
            Thread thrd = new Thread(new Runnable()
            {
                @Override public void run()
                {
                    ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

                    ShortcutInfo usShortcut = new ShortcutInfo.Builder(mContext, "id1")
                        .setShortLabel("Studio HQ")
                        .setLongLabel("Studio HQ")
                        .setIcon(Icon.createWithResource(mContext, R.drawable.ic_shortcut))
                        .setIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/")))
                        .build();

                    // Relaunches this activity with mode "http". NEW_TASK together with CLEAR_TASK
                    // replaces the running task, so a fresh onCreate reads the extra.
                    Intent httpIntent = new Intent(mContext, GL2JNIActivity.class);
                    httpIntent.setAction(Intent.ACTION_VIEW);
                    httpIntent.putExtra("mode", "http");
                    httpIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                    ShortcutInfo httpShortcut = new ShortcutInfo.Builder(mContext, "id2")
                            .setShortLabel("HTTP Mode")
                            .setLongLabel("Start app with http server connection instead of UDP")
                            .setIcon(Icon.createWithResource(mContext, R.mipmap.ic_launcher))
                            .setIntent(httpIntent)
                            .build();

                    // setDynamicShortcuts replaces the whole dynamic set, so running this on every
                    // launch keeps exactly these two shortcuts and never adds duplicates.
                    shortcutManager.setDynamicShortcuts(Arrays.asList(usShortcut, httpShortcut));
                }
            });
            thrd.setName("shortcut-installer");
            thrd.start();
        }
        
        mOnScreenKeyboard = new OnScreenKeyboard(GL2JNIActivity.this);
        // Read from the view after setup, because that is where the TV flag is held.
        tvDevice = mView._tv;
    }

    /**
     * A diagnostic routine. It opens an asset, picks the first video track, decodes until the
     * first output buffer appears, logs the input format, the output format and each image plane's
     * strides and size, then releases everything. Opening a missing asset or creating an
     * unavailable decoder throws IOException.
     */
    public void videoTest(String CRI_File)
            throws IOException {
        AssetFileDescriptor afd = getAssets().openFd(CRI_File);

        MediaExtractor extractor = new MediaExtractor();
        // The start offset and length are passed because an asset file descriptor can point into
        // the middle of the packaged file. The extractor keeps its own copy, so the descriptor
        // is closed right after.
        try {
            extractor.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        } catch (IOException e) {
            extractor.release();
            throw e;
        } finally {
            afd.close();
        }

        int videoTrackIndex = -1;
        MediaFormat format = null;

        // Находим первую видеодорожку
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat f = extractor.getTrackFormat(i);
            String mime = f.getString(MediaFormat.KEY_MIME);
            if (mime != null && mime.startsWith("video/")) {
                videoTrackIndex = i;
                format = f;
                break;
            }
        }

        // If the asset has no video track, only the extractor is released before returning,
        // because no codec has been created yet.
        if (videoTrackIndex < 0) {
            Log.e(TAG, "No video track found.");
            extractor.release();
            return;
        }

        extractor.selectTrack(videoTrackIndex);

        // === Вывод параметров входного формата ===
        Log.i(TAG, "========== INPUT ==========");

        Log.i(TAG, "mime      = " + format.getString(MediaFormat.KEY_MIME));
        Log.i(TAG, "width     = " + format.getInteger(MediaFormat.KEY_WIDTH));
        Log.i(TAG, "height    = " + format.getInteger(MediaFormat.KEY_HEIGHT));

        if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            Log.i(TAG, "fps       = " + format.getInteger(MediaFormat.KEY_FRAME_RATE));
        }

        if (format.containsKey(MediaFormat.KEY_DURATION)) {
            Log.i(TAG, "duration  = " + format.getLong(MediaFormat.KEY_DURATION));
        }

        // === Создание декодера ===
        MediaCodec codec;
        try {
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        } catch (IOException e) {
            extractor.release();
            throw e;
        }
        // No output Surface is given, so decoded frames stay in codec buffers where getOutputImage
        // can read their planes.
        codec.configure(format, null, null, 0);
        codec.start();

        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean sawInputEOS = false;

        while (true) {

            // === INPUT ===
            if (!sawInputEOS) {
                // Waits up to 10000 microseconds, or 10 ms, for a free input buffer. A negative
                // index means none was free this time, and the loop moves on to check output.
                int inIndex = codec.dequeueInputBuffer(10000);
                if (inIndex >= 0) {
                    ByteBuffer inputBuffer = codec.getInputBuffer(inIndex);
                    inputBuffer.clear();
                    int sampleSize = extractor.readSampleData(inputBuffer, 0);

                    // A negative sample size means the extractor is exhausted. One empty buffer
                    // carrying the end-of-stream flag is queued, and sawInputEOS stops any further
                    // input.
                    if (sampleSize < 0) {
                        codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        sawInputEOS = true;
                    } else {
                        long pts = extractor.getSampleTime();
                        codec.queueInputBuffer(inIndex, 0, sampleSize, pts, 0);
                        extractor.advance();
                    }
                }
            }

            // === OUTPUT ===
            int outIndex = codec.dequeueOutputBuffer(info, 10000);
            // The loop stops at the first decoded buffer. Negative indexes, such as try-again or a
            // format change, keep it running.
            if (outIndex >= 0) {
                MediaFormat outFormat = codec.getOutputFormat();

                Log.i(TAG, "========== OUTPUT ==========");
                Log.i(TAG, outFormat.toString());

                if (outFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
                    Log.i(TAG, "colorFormat = " + outFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT));
                }

                Image image = codec.getOutputImage(outIndex);
                if (image != null) {
                    Log.i(TAG, "========== IMAGE ==========");
                    Log.i(TAG, "Image format = " + image.getFormat());

                    Image.Plane[] planes = image.getPlanes();
                    Log.i(TAG, "Plane count = " + planes.length);

                    for (int i = 0; i < planes.length; i++) {
                        Image.Plane p = planes[i];
                        Log.i(TAG,
                                "Plane " + i
                                        + " rowStride=" + p.getRowStride()
                                        + " pixelStride=" + p.getPixelStride()
                                        + " remaining=" + p.getBuffer().remaining());
                    }
                    image.close();
                }

                // The buffer is released without rendering because no Surface was configured, and
                // releasing it returns it to the codec before the stop.
                codec.releaseOutputBuffer(outIndex, false);
                break;
            }

            // === CODEC FORMAT CHANGED ===
            if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                Log.i(TAG, "Output format changed:");
                Log.i(TAG, codec.getOutputFormat().toString());
            }
        }

        codec.stop();
        codec.release();
        extractor.release();
    }
    
    /**
     * Needs onCreate to have run, because it uses mActivity and mContext throughout. On non-TV
     * devices it registers the rewarded and interstitial listeners and sets the ad build config.
     * It then starts the advertising-ID read, Play Games sign-in and the billing connection, all
     * of which finish asynchronously.
     */
    public static void __create()
    {
        if (!tvDevice)
        {
            Yodo1MasRewardAd.getInstance().setAdListener(new Yodo1MasRewardAdListener()
            {
                @Override public void onRewardAdLoaded(Yodo1MasRewardAd ad)
                {
                    Log.d(TAG, "yodo1 onRewardAdLoaded");
                    // A successful load resets the back-off, so the next failure starts over at
                    // the shortest delay.
                    mYodo1RewardedAdRetryCounter = 0;
                }

                @Override public void onRewardAdFailedToLoad(Yodo1MasRewardAd ad, Yodo1MasError error)
                {
                    Log.e(TAG, String.format(
                        "yodo1 onRewardAdFailedToLoad: code=%d, message=%s",
                        error.getCode(),
                        error.getMessage()));
                    mYodo1RewardedAdRetryCounter++;
                    // The delay is 2 raised to min(5, failures) seconds: 2 s after the first
                    // failure, 4 s after the second, then 8 and 16, and a fixed 32 s from the
                    // fifth failure on.
                    long delay = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(5, mYodo1RewardedAdRetryCounter)));
                    mYodo1Handler.postDelayed(() -> Yodo1MasRewardAd.getInstance().loadAd(mActivity), delay);
                }

                @Override public void onRewardAdOpened(Yodo1MasRewardAd ad)
                {
                    Log.d(TAG, "yodo1 onRewardAdOpened");
                }

                @Override public void onRewardAdFailedToOpen(Yodo1MasRewardAd ad, Yodo1MasError error)
                {
                    Log.e(TAG, String.format(
                        "yodo1 onRewardAdFailedToOpen: code=%d, message=%s",
                        error.getCode(),
                        error.getMessage()));
                    // A failed show reloads at once without back-off, so a new ad can be ready for
                    // the next request.
                    ad.loadAd(mActivity);
                }

                @Override public void onRewardAdClosed(Yodo1MasRewardAd ad)
                {
                    Log.d(TAG, "yodo1 onRewardAdClosed");
                    // Closing a rewarded ad only preloads the next one. The reward itself is
                    // reported in onRewardAdEarned.
                    ad.loadAd(mActivity);
                }

                @Override public void onRewardAdEarned(Yodo1MasRewardAd ad)
                {
                    Log.d(TAG, "yodo1 onRewardAdEarned");
                    // Tells native code that the rewarded ad finished and that the reward was
                    // earned.
                    GL2JNILib.onAdFinished("Yodo1", true);
                }
            });

            Yodo1MasInterstitialAd.getInstance().setAdListener(new Yodo1MasInterstitialAdListener()
            {
                @Override public void onInterstitialAdLoaded(Yodo1MasInterstitialAd ad)
                {
                    Log.d(TAG, "yodo1 onInterstitialAdLoaded");
                    mYodo1InterstitialAdRetryCounter = 0;
                }

                @Override public void onInterstitialAdFailedToLoad(Yodo1MasInterstitialAd ad, Yodo1MasError error)
                {
                    Log.e(TAG, String.format("yodo1 onInterstitialAdFailedToLoad: code=%d, message=%s", error.getCode(),error.getMessage()));
                    mYodo1InterstitialAdRetryCounter++;
                    long delay = TimeUnit.SECONDS.toMillis((long)Math.pow(2, Math.min(5, mYodo1InterstitialAdRetryCounter)));
                    mYodo1Handler.postDelayed(() -> Yodo1MasInterstitialAd.getInstance().loadAd(mActivity), delay);
                }

                @Override public void onInterstitialAdOpened(Yodo1MasInterstitialAd ad)
                {
                    Log.d(TAG, "yodo1 onInterstitialAdOpened");
                }

                @Override public void onInterstitialAdFailedToOpen(Yodo1MasInterstitialAd ad, Yodo1MasError error)
                {
                    Log.e(TAG, String.format(
                        "yodo1 onInterstitialAdFailedToOpen: code=%d, message=%s",
                        error.getCode(),
                        error.getMessage()));
                    ad.loadAd(mActivity);
                }

                @Override public void onInterstitialAdClosed(Yodo1MasInterstitialAd ad)
                {
                    Log.d(TAG, "yodo1 onInterstitialAdClosed");
                    // The next interstitial is preloaded, and native code is told the ad finished,
                    // with true, on every close.
                    ad.loadAd(mActivity);
                    GL2JNILib.onAdFinished("Yodo1", true);
                }
            });

            Log.d(TAG, "configuring yodo1...");

            // The privacy dialog is enabled in the build config here, before initYodo1 can call
            // initMas.
            Yodo1MasAdBuildConfig config = new Yodo1MasAdBuildConfig.Builder()
                .enableUserPrivacyDialog(true)
                .build();

            Yodo1Mas.getInstance().setAdBuildConfig(config);
        }

        Log.d(TAG, "reading ad id...");

        // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so
        // it runs on its own named thread.
        Thread thrd = new Thread(new Runnable()
        {
            @Override public void run()
            {
                try
                {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(mActivity.getApplicationContext());
                    // The ID reaches native code only when limit-ad-tracking is off. Otherwise
                    // only a log line is written.
                    if (adInfo.isLimitAdTrackingEnabled() == false)
                    {
                        String adId = adInfo.getId();
                        GL2JNILib.setAdID(adId);
                    }
                    else
                    {
                        Log.d(TAG, "ad tracking is limited!");
                    }
                    mAdIdReaded = true;
                }
                catch (IllegalStateException | GooglePlayServicesRepairableException | IOException | GooglePlayServicesNotAvailableException e)
                {
                    // The flag is also set on the caught failures, so mAdIdReaded means the
                    // attempt is over, not that an ID was delivered.
                    mAdIdReaded = true;
                    e.printStackTrace();
                }

            }
        });
        thrd.setName("ad-id-reader");
        thrd.start();

        Log.d(TAG, "starting GPGS...");

        // The SDK is initialized before any Play Games client is requested below.
        PlayGamesSdk.initialize(mContext);
        // Sign-in has two stages. First an authentication check, then, only if it passes, a
        // current-player fetch. gpgsLoginResult is called exactly once, on whichever path ends the
        // attempt.
        PlayGames.getGamesSignInClient(mActivity).isAuthenticated()
            .addOnCompleteListener(task -> {
                if (task.isSuccessful() && task.getResult() != null && task.getResult().isAuthenticated())
                {
                    //If the sign-in is successful, fetch the current player to get details
                    PlayGames.getPlayersClient(mActivity).getCurrentPlayer()
                        .addOnCompleteListener(getPlayerTask -> {
                            if (getPlayerTask.isSuccessful() && getPlayerTask.getResult() != null)
                            {
                                Player player = getPlayerTask.getResult();
                                mGPGS_SignedIn = true;
                                metricsEvent("gpgs_login_success", "", "", "", 2);
                                Log.d(TAG, String.format("GPGS login success: name:%s id:%s", player.getDisplayName(), player.getPlayerId()));
                                // Passes the player's display name and player ID to native code.
                                // The achievement and leaderboard clients are created only after
                                // this, on the success path.
                                GL2JNILib.gpgsLoginResult(true, player.getDisplayName(), player.getPlayerId());

                                mAchievementsClient = PlayGames.getAchievementsClient(mActivity);
                                mLeaderboardsClient = PlayGames.getLeaderboardsClient(mActivity);

                                mGPGS_finished = true;
                            }
                            else
                            {
                                Exception exc = getPlayerTask.getException();
                                if (exc != null && exc instanceof ApiException)
                                {
                                    ApiException apiExc = (ApiException)exc;
                                    Log.d(TAG, "GPGS getCurrentPlayer failed: " + apiExc.getStatusCode());
                                }
                                else if (exc != null)
                                {
                                    Log.d(TAG, "GPGS getCurrentPlayer failed: " + exc.getMessage());
                                }
                                // Authentication passed but the player fetch failed, so this
                                // counts as signed out. A breadcrumb is recorded and native code
                                // gets empty name and ID strings.
                                mGPGS_SignedIn = false;
                                metricsEvent("gpgs_player_failed", "", "", "", 2);
                                GL2JNILib.gpgsLoginResult(false, "", "");
                                mGPGS_finished = true;
                            }
                        });
                }
                else
                {
                    // Authentication failed or returned no result. mGPGS_finished is set before
                    // the callback, and no player fetch is attempted.
                    mGPGS_SignedIn = false;
                    mGPGS_finished = true;
                    metricsEvent("gpgs_login_failed", "", "", "", 2);
                    Log.d(TAG, "GPGS login failed");
                    // User is not signed in or authentication failed.
                    GL2JNILib.gpgsLoginResult(false, "", "");
                }
            });

        Log.d(TAG, "setting up billing...");

        // Establish connection to billing system.
        mBillingClient = BillingClient.newBuilder(mContext)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .setListener((PurchasesUpdatedListener) mActivity)
            .build();

        // Connects without a follow-up action. Later requests go through executeServiceRequest,
        // which reconnects if the flag has dropped.
        startServiceConnection(null);

        Log.d(TAG, "__create() finished");
    }

    /**
     * Root window insets, and so the cutout, are available once the window is attached, which is
     * why the safe-area reading happens here and not in onCreate.
     */
    @Override public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        if (Build.VERSION.SDK_INT >= 28)
        {
            final DisplayCutout cutout = getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null)
            {
                Log.i(TAG, "cutout: getSafeInsetTop " + cutout.getSafeInsetTop() +
                    ", getSafeInsetBottom " + cutout.getSafeInsetBottom() +
                    ", getSafeInsetLeft " + cutout.getSafeInsetLeft() +
                    ", getSafeInsetRight " + cutout.getSafeInsetRight());
                // Top and bottom fold into one vertical value and left and right into one
                // horizontal value, each keeping the larger. For example, top 80 and bottom 0 give
                // safeVertical 80. Because the statics only grow, a later smaller cutout never
                // lowers them.
                if (cutout.getSafeInsetTop() > safeVertical) safeVertical = cutout.getSafeInsetTop();
                if (cutout.getSafeInsetBottom() > safeVertical) safeVertical = cutout.getSafeInsetBottom();
                if (cutout.getSafeInsetLeft() > safeHorizontal) safeHorizontal = cutout.getSafeInsetLeft();
                if (cutout.getSafeInsetRight() > safeHorizontal) safeHorizontal = cutout.getSafeInsetRight();
            }
        }
    }

    @Override protected void onStart()
    {
        Log.d(TAG, "onStart()");
        super.onStart();
    }

    @Override protected void onStop()
    {
        Log.d(TAG, "onStop()");
        super.onStop();
    }

    /**
     * Tears down in order: ad singletons if they were initialized, the billing connection, the SKU
     * lists, the Play Games clients, then native state.
     */
    @Override protected void onDestroy()
    {
        Log.d(TAG, "onDestroy()");
        super.onDestroy();

        if (mYodo1Inited)
        {
            Yodo1MasRewardAd.getInstance().destroy();
            Yodo1MasInterstitialAd.getInstance().destroy();
        }

        // The connection is ended and the reference cleared only when the client reports ready.
        if (mBillingClient != null && mBillingClient.isReady())
        {
            mBillingClient.endConnection();
            mBillingClient = null;
        }

        m_Skus.clear();
        mSkuMap.clear();

        mAchievementsClient = null;
        mLeaderboardsClient = null;

        GL2JNILib.destroy();

        // When the activity is destroyed without finishing, for example on a configuration change
        // or a system-initiated destroy, the process is killed. A fresh activity therefore never
        // starts with this run's static and native state.
        if (!isFinishing()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override protected void onPause()
    {
        Log.d(TAG, "onPause()");
        super.onPause();

        // Passes the pause to the GL view so its rendering pauses along with the activity.
        mView.onPause();
    }

    @Override protected void onResume()
    {
        Log.d(TAG, "onResume()");
        super.onResume();

        mView.onResume();

        // Immersive flags can be cleared while the activity is in the background, so they are
        // applied again on every resume.
        hideSystemUi();
    }
    
    public static void hideSystemUi()
    {
        if (mView != null)
        {
            // Sticky immersive mode lets the bars reappear briefly on a swipe and then hide again.
            // The layout flags keep the content laid out full-screen, so the view does not resize
            // when the bars show.
            mView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    /**
     * System back does nothing here. A keyboard BACK key is sent to GL2JNILib.onBackPressed in
     * onKeyDown instead.
     */
    @Override public void onBackPressed()
    {

    }

    public static int getSafeX()
    {
        return GL2JNIActivity.safeHorizontal;
    }

    public static int getSafeY()
    {
        return GL2JNIActivity.safeVertical;
    }

    /**
     * The crash reporter's user ID is the given ID prefixed with "usc:", for example "usc:42".
     * Email and name are left empty.
     */
    public static void setAdUserId(String userId)
    {
        GL2JNIActivity.mUserId = userId;
        Bugsnag.setUser(String.format("usc:%s", mUserId), "", "");
    }

    /**
     * Returns at once if already initialized or on TV. Initialization runs on the UI thread. On
     * success both ad types start loading, the COPPA flag goes to native code and mYodo1Inited is
     * set. A failure only logs, so a later call tries again.
     */
    public static void initYodo1()
    {
        if (mYodo1Inited || tvDevice) return;

        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                Log.d(TAG, "yodo1 init...");

                Yodo1Mas.getInstance().initMas(mActivity, mYodo1AppKey, new Yodo1Mas.InitListener()
                {
                    // The no-argument success overload does nothing. The work is done in the
                    // overload that receives the configuration.
                    @Override public void onMasInitSuccessful()
                    {
                    }

                    @Override public void onMasInitSuccessful(Yodo1MasSdkConfiguration configuration)
                    {
                        Log.d(TAG, "yodo1 onMasInitSuccessful");
                        Yodo1MasInterstitialAd.getInstance().loadAd(mActivity);
                        Yodo1MasRewardAd.getInstance().loadAd(mActivity);

                        GL2JNILib.setCOPPA(Yodo1Mas.getInstance().isCOPPAAgeRestricted());

                        mYodo1Inited = true;
                    }

                    @Override public void onMasInitFailed(Yodo1MasError error)
                    {
                        Log.d(TAG, "yodo1 onMasInitFailed " + error);
                    }
                });

            }
        });
    }

    /**
     * Multiplies by the display density and adds 0.5 before truncating, which rounds positive
     * values to the nearest pixel. For example, 320 dp at density 2.75 gives 880.5, which becomes
     * 880.
     */
    public static int dpToPx(Context context, int dp)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns immediately whenever hasYodo1Banner is false. Otherwise, on the UI thread, it
     * creates a new 320x50 dp banner, creates the container on first use and attaches it once to
     * the content root at bottom centre, or clears the container's old views, then adds the banner
     * and loads it.
     */
    public static void showYodo1Banner()
    {
        if (!hasYodo1Banner()) return;

        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                mCurrentBanner = new Yodo1MasBannerAdView(mActivity);
                mCurrentBanner.setAdSize(Yodo1MasBannerAdSize.Banner);

                int width = dpToPx(mActivity, 320);
                int height = dpToPx(mActivity, 50);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);

                if (mBannerAdContainer == null) {
                    mBannerAdContainer = new LinearLayout(mActivity);
                    ((LinearLayout) mBannerAdContainer).setOrientation(LinearLayout.VERTICAL);
                    ((LinearLayout) mBannerAdContainer).setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                    ViewGroup rootView = mActivity.findViewById(android.R.id.content);
                    rootView.addView(mBannerAdContainer);
                } else {
                    mBannerAdContainer.removeAllViews();
                }

                mBannerAdContainer.addView(mCurrentBanner, layoutParams);
                mCurrentBanner.loadAd();
            }
        });
    }

    /**
     * Clears the container and destroys the current banner on the UI thread. The container itself
     * stays attached for reuse.
     */
    public static void removeYodo1Banner()
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                if (mBannerAdContainer != null) mBannerAdContainer.removeAllViews();
                if (mCurrentBanner != null)
                {
                    mCurrentBanner.destroy();
                    mCurrentBanner = null;
                }
            }
        });
    }

    /**
     * Returns the constant false, so showYodo1Banner always exits at its first check.
     */
    public static boolean hasYodo1Banner()
    {
        return false;
    }

    /**
     * Reports false until initialization has succeeded. Otherwise it returns the loaded state of
     * the rewarded ad when reward is true, or of the interstitial when it is false.
     */
    public static boolean hasYodo1Video(boolean reward)
    {
        if (!mYodo1Inited)
        {
            Log.i(TAG, "yodo1 not inited (has-video)");
            return false;
        }

        if (reward) return Yodo1MasRewardAd.getInstance().isLoaded();
        else return Yodo1MasInterstitialAd.getInstance().isLoaded();
    }

    /**
     * The loaded state is checked again on the UI thread because it can change between the
     * caller's check and the posted run. The outcome reaches native code through the listeners'
     * onAdFinished calls, not through a return value.
     */
    public static void showYodo1Video(boolean reward)
    {
        if (!mYodo1Inited)
        {
            Log.i(TAG, "yodo1 not inited (show-video)");
            return;
        }

        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                if (reward)
                {
                    if (Yodo1MasRewardAd.getInstance().isLoaded())
                    {
                        // A breadcrumb is left just before showing, so a crash during the ad is
                        // tied to it.
                        Bugsnag.leaveBreadcrumb("show_rewarded_ad");
                        Yodo1MasRewardAd.getInstance().showAd(mActivity);
                    }
                    else
                    {
                        Log.i(TAG, "yodo1 has no rewarded video");
                    }
                }
                else
                {
                    if (Yodo1MasInterstitialAd.getInstance().isLoaded())
                    {
                        Bugsnag.leaveBreadcrumb("show_interstitial_ad");
                        Yodo1MasInterstitialAd.getInstance().showAd(mActivity);
                    }
                    else
                    {
                        Log.i(TAG, "yodo1 has no interstitial video");
                    }
                }
            }
        });
    }

    public static void myToast(final String ptext, final int ptime)
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                // Shows ptext as a long toast on the UI thread, using the application context.
                Toast.makeText(mContext, ptext, Toast.LENGTH_LONG).show();
            }
        });
    }

    public static void myAlert(final String ptext)
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                // A warning-sign glyph is the title and a single OK button just dismisses the
                // dialog. Nothing is reported back to native code.
                AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
                dialog.setTitle("\u26A0");
                dialog.setMessage(ptext);
                dialog.setPositiveButton("OK", null);
                dialog.show();
            }
        });
    }

    public static boolean isNetworkAvailable()
    {
        // Returns false when the connectivity service is missing, when no network is active, or
        // when the active network is not connected.
        ConnectivityManager connectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void copyTextToClipboard(final String ptext)
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                ClipboardManager clipboard = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                // Places ptext on the clipboard as plain text labelled "usc_text". This is done on
                // the UI thread.
                ClipData clip = ClipData.newPlainText("usc_text", ptext);
                clipboard.setPrimaryClip(clip);
            }
        });
    }
    
    public static void showOnScreenKeyboard(String text, int mode)
    {
        // Opens the keyboard with the caller's text and mode and fixed values for the other
        // arguments. While it is open, the input handlers ignore events.
        mOnScreenKeyboard.open(text, "", 1, 64, true, mode);
    }

    /**
     * If the permission is not granted, this asks for it with request code 0 and returns false at
     * once. The user's answer arrives later in onRequestPermissionsResult. A true return means it
     * was already granted.
     */
    public static boolean isPermissionGranted(String permission)
    {
        if (mActivity.getApplicationContext().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED)
        {
            mActivity.requestPermissions(new String[] { permission }, 0);
            return false;
        }

        return true;
    }

    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grants)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grants);
        // Only the first permission and its result reach native code. A request that ends with
        // empty arrays, for example when it is interrupted, reports nothing.
        if (grants.length > 0) GL2JNILib.onPermissionGranted(permissions[0], grants[0] == PackageManager.PERMISSION_GRANTED);
    }

    public static void openStorePage()
    {
        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                try
                {
                    // Tries the store app's scheme first. If no activity handles it, the catch
                    // opens the web store page for the same package name.
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
                }
                catch (android.content.ActivityNotFoundException anfe)
                {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + mActivity.getPackageName())));
                }
            }
        });
    }

    public static void openURL(String url)
    {
        // The URL is logged as a breadcrumb only, since mode 2 skips analytics, as {"url": ...}
        // before the intent starts. Any exception from startActivity, such as no handler for the
        // scheme, is ignored.
        JSONObject obj = new JSONObject();
        try { obj.put("url", url); }
        catch (JSONException e) {}
        GL2JNIActivity.metricsEvent("openURL", obj.toString(),"", "", 2);

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            mActivity.startActivity(link);
        } catch (Exception e) {}
    }

    /**
     * mode is a bit mask: bit 1 sends to Firebase Analytics and bit 2 leaves a Bugsnag breadcrumb,
     * so mode 3 does both. params and properties are JSON object strings, and id, when non-empty,
     * becomes the analytics user ID.
     */
    public static void metricsEvent(String key, String params, String properties, String id, int mode)
    {
        if ((mode & 1) == 1) {
            try {

                if (id != null && !id.isEmpty()) {
                    mFirebaseAnalytics.setUserId(id);
                }

                // User properties are read with getString, so a number such as {"tier":2} is
                // stored as the string "2".
                if (properties != null && !properties.isEmpty()) {
                    JSONObject obj = new JSONObject(properties);

                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        String v = obj.getString(k);
                        mFirebaseAnalytics.setUserProperty(k, v);
                    }
                }

                Bundle bundle = new Bundle();

                if (params != null && !params.isEmpty()) {
                    JSONObject obj = new JSONObject(params);

                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        Object v = obj.get(k);

                        // Values keep the type org.json parsed them as. For example,
                        // {"level":3,"win":true,"score":1.5} gives putInt, putBoolean and
                        // putDouble. Nested objects, arrays and strings are stored as their
                        // toString text.
                        if (v instanceof Integer) {
                            bundle.putInt(k, (Integer) v);
                        } else if (v instanceof Long) {
                            bundle.putLong(k, (Long) v);
                        } else if (v instanceof Double) {
                            bundle.putDouble(k, (Double) v);
                        } else if (v instanceof Boolean) {
                            bundle.putBoolean(k, (Boolean) v);
                        } else {
                            bundle.putString(k, v.toString());
                        }
                    }
                }
                mFirebaseAnalytics.logEvent(key, bundle);
            } catch (JSONException e) {
                Log.e(TAG, "JSON parse failed", e);
                return;
            }
        }

        if ((mode & 2) == 2) {
            // Empty params give a breadcrumb with an empty metadata map. Otherwise Gson parses
            // params into a map, in which JSON numbers become Double values.
            if (params.isEmpty()) {
                Bugsnag.leaveBreadcrumb(key, new HashMap<String, Object>(), BreadcrumbType.LOG);
            } else {
                HashMap<String, Object> map;
                try {
                    map = new Gson().fromJson(params, HashMap.class);
                } catch(Exception e) {
                    Log.e(TAG, "JSON parse failed", e);
                    return;
                }
                Bugsnag.leaveBreadcrumb(key, map, BreadcrumbType.LOG);
            }
        }
    }

    public static long getFreeStorage(String directory)
    {
        try {
            // Free bytes on the filesystem holding the path. An invalid path makes StatFs throw
            // IllegalArgumentException, and the method then returns 0.
            StatFs fS = new StatFs(directory);
            return fS.getFreeBytes();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static int getTotalRam()
    {
        String str;
        int tSize = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            // Takes the second whitespace-separated field of the first /proc/meminfo line, which
            // is in kB, and divides by 1024. For example, 3875124 kB becomes 3784 MB. An I/O
            // failure leaves the result at 0.
            str = br.readLine().split("\\s+")[1];
            tSize = Integer.valueOf(str) / 1024;
            br.close();
        }
        catch (IOException e) {}
        return tSize;
    }

    public static String getSimpleName(Context context)
    {
        ApplicationInfo ai = null;
        try {
            // If the package lookup fails, ai stays null and the label falls back to an empty
            // string, which getSharedPrefs then uses as the file name.
            ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        }
        catch (final PackageManager.NameNotFoundException e) {}
        final String applicationName = (String) (ai != null ? context.getPackageManager().getApplicationLabel(ai) : "");
        Log.i(TAG, String.format("simpleName:%s", applicationName));
        return applicationName;
    }

    public String getMetaData(String name)
    {
        try
        {
            // A missing meta-data bundle causes the caught NullPointerException, and the method
            // returns "". A bundle without the key returns null from getString.
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            return bundle.getString(name);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        catch (NullPointerException e)
        {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + e.getMessage());
        }
        return "";
    }

    private static SharedPreferences getSharedPrefs()
    {
        if (m_SharedPreferences == null)
        {
            // Opened once with mode 0, which is MODE_PRIVATE, under the app-label file name, then
            // cached for every later call.
            m_SharedPreferences = mActivity.getSharedPreferences(getSimpleName(mActivity.getApplicationContext()), 0);
        }
        return m_SharedPreferences;
    }

    public static void setSharedPrefs(String name, String value)
    {
        SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putString(name, value);
        // commit writes synchronously on the calling thread and returns after the write, so a
        // value stored here is already on disk when the method returns.
        editor.commit();
    }

    public static String  getSharedPrefsString(String name)
    {
        // A missing key returns "". The result is also logged.
        String result = getSharedPrefs().getString(name, "");
        Log.i(TAG, String.format("getSharedPrefsString() result:%s", result));
        return result;
    }

    /**
     * Only buttons with non-empty labels are added, and the dialog cannot be cancelled. Positive
     * reports 2, neutral 1 and negative 3 through onDialogButtonPressed unless silent is set. The
     * builder is made on the caller's thread, and the dialog is shown on the UI thread.
     */
    public static void showDialog(String title, String message, String okTitle, String neutralTitle, String noTitle, boolean silent)
    {
        DialogInterface.OnClickListener clk = new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                int finalResult = 0;
                switch (which)
                {
                    case AlertDialog.BUTTON_POSITIVE:
                        finalResult = 2;
                        break;
                    case AlertDialog.BUTTON_NEUTRAL:
                        finalResult = 1;
                        break;
                    case AlertDialog.BUTTON_NEGATIVE:
                        finalResult = 3;
                        break;
                }
                if (!silent)
                {
                    GL2JNILib.onDialogButtonPressed(finalResult);
                }
                // Dialogs can bring the system bars back, so immersive mode is reapplied after
                // every button press.
                hideSystemUi();
            }
        };

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(mActivity).setCancelable(false);
        if (!title.isEmpty()) builder.setTitle(title);
        if (!message.isEmpty()) builder.setMessage(message);
        if (!okTitle.isEmpty()) builder.setPositiveButton(okTitle, clk);
        if (!neutralTitle.isEmpty()) builder.setNeutralButton(neutralTitle, clk);
        if (!noTitle.isEmpty()) builder.setNegativeButton(noTitle, clk);

        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                builder.create().show();
            }
        });
    }

    public static boolean isSignedIn()
    {
        return mGPGS_SignedIn;
    }

    private static void handleException(Exception e, String details)
    {
        // The status is the ApiException code when available and 0 for any other exception. The
        // text reads, for example, "leaderboards exception (status 4). <exception>." It is shown
        // as a silent dialog with one neutral OK button.
        int status = 0;

        if (e instanceof ApiException)
        {
            ApiException apiException = (ApiException) e;
            status = apiException.getStatusCode();
        }

        showDialog("Exception", String.format("%s (status %d). %s.", details, status, e), "", "OK", "", true);
    }

    public static void submitScore(String leaderboardId, int score)
    {
        // Does nothing unless sign-in finished successfully and the client exists. The submission
        // is not awaited and no result is reported.
        if (!mGPGS_SignedIn || mLeaderboardsClient == null) return;

        mLeaderboardsClient.submitScore(leaderboardId, score);
    }

    public static void showLeaderboards(String leaderboardId)
    {
        if (!mGPGS_SignedIn || mLeaderboardsClient == null) return;

        // Fetches the leaderboard screen's intent asynchronously. Success opens it and failure
        // shows the exception dialog.
        mLeaderboardsClient.getLeaderboardIntent(leaderboardId)
        .addOnSuccessListener(new OnSuccessListener<Intent>()
        {
            @Override public void onSuccess(Intent intent)
            {
                mActivity.startActivityForResult(intent, RC_UNUSED);
            }
        })
        .addOnFailureListener(new OnFailureListener()
        {
            @Override public void onFailure(Exception e)
            {
                handleException(e, "leaderboards exception");
            }
        });
    }

    public static void unlockAchievement(String achievementId)
    {
        if (!mGPGS_SignedIn || mAchievementsClient == null) return;

        // Fire-and-forget unlock, skipped entirely when not signed in.
        mAchievementsClient.unlock(achievementId);
    }

    public static void showAchievements()
    {
        if (!mGPGS_SignedIn || mAchievementsClient == null) return;

        mAchievementsClient.getAchievementsIntent().addOnSuccessListener(
            new OnSuccessListener<Intent>()
        {
            @Override public void onSuccess(Intent intent)
            {
                mActivity.startActivityForResult(intent, RC_UNUSED);
            }
        })
        .addOnFailureListener(new OnFailureListener()
        {
            @Override public void onFailure(Exception e)
            {
                handleException(e, "achievements exception");
            }
        });
    }

    public static void startServiceConnection(final Runnable executeOnSuccess)
    {

        Log.d(TAG, "startServiceConnection() called");
        // On an OK setup the flag is set and the pending runnable, if any, runs inside this
        // callback. Any other code leaves the flag unchanged and drops the runnable. A disconnect
        // clears the flag so the next request reconnects.
        mBillingClient.startConnection(new BillingClientStateListener()
        {
            @Override public void onBillingSetupFinished(BillingResult billingResponse)
            {
                int responseCode = billingResponse.getResponseCode();
                Log.d(TAG, "Billing setup finished. Response code: " + responseCode);
                if (responseCode == BillingClient.BillingResponseCode.OK)
                {
                    mBillingSupported = true;
                    if (executeOnSuccess != null) executeOnSuccess.run();
                }
            }

            private void executeServiceRequest(Runnable runnable)
            {
                if (mBillingSupported)
                {
                    runnable.run();
                }
                else
                {
                    // If billing service was disconnected, we try to reconnect 1 time.
                    startServiceConnection(runnable);
                }
            }

            @Override public void onBillingServiceDisconnected()
            {
                mBillingSupported = false;
            }
        });
    }

    /**
     * Runs the request now if billing is connected. Otherwise it starts a connection and hands the
     * runnable over, so it runs once after a successful setup and never if setup fails.
     */
    private static void executeServiceRequest(Runnable runnable)
    {
        if (mBillingSupported)
        {
            runnable.run();
        }
        else
        {
            // If billing service was disconnected, we try to reconnect 1 time.
            startServiceConnection(runnable);
        }
    }

    /**
     * For an OK result each PURCHASED item is reported with status 0, meaning a new purchase,
     * using its first product ID, raw JSON and signature. Pending items are only logged.
     * Already-owned and cancelled results are only logged. Other codes are sent negated: ERROR 6
     * becomes -6, and codes that are already negative, such as -1 for a disconnect, pass through
     * unchanged.
     */
    @Override public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();

        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null)
        {
            for (Purchase purchase : purchases)
            {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED)
                {
                    GL2JNILib.googlePlayStoreOnPurchaseFinished(purchase.getProducts().get(0), 0, purchase.getOriginalJson(), purchase.getSignature());
                }
                else
                {
                    Log.i(TAG, "onPurchasesUpdated skip pending purchase sku: " + purchase.getProducts().get(0) + " state: " + purchase.getPurchaseState());
                }
            }
        }
        else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
        {
            Log.i(TAG, "onPurchasesUpdated() - item already owned");
        }
        else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED)
        {
            Log.i(TAG, "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
        }
        else
        {
            Log.w(TAG, "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            GL2JNILib.googlePlayStoreOnPurchaseFinished("", responseCode > 0 ? -responseCode : responseCode, "", "");
        }
    }

    public static boolean isBillingSupported()
    {
        return mBillingSupported;
    }

    public static void addSku(String sku)
    {
        m_Skus.add(sku);
    }

    public static void queryPurchases()
    {
        // Lists the owned one-time purchases and reports each PURCHASED one with status 1, which
        // separates purchases found this way from new ones (status 0). A failed query reports
        // nothing.
        mBillingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
            {
                for (Purchase purchase : list)
                {
                    if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
                    {
                        Log.d(TAG, "queryPurchases() skip pending purchase");
                        Log.d(TAG, String.format(" sku:%s state:%d", purchase.getProducts().get(0), purchase.getPurchaseState()));
                        continue;
                    }
                    GL2JNILib.googlePlayStoreOnPurchaseFinished(purchase.getProducts().get(0), 1, purchase.getOriginalJson(), purchase.getSignature());
                }
            }
        });
    }

    public static void querySkuInfo()
    {
        // One query covers every ID added through addSku, all typed as one-time products.
        ArrayList<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for(String item : m_Skus)
        {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(item).setProductType(BillingClient.ProductType.INAPP).build());
        }

        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder().setProductList(products).build();

        mBillingClient.queryProductDetailsAsync(queryProductDetailsParams, new ProductDetailsResponseListener()
        {
            @Override public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult queryProductDetailsResult)
            {
                List<ProductDetails> list = queryProductDetailsResult.getProductDetailsList();
                // Only an OK result rebuilds the map. A failed query leaves the previous details
                // usable by startPurchase.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
                {
                    mSkuMap.clear();
                    for (ProductDetails productDetails : list)
                    {
                        mSkuMap.put(productDetails.getProductId(), productDetails);
                        String sku = productDetails.getProductId();
                        String title = productDetails.getTitle();
                        String price = "";
                        long priceValue = 0;

                        if (productDetails.getOneTimePurchaseOfferDetails() != null)
                        {
                            price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                            // The amount is in micros, so 990000 stands for 0.99 of the currency
                            // shown in the formatted price. Products without a one-time offer
                            // report an empty price and 0.
                            priceValue = productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
                        }

                        GL2JNILib.googlePlayStoreOnSkuDetail(sku, title, price, priceValue);
                    }
                }

                // Always called once the response arrives, even on failure, with the raw response
                // code, so native code learns when the query has ended.
                GL2JNILib.googlePlayStoreOnQueryFinished(billingResult.getResponseCode());
            }
        });
    }

    /**
     * Looks up owned purchases and consumes the first one whose first product ID equals itemType.
     * Once the consume responds, native code gets status 0 for that product, and the response code
     * is only logged. If nothing matches, nothing is reported.
     */
    public static void consumeSku(String itemType)
    {
        mBillingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, list) -> {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
                {
                    for (Purchase purchase : list)
                    {
                        if (purchase.getProducts().get(0).equals(itemType))
                        {
                            ConsumeParams consumeParams =
                            ConsumeParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                            mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener()
                            {
                                @Override public void onConsumeResponse(BillingResult billingResult, String outToken)
                                {
                                    int response = billingResult.getResponseCode();
                                    Log.d(TAG, "consumeSku() response code:" + response);
                                    GL2JNILib.googlePlayStoreOnConsumeFinished(purchase.getProducts().get(0), 0);
                                }
                            });

                            break;
                        }
                    }
                }
        });
    }

    public static void acknowledgeSku(String itemType)
    {
        // Finds the first owned purchase whose first product ID matches and acknowledges it unless
        // it is already acknowledged. The result is only logged and never reaches native code.
        mBillingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
            {
                Purchase qualified = null;
                for (Purchase purchase : list)
                {
                    if (purchase.getProducts().get(0).equals(itemType))
                    {
                        qualified = purchase;
                        break;
                    }
                }
                if (qualified != null && !qualified.isAcknowledged())
                {
                    AcknowledgePurchaseParams acknowledgeParams =
                    AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(qualified.getPurchaseToken())
                            .build();

                    mBillingClient.acknowledgePurchase(acknowledgeParams, new AcknowledgePurchaseResponseListener()
                    {
                        @Override public void onAcknowledgePurchaseResponse(BillingResult billingResult)
                        {
                            int response = billingResult.getResponseCode();
                            String info = billingResult.getDebugMessage();
                            Log.d(TAG, "acknowledgeSku() " + response + " " + info);
                        }
                    });
                }
            }
        });
    }

    /**
     * Goes through executeServiceRequest, so a disconnected client reconnects first. An ID missing
     * from mSkuMap is skipped without any report, so querySkuInfo must have succeeded before this
     * is called.
     */
    public static void startPurchase(String sku)
    {
        executeServiceRequest(new Runnable()
        {
            @Override public void run()
            {
                ProductDetails item = mSkuMap.get(sku);
                if (item != null)
                {
                    List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = List.of(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(item)
                            .build()
                    );

                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();
                    BillingResult billingResult = mBillingClient.launchBillingFlow(mActivity, billingFlowParams);
                    int resultCode = billingResult.getResponseCode();
                    // An already-owned result is reported at once as a negated code:
                    // ITEM_ALREADY_OWNED 7 becomes -7. An OK launch reports nothing here, because
                    // the outcome arrives later in onPurchasesUpdated.
                    if (resultCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                    {
                        Log.i(TAG, "startPurchase() - item already owned");
                        GL2JNILib.googlePlayStoreOnPurchaseFinished(sku, resultCode > 0 ? -resultCode : resultCode, "", "");
                    }
                    else if (resultCode != BillingClient.BillingResponseCode.OK)
                    {
                        Log.e(TAG, "Failed to launch the billing flow. Response code: " + resultCode);
                    }
                }
            }
        });
    }

    public static byte[] getSignature(final String hashType)
    {
        try
        {
            // Builds one digest over the bytes of every signing certificate, in the order the
            // package manager returns them. "SHA-256", for example, gives 32 bytes. An unknown
            // algorithm or a failed package lookup returns an empty array.
            MessageDigest digest = MessageDigest.getInstance(hashType);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                // From API 28 on, the current signers come from signingInfo. Older versions read
                // the signatures array instead.
                PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                for (Signature signature : info.signingInfo.getApkContentsSigners()) digest.update(signature.toByteArray());
            }
            else
            {
                PackageInfo info = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
                for (Signature signature : info.signatures) digest.update(signature.toByteArray());
            }
            return digest.digest();
        }
        catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e)
        {
            return new byte[0];
        }
    }
    
    /**
     * Last mouse position, already scaled to render coordinates, and the held state of each
     * button. Drags and releases reuse the position, and the flags stop a second press without a
     * release.
     */
    private float mouseY = 0.0f, mouseX = 0.0f;
    private boolean mouseButtonL = false, mouseButtonR = false, mouseButtonM = false;
    /**
     * Mouse buttons are sent to GL2JNILib.touch in the pointer-ID slot, with a pointer count of 0.
     */
    private final int MOUSEBUTTONLEFT = 0,
                      MOUSEBUTTONRIGHT = 1,
                      MOUSEBUTTONMIDDLE = 2;

    /**
     * The first touch argument is the phase: 0 for down, 1 for move and 2 for up or cancel.
     * Coordinates are multiplied by renderScale. Mouse-sourced events are consumed after sending
     * only drags of held buttons, because presses and releases come through onGenericMotionEvent.
     */
    @Override public boolean onTouchEvent(final MotionEvent event)
    {
        // MotionEvent reports input details from the touch screen
        // and other input controls.

        if (mOnScreenKeyboard.isActive) return false;

        if ((event.getSource() & android.view.InputDevice.SOURCE_MOUSE) == android.view.InputDevice.SOURCE_MOUSE)
        {
            GL2JNILib.setMouseMode(true);
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_MOVE:
                    mouseX = event.getX() * mView.renderScale;
                    mouseY = event.getY() * mView.renderScale;
                    // A mouse move is sent only for the buttons currently held, so moving with no
                    // button held produces no touch call.
                    if (mouseButtonL) GL2JNILib.touch(1, (int)mouseX, (int)mouseY, MOUSEBUTTONLEFT, 0);
                    if (mouseButtonR) GL2JNILib.touch(1, (int)mouseX, (int)mouseY, MOUSEBUTTONRIGHT, 0);
                    if (mouseButtonM) GL2JNILib.touch(1, (int)mouseX, (int)mouseY, MOUSEBUTTONMIDDLE, 0);
                    break;
            }
            return true;
        }
        else
            GL2JNILib.setMouseMode(false);

        int pointerCount = event.getPointerCount();

        switch (event.getAction() & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
                GL2JNILib.touch(0, (int)(event.getX(0) * mView.renderScale), (int)(event.getY(0) * mView.renderScale), event.getPointerId(0), pointerCount);
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
            {
                // The pointer index sits in the action's upper bits. For example, action 0x0105 is
                // a pointer down at index 1.
                int index = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int id = event.getPointerId(index);
                int x = (int) event.getX(index);
                int y = (int) event.getY(index);
                GL2JNILib.touch(0, (int)(x * mView.renderScale), (int)(y * mView.renderScale), id, pointerCount);
                break;
            }

            case MotionEvent.ACTION_MOVE:
                // Every move event reports all current pointers, each with its own pointer ID,
                // since one event can carry several pointers' motion.
                for (int index = 0; index < pointerCount; index++)
                {
                    GL2JNILib.touch(1, (int)(event.getX(index) * mView.renderScale), (int)(event.getY(index) * mView.renderScale), event.getPointerId(index), pointerCount);
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                // A cancel is sent as an up for every pointer, so native code is left with no
                // pointers still down.
                for (int index = 0; index < pointerCount; index++)
                {
                    GL2JNILib.touch(2, (int)(event.getX(index) * mView.renderScale), (int)(event.getY(index) * mView.renderScale), event.getPointerId(index), pointerCount);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            {
                int index = event.getAction() >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int id = event.getPointerId(index);
                // pointerCount still includes the pointer being lifted, because Android removes it
                // only after this event.
                GL2JNILib.touch(2, (int)(event.getX(index) * mView.renderScale), (int)(event.getY(index) * mView.renderScale), id, pointerCount);
                break;
            }

            case MotionEvent.ACTION_UP:
                GL2JNILib.touch(2, (int)(event.getX(0) * mView.renderScale), (int)(event.getY(0) * mView.renderScale), event.getPointerId(0), pointerCount);

                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Gamepad, D-pad and HDMI sources go to gamepadbutton, and keyboards go to keyboardEvent, both
     * on the first press only. A keyboard BACK goes to GL2JNILib.onBackPressed. A BACK from a
     * mouse source presses right and middle together, like a secondary click in
     * onGenericMotionEvent.
     */
    @Override public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        if (mOnScreenKeyboard.isActive) return false;

        if ((event.getSource() & android.view.InputDevice.SOURCE_GAMEPAD) == android.view.InputDevice.SOURCE_GAMEPAD ||
            (event.getSource() & android.view.InputDevice.SOURCE_DPAD) == android.view.InputDevice.SOURCE_DPAD ||
            (event.getSource() & android.view.InputDevice.SOURCE_HDMI) == android.view.InputDevice.SOURCE_HDMI
           )
        {
            // Auto-repeat events are not sent to native code. They fall through to
            // super.onKeyDown.
            if (event.getRepeatCount() == 0)
            {
                GL2JNILib.gamepadbutton(keyCode, true);
                return true;
            }
        }
        else if ((event.getSource() & android.view.InputDevice.SOURCE_KEYBOARD) == android.view.InputDevice.SOURCE_KEYBOARD)
        {
            // Volume keys return false before any native call, so the game never receives them.
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                return false;

            if (event.getRepeatCount() == 0)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    GL2JNILib.onBackPressed();
                }
                else
                {
                    GL2JNILib.keyboardEvent(keyCode, true);
                }
                return true;
            }
        }
        else if ((event.getSource() & android.view.InputDevice.SOURCE_MOUSE) == android.view.InputDevice.SOURCE_MOUSE)
        {
            GL2JNILib.setMouseMode(true);
            if (event.getRepeatCount() == 0)
            {
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_BACK:
                        if (!mouseButtonR && !mouseButtonM)
                        {
                            GL2JNILib.touch(0, (int)mouseX, (int)mouseY, MOUSEBUTTONRIGHT, 0);
                            GL2JNILib.touch(0, (int)mouseX, (int)mouseY, MOUSEBUTTONMIDDLE, 0);
                            mouseButtonR = true;
                            mouseButtonM = true;
                            return true;
                        }
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Mirrors onKeyDown for releases. A mouse BACK release ends the paired right-and-middle press
     * only if both are still held.
     */
    @Override public boolean onKeyUp(final int keyCode, final KeyEvent event)
    {
        if (mOnScreenKeyboard.isActive) return false;

        if ((event.getSource() & android.view.InputDevice.SOURCE_GAMEPAD) == android.view.InputDevice.SOURCE_GAMEPAD ||
            (event.getSource() & android.view.InputDevice.SOURCE_DPAD) == android.view.InputDevice.SOURCE_DPAD ||
            (event.getSource() & android.view.InputDevice.SOURCE_HDMI) == android.view.InputDevice.SOURCE_HDMI
           )
        {
            if (event.getRepeatCount() == 0)
            {
                GL2JNILib.gamepadbutton(keyCode, false);
                return true;
            }
        }
        else if ((event.getSource() & android.view.InputDevice.SOURCE_KEYBOARD) == android.view.InputDevice.SOURCE_KEYBOARD)
        {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
                return false;

            if (event.getRepeatCount() == 0)
            {
                GL2JNILib.keyboardEvent(keyCode, false);
                return true;
            }
        }
        else if ((event.getSource() & android.view.InputDevice.SOURCE_MOUSE) == android.view.InputDevice.SOURCE_MOUSE)
        {
            GL2JNILib.setMouseMode(true);
            if (event.getRepeatCount() == 0)
                switch (keyCode)
                {
                    case KeyEvent.KEYCODE_BACK:
                        if (mouseButtonR && mouseButtonM)
                        {
                            GL2JNILib.touch(2, (int)mouseX, (int)mouseY, MOUSEBUTTONRIGHT, 0);
                            GL2JNILib.touch(2, (int)mouseX, (int)mouseY, MOUSEBUTTONMIDDLE, 0);
                            mouseButtonR = false;
                            mouseButtonM = false;
                            return true;
                        }
                }
        }

        return super.onKeyUp(keyCode, event);
    }

    /**
     * Gamepad and joystick axis moves are passed on as eight axis values. Mouse events update the
     * scaled position, send drags for held buttons, handle presses, releases and the vertical
     * wheel, and are always consumed.
     */
    @Override public boolean onGenericMotionEvent(MotionEvent event)
    {
        if (mOnScreenKeyboard.isActive) return false;

        if ((event.getSource() & android.view.InputDevice.SOURCE_GAMEPAD) == android.view.InputDevice.SOURCE_GAMEPAD
         || (event.getSource() & android.view.InputDevice.SOURCE_JOYSTICK) == android.view.InputDevice.SOURCE_JOYSTICK)
        {
            // Only ACTION_MOVE axis events are consumed. Other gamepad actions fall through to the
            // mouse check and then to super.
            if (event.getAction() == MotionEvent.ACTION_MOVE)
            {
                float posX = event.getAxisValue(MotionEvent.AXIS_X);
                float posY = event.getAxisValue(MotionEvent.AXIS_Y);
                float posZ = event.getAxisValue(MotionEvent.AXIS_Z);
                float posR = event.getAxisValue(MotionEvent.AXIS_RZ);
                float povX = event.getAxisValue(MotionEvent.AXIS_HAT_X);
                float povY = event.getAxisValue(MotionEvent.AXIS_HAT_Y);
                float brake = event.getAxisValue(MotionEvent.AXIS_BRAKE);
                float gas = event.getAxisValue(MotionEvent.AXIS_GAS);
                GL2JNILib.gamepadaxis(posX, posY, posZ, posR, povX, povY, brake, gas);
                return true;
            }
        }

        if ((event.getSource() & android.view.InputDevice.SOURCE_MOUSE) == android.view.InputDevice.SOURCE_MOUSE)
        {
            GL2JNILib.setMouseMode(true);
            mouseX = event.getX() * mView.renderScale;
            mouseY = event.getY() * mView.renderScale;
            if (event.getAction() == MotionEvent.ACTION_HOVER_MOVE)
            {
                if (mouseButtonL) GL2JNILib.touch(1, (int)mouseX, (int)mouseY, MOUSEBUTTONLEFT, 0);
                if (mouseButtonR) GL2JNILib.touch(1, (int)mouseX, (int)mouseY, MOUSEBUTTONRIGHT, 0);
                if (mouseButtonM) GL2JNILib.touch(1, (int)mouseX, (int)mouseY, MOUSEBUTTONMIDDLE, 0);
            }
            else if (event.getAction() == MotionEvent.ACTION_BUTTON_PRESS)
            {
                if (event.getActionButton() == MotionEvent.BUTTON_PRIMARY && !mouseButtonL)
                {
                    GL2JNILib.touch(0, (int)mouseX, (int)mouseY, MOUSEBUTTONLEFT, 0);
                    mouseButtonL = true;
                }
                else if (event.getActionButton() == MotionEvent.BUTTON_SECONDARY && !mouseButtonR && !mouseButtonM)
                {
                    GL2JNILib.touch(0, (int)mouseX, (int)mouseY, MOUSEBUTTONRIGHT, 0);
                    GL2JNILib.touch(0, (int)mouseX, (int)mouseY, MOUSEBUTTONMIDDLE, 0);
                    mouseButtonR = true;
                    mouseButtonM = true;
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_BUTTON_RELEASE)
            {
                if (event.getActionButton() == MotionEvent.BUTTON_PRIMARY && mouseButtonL)
                {
                    GL2JNILib.touch(2, (int)mouseX, (int)mouseY, MOUSEBUTTONLEFT, 0);
                    mouseButtonL = false;
                }
                else if (event.getActionButton() == MotionEvent.BUTTON_SECONDARY && mouseButtonR && mouseButtonM)
                {
                    GL2JNILib.touch(2, (int)mouseX, (int)mouseY, MOUSEBUTTONRIGHT, 0);
                    GL2JNILib.touch(2, (int)mouseX, (int)mouseY, MOUSEBUTTONMIDDLE, 0);
                    mouseButtonR = false;
                    mouseButtonM = false;
                }
            }
            else if (event.getAction() == MotionEvent.ACTION_SCROLL)
            {
                // Sends the vertical scroll axis, which is positive when scrolling up, as the
                // wheel value.
                GL2JNILib.mouseWheel(event.getAxisValue(MotionEvent.AXIS_VSCROLL));
            }
            return true;
        }

        return super.onGenericMotionEvent(event);
    }
    
    public static void moveTaskToBackground()
    {
        // Does nothing before onCreate has set mActivity. Otherwise the whole task is sent to the
        // background on the UI thread without finishing.
        if (mActivity == null)
            return;
        
        mActivity.runOnUiThread(() -> {
            mActivity.moveTaskToBack(true);
        });
    }
    
    public static AssetManager getAssetManager()
    {
        return mActivity.getAssets();
    }

    public static void shutDown()
    {
        Log.d(TAG, "shutDown()");

        // On the UI thread, finishes the activity and then kills the process, so onDestroy's
        // teardown may not complete.
        mActivity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                if (Looper.myLooper() == Looper.getMainLooper())
                {
                    mActivity.finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
                else
                {
                    android.os.Handler handler = new android.os.Handler();
                    handler.post(new Runnable()
                    {
                        public void run() {
                            mActivity.finish();
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    });
                }
            }
        });
    }
}
