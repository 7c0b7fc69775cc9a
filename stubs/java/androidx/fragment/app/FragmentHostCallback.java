// Stand-in for AndroidX FragmentActivity.HostCallbacks: holds the activity's fragment manager.
package androidx.fragment.app;

public final class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }
}
