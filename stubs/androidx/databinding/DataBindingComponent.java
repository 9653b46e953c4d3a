// Stand-in for the unserved androidx data-binding runtime.
package androidx.databinding;

/** Marker for the object that supplies instance binding adapters; this program has none. */
public interface DataBindingComponent {
}
