/*
 * Stores the given owner, or null, as a tag on the view under a fixed resource id.
 */
package androidx.savedstate

import android.view.View
import com.duowan.live.R

fun View.setViewTreeOwner(owner: SavedStateRegistryOwner?){
    setTag(R.id.view_tree_saved_state_registry_owner, owner)
}
