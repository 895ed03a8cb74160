/*
 * Feeds synthetic touch, mouse, gamepad and keyboard events straight into the activity's input
 * callbacks and compares the exact lines the engine printed. Engine.clear runs after startup, so
 * only the input under test is compared. Touch and mouse positions are multiplied by the view's
 * renderScale, which is set to 2 so the scaling shows in the numbers. The last test shows the
 * on-screen keyboard, whose field holds input back until Done or Back closes it.
 */
package com.cylanor.usconflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Touch, mouse, gamepad and keys reach the engine; the on-screen keyboard holds them back. */
@RunWith(RobolectricTestRunner.class)
public class GameInputTest
{
    @Rule public Engine engine = new Engine();

    /**
     * Builds a one-pointer event at (10, 20) with the given source. The extra axis value lets one
     * helper make mouse presses, scrolls and joystick moves; setting AXIS_X to 10 leaves x
     * unchanged.
     */
    private static MotionEvent motion(int action, int source, int axis, float value)
    {
        MotionEvent.PointerProperties properties = new MotionEvent.PointerProperties();
        properties.id = 0;
        MotionEvent.PointerCoords coords = new MotionEvent.PointerCoords();
        coords.x = 10;
        coords.y = 20;
        coords.setAxisValue(axis, value);
        return MotionEvent.obtain(0, 0, action, 1, new MotionEvent.PointerProperties[] { properties },
            new MotionEvent.PointerCoords[] { coords }, 0, 0, 1, 1, 0, 0, source, 0);
    }

    private static KeyEvent key(int action, int code, int source)
    {
        // The arguments are down time, event time, action, key code, repeat, meta state, device
        // id, scan code, flags and source; only action, code and source vary.
        return new KeyEvent(0, 0, action, code, 0, 0, 0, 0, 0, source);
    }

    @Test public void touchesAreScaledToTheRenderSize()
    {
        GL2JNIActivity activity = engine.start(null);
        GL2JNIView view = engine.view();
        // At startup renderScale is the screen width in pixels divided by the view's width.
        assertEquals((float) activity.getResources().getDisplayMetrics().widthPixels / view.getWidth(), view.renderScale, 0.001f);

        view.renderScale = 2.0f;
        engine.clear();
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 11, 21, 0));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 12, 22, 0));
        // Android's DOWN, MOVE and UP arrive as engine actions 0, 1 and 2, each preceded by
        // setMouseMode(false). With scale 2, the point (10, 20) becomes (20, 40).
        assertEquals("setMouseMode(false)\ntouch(0, 20, 40, 0, 1)\nsetMouseMode(false)\ntouch(1, 22, 42, 0, 1)\n"
            + "setMouseMode(false)\ntouch(2, 24, 44, 0, 1)\n", engine.printed());
    }

    @Test public void mouseButtonsDragAndWheel()
    {
        GL2JNIActivity activity = engine.start(null);
        engine.view().renderScale = 2.0f;
        engine.clear();
        MotionEvent press = motion(MotionEvent.ACTION_BUTTON_PRESS, InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_X, 10);
        press.setActionButton(MotionEvent.BUTTON_PRIMARY);
        // A primary-button press from a mouse source is consumed and becomes action 0 with button
        // 0 in mouse mode.
        assertTrue(activity.onGenericMotionEvent(press));
        activity.onTouchEvent(motion(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_X, 10));
        MotionEvent release = motion(MotionEvent.ACTION_BUTTON_RELEASE, InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_X, 10);
        release.setActionButton(MotionEvent.BUTTON_PRIMARY);
        activity.onGenericMotionEvent(release);
        // A vertical scroll of -1 reaches the engine unchanged as mouseWheel(-1).
        activity.onGenericMotionEvent(motion(MotionEvent.ACTION_SCROLL, InputDevice.SOURCE_MOUSE, MotionEvent.AXIS_VSCROLL, -1));
        // A second button: right and middle together, from the mouse's BACK key too.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_MOUSE));
        // These key events carry no position, yet the output shows (20, 40): the last mouse
        // position is reused.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_MOUSE));
        assertEquals("setMouseMode(true)\ntouch(0, 20, 40, 0, 0)\n"
            + "setMouseMode(true)\ntouch(1, 20, 40, 0, 0)\n"
            + "setMouseMode(true)\ntouch(2, 20, 40, 0, 0)\n"
            + "setMouseMode(true)\nmouseWheel(-1)\n"
            + "setMouseMode(true)\ntouch(0, 20, 40, 1, 0)\ntouch(0, 20, 40, 2, 0)\n"
            + "setMouseMode(true)\ntouch(2, 20, 40, 1, 0)\ntouch(2, 20, 40, 2, 0)\n", engine.printed());
    }

    @Test public void gamepadAndKeyboard()
    {
        GL2JNIActivity activity = engine.start(null);
        engine.clear();
        // A gamepad button passes its Android key code, 96 for BUTTON_A, and onKeyDown reports it
        // handled.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, InputDevice.SOURCE_GAMEPAD)));
        activity.onKeyUp(KeyEvent.KEYCODE_BUTTON_A, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, InputDevice.SOURCE_GAMEPAD));
        // The joystick sends all its axes in one call: x 10 and y 20 first, then five zero axes,
        // then the gas value 0.5 last.
        activity.onGenericMotionEvent(motion(MotionEvent.ACTION_MOVE, InputDevice.SOURCE_JOYSTICK, MotionEvent.AXIS_GAS, 0.5f));
        activity.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, InputDevice.SOURCE_KEYBOARD));
        activity.onKeyUp(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A, InputDevice.SOURCE_KEYBOARD));
        // Back from a keyboard reaches the engine as onBackPressed() rather than as a key code.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, InputDevice.SOURCE_KEYBOARD));
        // Volume keys return false and print nothing.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP, InputDevice.SOURCE_KEYBOARD)));
        assertEquals("gamepadbutton(96, true)\ngamepadbutton(96, false)\ngamepadaxis(10, 20, 0, 0, 0, 0, 0, 0.5)\n"
            + "keyboardEvent(29, true)\nkeyboardEvent(29, false)\nonBackPressed()\n", engine.printed());
    }

    @Test public void keyboardTextGoesToTheEngineAndHoldsInputBack()
    {
        GL2JNIActivity activity = engine.start(null);
        // The field is added as the content view's second child, after the game view, with the
        // given text and input type.
        GL2JNIActivity.showOnScreenKeyboard("Commander", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        engine.settle();
        EditText field = (EditText) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        assertEquals("Commander", field.getText().toString());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS, field.getInputType());

        engine.clear();
        // While the field is shown, touches and keys return false and nothing reaches the engine.
        assertFalse(activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0)));
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, InputDevice.SOURCE_KEYBOARD)));
        assertEquals("", engine.printed());

        field.setText("Ann");
        // Done closes the field and sends its text, with false for not cancelled.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("onScreenKeyboardOnClosed(\"Ann\", false)\n", engine.printed());

        // Reopened, Back from the IME cancels; the text is cut to 64 characters.
        GL2JNIActivity.showOnScreenKeyboard("x".repeat(70), InputType.TYPE_CLASS_TEXT);
        engine.settle();
        // 70 characters were passed in; the field keeps only 64 of them.
        assertEquals(64, field.getText().length());
        // Back before the IME sends an empty text with true, dropping what was typed.
        field.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(engine.printed().endsWith("onScreenKeyboardOnClosed(\"\", true)\n"));
        activity.onKeyDown(KeyEvent.KEYCODE_A, key(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A, InputDevice.SOURCE_KEYBOARD));
        // Once the field is closed, keys reach the engine again.
        assertTrue(engine.printed().endsWith("keyboardEvent(29, true)\n"));
    }
}
