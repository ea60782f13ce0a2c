/*
 * Wraps a SavedStateRegistry for one owner. Attaching hooks a Recreator observer and the registry
 * onto the owner's lifecycle. Restoring attaches first if needed and must happen before STARTED.
 * Saving passes straight to the registry.
 */
package androidx.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class SavedStateRegistryController
private constructor(private val owner: SavedStateRegistryOwner){

    val registry = SavedStateRegistry()
    private var attached = false

    // Throws unless the lifecycle is still INITIALIZED, so attaching has to happen during the
    // owner's setup.
    fun performAttach(){
        var lifecycle = owner.lifecycle
        if(lifecycle.currentState != Lifecycle.State.INITIALIZED)
            throw IllegalStateException("Restarter must be created only during " +
                    "owner's initialization stage".toString())

        lifecycle.addObserver(Recreator(owner))
        registry.performAttach(lifecycle)
        attached = true
    }

    fun performRestore(savedState: Bundle?){
        // Attaches lazily, so a restore with no earlier performAttach still hooks the registry to
        // the lifecycle first.
        if(!attached)
            performAttach()

        val lifecycle = owner.lifecycle
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
            throw IllegalStateException("performRestore cannot be called when owner is ${lifecycle.currentState}".toString())

        registry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle){
        registry.performSave(outBundle)
    }

    companion object{
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateRegistryController{
            return SavedStateRegistryController(owner)
        }
    }

}
