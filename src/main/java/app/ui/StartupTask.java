/*
 * Loads status lists in the background, then moves the UI on. Kinds 0 and 1 load every list, then
 * open MainActivity or, on failure, the InstallWhatsapp activity. Any other kind shows the
 * fragment's swipe-refresh spinner while only the current tab's list is reloaded, then rebuilds
 * its adapter. target is cast to the class that kind implies, so a mismatched pair throws
 * ClassCastException.
 */
package app.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.bumptech.glide.Utils;

import obvitor.whatsappstatusdownloader.Android10PermissionActivity;
import obvitor.whatsappstatusdownloader.InstallWhatsapp;
import obvitor.whatsappstatusdownloader.MainActivity;
import obvitor.whatsappstatusdownloader.SplashScreen;

import app.status.StatusAdapter;
import app.compat.CompatActivity;
import app.compat.DialogParams;
import app.dialogs.AlertBuilder;
import app.tasks.DelayedRunnable;

/**
 * Background task shared by Android10PermissionActivity, SplashScreen and StatusSaverFragment;
 * kind selects which of them is the target.
 */
public final class StartupTask extends AsyncTask<Void, Void, Boolean> {
    public final int kind;
    public final Object target;

    public StartupTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onPreExecute() {
        // Only kind 2 turns the spinner on, but the fragment branch of onPostExecute turns it off
        // for every kind other than 0 and 1.
        switch (kind) {
            case 2:
                ((StatusSaverFragment) target).swipeRefresh.setRefreshing(true);
                break;
            default:
                super.onPreExecute();
        }
    }

    @Override
    public final Boolean doInBackground(Void... voids) {
        switch (kind) {
            case 0:
                // Both lists are loaded here so the next screen starts with them filled. An
                // exception is logged and reported as false, which leads to the InstallWhatsapp
                // activity.
                try {
                    Utils.loadStatuses(((Android10PermissionActivity) target).getApplicationContext());
                    Utils.loadSavedStatuses();
                    return true;
                } catch (java.lang.Exception e) {
                    Log.d("Splash exception", "" + e);
                    return false;
                }
            case 1:
                try {
                    Utils.loadStatuses(((SplashScreen) target).getApplicationContext());
                    Utils.loadSavedStatuses();
                    return true;
                } catch (java.lang.Exception e) {
                    Log.d("Splash exception", "" + e);
                    return false;
                }
            default:
                try {
                    StatusSaverFragment frag = (StatusSaverFragment) target;
                    // selectedTab 1 reloads the current statuses; any other tab reloads only the
                    // saved ones.
                    if (frag.selectedTab == 1) {
                        Utils.loadStatuses(frag.getContext());
                    } else {
                        Utils.loadSavedStatuses();
                    }
                    return true;
                } catch (java.lang.Exception e) {
                    return false;
                }
        }
    }

    @Override
    public final void onPostExecute(Boolean isInitialized) {
        switch (kind) {
            case 0:
                Log.i(Android10PermissionActivity.class.toString(), "** onPostExecute: res : " + isInitialized);
                if (isInitialized) {
                    final Android10PermissionActivity activity = (Android10PermissionActivity) target;
                    // finish follows each start so the back button does not return to this
                    // activity.
                    activity.startActivity(new Intent(activity, MainActivity.class));
                    activity.finish();
                } else {
                    final Android10PermissionActivity activity = (Android10PermissionActivity) target;
                    activity.startActivity(new Intent(activity, InstallWhatsapp.class));
                    activity.finish();
                }
                break;
            case 1:
                if (isInitialized) {
                    // On success, a DelayedRunnable holding this task runs after 3000 ms. new
                    // Handler binds to the main looper here because onPostExecute runs on the main
                    // thread.
                    new Handler().postDelayed(new DelayedRunnable(20, this), 3000);
                } else {
                    final SplashScreen screen = (SplashScreen) target;
                    screen.startActivity(new Intent(screen, InstallWhatsapp.class));
                    screen.finish();
                }
                break;
            default:
                final StatusSaverFragment statusSaverFragment = (StatusSaverFragment) target;
                if (!isInitialized) {
                    // The dialog is only built while the fragment is attached to a live activity.
                    // getActivity is null after detach, and a finishing activity cannot host a new
                    // window.
                    if (statusSaverFragment.getActivity() != null && !statusSaverFragment.getActivity().isFinishing()) {
                        CompatActivity context = statusSaverFragment.getActivity();
                        AlertBuilder builder = new AlertBuilder(context);
                        DismissDialogListener listener = new DismissDialogListener();
                        DialogParams params = (DialogParams) builder.params;
                        params.positiveText = "OK";
                        params.positiveListener = listener;
                        params.title = "An error occurred";
                        params.message = "Please close this app and re-open it to view today's statuses";
                        builder.create().show();
                    }
                } else {
                    // The adapter is rebuilt from the freshly loaded list of the shown tab;
                    // refresh then ends any selection left from before the reload.
                    if (statusSaverFragment.selectedTab == 1) {
                        statusSaverFragment.adapter = new StatusAdapter(statusSaverFragment.getContext(), StatusSaverFragment.getStatusList());
                    } else {
                        statusSaverFragment.adapter = new StatusAdapter(statusSaverFragment.getContext(), StatusSaverFragment.getSavedList());
                    }
                    statusSaverFragment.recyclerView.setAdapter(statusSaverFragment.adapter);
                    statusSaverFragment.refresh();
                }
                // The spinner is stopped on both success and failure.
                statusSaverFragment.swipeRefresh.setRefreshing(false);
                break;
        }
    }
}
