package viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * Collects initializers added with [addInitializer] and builds a factory
 * that constructs [ViewModel]s with them.
 */
public class InitializerBuilder {
    /**
     * Order matters: when a class is added more than once, the factory uses the last one added.
     */
    val initializers = mutableListOf<Initializer<*>>()

    /**
     * Add an initializer that constructs ViewModel of `T` class using the
     * given [initializer] function.
     */
    public fun <T : ViewModel> addInitializer(
            clazz: KClass<T>,
            initializer: CreationExtras.() -> T
    ) {
        initializers.add(
                Initializer(
                        clazz.java,
                        initializer
                )
        )
    }

    internal fun build(): ViewModelProvider.Factory {
        // The list is copied now, so initializers added after build() don't reach this factory.
        return ViewModelInitializerFactory(*initializers.toTypedArray())
    }
}
