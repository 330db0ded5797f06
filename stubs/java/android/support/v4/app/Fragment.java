// Stand-in for the support library's Fragment (android.support.v4.app, not served): Glide 3.7 names it in its
// Glide.with(...) overloads, so the class must exist; the app uses androidx fragments.
package android.support.v4.app;

public class Fragment {
}
