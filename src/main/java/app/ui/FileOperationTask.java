/*
 * Runs a delete (mode 0) or a save (any other mode) of status items off the main thread, for a
 * single-item viewer screen. onPreExecute shows a progress dialog. doInBackground changes the
 * files and reloads the saved list. onPostExecute dismisses the dialog, updates the viewer's
 * parallel files and mediaItems lists after a delete, and reports the outcome through a
 * MessageDialog.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.bumptech.glide.Utils;

import obvitor.whatsappstatusdownloader.IndividualItem;

import java.util.ArrayList;

import dialogs.MessageDialog;
import app.model.StatusItem;

public final class FileOperationTask extends AsyncTask<ArrayList<StatusItem>, Void, Boolean> {
    public ProgressDialog progressDialog;
    public final int mode;
    public final IndividualItem item;

    public FileOperationTask(IndividualItem item, int mode) {
        this.mode = mode;
        this.item = item;
    }

    @Override
    public final void onPreExecute() {
        switch (mode) {
            case 0:
                progressDialog = new ProgressDialog(this.item);
                progressDialog.setMessage("Deleting.. Please Wait");
                progressDialog.show();
                break;
            default:
                progressDialog = new ProgressDialog(this.item);
                progressDialog.setMessage("Downloading.. Please Wait");
                progressDialog.show();
                break;
        }
    }

    @Override
    public final Boolean doInBackground(ArrayList<StatusItem>... toDownload) {
        switch (mode) {
            case 0:
                try {
                    // Only the first argument list is read. The saved list is reloaded after the
                    // delete so later reads see the change. Any exception turns into false.
                    boolean deleted = Utils.deleteSavedStatuses(toDownload[0]);
                    Utils.loadSavedStatuses();
                    return deleted;
                } catch (Exception e) {
                    return false;
                }
            default:
                try {
                    ArrayList<StatusItem> items = toDownload[0];
                    // A save returns true whenever no exception escapes; there is no boolean
                    // result from the save call to pass on.
                    Utils.saveStatuses(item.getApplicationContext(), items);
                    Utils.loadSavedStatuses();
                    return true;
                } catch (Exception e) {
                    return false;
                }
        }
    }

    @Override
    public final void onPostExecute(Boolean saved) {
        switch (mode) {
            case 0:
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (saved) {
                    // files and mediaItems lose the same index, which keeps them parallel. If the
                    // last entry was removed, the index steps back: with three items and
                    // currentIndex 2, the size drops to 2 and currentIndex becomes 1.
                    item.files.remove(item.currentIndex);
                    item.mediaItems.remove(item.currentIndex);
                    if (item.currentIndex == item.files.size())
                        item.currentIndex = item.currentIndex - 1;
                    // An empty list leaves nothing to show, so the screen is left.
                    if (item.files.size() == (0)) {
                        item.onBackPressed();
                    } else {
                        // The second show argument picks the message: 1 follows a successful
                        // delete, 0 a successful save and 2 any failure.
                        new MessageDialog(12, false).show(item, 1);
                        item.showCurrentItem();
                    }
                } else {
                    new MessageDialog(12, false).show(item, 2);
                }
                break;
            default:
                SharedPreferences newSettings = item.getSharedPreferences("whatsapp_status_downloader", Context.MODE_PRIVATE);
                // save_count counts save attempts in private preferences and is reset to 0 once it
                // reaches 3 on a successful save. For example, a stored 2 plus this save gives 3,
                // so 0 is written; a failed save stores 3 and the count keeps rising.
                int saveCount = newSettings.getInt("save_count", 0) + 1;
                SharedPreferences.Editor newEditor = newSettings.edit();
                if (saveCount >= 3 && saved) {
                    newEditor.putInt("save_count", 0);
                    newEditor.commit();
                } else {
                    newEditor.putInt("save_count", saveCount);
                    newEditor.commit();
                }
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                if (saved) {
                    new MessageDialog(12, false).show(item, 0);
                } else {
                    new MessageDialog(12, false).show(item, 2);
                }
                break;
        }

    }
}
