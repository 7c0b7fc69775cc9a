// Stand-in for AndroidX Fragment: a piece of screen that lives in a container of its activity.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.UUID;

import app.compat.CompatActivity;

/**
 * Lifecycle calls are empty and never set mCalled; AndroidX's onResume and onPause set it, and the
 * manager throws SuperNotCalledException when an override skips super.
 */
public class Fragment {
    /** The host activity; null while the fragment is detached. */
    public Object mHost;
    /** Unique id; kept across a recreation of the activity. */
    public String mWho = UUID.randomUUID().toString();
    /** Set true by the overrides of the lifecycle calls. */
    public boolean mCalled;

    /** Creates the fragment's view; null means the fragment has none. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The view returned by onCreateView was created and added to its container. */
    public void onViewCreated(View view) {
    }

    /** Resumed. */
    public void onResume() {
    }

    /** Paused. */
    public void onPause() {
    }

    /** The result of a permission request of the host activity. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The result of an activity this fragment started for result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The host's context, or null when detached. */
    public Context getContext() {
        return (Context) mHost;
    }

    /** The host activity, or null when detached. */
    public CompatActivity getActivity() {
        return (CompatActivity) mHost;
    }

    /** The host activity; throws when detached. */
    public CompatActivity requireActivity() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return (CompatActivity) mHost;
    }

    public Resources getResources() {
        return requireActivity().getResources();
    }

    /** Starts an activity from the host. */
    public void startActivity(Intent intent) {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        requireActivity().startActivity(intent);
    }

    /** The host's fragment manager; throws when detached. */
    public FragmentManager getParentFragmentManager() {
        return requireActivity().fragments();
    }
}
