/*
 * Base for handlers that take request bytes from a component, with optional attach and detach
 * hooks.
 */
package ability

import app.component.Component

abstract class Ability {

    abstract fun handle(data: ByteArray, component: Component)

    open fun onAttach(component: Component) {

    }

    open fun onDetach(component: Component) {

    }
}
