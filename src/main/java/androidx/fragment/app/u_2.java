package androidx.fragment.app;

/** The fragment host: Q is the activity's FragmentManager. */
public class u_2 {
    public final FragmentManager Q;

    public u_2(FragmentManager fragmentManager) {
        Q = fragmentManager;
    }
}
