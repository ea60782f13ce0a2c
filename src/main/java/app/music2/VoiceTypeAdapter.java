/*
 * RecyclerView adapter that lists voice types by name, with an icon on the one selected row.
 * selectedPosition is -1 when nothing is selected. Changing it redraws every row so the old and
 * new selections both update.
 */
package app.music2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.live.R;
import com.duowan.live.anchor.uploadvideo.base.SimpleRecyclerAdapter;
import com.duowan.live.anchor.uploadvideo.sdk.data.SyntheticVoices;

public class VoiceTypeAdapter extends SimpleRecyclerAdapter<SimpleRecyclerAdapter.BaseViewHolder, SyntheticVoices.VoiceType> {
    public int selectedPosition = -1;

    @Override
    public BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return new VoiceTypeViewHolder(inflater.inflate(R.layout.item_synthetic_voice_type, parent, false));
    }

    @Override
    public void bindItem(BaseViewHolder holder, int position, SyntheticVoices.VoiceType item) {
        final VoiceTypeViewHolder viewHolder = (VoiceTypeViewHolder) holder;
        // A null item leaves the row's views as they were.
        if(item == null) return;

        // INVISIBLE rather than GONE keeps the icon's space, so row layout stays the same whether
        // or not the row is selected.
        viewHolder.selectIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
        viewHolder.titleView.setText(item.name);

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because both the previously selected row and the new one
        // change.
        notifyDataSetChanged();
    }

    public static class VoiceTypeViewHolder extends BaseViewHolder {
        public TextView titleView;
        public ImageView selectIcon;

        public VoiceTypeViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) findView(R.id.tv_change_sound);
            selectIcon = (ImageView) findView(R.id.iv_change_sound_select);
        }
    }
}
