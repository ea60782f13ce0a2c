/*
 * Feeds a banner with a list of VideoActiveInfo: each page is a full-size, single-line, vertically
 * centred TextView built in code, and binding shows the item's text.
 */
package banner;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.banner.adapter.BannerAdapter;

import java.util.List;

import video.VideoActiveInfo;

/**
 * Banner adapter of the anchor page's video line: one page per VideoActiveInfo, showing its text.
 */
public class DecoderMessage extends BannerAdapter<VideoActiveInfo, DecoderMessage.TextHolder> {

    public DecoderMessage(List<VideoActiveInfo> datas) {
        super(datas);
    }

    @Override
    public TextHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The TextView is the holder's whole item view, so nothing is inflated; TextHolder keeps
        // the same view as its textView.
        TextView textView = new TextView(parent.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine(true);
        return new TextHolder(textView);
    }

    @Override
    public void onBindView(TextHolder holder, VideoActiveInfo data, int position, int size) {
        // A null item shows empty text instead of throwing; position and size are not used.
        holder.textView.setText(data == null ? "" : data.text);
    }

    public static class TextHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        TextHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }
}
