/*
 * Incomplete state with no handler list; the flag makes it Active or New.
 */
package kotlinx.coroutines

internal class EmptyState(@JvmField val active: Boolean) : Incomplete {
    override val isActive: Boolean get() = active
    override val list: NodeList? get() = null
    override fun toString(): String = "Empty{${if (isActive) "Active" else "New"}}"
}
