/*
 * Handles the viewer screen's buttons, with action choosing the behaviour. 0 goes back and
 * finishes, 1 deletes or saves the current item, 2 shares it through a chooser, and any other
 * value sends it to one fixed app package. The item actions read the current entry from mediaItems
 * at currentIndex and, for sending, turn it into a readable URI first.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import obvitor.whatsappstatusdownloader.IndividualItem;

import java.io.File;

import app.model.StatusItem;

public final class ItemActionListener implements View.OnClickListener {
    public final int action;
    public final IndividualItem item;

    public ItemActionListener(IndividualItem item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        IndividualItem item = this.item;
        switch (action) {
            case 0:
                IndividualItem.callSuperBackPressed(item);
                item.finish();
                break;
            case 1:
                final StatusItem statusItem = item.mediaItems.get(item.currentIndex);
                // origin 0 deletes the item (mode 0); any other origin saves it (mode 1).
                // FileOperationTask reads only its first argument, so the extra null is ignored.
                if (item.origin == 0)
                    new FileOperationTask(item, 0).execute(new SingletonList(statusItem, 0));
                else
                    new FileOperationTask(item, 1).execute(new SingletonList(statusItem, 1), null);
                break;
            case 2:
                Uri fileUri;
                final StatusItem currentItem = item.mediaItems.get(item.currentIndex);
                try {
                    // On API 30 and later, an origin-1 item is treated as a document URI, checked
                    // and passed on as is. Otherwise the file's path is wrapped in a content URI
                    // through the FileProvider authority, so another app can open it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && item.origin == 1) {
                        item.checkDocumentExists(currentItem);
                        fileUri = Uri.parse(currentItem.uri);
                    } else {
                        IndividualItem.checkFileExists(currentItem);
                        fileUri = FileProvider.getUriForFile(item, "obvitor.whatsappstatusdownloader.provider", new File(Uri.parse(currentItem.uri).getPath()));
                    }
                } catch (Exception e) {
                    item.showMediaRemovedToast();
                    return;
                }
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                // The read grant lets the chosen app open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setType("image/*|video/*");
                item.startActivity(Intent.createChooser(shareIntent, "Share Status"));
                break;
            default:
                final StatusItem currentStatus = item.mediaItems.get(item.currentIndex);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // Setting the package limits delivery to that one app. If it is not installed,
                // startActivity throws and the toast is shown instead.
                intent.setPackage("com.whatsapp");
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && item.origin != 0) {
                        item.checkDocumentExists(currentStatus);
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(currentStatus.uri));
                    } else {
                        IndividualItem.checkFileExists(currentStatus);
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(item, "obvitor.whatsappstatusdownloader.provider", new File(Uri.parse(currentStatus.uri).getPath())));
                    }
                } catch (java.lang.Exception e) {
                    item.showMediaRemovedToast();
                    return;
                }
                intent.setType("*/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    item.startActivity(intent);
                    // needsRefresh is set only after the send activity actually starts.
                    item.needsRefresh = true;
                } catch (java.lang.Exception e) {
                    item.showMediaRemovedToast();
                }
                break;
        }
    }
}
