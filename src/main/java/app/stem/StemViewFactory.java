package app.stem;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.duowan.auk.ArkValue;
import com.dallevex.messageboard.IFresoOperate;
import com.dallevex.mtp.utils.DensityUtil;

import app.bean.Record;
import image.ImageLoader;

/**
 * Makes the views that show an emoticon record in the message board (EmoticonMessageItem's stem
 * container): an image view 48dp high, loaded from the record's file (animated files play).
 */
public class StemViewFactory implements IFresoOperate {

    private static final StemViewFactory INSTANCE = new StemViewFactory();

    public static StemViewFactory getInstance() {
        return INSTANCE;
    }

    public View obtainView() {
        return getView();
    }

    public void bindView(Record record, View view) {
        bind(record, view);
    }

    @Override
    public View getView() {
        ImageView view = new ImageView(ArkValue.gContext);
        int size = DensityUtil.dip2px(ArkValue.gContext, 48f);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size));
        view.setAdjustViewBounds(true);
        view.setScaleType(ImageView.ScaleType.FIT_START);
        return view;
    }

    @Override
    public void bind(Record record, View convertView) {
        if (record == null || !(convertView instanceof ImageView)) {
            return;
        }
        ImageLoader.loadImage((ImageView) convertView, record.name);
    }
}
