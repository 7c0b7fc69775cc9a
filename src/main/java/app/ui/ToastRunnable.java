/*
 * Holds the context and text captured when it is built, and shows them as a LENGTH_SHORT toast
 * when run.
 */
package app.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast; VideoSplitterFragment posts it to the UI thread from the split thread.
 */
public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String text;

    public ToastRunnable(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    @Override
    public final void run() {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
