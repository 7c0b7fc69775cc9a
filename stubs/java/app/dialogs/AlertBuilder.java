// Stand-in for AndroidX AlertDialog.Builder: builds a platform AlertDialog from its params.
package app.dialogs;

import android.app.AlertDialog;
import android.content.Context;

import app.compat.DialogParams;

public final class AlertBuilder {
    public final Context context;
    public final DialogParams params = new DialogParams();

    public AlertBuilder(Context context) {
        this.context = context;
    }

    /**
     * Returns the platform AlertDialog, where the AndroidX builder returns its own AlertDialog
     * class.
     */
    public AlertDialog create() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (params.title != null) {
            builder.setTitle(params.title);
        }
        if (params.message != null) {
            builder.setMessage(params.message);
        }
        if (params.positiveText != null) {
            builder.setPositiveButton(params.positiveText, params.positiveListener);
        }
        if (params.negativeText != null) {
            builder.setNegativeButton(params.negativeText, params.negativeListener);
        }
        return builder.create();
    }
}
