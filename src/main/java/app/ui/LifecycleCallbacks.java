/*
 * Application-wide activity hook that runs for every activity once it is registered. On creation
 * it installs an inset listener on the activity's content view; the other lifecycle events are
 * ignored. A new ColorDrawable and StatusBarInsetsListener are made for each activity, so screens
 * share no listener state.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import obvitor.whatsappstatusdownloader.R;

import app.insets.WindowInsetsWrapper;

/**
 * Puts a StatusBarInsetsListener on the content of every activity created, so edge-to-edge
 * screens (API 35) get a darkBlue status bar and padding that clears the system bars.
 */
public final class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final Application application;

    public LifecycleCallbacks(Application application) {
        this.application = application;
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The listener is given this activity and its own drawable, so one screen's insets never
        // touch another's.
        WindowInsetsWrapper.setOnApplyWindowInsetsListener(activity.findViewById(android.R.id.content),
                new StatusBarInsetsListener(activity, new ColorDrawable(activity.getColor(R.color.darkBlue))));
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
