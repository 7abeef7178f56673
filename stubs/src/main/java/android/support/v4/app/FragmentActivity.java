/*
 * Stand-in for android.support.v4.app.FragmentActivity (old Android support library, not served as
 * a jar). Glide 3.7.0 tests `context instanceof FragmentActivity`; the app's activities are AndroidX
 * ones, so the test is false and Glide takes its android.app.Activity path. The class only has to exist.
 */
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
