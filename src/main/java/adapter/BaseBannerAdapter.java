package adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Banner adapter of the live room carousels; subclasses create the page holder and bind an item.
 */
public abstract class BaseBannerAdapter<T, VH extends RecyclerView.ViewHolder> extends BannerAdapter<T, VH> {

    public BaseBannerAdapter(List<T> datas) {
        super(datas);
    }
}
