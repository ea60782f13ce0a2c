/*
 * Dialog fragment base that, when blurring is enabled, waits to show itself until a live video
 * frame arrives, then uses that frame as a blurred background. show saves the manager and tag,
 * subscribes for the response and sends an image request. onGetVideoImageResp unsubscribes, flips
 * the frame vertically into mBitmap and only then performs the real show. onViewCreated crops the
 * bottom of that frame to the aspect ratio from getBlurSize, blurs it onto iv_blur and recycles
 * the source; with no frame held, v_no_blur stays visible instead.
 */
package com.duowan.live.common;

import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.duowan.auk.ArkUtils;
import com.duowan.auk.asignal.SignalCenter;
import com.duowan.auk.signal.IASlot;
import com.duowan.auk.util.BitmapUtils;
import com.duowan.live.R;
import com.duowan.live.common.framework.BaseDialogFragment;
import com.duowan.live.live.living.LiveEvent;
import com.duowan.live.one.framework.SS;
import com.duowan.live.one.module.yysdk.Properties;
import com.yy.hymedia.utils.Utils;

public abstract class BlurDialogFragment extends BaseDialogFragment {
    private static String TAG = BlurDialogFragment.class.getSimpleName();
    private static final String BASE_CLASS_NAME = BlurDialogFragment.class.getName();
    /**
     * Flipped video frame waiting for onViewCreated. It is null once consumed or when no frame was
     * received.
     */
    private Bitmap mBitmap = null;
    /**
     * Set only between show and the image response, and cleared after the delayed show.
     */
    private FragmentManager manager = null;
    private String tag = "";

    @IASlot(executorID = 1)
    public void onGetVideoImageResp(LiveEvent.GetVideoImageResp getVideoImageResp){
        // Unregisters from both signal sources first, so only one response is handled per show
        // call. Without a saved manager the response is dropped and the dialog stays hidden.
        SignalCenter.unregister(this);
        SS.unregister(this, BASE_CLASS_NAME);
        if(getVideoImageResp != null && manager != null){
            mBitmap = reverseBitmap(BitmapUtils.scale(getVideoImageResp.bitmap,92,160),1);

            super.show(manager, tag);
            manager=null;
            tag=null;
        }
    }

    /**
     * Flag 0 mirrors left to right and flag 1 top to bottom, using a scale matrix. Any other flag
     * returns null. The result is a new bitmap of the same size.
     */
    public static Bitmap reverseBitmap(Bitmap bmp,int flag){
        float[] floats=null;
        Bitmap bitmap=null;
        switch (flag){
            case 0://水平翻转
                floats= new float[]{-1,0,0,0,1,0,0,0,1};
                break;
            case 1://垂直翻转
                floats= new float[]{1,0,0,0,-1,0,0,0,1};
                break;
        }
        if(floats==null) return bitmap;
        Matrix matrix=new Matrix();
        matrix.setValues(floats);
        bitmap=Bitmap.createBitmap(bmp,0,0,bmp.getWidth(),bmp.getHeight(),matrix,true);
        return bitmap;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final View v_no_blur = findViewById(R.id.v_no_blur);
        final ImageView iv_blur = (ImageView) findViewById(R.id.iv_blur);
        if(v_no_blur == null || iv_blur == null){
            return;
        }
        iv_blur.setVisibility(View.GONE);
        v_no_blur.setVisibility(View.VISIBLE);

        if (mBitmap != null) {
            Point size = getBlurSize();
            // Crop height keeps the getBlurSize ratio at full frame width. For example, a frame 92
            // wide with size (2,1) gives 92*1/2 = 46. The crop is taken from the bottom rows.
            int height= Utils.range(0,mBitmap.getWidth()*size.y/size.x,mBitmap.getHeight());
            Bitmap tempBitmap = Bitmap.createBitmap(mBitmap, 0, mBitmap.getHeight() - height, mBitmap.getWidth(), height);
            Bitmap blurBitmap = ImageUtils.blurBitmap(tempBitmap, getActivity());
            BitmapDrawable bd = new BitmapDrawable(blurBitmap);
            iv_blur.setBackgroundDrawable(bd);
            iv_blur.setVisibility(View.VISIBLE);
            v_no_blur.setVisibility(View.GONE);
            // The source frame is recycled once blurred, so only the first view creation after
            // each response gets the blurred background.
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // When blurring is disabled, the dialog shows at once with no video frame, and
        // onViewCreated keeps v_no_blur visible.
        if(Properties.enableBlurDialog.get()) {
            this.manager = manager;
            this.tag = tag;
            SignalCenter.register(this);
            SS.register(this, BASE_CLASS_NAME);
            ArkUtils.send(new LiveEvent.GetVideoImageReq());
        }
        else{
            super.show(manager, tag);
        }
    }

    protected abstract Point getBlurSize();

}
