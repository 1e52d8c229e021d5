package androidx.fragment.app;

public class r_2 extends Fragment {
}
