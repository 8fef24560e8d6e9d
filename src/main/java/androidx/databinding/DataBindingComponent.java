package androidx.databinding;

/**
 * The data-binding compiler would generate this interface (with a getter for each class that holds
 * instance binding adapters), and no runtime artifact ships it, though databinding-runtime's
 * classes name it. This project has no instance binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
