package androidx.databinding;

/**
 * Holder of binding-adapter instances (normally generated). This app's layouts declare no
 * instance binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
