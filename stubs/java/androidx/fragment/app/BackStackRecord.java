// Stand-in for AndroidX BackStackRecord: a fragment transaction, run at once when committed.
package androidx.fragment.app;

import java.util.ArrayList;

public final class BackStackRecord {
    public final FragmentManager manager;
    public final ArrayList<Object[]> ops = new ArrayList<>();

    public BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Queues fragment for containerId; op 2 replaces what stands there, any other op adds. */
    public BackStackRecord doAddOp(int containerId, Fragment fragment, String tag, int op) {
        // tag goes unused; AndroidX stores it on the fragment for findFragmentByTag.
        ops.add(new Object[]{containerId, fragment, op});
        return this;
    }

    /** Commits: runs the queued operations now. */
    public void commitInternal(boolean allowStateLoss) {
        for (Object[] op : ops) {
            manager.put((Integer) op[0], (Fragment) op[1], (Integer) op[2] == 2);
        }
        ops.clear();
    }
}
