// Stand-in for AndroidX FragmentHostCallback (the activity's HostCallbacks): holds the
// activity's fragment manager.
package androidx.fragment.app;

public final class FragmentHostCallback {
    public final FragmentManager mFragmentManager;

    public FragmentHostCallback(FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
    }
}
