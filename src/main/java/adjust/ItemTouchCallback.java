/*
 * Connects ItemTouchHelper's drag events to AdjustAdapter. A drag start reports the pressed
 * position, each move swaps clips in the adapter, and the drag end reports the drop position. Only
 * horizontal dragging is enabled, and swiping is off.
 */
package adjust;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Lets the reorder list's clips be dragged sideways (from a long press); no swipe. Each step goes
 * to the adapter, and the drop ends the drag there.
 */
public class ItemTouchCallback extends ItemTouchHelper.Callback {

    private final AdjustAdapter adapter;

    public ItemTouchCallback(AdjustAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // The swipe flags are 0, so onSwiped is never called and stays empty.
        return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from, @NonNull RecyclerView.ViewHolder to) {
        adapter.onItemMove(from.getAdapterPosition(), to.getAdapterPosition());
        // Returning true tells the helper the move took place. Positions that are out of range,
        // such as NO_POSITION (-1), are dropped by the adapter itself.
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Only the drag start is reported here. The idle state that ends a drag comes with a null
        // holder and is handled by clearView.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapter.onItemPressed(viewHolder.getAdapterPosition());
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        adapter.onItemReleased(viewHolder.getAdapterPosition());
    }
}
