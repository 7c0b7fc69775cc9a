// Stand-in for AndroidX FragmentManager.LaunchedFragmentInfo: the fragment waiting for a result.
package androidx.fragment.app;

public final class B_2 {
    /** The waiting fragment's id (its f_2). */
    public final String who;

    public B_2(String who) {
        this.who = who;
    }
}
