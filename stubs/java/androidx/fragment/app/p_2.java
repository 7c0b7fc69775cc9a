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

public class p_2 {
    /** The host activity; null while the fragment is detached. */
    public Object t;
    /** Unique id; kept across a recreation of the activity. */
    public String f_2 = UUID.randomUUID().toString();
    /** Set true by the overrides of the lifecycle calls. */
    public boolean D;

    /** Creates the fragment's view; null means the fragment has none. */
    public View p(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    /** The view returned by p was created and added to its container. */
    public void A(View view) {
    }

    /** Resumed. */
    public void w() {
    }

    /** Paused. */
    public void u() {
    }

    /** The result of a permission request of the host activity. */
    public void v(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The result of an activity this fragment started for result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The host's context, or null when detached. */
    public Context i() {
        return (Context) t;
    }

    /** The host activity, or null when detached. */
    public CompatActivity g() {
        return (CompatActivity) t;
    }

    /** The host activity; throws when detached. */
    public CompatActivity D() {
        if (t == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return (CompatActivity) t;
    }

    public Resources l() {
        return D().getResources();
    }

    /** Starts an activity from the host. */
    public void J(Intent intent) {
        if (t == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        D().startActivity(intent);
    }

    /** The host's fragment manager; throws when detached. */
    public E k() {
        return D().fragments();
    }
}
