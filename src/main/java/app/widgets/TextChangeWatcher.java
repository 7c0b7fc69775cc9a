/*
 * Text watcher whose only active mode, 2, toggles the end icon of DirectMessageFragment's phone
 * layout after every edit; the two earlier callbacks are empty. Because it runs after every
 * change, setting the text to empty in code also hides the icon.
 */
package app.widgets;

import android.text.Editable;
import android.text.TextWatcher;

import app.ui.DirectMessageFragment;

/**
 * Mode 2 shows the phone field's clear icon only while the field has text.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final int mode;
    public final Object target;

    public TextChangeWatcher(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        switch (mode) {
            case 2:
                ((DirectMessageFragment) target).phoneLayout.setEndIconVisible(text.length() > 0);
                return;
            default:
                return;
        }
    }
}
