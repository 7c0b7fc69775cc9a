package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import app.compat.BaseDialog;

import obvitor.whatsappstatusdownloader.R;

/**
 * Dialog asking the user to rate the app.
 *
 */

public final class RatingDialog extends BaseDialog implements View.OnClickListener {
    @androidx.annotation.NonNull
    public final Context context;

    public RatingDialog(@androidx.annotation.NonNull Context context) {
        super(context, 0);
        this.context = context;
    }

    /**
     * Resets the show counter and closes the rating dialog.
     */
    @Override
    public void cancel() {
        // The counter reset is committed before the dialog closes. A later request therefore has
        // to count up to 2 again.
        SharedPreferences sharedPreferences = context.getSharedPreferences("WhatsappStatusDownloader", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("threshold",0);
        editor.commit();
        super.cancel();
    }

    /**
     * This method is responsible for checking if the user has not rated the app yet
     * and if so it displays the rating dialog.
     */
    public void showIfNotRated() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("WhatsappStatusDownloader",Context.MODE_PRIVATE);
        // Once "rated" is true this never shows the dialog. Calling show() directly skips this
        // check.
        if(!sharedPreferences.getBoolean("rated", false)) {
            show();
        }

    }


    /**
     * Counts each request to show the dialog and only shows it
     * once it has been requested at least twice.
     */

    @Override
    public void show() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("WhatsappStatusDownloader",Context.MODE_PRIVATE);
        int threshold = sharedPreferences.getInt("threshold",0);
        threshold++;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("threshold",threshold);
        editor.commit();
        // The counter is saved on every request, but the dialog shows only from the second request
        // on. For example, 0 to 1 stays hidden, and 1 to 2 shows it.
        if(threshold >= 2) {

            super.show();

        }

    }

    /**
     * Handles clicks on either the Rate button or the Later button.
     * @param view View the user clicks on
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rating_dialog_rate_now_cta) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("WhatsappStatusDownloader",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("rated",true);
            editor.commit();
            try {
                // Opens the Play Store app through the market scheme. If nothing handles it, the
                // https page is tried, and a second failure is ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=obvitor.whatsappstatusdownloader"));
                intent.setPackage("com.android.vending");
                context.startActivity(intent);
            } catch (Exception e) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=obvitor.whatsappstatusdownloader"));
                    context.startActivity(intent);
                } catch (Exception r) {
                }
            }
            // dismiss() does not go through the cancel() override, so rating leaves the counter as
            // it is.
            dismiss();
        } else if (view.getId() == R.id.rating_dialog_later_cta) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("WhatsappStatusDownloader",Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("threshold",0);
            editor.commit();
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested once
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own background shape show through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.rating_dialog);
        findViewById(R.id.rating_dialog_rate_now_cta).setOnClickListener(this);
        findViewById(R.id.rating_dialog_later_cta).setOnClickListener(this);
    }
}
