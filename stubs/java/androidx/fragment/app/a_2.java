// Stand-in for AndroidX BackStackRecord: a fragment transaction, run at once when committed.
package androidx.fragment.app;

import java.util.ArrayList;

public final class a_2 {
    public final E manager;
    public final ArrayList<Object[]> ops = new ArrayList<>();

    public a_2(E manager) {
        this.manager = manager;
    }

    /** Queues fragment for containerId; op 2 replaces what stands there, any other op adds. */
    public a_2 e(int containerId, p_2 fragment, String tag, int op) {
        ops.add(new Object[]{containerId, fragment, op});
        return this;
    }

    /** Commits: runs the queued operations now. */
    public void d(boolean allowStateLoss) {
        for (Object[] op : ops) {
            manager.put((Integer) op[0], (p_2) op[1], (Integer) op[2] == 2);
        }
        ops.clear();
    }
}
