package android.databinding;

/**
 * The binding component the data binding compiler would write. Every binding adapter of this app
 * is static, so it has nothing to hand out.
 */
public interface DataBindingComponent {
}
