// Stand-in for AndroidX FragmentController: the activity's link to its fragment host (c, an s_2).
package androidx.fragment.app;

public final class FragmentController {
    public final Object c;

    public FragmentController(s_2 host) {
        this.c = host;
    }
}
