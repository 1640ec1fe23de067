package android.databinding;

/**
 * The component handed to the bindings. No layout uses binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
