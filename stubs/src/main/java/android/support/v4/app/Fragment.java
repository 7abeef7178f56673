/*
 * Stand-in for android.support.v4.app.Fragment (old Android support library, not served as a jar).
 * Glide 3.7.0 names it in its Glide.with(...) overloads and in RequestManagerRetriever; the app
 * itself uses AndroidX fragments, so Glide never receives one. The class only has to exist.
 */
package android.support.v4.app;

public class Fragment {
}
