// Stand-in for the support library's FragmentActivity (android.support.v4.app, not served): Glide 3.7 names it in
// its Glide.with(...) overloads and checks `instanceof` against it, so the class must exist; the app uses androidx.
package android.support.v4.app;

public class FragmentActivity extends android.app.Activity {
}
