package android.support.v4.app;

/**
 * Stand-in for the support library's FragmentActivity, which Glide 3.7's compiled
 * {@code Glide.with(...)} overloads name and test with instanceof; the app itself uses androidx.
 */
public class FragmentActivity extends android.app.Activity {
}
