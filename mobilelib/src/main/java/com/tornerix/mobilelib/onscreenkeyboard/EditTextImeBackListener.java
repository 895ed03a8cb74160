package com.tornerix.mobilelib.onscreenkeyboard;

/**
 * Told by EditTextBackEvent when Back closes the soft keyboard.
 */
public interface EditTextImeBackListener {
	/**
	 * text is the field's content at the time Back was released.
	 */
	void onImeBack(EditTextBackEvent ctrl, String text);
}
