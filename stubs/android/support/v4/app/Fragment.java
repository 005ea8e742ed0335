package android.support.v4.app;

/**
 * Stand-in for the support library's Fragment, which Glide 3.7's compiled {@code Glide.with(...)}
 * overloads name; the app itself uses androidx.
 */
public class Fragment {
}
