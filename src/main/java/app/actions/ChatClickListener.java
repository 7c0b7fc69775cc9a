/*
 * Click handler whose mode, set at construction, decides both the action and how target is cast.
 * Mode 3 turns the typed phone number into a wa.me link opened in WhatsApp, and any other mode
 * finishes a VideoPlayerActivity. A mode paired with the wrong target fails with a
 * ClassCastException on the first click.
 */
package app.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import obvitor.whatsappstatusdownloader.VideoPlayerActivity;

import app.ui.DirectMessageFragment;

/**
 * Mode 3 opens a WhatsApp chat with the typed number; mode 4 closes the video player.
 */
public final class ChatClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ChatClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 3:
                {
                    DirectMessageFragment fragment = (DirectMessageFragment) target;
                    // Trimming makes an entry of only spaces count as empty, so it shows the error
                    // instead of opening a link.
                    String number = fragment.phoneEdit.getText().toString().trim();
                    if (number.isEmpty()) {
                        fragment.phoneEdit.setError("Please enter a phone number");
                        return;
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + number));
                    // With the package pinned, no browser can take the link; if WhatsApp is not
                    // installed, startActivity throws ActivityNotFoundException.
                    intent.setPackage("com.whatsapp");
                    fragment.startActivity(intent);
                    // On return to the screen the rating prompt is tried once.
                    fragment.pendingRefresh = true;
                    return;
                }
            default:
                ((VideoPlayerActivity) target).finish();
                return;
        }
    }
}
