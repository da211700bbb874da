/*
 * Stand-in for the Android data binding runtime (android.databinding), which no registry serves:
 * only the members this app calls. Components carry binding adapters; this app has none.
 */
package android.databinding;

public interface DataBindingComponent {
}
