/*
 * Enables a main view only while every registered EditText has text. Callers chain addView and
 * setMain, then call build, which registers this object as a watcher on each field and applies the
 * rule once. After that, every text change re-evaluates all the fields.
 */
package com.syreno.truckmarket.manager;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 输入框都有内容时才启用主按钮
 */
public final class InputTextManager implements TextWatcher {

    private final List<EditText> views = new ArrayList<>();
    private View main;

    public static InputTextManager with(Activity activity) {
        return new InputTextManager();
    }

    public InputTextManager addView(EditText view) {
        views.add(view);
        return this;
    }

    public InputTextManager setMain(View view) {
        main = view;
        return this;
    }

    /**
     * setMain must come first, because notifyChanged dereferences main immediately.
     */
    public void build() {
        for (EditText view : views) {
            view.addTextChangedListener(this);
        }
        notifyChanged();
    }

    private void notifyChanged() {
        boolean enabled = true;
        for (EditText view : views) {
            // Only length counts, so a field holding a single space already enables the view. If
            // no fields were added, the view stays enabled.
            if (view.getText().length() == 0) {
                enabled = false;
                break;
            }
        }
        main.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        notifyChanged();
    }
}
