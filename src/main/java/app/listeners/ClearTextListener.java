/*
 * Click handler shared by several screens: the mode chosen at construction decides how target is
 * cast and which action runs. Mode 8 starts the folder-grant flow, whose answer comes back to
 * Android10PermissionActivity under request code 1234. Modes 12 and 13 leave the app for WhatsApp
 * or its store listing, and modes 9 and 14 act on the direct-message and splitter fragments.
 * Unknown modes do nothing.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.view.View;

import obvitor.whatsappstatusdownloader.Android10PermissionActivity;
import obvitor.whatsappstatusdownloader.VideoPlayerActivity;

import app.status.FooterViewHolder;
import app.ui.DirectMessageFragment;
import app.ui.VideoSplitterFragment;

/**
 * Click handler by mode: 8 opens the system folder picker at WhatsApp's .Statuses folder; 9 clears
 * the phone field; 12 opens WhatsApp; 13 opens WhatsApp's store page; 14 plays the picked video.
 */
public final class ClearTextListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClearTextListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 8:
                {
                    Android10PermissionActivity activity = (Android10PermissionActivity) target;
                    // onActivityResult brings the button back when the picker is cancelled.
                    activity.grantButton.setVisibility(View.GONE);
                    activity.progressBar.setVisibility(View.VISIBLE);
                    Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
                    // The initial URI only suggests where the picker opens; the user can still
                    // pick another folder.
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(
                            "com.android.externalstorage.documents", "primary:Android/media/com.whatsapp/WhatsApp/Media/.Statuses"));
                    // The result returns to the activity's onActivityResult with request code
                    // 1234.
                    activity.startActivityForResult(intent, 1234);
                    return;
                }
            case 9:
                ((DirectMessageFragment) target).phoneEdit.setText("");
                return;
            case 12:
                {
                    Context context = ((FooterViewHolder) target).itemView.getContext();
                    // Null when WhatsApp is missing or has no launcher screen; nothing opens then.
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.whatsapp");
                    if (launch != null) {
                        context.startActivity(launch);
                    }
                    return;
                }
            case 13:
                {
                    Activity activity = (Activity) target;
                    // A market: URI needs a store app; with none installed, startActivity throws
                    // ActivityNotFoundException.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
                    return;
                }
            case 14:
                {
                    VideoSplitterFragment fragment = (VideoSplitterFragment) target;
                    // videoUri is set only when a pick succeeds, so before any pick the user gets
                    // a toast instead of a player.
                    if (fragment.videoUri == null) {
                        fragment.showMessage("Select a video first");
                        return;
                    }
                    Intent intent = new Intent(fragment.getContext(), VideoPlayerActivity.class);
                    // The URI travels as a string under the key VIDEO_URI, which the player has to
                    // read back with the same key.
                    intent.putExtra("VIDEO_URI", fragment.videoUri.toString());
                    fragment.startActivity(intent);
                    return;
                }
            default:
                return;
        }
    }
}
