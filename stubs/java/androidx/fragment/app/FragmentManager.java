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

public final class FragmentManager {
    public static final String RESULT_KEY = "FragmentManager:StartActivityForResult";

    /** The start-for-result launcher: registry, key and contract. */
    public final MessageDialog mStartActivityForResult;
    /** Fragments waiting for the result of an activity they started, oldest first. */
    public final ArrayDeque<LaunchedFragmentInfo> mLaunchedFragments = new ArrayDeque<>();
    public final CompatActivity activity;
    public final androidx.activity.ActivityResultRegistry registry;
    /** Fragments in the order added, with their container ids and views. */
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    public final ArrayList<Integer> containers = new ArrayList<>();
    public final ArrayList<View> views = new ArrayList<>();
    public boolean resumed;
    /** Saved state of a previous instance, restored by restore(). */
    public Bundle savedState;

    public FragmentManager(CompatActivity activity) {
        this.activity = activity;
        registry = new androidx.activity.ActivityResultRegistry(activity);
        registry.register(RESULT_KEY);
        mStartActivityForResult = new MessageDialog(0, false);
        mStartActivityForResult.registry = registry;
        mStartActivityForResult.key = RESULT_KEY;
        mStartActivityForResult.contract = new com.bumptech.glide.d_2();
    }

    /** Puts fragment into the container; with replace the fragments already there go first. */
    public void put(int containerId, Fragment fragment, boolean replace) {
        ViewGroup container = activity.findViewById(containerId);
        if (container == null) {
            throw new IllegalArgumentException("No view found for id 0x" + Integer.toHexString(containerId)
                    + " for fragment " + fragment);
        }
        for (int i = fragments.size() - 1; replace && i >= 0; i--) {
            if (containers.get(i) == containerId) {
                Fragment old = fragments.remove(i);
                containers.remove(i);
                View oldView = views.remove(i);
                // The removed fragment is paused even when the manager is not resumed; AndroidX
                // pauses only a resumed fragment.
                old.onPause();
                if (oldView != null) {
                    container.removeView(oldView);
                }
                old.mHost = null;
            }
        }
        fragment.mHost = activity;
        fragments.add(fragment);
        containers.add(containerId);
        View view = fragment.onCreateView(activity.getLayoutInflater(), container);
        views.add(view);
        if (view != null) {
            container.addView(view);
            fragment.onViewCreated(view);
        }
        if (resumed) {
            fragment.onResume();
        }
    }

    /** Resumes the fragments once, however often the activity reports its resume. */
    public void resume() {
        if (resumed) {
            return;
        }
        resumed = true;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onResume();
        }
    }

    public void pause() {
        if (!resumed) {
            return;
        }
        resumed = false;
        for (Fragment fragment : new ArrayList<>(fragments)) {
            fragment.onPause();
        }
    }

    /** The activity is gone: every fragment is detached. */
    public void destroy() {
        for (Fragment fragment : fragments) {
            fragment.mHost = null;
        }
    }

    public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Fragment fragment : new ArrayList<>(fragments)) {
            // Every fragment hears every permission result; AndroidX hands a result only to the
            // fragment that asked for it.
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** Hands a result to the fragment that launched it; false when the request code is not ours. */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        if (!RESULT_KEY.equals(registry.dispatch(requestCode))) {
            return false;
        }
        LaunchedFragmentInfo info = mLaunchedFragments.pollFirst();
        if (info != null) {
            for (Fragment fragment : new ArrayList<>(fragments)) {
                if (fragment.mWho.equals(info.mWho)) {
                    // The fragment gets the registry's code, 0x10000 because RESULT_KEY is the
                    // first key registered; AndroidX passes the code the fragment started the
                    // activity with.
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
            whos.add(fragments.get(i).mWho);
            ids[i] = containers.get(i);
        }
        for (LaunchedFragmentInfo info : mLaunchedFragments) {
            waiting.add(info.mWho);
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
            mLaunchedFragments.addLast(new LaunchedFragmentInfo(who));
        }
        ArrayList<Integer> taken = new ArrayList<>(containers);
        for (int i = 0; i < ids.length; i++) {
            if (taken.contains(ids[i])) {
                continue;
            }
            Fragment fragment;
            try {
                fragment = (Fragment) Class.forName(classes.get(i), true, activity.getClassLoader())
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to instantiate fragment " + classes.get(i), e);
            }
            fragment.mWho = whos.get(i);
            put(ids[i], fragment, false);
        }
    }
}
