// Stand-in for the hjq widget library's SubmitButton: shows progress, success and error by its text (taking no taps then), and resets to its own text.
package com.hjq.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class SubmitButton extends Button {

    private CharSequence idleText;

    public SubmitButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void showState(CharSequence text) {
        if (idleText == null) {
            idleText = getText();
        }
        setText(text);
    }

    public void showProgress() {
        showState("…");
    }

    public void showSucceed() {
        showState("✓");
    }

    /** Back to the button's text after the delay */
    public void showError(long delay) {
        showState("✗");
        postDelayed(this::reset, delay);
    }

    public void reset() {
        if (idleText != null) {
            setText(idleText);
            idleText = null;
        }
    }

    /** Taps are taken only while the button shows its own text. */
    @Override
    public boolean performClick() {
        return idleText == null && super.performClick();
    }
}
