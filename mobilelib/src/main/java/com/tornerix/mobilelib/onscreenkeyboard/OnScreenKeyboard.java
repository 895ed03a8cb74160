/*
 * Shows a single-line text field over the activity to collect typed text, and reports the result
 * through MobileLib.onScreenKeyboardOnClosed. onCreate must run before open or close, since it
 * inflates the field and wires its listeners. open attaches the view on first use and shows the
 * keyboard, Done reports the text, Back reports a cancel, and close hides the field. The reported
 * flag, reset on each open, stops close from adding a second callback.
 */
package com.tornerix.mobilelib.onscreenkeyboard;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornerix.mobilelib.MobileLib;
import com.tornerix.mobilelib.MobileLibService;
import com.tornerix.mobilelib.R;

public class OnScreenKeyboard extends MobileLibService implements EditTextImeBackListener
{
	
	private static final String TAG = "OnScreenKeyboard"; // name of this class
	
	
	private EditTextBackEvent editText;
	private View textFieldView;
	private boolean cancelable;
	// Set once the text or a cancel has been reported for the current open.
	private boolean reported;
	
	@Override
	public String getServiceType() { return TAG; }
	
    @Override
    public void onCreate(Bundle icicle) 
    {
    	super.onCreate(icicle);
    	
    	// Inflated without a parent; open attaches it to the activity content on first use.
    	textFieldView = activity.getLayoutInflater().inflate(R.layout.simple_testlayout, null);

    	editText = textFieldView.findViewById(R.id.text_input);
    	
    	
		editText.setSingleLine();
		// IME_FLAG_NO_FULLSCREEN keeps the keyboard from covering the whole screen, and
		// IME_ACTION_DONE gives the Done key that onEditorAction checks for.
		editText.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_DONE);
		// Registers this service for the field's IME back callback, which is handled in onImeBack.
		editText.setOnEditTextImeBackListener(this);
		
    	// resize the window so the input field stays above the OSK
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			   @Override
			   public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			      // On Done the host receives the text, and close() only hides the field. Returning
			      // false lets the IME's default handling continue.
			      if(actionId == EditorInfo.IME_ACTION_DONE)
			      {
			         // inputResult runs first, so reported is already true when the Runnable
			         // posted by close checks it, and close then sends no cancel.
			         inputResult(v.getText().toString());
			         close();
			      }
			      return false;
			   }
			});
		
		
		editText.addTextChangedListener(new TextWatcher() 
		{

		    @Override
		    public void onTextChanged(CharSequence s, int start, int before, int count) {                
		    } 

		    @Override
		    public void beforeTextChanged(CharSequence s, int start, int count, int after) {                  
		    }        

		    @Override
		    public void afterTextChanged(Editable s) 
		    {
		        inputUpdate(editText.getText().toString());
		    }
		});            		
		
		textFieldView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
		{

			@Override
			public void onGlobalLayout() 
			{
	
				// Used only for the log line; e.g. a root view 1920 px high and a field 1200 px
				// high log 720.
				int heightDiff = textFieldView.getRootView().getHeight() - textFieldView.getHeight();
	
				Log.d(TAG,  "height diff: " + heightDiff + " onGlobalLayout: ");
			}

		});
    }
    
    /**
     * Acts only while the field is visible, so repeated calls produce a single closed callback.
     * It sends ("", true) only when neither the text nor a cancel was reported for this open.
     */
    public void close()
    {
		activity.runOnUiThread(new Runnable() 
    	{
    		public void run() 
    		{    		
    			if (textFieldView.getVisibility() == View.VISIBLE)
    			{
    		     	if (!reported) MobileLib.onScreenKeyboardOnClosed("", true);

    		     	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    		     	imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
    				textFieldView.setVisibility(View.GONE);
    			}
    		}
    	});    	
    }
    
    public void open(String title, final String text, int keyboard, final int size, boolean cancelable)
    {
    	
    	this.cancelable = cancelable;
    	// The length filter is installed only after setText, so the preset text is cut here; e.g.
    	// "abcdef" with size 4 becomes "abcd", while text no longer than size is kept as is.
    	final String clamped = text.length() > size ? text.substring(0, size) : text;
    	
    	activity.runOnUiThread(new Runnable() 
    	{
    		public void run() 
    		{
    	    	
    	    	// Cleared on the UI thread before the field appears, so a close for this open can
    	    	// report a cancel again.
    	    	reported = false;
    	    	editText.setText(clamped);
    			// Selects the whole preset text so the first keystroke replaces it.
    			editText.setSelection(0, clamped.length());
    			
    	    	// A view can have only one parent, so it is attached only on the first open and
    	    	// later opens just make it visible again.
    	    	if (textFieldView.getParent() == null)
    		       activity.addContentView(textFieldView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));            

    			// Replaces any earlier filters, so each open's size limits what can be typed.
    			InputFilter[] filterArray = new InputFilter[1];
    			filterArray[0] = new InputFilter.LengthFilter(size);
    			editText.setFilters(filterArray);

    			textFieldView.setVisibility(View.VISIBLE);
			     	
    		     // The keyboard is requested only if the field actually took focus.
    		     if(editText.requestFocus()) 
    		     {
    		     	InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    		     	imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    		     }
    		}
    	});    	
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Back is consumed even when not cancelable, so it neither closes the field nor reaches
        // other handling; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
         	if (cancelable)
         	{
         		inputCancelled();
         		close();
         	}
        	return true;
        }
        return false;
    }
    
	@Override
	public void onImeBack(EditTextBackEvent ctrl, String text) 
	{
	    Log.d(TAG,  "onImeBack");
		// Back from the IME always closes the field. The cancel callback is sent only when
		// cancelable; otherwise close() sends it.
		inputCancelled();
		close();
	}    
    
    void inputResult(String val)
    {
		Log.d("OSK", "Text: " + val +" length: "+ val.length());
		MobileLib.onScreenKeyboardOnClosed(val, false);                		
		reported = true;
    }

    void inputUpdate(String val)
    {
    	Log.d(TAG,  "Text: " + val +" update.");
    }

    
    /**
     * When not cancelable nothing is sent and reported stays false, leaving the closed callback to
     * close.
     */
    void inputCancelled() 
    {
    	if (cancelable)
    	{
    		Log.d("OSK", "Cancelled");
    		MobileLib.onScreenKeyboardOnClosed("", true);   
    		reported = true;
    	}
    }		
}
