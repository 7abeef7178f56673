/*
 * Stand-in for android.support.v4.app.FragmentManager (old Android support library, not served as
 * a jar). Named in Glide 3.7.0's RequestManagerRetriever field and method signatures only.
 */
package android.support.v4.app;

public abstract class FragmentManager {
}
