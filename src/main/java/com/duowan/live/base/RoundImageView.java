/*
 * Draws its image as a circle with a translucent outer ring and a stroked border, and can also
 * fill itself from a URL on a background thread. Every image setter turns the new image into a
 * Bitmap in sourceBitmap and calls updateShader. updateShader builds a clamped BitmapShader,
 * derives both radii from the view size and border width, and lets updateMatrix center-crop the
 * bitmap into the inner rectangle. onDraw then paints three concentric circles from that state.
 * The loaders pick a drawable from the app-wide soft-reference cache or FileImageUtil off the UI
 * thread, store it in loadedDrawable and send message 1000 so MyHandler applies it through
 * setImageDrawable.
 */
package com.duowan.live.base;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.duowan.live.LiveApp;
import com.duowan.live.R;
import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.utils.FileImageUtil;

import java.lang.ref.SoftReference;
import java.util.Map;

public class RoundImageView extends ImageView {
	/**
	 * Outer radius, half of the smaller view side minus borderWidth; onDraw derives the
	 * translucent ring and the border ring from it.
	 */
	private float borderRadius;
	/**
	 * Half the smaller side of imageRect; onDraw shrinks it by two border widths before filling
	 * the image disc.
	 */
	private float imageRadius;

	/**
	 * Bitmap behind the shader; while it is null, updateShader returns before touching any paint.
	 */
	private Bitmap sourceBitmap;

	/**
	 * View bounds inset by borderWidth on every side; updateMatrix maps the bitmap into this area.
	 */
	private final RectF imageRect = new RectF();
	private final RectF viewRect = new RectF();
	private final Matrix shaderMatrix = new Matrix();
	private final Paint imagePaint = new Paint();
	private final Paint translucentPaint = new Paint();

	private final Paint borderPaint = new Paint();

	private int borderColor = Color.BLACK;
	private int borderWidth = 0;

	private BitmapShader shader;
	private int bitmapWidth;
	private int bitmapHeight;

	/**
	 * Set only at the end of the three-argument constructor; until then updateShader just records
	 * pendingUpdate, because the superclass constructor can call the overridden setters first.
	 */
	private boolean laidOut;
	private boolean pendingUpdate;
    private LiveApp app;


	/**
	 * Center-crop is the only mode updateMatrix implements, so getScaleType reports it and
	 * setScaleType rejects anything else.
	 */
	private static final ScaleType defaultScaleType = ScaleType.CENTER_CROP;
	private static final Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

	public RoundImageView(Context context) {
		super(context);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

        imageView = this;
        app = LiveApp.getInstance();
        drawableCache = app.iconCache;
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

        app = LiveApp.getInstance();
        drawableCache = app.iconCache;

		// Index 0 is read as the border width in pixels (default 0) and index 1 as the border
		// color (default opaque black); the array is recycled right after.
		TypedArray attributes = context.obtainStyledAttributes(attrs,
				R.styleable.RoundImageView, defStyle, 0);

		borderWidth = attributes
				.getDimensionPixelSize(0, 0);
		borderColor = attributes.getColor(1,
				0xFF000000);
		attributes.recycle();

		laidOut = true;

		// If a setter ran during the superclass constructor, the deferred shader build is replayed
		// now that laidOut is true.
		if (pendingUpdate) {
			pendingUpdate = false;
			updateShader();
		}

	}

	@Override
	public ScaleType getScaleType() {
		return defaultScaleType;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		// Passing CENTER_CROP is accepted but not forwarded to the superclass, and any other value
		// throws IllegalArgumentException.
		if (scaleType != defaultScaleType) {
			throw new IllegalArgumentException(String.format(
					"ScaleType %s not supported.", scaleType));
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Example with a 100x100 view and borderWidth 4: the translucent ring has radius 44 and
		// stroke 8, covering 40..48; the image disc has radius 38; the border ring has radius 40
		// and stroke 4, covering 38..42, so it overlaps the disc edge. Later circles cover earlier
		// ones, and the center uses integer division.
		if (getDrawable() == null) {// 如果没有设置任何Drawable
			return;
		}

		// 透边
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius - borderWidth,
				translucentPaint);
		// 画图片背景
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, imageRadius - borderWidth * 2,
				imagePaint);
		// 画边缘
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, borderRadius - borderWidth * 2,
				borderPaint);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// A size change alters every radius and the crop, so the whole shader state is rebuilt.
		updateShader();
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setBorderColor(int borderColor) {
		// Only the paint color changes, so an invalidate is enough and the shader is not rebuilt.
		if (borderColor == this.borderColor) {
			return;
		}

		this.borderColor = borderColor;
		borderPaint.setColor(this.borderColor);
		invalidate();
	}

	public int getBorderWidth() {
		return borderWidth;
	}

	public void setBorderWidth(int borderWidth) {
		if (borderWidth == this.borderWidth) {
			return;
		}

		// Width feeds both stroke widths, both radii and the matrix offset, so a full rebuild is
		// needed.
		this.borderWidth = borderWidth;
		updateShader();
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// onDraw paints from the shader, not from the ImageView drawable, so the bitmap must be
		// kept in step with every setter.
		sourceBitmap = bm;
		updateShader();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);

		// Non-bitmap drawables are rasterized here; an out-of-memory failure leaves sourceBitmap
		// null and the previous shader in place.
		sourceBitmap = toBitmap(drawable);
		updateShader();
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
		// The resource is read back through getDrawable after the superclass has loaded it.
		sourceBitmap = toBitmap(getDrawable());
		updateShader();
	}

	/**
	 * Reference the worker threads and MyHandler use to reach this view.
	 */
	private RoundImageView imageView = this;
	/**
	 * Built with the no-argument Handler constructor during construction, so it delivers on the
	 * looper of the constructing thread.
	 */
	private MyHandler handler = new MyHandler();
	/**
	 * Written by each load call and read later by its worker thread as the cache key.
	 */
	private String imageUrl;
	/**
	 * Result handed from the worker thread to MyHandler.
	 */
	private Drawable loadedDrawable;

	/**
	 * Shows defaultImageId at once, then resolves url on a new thread. A live cache entry is
	 * reused; a cleared one is removed and refetched; a missing one is fetched. Each fetched
	 * drawable is cached under a new SoftReference, and a null fetch falls back to
	 * icon_portrait_default. A null url leaves only the default image.
	 */
	public void loadImage(String url, final int defaultImageId, final boolean roudMode) {
		imageUrl = url;
		imageView.setImageDrawable(getResources().getDrawable(defaultImageId));


		if(imageUrl!=null){
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    FileImageUtil fileImageUtil = new FileImageUtil();

                    // drawableCache is the app's shared iconCache, so an entry stored here is seen
                    // by every instance.
                    SoftReference softReference = drawableCache.get(imageUrl);
                    if(softReference != null){//先从缓存中去读取头像
                        Drawable drawable = (Drawable)softReference.get();
                        if(drawable!=null){
                            loadedDrawable = drawable;
                            JLog.info(Developer.Elileo,"softReference not null drawable");
                        }else{
                            // The dead entry is dropped before refetching, so a failed fetch
                            // leaves no cleared reference in the map.
                            drawableCache.remove(imageUrl);
                            JLog.info(Developer.Elileo,"softReference null drawable request again");
                            Drawable cachedDrawable = fileImageUtil.getDrawable(imageUrl,roudMode,true);

                            if(cachedDrawable != null){
                                loadedDrawable = cachedDrawable;

                                drawableCache.put(imageUrl, new SoftReference<Drawable>(cachedDrawable));
                                JLog.info(Developer.Elileo,"softReference null drawable request not null drawable");
                            }else{
                                JLog.info(Developer.Elileo,"softReference null drawable request null drawable used default");
                                loadedDrawable = getResources().getDrawable(R.drawable.icon_portrait_default);
                            }
                        }
                    }else{//如果没有缓存图片,则重新加载此图片
                        Drawable cachedDrawable = fileImageUtil.getDrawable(imageUrl,roudMode,true);

                        if(cachedDrawable != null){
                            loadedDrawable = cachedDrawable;
                            drawableCache.put(imageUrl, new SoftReference<Drawable>(cachedDrawable));
                            JLog.info(Developer.Elileo,"not null drawable");
                        }else{
                            JLog.info(Developer.Elileo,"null drawable used default");
                            loadedDrawable = getResources().getDrawable(R.drawable.icon_portrait_default);
                        }
                    }

                    // 1000 is the only code MyHandler handles; it applies loadedDrawable on the
                    // handler's thread, because views may only be changed from the UI thread.
                    handler.sendEmptyMessage(1000);
                }
            }.start();
        }
	}


	/**
	 * If flag value is "yet" means have sent request ,"not" means not yet
	 * request
	 */
	private String flag = "not";
	/** key is the uri ,value is the drawable **/
	private Map<String, SoftReference<Drawable>> drawableCache = null;

	/**
	 * Works like loadImage, but the worker does nothing when flag equals "yet", although the
	 * default image is still set. A cleared cache entry yields the default portrait without a
	 * refetch or removal, and a fetch passes false as FileImageUtil's third argument.
	 */
	public void loadImageIfFlagged(String url, final int defaultImageId, final boolean roudMode) {
        imageUrl = url;
		imageView.setImageDrawable(getResources().getDrawable(defaultImageId));

        if(imageUrl!=null){
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    if(!flag.equals("yet")){
                        FileImageUtil fileImageUtil = new FileImageUtil();

                        if(imageUrl.endsWith(".jpg")||imageUrl.endsWith(".JPG")||imageUrl.endsWith(".jpeg")||imageUrl.endsWith(".PNEG")||imageUrl.endsWith(".png")||imageUrl.endsWith(".PNG")){

                        }

                        SoftReference softReference = drawableCache.get(imageUrl);
                        if(softReference != null){//先从缓存中去读取头像
                            Drawable drawable = (Drawable)softReference.get();
                            if(drawable!=null){
                                loadedDrawable = drawable;
                            }else{
                                loadedDrawable = getResources().getDrawable(R.drawable.icon_portrait_default);
                            }
                        }else{//如果没有缓存图片,则重新加载此图片
                            Drawable cachedDrawable = fileImageUtil.getDrawable(imageUrl,roudMode,false);

                            if(cachedDrawable != null){
                                loadedDrawable = cachedDrawable;
                                drawableCache.put(imageUrl, new SoftReference<Drawable>(cachedDrawable));
                            }else{
                                loadedDrawable = getResources().getDrawable(R.drawable.icon_portrait_default);
                            }
                        }

                        handler.sendEmptyMessage(1000);
                    }
                }
            }.start();
        }
	}

    /**
     * setImageDrawable here rasterizes the delivered drawable and rebuilds the shader on the
     * handler's thread.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
            case 1000:
                imageView.setImageDrawable(loadedDrawable);
                break;
            }
        }
    }
	/**
	 * Returns a BitmapDrawable's own bitmap, or a 1x1 bitmap painted with a ColorDrawable's color,
	 * which the shader matrix then stretches over the disc. Any other drawable gets a bitmap of
	 * its intrinsic size. The result is null for a null drawable or when memory runs out.
	 */
	private Bitmap toBitmap(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				try {
					if (drawable instanceof ColorDrawable) {
						bitmap = Bitmap.createBitmap(1, 1, bitmapConfig);
					} else {
						bitmap = Bitmap.createBitmap(
								drawable.getIntrinsicWidth(),
								drawable.getIntrinsicHeight(), bitmapConfig);
					}

					Canvas canvas = new Canvas(bitmap);
					// Bounds are set to the new canvas so the drawable fills the whole bitmap.
					drawable.setBounds(0, 0, canvas.getWidth(),
							canvas.getHeight());
					drawable.draw(canvas);
				} catch (OutOfMemoryError e) {
					bitmap = null;
				}

			}
		}

		return bitmap;

	}

	/**
	 * Must run after construction and whenever the bitmap, size or border width changes. It
	 * configures the paints, then the radii and imageRect, then the matrix, because updateMatrix
	 * reads imageRect, bitmapWidth and bitmapHeight set here.
	 */
	private void updateShader() {

		if (!laidOut) {// 还没有布置过
			pendingUpdate = true;
			return;
		}

		if (sourceBitmap == null) {// 没有设置图片
			return;
		}

		shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP,
				Shader.TileMode.CLAMP);

		// 设置图片画笔
		imagePaint.setAntiAlias(true);
		imagePaint.setShader(shader);

		// 边框画笔
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		borderPaint.setColor(borderColor);
		borderPaint.setStrokeWidth(borderWidth);

		// 透边画笔
		translucentPaint.setColor(Color.parseColor("#88ffffff"));
		translucentPaint.setStyle(Paint.Style.STROKE);
		translucentPaint.setAntiAlias(true);
		translucentPaint.setStrokeWidth(borderWidth * 2);

		bitmapHeight = sourceBitmap.getHeight();
		bitmapWidth = sourceBitmap.getWidth();

		// RectF设置宽高和高度
		viewRect.set(0, 0, getWidth(), getHeight());
		// Example: a 100x100 view with borderWidth 4 gives borderRadius = min(96/2, 96/2) = 48,
		// imageRect (4,4,96,96) and imageRadius 46.
		borderRadius = Math.min((viewRect.height() - borderWidth) / 2.0f,
				(viewRect.width() - borderWidth) / 2.0f);
		imageRect.set(borderWidth, borderWidth, viewRect.width() - borderWidth,
				viewRect.height() - borderWidth);

		imageRadius = Math.min(imageRect.height() / 2.0f,
				imageRect.width() / 2.0f);

		updateMatrix();

		invalidate();

	}

	/**
	 * Center-crop: scales by the factor that makes the bitmap cover imageRect on both axes,
	 * centers the overflow, then shifts by borderWidth to match imageRect's inset.
	 */
	private void updateMatrix() {
		float scale;
		float dx = 0;
		float dy = 0;

		shaderMatrix.set(null);

		// Aspect ratios are compared by cross-multiplying, without division; a relatively wider
		// bitmap is scaled to the height. Example: a 200x100 bitmap into a 92x92 rect gives scale
		// 0.92 and dx = (92 - 184) / 2 = -46.
		if (bitmapWidth * imageRect.height() > imageRect.width() * bitmapHeight) {// 此种情况按高度缩放,然后水平居中
			scale = imageRect.height() / (float) bitmapHeight;
			dx = (imageRect.width() - bitmapWidth * scale) * 0.5f;
		} else {
			scale = imageRect.width() / (float) bitmapWidth;
			dy = (imageRect.height() - bitmapHeight * scale) * 0.5f;
		}

		shaderMatrix.setScale(scale, scale);
		// Adding 0.5 and casting rounds to whole pixels, but the cast truncates toward zero, so dx
		// -46 becomes (int)(-45.5) = -45, then -41 with borderWidth 4.
		shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth,
				(int) (dy + 0.5f) + borderWidth);

		shader.setLocalMatrix(shaderMatrix);

	}

	/**
	 * "yet" makes later loadImageIfFlagged calls skip their background load; the check uses
	 * equals, so only that exact string has this effect.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

}
