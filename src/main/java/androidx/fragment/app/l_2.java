package androidx.fragment.app;

/** The fragment controller: b is its host. */
public class l_2 {
    public final u_2 b;

    public l_2(u_2 host) {
        b = host;
    }
}
