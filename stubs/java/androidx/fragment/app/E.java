// Stand-in for AndroidX FragmentManager: the fragments of one activity, each in a container view.
package androidx.fragment.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayDeque;
import java.util.ArrayList;

import app.compat.CompatActivity;
import dialogs.MessageDialog;

public final class E {
    public static final String RESULT_KEY = "FragmentManager:StartActivityForResult";

    /** The start-for-result launcher: registry, key and contract. */
    public final MessageDialog t;
    /** Fragments waiting for the result of an activity they started, oldest first. */
    public final ArrayDeque<B_2> w = new ArrayDeque<>();
    public final CompatActivity activity;
    public final androidx.activity.d_2 registry;
    /** Fragments in the order added, with their container ids and views. */
    public final ArrayList<p_2> fragments = new ArrayList<>();
    public final ArrayList<Integer> containers = new ArrayList<>();
    public final ArrayList<View> views = new ArrayList<>();
    public boolean resumed;
    /** Saved state of a previous instance, restored by restore(). */
    public Bundle savedState;

    public E(CompatActivity activity) {
        this.activity = activity;
        registry = new androidx.activity.d_2(activity);
        registry.register(RESULT_KEY);
        t = new MessageDialog(0, false);
        t.registry = registry;
        t.key = RESULT_KEY;
        t.contract = new com.bumptech.glide.d_2();
    }

    /** Puts fragment into the container; with replace the fragments already there go first. */
    public void put(int containerId, p_2 fragment, boolean replace) {
        ViewGroup container = activity.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment);
        }
        for (int i = fragments.size() - 1; replace && i >= 0; i--) {
            if (containers.get(i) == containerId) {
                p_2 old = fragments.remove(i);
                containers.remove(i);
                View oldView = views.remove(i);
                old.u();
                if (oldView != null) {
                    container.removeView(oldView);
                }
                old.t = null;
            }
        }
        fragment.t = activity;
        fragments.add(fragment);
        containers.add(containerId);
        View view = fragment.p(activity.getLayoutInflater(), container);
        views.add(view);
        if (view != null) {
            container.addView(view);
            fragment.A(view);
        }
        if (resumed) {
            fragment.w();
        }
    }

    /** Resumes the fragments once, however often the activity reports its resume. */
    public void resume() {
        if (resumed) {
            return;
        }
        resumed = true;
        for (p_2 fragment : new ArrayList<>(fragments)) {
            fragment.w();
        }
    }

    public void pause() {
        if (!resumed) {
            return;
        }
        resumed = false;
        for (p_2 fragment : new ArrayList<>(fragments)) {
            fragment.u();
        }
    }

    /** The activity is gone: every fragment is detached. */
    public void destroy() {
        for (p_2 fragment : fragments) {
            fragment.t = null;
        }
    }

    public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (p_2 fragment : new ArrayList<>(fragments)) {
            fragment.v(requestCode, permissions, grantResults);
        }
    }

    /** Hands a result to the fragment that launched it; false when the request code is not ours. */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        if (!RESULT_KEY.equals(registry.dispatch(requestCode))) {
            return false;
        }
        B_2 info = w.pollFirst();
        if (info != null) {
            for (p_2 fragment : new ArrayList<>(fragments)) {
                if (fragment.f_2.equals(info.who)) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        return true;
    }

    /** Records each fragment's class, container and id, and the fragments waiting for a result. */
    public void save(Bundle outState) {
        ArrayList<String> classes = new ArrayList<>();
        ArrayList<String> whos = new ArrayList<>();
        ArrayList<String> waiting = new ArrayList<>();
        int[] ids = new int[fragments.size()];
        for (int i = 0; i < fragments.size(); i++) {
            classes.add(fragments.get(i).getClass().getName());
            whos.add(fragments.get(i).f_2);
            ids[i] = containers.get(i);
        }
        for (B_2 info : w) {
            waiting.add(info.who);
        }
        Bundle state = new Bundle();
        state.putStringArrayList("classes", classes);
        state.putStringArrayList("whos", whos);
        state.putIntArray("containers", ids);
        state.putStringArrayList("waiting", waiting);
        outState.putBundle("app:fragments", state);
    }

    /** Re-creates the saved fragments in containers that got no fragment meanwhile. */
    public void restore() {
        Bundle state = savedState;
        savedState = null;
        if (state == null) {
            return;
        }
        ArrayList<String> classes = state.getStringArrayList("classes");
        ArrayList<String> whos = state.getStringArrayList("whos");
        int[] ids = state.getIntArray("containers");
        for (String who : state.getStringArrayList("waiting")) {
            w.addLast(new B_2(who));
        }
        ArrayList<Integer> taken = new ArrayList<>(containers);
        for (int i = 0; i < ids.length; i++) {
            if (taken.contains(ids[i])) {
                continue;
            }
            p_2 fragment;
            try {
                fragment = (p_2) Class.forName(classes.get(i), true, activity.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + classes.get(i), e);
            }
            fragment.f_2 = whos.get(i);
            put(ids[i], fragment, false);
        }
    }
}
