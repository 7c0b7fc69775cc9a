/*
 * Deletes or saves status items off the UI thread, chosen by mode: 0 deletes and any other value
 * saves. onPreExecute shows a progress dialog and stores it. doInBackground works on the first
 * list passed to execute and then reloads saved statuses. onPostExecute dismisses the dialog and
 * shows a MessageDialog whose code depends on the outcome. The save path also keeps a save counter
 * in shared preferences.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import dialogs.MessageDialog;

import java.util.ArrayList;

public final class MediaTask extends AsyncTask {
    /**
     * Created in onPreExecute and read in onPostExecute. AsyncTask runs these in that order, so
     * the field is set before it is used.
     */
    public ProgressDialog dialog;
    public final int mode;
    public final StatusSaverFragment fragment;

    public MediaTask(StatusSaverFragment fragment, int mode) {
        super();
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        switch (mode) {
            case 0:
                {
                    // Only lists[0] is read, and any further lists passed to execute are ignored.
                    ArrayList[] lists = (ArrayList[]) params;
                    Boolean success;
                    try {
                        boolean deleted = com.bumptech.glide.Utils.deleteSavedStatuses(lists[0]);
                        com.bumptech.glide.Utils.loadSavedStatuses();
                        // The result is the value from deleteSavedStatuses, but only once
                        // loadSavedStatuses also returns. An exception from either call makes it
                        // false.
                        success = deleted;
                    } catch (Exception e) {
                        success = Boolean.FALSE;
                    }
                    return success;
                }
            default:
                {
                    ArrayList[] lists = (ArrayList[]) params;
                    Boolean success;
                    try {
                        ArrayList items = lists[0];
                        com.bumptech.glide.Utils.saveStatuses(this.fragment.getContext(), items);
                        com.bumptech.glide.Utils.loadSavedStatuses();
                        // A save reports true whenever both calls return without throwing.
                        success = Boolean.TRUE;
                    } catch (Exception e) {
                        success = Boolean.FALSE;
                    }
                    return success;
                }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        int mode = this.mode;
        if (mode == 0) {
            Boolean deleted = (Boolean) result;
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            boolean success = deleted;
            StatusSaverFragment fragment = this.fragment;
            if (success) {
                (new MessageDialog(12, false)).show(fragment.getActivity(), 1);
            } else {
                (new MessageDialog(12, false)).show(fragment.getActivity(), 2);
            }

            // refresh runs after either outcome, so the screen is redrawn even when deletion
            // failed.
            fragment.refresh();
        } else {
            Boolean flag = (Boolean) result;
            androidx.fragment.app.Fragment fragment = this.fragment;
            SharedPreferences prefs = fragment.getContext().getSharedPreferences("whatsapp_status_downloader", Context.MODE_PRIVATE);
            // The counter rises by one per finished save and resets to 0 on a successful save once
            // it reaches 3. For example, a stored 2 plus a success gives 3 and writes 0, while a
            // stored 2 plus a failure writes 3.
            int count = prefs.getInt("save_count", 0) + 1;
            SharedPreferences.Editor editor = prefs.edit();
            if (count >= 3 && flag) {
                editor.putInt("save_count", 0);
                editor.commit();
            } else {
                editor.putInt("save_count", count);
                editor.commit();
            }

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (flag) {
                (new MessageDialog(12, false)).show(fragment.getActivity(), 0);
            } else {
                (new MessageDialog(12, false)).show(fragment.getActivity(), 2);
            }
        }
    }

    @Override
    public final void onPreExecute() {
        int mode = this.mode;
        if (mode == 0) {
            (this.dialog = new ProgressDialog(this.fragment.getContext())).setMessage("Deleting.. Please Wait");
            this.dialog.show();
        } else {
            (this.dialog = new ProgressDialog(this.fragment.getContext())).setMessage("Downloading.. Please Wait");
            this.dialog.show();
        }
    }
}
