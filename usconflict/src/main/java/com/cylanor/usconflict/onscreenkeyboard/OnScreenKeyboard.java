package com.cylanor.usconflict.onscreenkeyboard;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.cylanor.usconflict.GL2JNILib;

/**
 * A single-line text field laid over the activity content. Done hands the text to the engine,
 * Back from the IME cancels when cancelable; both go through GL2JNILib.onScreenKeyboardOnClosed.
 */
public class OnScreenKeyboard
{
    private static final String TAG = "OnScreenKeyboard";

    /**
     * True exactly while the field is open. GL2JNIActivity's input handlers ignore events then.
     */
    public boolean isActive = false;

    private final Activity activity;
    private final EditTextBackEvent editText;
    private boolean cancelable;

    public OnScreenKeyboard(Activity activity)
    {
        this.activity = activity;

        editText = new EditTextBackEvent(activity);
        editText.setVisibility(View.GONE);
        // NO_FULLSCREEN stops the keyboard from replacing the screen with its own editor in
        // landscape. ACTION_DONE makes the enter key fire the listener below.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE)
            {
                close(v.getText().toString(), false);
            }
            return false;
        });

        // resize the window so the input field stays above the OSK
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Opens the field with text, cut to size characters; a LengthFilter stops typing beyond it.
     * mode is the field's input type.
     */
    public void open(String text, String hint, int keyboard, final int size, boolean cancelable, int mode)
    {
        this.cancelable = cancelable;
        isActive = true;

        final String clamped = text.length() > size ? text.substring(0, size) : text;

        activity.runOnUiThread(() -> {
            editText.setInputType(mode);
            editText.setSingleLine();
            editText.setHint(hint);
            editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(size) });
            editText.setText(clamped);
            // Selecting the whole text makes the first keystroke replace it.
            editText.setSelection(0, clamped.length());

            // The view is added only once; later opens just make it visible again.
            if (editText.getParent() == null)
                activity.addContentView(editText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            editText.setVisibility(View.VISIBLE);

            if (editText.requestFocus())
            {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * Acts only while the field is open, so the engine gets one result for each open.
     */
    private void close(String text, boolean cancelled)
    {
        if (!isActive) return;
        isActive = false;

        Log.d(TAG, cancelled ? "Cancelled" : "Text: " + text + " length: " + text.length());
        GL2JNILib.onScreenKeyboardOnClosed(text, cancelled);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setVisibility(View.GONE);
    }

    /**
     * An EditText that reports Back while the IME is up, which closes the IME before any key
     * reaches the activity.
     */
    private class EditTextBackEvent extends EditText
    {
        EditTextBackEvent(Context context)
        {
            super(context);
        }

        @Override public boolean onKeyPreIme(int keyCode, KeyEvent event)
        {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && cancelable)
            {
                close("", true);
            }
            return super.onKeyPreIme(keyCode, event);
        }
    }
}
