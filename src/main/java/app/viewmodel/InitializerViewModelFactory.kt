/*
 * Builds ViewModels from a list of class and initializer pairs, and only through the variant that
 * takes creation extras.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class InitializerViewModelFactory(
        vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {

    /**
     * Throws, so callers must use the two-argument create.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        throw UnsupportedOperationException("Factory.create(String) is unsupported.  This Factory requires " +
                "`CreationExtras` to be passed into `create` method.")
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> create(modelClass: Class<T>, extras: MutableCreationExtras): T {
        var viewModel: T? = null
        // The last matching initializer wins.
        for (initializer in initializers) {
            // Class equality is exact; a subclass of the requested type does not match.
            if (initializer.clazz == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        // Throws IllegalArgumentException when no entry matches or the chosen initializer returns
        // null; with entries for A, B, A, the second A is used.
        return viewModel ?: throw IllegalArgumentException("No initializer set for given class ${modelClass.name}")
    }
}
