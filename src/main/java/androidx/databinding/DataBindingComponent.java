package androidx.databinding;

/**
 * Component handed to the bindings. No layout uses an instance binding adapter, so it declares no
 * getters.
 */
public interface DataBindingComponent {
}
