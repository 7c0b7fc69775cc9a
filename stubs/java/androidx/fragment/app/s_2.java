// Stand-in for AndroidX FragmentActivity.HostCallbacks: holds the activity's fragment manager.
package androidx.fragment.app;

public final class s_2 {
    public final E s;

    public s_2(E s) {
        this.s = s;
    }
}
