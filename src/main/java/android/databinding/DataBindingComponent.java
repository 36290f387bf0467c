package android.databinding;

/**
 * The app's binding component: handed to every binding and to its binding adapters. The app's
 * layouts use only static binding adapters, so it declares no adapter getters.
 */
public interface DataBindingComponent {
}
