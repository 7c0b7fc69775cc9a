// Stand-in for AndroidX FragmentManager.LaunchedFragmentInfo: the fragment waiting for a result.
package androidx.fragment.app;

/**
 * Holds only mWho, unlike FragmentManager's LaunchedFragmentInfo, which also keeps mRequestCode.
 */
public final class LaunchedFragmentInfo {
    /** The waiting fragment's id (its mWho). */
    public final String mWho;

    public LaunchedFragmentInfo(String who) {
        this.mWho = who;
    }
}
