package binding;

/**
 * Marks the hand-written view bindings in app.databinding; each keeps its views, root first, in
 * public fields.
 */
public interface BindingHolder {
}
