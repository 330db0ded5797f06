// Stand-in for androidx.databinding.DataBindingComponent (data-binding runtime, not served here).
package androidx.databinding;

/**
 * Supplies binding adapters to generated bindings. The app's layouts use none, so it has no members.
 */
public interface DataBindingComponent {
}
