/*
 * Creates ViewModels by scanning its initializers for one whose class equals the requested one and
 * running that lambda with the given CreationExtras; if none matches, it throws
 * IllegalArgumentException.
 */
package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

internal class ViewModelInitializerFactory(vararg val initializers: Initializer<out ViewModel>) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel?> create(modelClass: Class<T>, extras: CreationExtras): T {
        var viewModel: T? = null
        // the last initializer registered for the class wins
        for (initializer in initializers) {
            // Matching uses exact Class equality, so a registration for a subclass or superclass
            // does not match.
            if (initializer.modelClass == modelClass) {
                viewModel = initializer.initializer.invoke(extras) as? T
            }
        }
        return viewModel ?: throw IllegalArgumentException(
                "No initializer set for given class ${modelClass.name}")
    }
}
