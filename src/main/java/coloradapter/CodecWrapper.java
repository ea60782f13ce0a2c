/*
 * Builds one swatch view per colour item. setData replaces the list and redraws, and getView
 * paints each row from its item. Clicks go back to the listener by position, so the listener looks
 * the item up again with getItem. The adapter keeps its own list, so later changes to the caller's
 * list show only after another setData.
 */
package coloradapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.duowan.live.R;
import com.duowan.live.virtual.adapter.VirtualAdapterListener;
import com.duowan.live.virtual.model.image.VirtualAllColorItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The colour grid of the 3D avatar editor: one round swatch per colour (0xRRGGBBAA or
 * 0xRRGGBB), the selected one marked; a click tells the listener its position.
 */
public class CodecWrapper extends BaseAdapter {
    private static final String DEFAULT_COLOR = "0xff9000ff";

    private final List<VirtualAllColorItem> items = new ArrayList<>();
    private VirtualAdapterListener listener;

    public void setData(List<VirtualAllColorItem> data) {
        // The data is copied into the adapter's own list; a null list leaves the grid empty rather
        // than failing.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setListener(VirtualAdapterListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public VirtualAllColorItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled view is reused, so anything set below has to be set on both branches, as the
        // selection mark is.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_virtual_cate_color_all_3d, parent, false);
        ImageView icon = view.findViewById(R.id.iv_icon);
        VirtualAllColorItem item = items.get(position);
        icon.setBackground(colorDrawable(item.getColorRGBA()));
        if (item.isSelect()) {
            icon.setImageResource(R.drawable.virtual_image_color_selected);
        } else {
            // This clears a mark that a recycled view may still carry from a selected item.
            icon.setImageDrawable(null);
        }
        // The listener is replaced on each bind, so a recycled view reports its current position
        // rather than the one it was first made for.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickPosition(position);
                }
            }
        });
        return view;
    }

    /** A round swatch with a white ring; an unreadable colour shows the default orange. */
    static GradientDrawable colorDrawable(String rgba) {
        // A value that does not start with 0x, or is not 8 or 10 characters long, falls back to
        // the default; for example "0x12" gives the default.
        String color = TextUtils.isEmpty(rgba) || !rgba.startsWith("0x") || (rgba.length() != 10 && rgba.length() != 8)
                ? DEFAULT_COLOR : rgba;
        String hex = color.substring(2);
        // Android reads eight hex digits as AARRGGBB, so the last pair moves to the front:
        // 0x11223344 gives 44112233, and the default 0xff9000ff gives ffff9000, the same value as
        // the fallback below.
        if (hex.length() == 8) {
            hex = hex.substring(6) + hex.substring(0, 6);
        }
        int fill;
        try {
            // Non-hex digits in a value of the right shape make parseColor throw, and the swatch
            // then takes the default.
            fill = Color.parseColor("#" + hex);
        } catch (IllegalArgumentException e) {
            fill = Color.parseColor("#ffff9000");
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(fill);
        // The ring is 4 pixels wide.
        drawable.setStroke(4, Color.WHITE);
        return drawable;
    }
}
