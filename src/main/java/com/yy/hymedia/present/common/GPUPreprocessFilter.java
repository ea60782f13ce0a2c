/*
 * Runs a GPU beauty pass as one stage in a chain of media filters. Once initialized on the GL
 * thread, each incoming sample's texture is drawn through the current filter list into an
 * offscreen texture at encode size. The sample is then rewritten to point at that texture and
 * handed to the listener and then the downstream filter. Every list this class installs holds at
 * most one beauty filter, chosen by NewFaceFilterType or by the string constants in a parameter
 * map, and each install clears the old list before setting the new one. Per-setting calls
 * (whiteness, smoothing, filter scale) walk the installed list and dispatch on the concrete filter
 * class. Work that touches GL or the filter list runs directly when already on the GlManager
 * thread and is posted to it otherwise.
 */
package com.yy.hymedia.present.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.duowan.auk.ArkUtils;
import com.google.gson.reflect.TypeToken;
import com.dallevex.ciku.apm.MonitorCenter;
import com.dallevex.live.common.Properties;
import com.yy.hymedia.Constant;
import com.yy.hymedia.R;
import com.yy.hymedia.YYMediaFilter;
import com.yy.hymedia.YYMediaSample;
import com.yy.hymedia.glyy.GLUtil;
import com.yy.hymedia.glyy.GlManager;
import com.yy.hymedia.gpuimage.GPUImageFilter;
import com.yy.hymedia.gpuimage.OpenGlUtils;
import com.yy.hymedia.gpuimage.custom.GPUImageFiltersManager;
import com.yy.hymedia.newbeauty.GPUImageBeautyBaseFilter;
import com.yy.hymedia.newbeauty.GPUImageBeautyFace11;
import com.yy.hymedia.newbeauty.GPUImageBeautyFace16;
import com.yy.hymedia.newbeauty.GPUImageBeautyFace2;
import com.yy.hymedia.newbeauty.GPUImageBeautyFace6;
import com.yy.hymedia.newbeauty.GPUImageBeautyFlower;
import com.yy.hymedia.newbeauty.GPUImageBeautyHoliday;
import com.yy.hymedia.newbeauty.GPUImageBeautySoftlight;
import com.yy.hymedia.newbeauty.GPUImageBeautySummerFilter;
import com.yy.hymedia.newbeauty.GPUImageBeautySweetFilter;
import com.yy.hymedia.newbeauty.GPUImageBeautyWarm;
import com.yy.hymedia.present.IBeautyParamsCallback;
import com.yy.hymedia.utils.FP;
import com.yy.hymedia.utils.VideoEntities;
import com.yy.hymedia.utils.YMFLog;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Methods prefixed with do, plus getBeautyParamsImpl, expect to run on the GlManager thread; their
 * public wrappers call them directly when checkSameThread is true and post a Runnable otherwise,
 * so off-thread callers see the effect only after the post runs.
 */
public class GPUPreprocessFilter implements YYMediaFilter {
	private static final String TAG = "GPUPreprocessFilter";
	/**
	 * Receives every processed sample through processMediaSample(sample, this); when null, a
	 * sample is still drawn and reported to the listener but goes no further.
	 */
	public YYMediaFilter mDownStream = null;
	public YYMediaFilter mUpStream = null;

	/**
	 * Filled by init; the encode width and height size the offscreen texture and the viewport,
	 * while the preview size is used only for the aspect ratio in updateTransform.
	 */
	public VideoEntities.VideoConfig mVideoConfig = new VideoEntities.VideoConfig();


	private GPUImageFiltersManager mGPUImageFiltersManager;
	/**
	 * Gate checked by processMediaSample; it is set true only at the end of doInit and flipped
	 * back by doDeInit, so a true value means the texture, framebuffer and manager already exist.
	 */
	private AtomicBoolean mInited = new AtomicBoolean(false);
	/**
	 * -1 means no framebuffer has been created; teardown deletes only ids above 0, so the default
	 * framebuffer 0 is never deleted.
	 */
	private int mOffScreenFrameBuffer = -1;
	private int mOffScreenTextureId = -1;
	/**
	 * Texture coordinates for the four corners after applying mPreviewTransform; passed to the
	 * manager's onDraw alongside its cube buffer.
	 */
	private FloatBuffer mPreviewPos;
	/**
	 * Computed once from the first sample after init and kept until doDeInit clears it; later
	 * samples' own transforms are not reread while it is set.
	 */
	private float[] mPreviewTransform;
	/**
	 * Held weakly so this filter does not keep the Context alive; once it is collected
	 * getLookupBitMap returns null and new filters get no lookup bitmap.
	 */
	private WeakReference<Context> mContext = null;
	private GlManager mGlManager;

	private Listener mListener;

	/**
	 * Called once per processed sample with the offscreen texture id, on the thread running
	 * processMediaSample and before the downstream filter sees the sample; the id is the same
	 * every frame and its contents are overwritten by the next frame.
	 */
	public interface Listener {
		void onBeautyResult(int textureId);
	}

	public void setListener(Listener listener) {
		mListener = listener;
	}

	/**
	 * Only stores references; no GL objects exist until init runs doInit on the GL thread.
	 */
	public GPUPreprocessFilter(Context context, GlManager glManager) {
		mContext = new WeakReference<>(context);
		mGlManager = glManager;
	}

	/**
	 * Draws one sample through the filter list and forwards it. The sample is modified in place,
	 * so the caller's texture id, size and transform are replaced.
	 */
	@Override
	public boolean processMediaSample(YYMediaSample sample, Object upStream) {
		// Before init completes or after deInit, the sample is returned untouched and not
		// forwarded downstream at all.
		if (!mInited.get() || mGPUImageFiltersManager == null) {
			return false;
		}

		long start = SystemClock.uptimeMillis();

		// Paired with decRef at the end, so the sample holds an extra reference across the draw,
		// the listener call and the downstream call.
		sample.addRef();
		
		// On the first frame after init this fixes the crop; on later frames it returns at once.
		updateTransform(sample);
		
		// The viewport must match the offscreen texture size, or the draw would fill only part of
		// the texture or spill past it.
		GLES20.glViewport(0, 0, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
		
		// Renders the input texture through the installed filters into mOffScreenFrameBuffer,
		// sampling it with the cropped coordinates in mPreviewPos.
		mGPUImageFiltersManager.onDraw(sample.mTextureId, mOffScreenFrameBuffer, mGPUImageFiltersManager.GetCubeBuffer(), mPreviewPos);
		// Restores the default framebuffer so GL work done later by the listener or downstream
		// filter does not draw into the offscreen texture.
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

		sample.mTextureId = mOffScreenTextureId;
		// The output is always a plain 2D texture, whatever target the input texture used.
		sample.mTextureTaget = GLES20.GL_TEXTURE_2D;
		sample.mWidth = mVideoConfig.mEncodeWidth;
		sample.mHeight = mVideoConfig.mEncodeHeight;
		// The sample's transform and the crop were already applied through mPreviewPos, so
		// downstream must not apply them again; identity keeps the output upright.
		System.arraycopy(Constant.mtxIdentity, 0, sample.mTransform, 0, sample.mTransform.length);


		if (mListener != null) {
			mListener.onBeautyResult(sample.mTextureId);
		}

        // Milliseconds from entry to here, so it includes the draw and the listener call but not
        // the downstream filter.
        sample.mVideoReport.processTime = (int)( SystemClock.uptimeMillis() - start);

        MonitorCenter.getInstance().accumulateBeautyProcessTime(sample.mVideoReport.processTime);

		if (mDownStream != null) {
			mDownStream.processMediaSample(sample, this);
		}
		sample.decRef();
		// Returns false on every path, including after a successful draw and forward.
		return false;
	}

	/**
	 * Creates the GL objects and the filter manager; must run on the GL thread with a current
	 * context and after mVideoConfig holds the encode size.
	 */
	private void doInit() {
		// A second init without deInit keeps the existing texture and framebuffer, even if the new
		// config has a different encode size.
		if (mInited.get()) {
			YMFLog.info(this, "init: intialized state now, so return");
			return;
		}
		// The offscreen colour target is sized to the encode dimensions, which processMediaSample
		// then copies into the sample's width and height.
		mOffScreenTextureId = GLUtil.genTexture(GLES20.GL_TEXTURE_2D, mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);
		int frameBUffers[] = new int[1];
		GLES20.glGenFramebuffers(1, frameBUffers, 0);
		mOffScreenFrameBuffer = frameBUffers[0];
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mOffScreenFrameBuffer);

		// Attaches the texture as colour attachment 0, so every draw into mOffScreenFrameBuffer
		// lands in mOffScreenTextureId.
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, mOffScreenTextureId, 0);
		// Both bindings are reset to 0 so later GL calls cannot modify this texture or framebuffer
		// by accident.
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		mGPUImageFiltersManager = new GPUImageFiltersManager();
		mGPUImageFiltersManager.Init();
		// The manager renders at encode size so its output matches the offscreen texture and the
		// viewport set per frame.
		mGPUImageFiltersManager.onOutputSizeChanged(mVideoConfig.mEncodeWidth, mVideoConfig.mEncodeHeight);

		// Set last so processMediaSample only proceeds once every resource above exists.
		mInited.set(true);
		return;
	}

	public void init(VideoEntities.VideoConfig vconfig) {
		// The config is copied on the caller's thread straight away, even when doInit is posted
		// and runs later.
		mVideoConfig.assigne(vconfig);
		if (mGlManager.checkSameThread()) {
			doInit();
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					doInit();
				}
			});
		}
	}

	/**
	 * Releases the manager, texture and framebuffer; must run on the GL thread that created them.
	 */
	private void doDeInit() {
		// getAndSet makes teardown happen once per init; repeated calls log and return, and
		// processMediaSample stops drawing as soon as the flag is false.
		if (!mInited.getAndSet(false)) {
			YMFLog.info(this, "deInit: no Initialied state now, so return");
			return;
		}
		if (mGPUImageFiltersManager != null) {
			mGPUImageFiltersManager.Destroy();
			mGPUImageFiltersManager = null;
		}
		if (mOffScreenTextureId > -1) {
			GLES20.glDeleteTextures(1, new int[]{mOffScreenTextureId}, 0);
			mOffScreenTextureId = -1;
		}
		if (mOffScreenFrameBuffer > 0) {
			int[] testureId = new int[]{mOffScreenFrameBuffer};
			GLES20.glDeleteFramebuffers(1, testureId, 0);
			mOffScreenFrameBuffer = -1;
		}
		// Clearing this makes the next init recompute the crop and mPreviewPos from its first
		// sample.
		mPreviewTransform = null;
	}

	/**
	 * Posts the teardown when called off the GL thread, so the resources may still exist briefly
	 * after this returns.
	 */
	public void deInit() {
		if (mGlManager.checkSameThread()) {
			doDeInit();
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					doDeInit();
				}
			});
		}
	}

	/**
	 * Multiplies the 2D point (x, y) by a column-major 4x4 matrix treating it as (x, y, 0, 1): x'
	 * = m[0]x + m[4]y + m[12] and y' = m[1]x + m[5]y + m[13]. With a pure scale of 0.75 on x, the
	 * point (1, 1) becomes (0.75, 1).
	 */
	private void XYTransform(float dstXY[], int dstPos, float srcXY[], int srcPos, float[] transform) {
		dstXY[dstPos] = transform[0 * 4 + 0] * srcXY[srcPos] + transform[1 * 4 + 0] * srcXY[srcPos + 1] + transform[3 * 4 + 0];
		dstXY[dstPos + 1] = transform[0 * 4 + 1] * srcXY[srcPos] + transform[1 * 4 + 1] * srcXY[srcPos + 1] + transform[3 * 4 + 1];
	}

	/**
	 * Transforms four (x, y) corner pairs from source into a new direct buffer. The source must
	 * hold at least 8 remaining floats, otherwise get throws BufferUnderflowException.
	 */
	private FloatBuffer positionTransform(FloatBuffer source, float[] transform) {

		float dst[] = new float[8];
		float src[] = new float[8];
		//compute texture transform
		source.get(src);
		// Rewinds the source to 0 so the manager can keep reading its own texture buffer from the
		// start afterwards.
		source.position(0);  //rewind position
		int i = 0;
		for (; i < dst.length; i += 2) {
			XYTransform(dst, i, src, i, transform);
		}

		// 32 bytes holds exactly 8 floats of 4 bytes each; native order and position 0 are what GL
		// expects when it reads the buffer.
		FloatBuffer ret = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
		ret.put(dst).position(0);
		return ret;
	}

	/**
	 * Builds the crop that maps the encode aspect ratio onto the preview image, starting from the
	 * first sample's transform.
	 */
	private void updateTransform(YYMediaSample sample) {
		if (mPreviewTransform == null) {
			mPreviewTransform = new float[16];
			System.arraycopy(sample.mTransform, 0, mPreviewTransform, 0, sample.mTransform.length);
			// Both ratios use float division. For example, a preview of 1280x720 gives pRate about
			// 1.78, and an encode size of 960x720 gives eRate about 1.33.
			float pRate = mVideoConfig.mPreviewWidth * 1.0f / mVideoConfig.mPreviewHeight;
			float eRate = mVideoConfig.mEncodeWidth * 1.0f / mVideoConfig.mEncodeHeight;
			// A wider encode frame than the preview narrows the sampled height; otherwise the
			// width is narrowed. In the 1280x720 preview and 960x720 encode case the else branch
			// runs with rate 0.75, so texture x is shifted by 0.125 and scaled by 0.75 and only
			// 75% of the source width is sampled.
			if (eRate > pRate) {
				float rate = pRate / eRate;
				// scaleM and translateM both post-multiply, so the translation is applied to the
				// coordinate before the scale and before the sample's own transform.
				Matrix.scaleM(mPreviewTransform, 0, 1.0f, rate, 1.0f);
				Matrix.translateM(mPreviewTransform, 0, 0, (1 - rate) / 2.0f, 0);
			} else {
				float rate = eRate / pRate;
				Matrix.scaleM(mPreviewTransform, 0, rate, 1.0f, 1.0f);
				Matrix.translateM(mPreviewTransform, 0, (1 - rate) / 2.0f, 0, 0);
			}

			// Needs mGPUImageFiltersManager, which exists here because processMediaSample only
			// calls this after the init gate passes.
			mPreviewPos = positionTransform(mGPUImageFiltersManager.GetTextureBuffer(), mPreviewTransform);
		}
	}

	/**
	 * Replaces the manager's filter list with the given list; does nothing when no manager exists.
	 */
	private void setGPUImageFilters(final List<GPUImageFilter> filters) {
		if (mGlManager.checkSameThread()) {
			if (mGPUImageFiltersManager != null) {
				mGPUImageFiltersManager.SetGPUFiltersList(filters);
			}
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					// Checked again inside the Runnable because deInit may null the manager
					// between posting and running.
					if (mGPUImageFiltersManager != null) {
						mGPUImageFiltersManager.SetGPUFiltersList(filters);
					}
				}
			});
		}
	}


	/**
	 * FILTER_TYPE is the map key read by setBeautyParams; each FILTER_TYPE_* value selects the
	 * NewFaceFilterType of matching name, and any other value is ignored.
	 */
	public static final String FILTER_TYPE = "filter_type";
	public static final String FILTER_TYPE_NONE = "filter_type_none";
	public static final String FILTER_TYPE_NATURAL = "filter_type_natural";
	public static final String FILTER_TYPE_SUMMER = "filter_type_summer";
	public static final String FILTER_TYPE_SWEETNESS = "filter_type_sweetness";
	public static final String FILTER_TYPE_FRESH = "filter_type_fresh";
	public static final String FILTER_TYPE_DAWN = "filter_type_dawn";
	public static final String FILTER_TYPE_GLAMOROUS = "filter_type_glamorous";

	public static final String FILTER_TYPE_WARMSUN = "filter_type_warmsun";

	public static final String FILTER_TYPE_HOLIDAY = "filter_type_holiday";

	public static final String FILTER_TYPE_FLOWER_SEA = "filter_type_flower_sea";

	public static final String FILTER_TYPE_SOFT_LIGHT = "filter_type_soft_light";

	public static final String FILTER_TYPE_WARM_AIR = "filter_type_warm_air";

	/**
	 * The beauty type strings below are not interpreted here; getBeautyParams passes its
	 * beautyType argument unchanged to the filter's getParams.
	 */
	public static final String BEAUTY_TYPE = "beauty_type";

	public static final String BEAUTY_TYPE_WHITE = "beauty_type_white";

	public static final String BEAUTY_TYPE_FOCUS_FACE = "beauty_focus_face";

	public static final String BEAUTY_TYPE_DERMABRASION = "beauty_type_dermabrasion";
	public static final String BEAUTY_TYPE_FILTER = "beauty_type_filter";
	public static final String BEAUTY_TYPE_THINFACE = "beauty_type_thinface";



	/**
	 * Empties the filter list; with an empty list processMediaSample still draws through the
	 * manager into the offscreen texture.
	 */
	private void clearGPUImageFilters() {
		YMFLog.info(TAG, "clearGPUImageFilters");
		if (mGlManager.checkSameThread()) {
			if (mGPUImageFiltersManager != null) {
				mGPUImageFiltersManager.ClearGPUFiltersList();
			}
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					// Same re-check as in setGPUImageFilters, for a deInit that ran before this
					// Runnable.
					if (mGPUImageFiltersManager != null) {
						mGPUImageFiltersManager.ClearGPUFiltersList();
					}
				}
			});
		}
	}


	/**
	 * Applies a new intensity to the first seven filter kinds only; the holiday, flower,
	 * soft-light and warm filters are left alone because setIntensity carries whiteness for them.
	 */
	private void doSetFilterScale(float value) {
		if (mGPUImageFiltersManager != null) {
			List<GPUImageFilter> imageFilters = mGPUImageFiltersManager.getGPUFiltersList();
			if (!FP.empty(imageFilters)) {
				for (GPUImageFilter item : imageFilters) {
					if (item != null && item instanceof GPUImageBeautyBaseFilter) {
						GPUImageBeautyBaseFilter extendItem = (GPUImageBeautyBaseFilter)item;
						Log.i(TAG, "doSetFilterScale, value=" + value);
						extendItem.setIntensity(value);
					} else if (item != null && item instanceof GPUImageBeautySummerFilter) {
						GPUImageBeautySummerFilter extendItem = (GPUImageBeautySummerFilter)item;
						Log.i(TAG, "doSetFilterScale, value=" + value);
						extendItem.setIntensity(value);
					} else if (item != null && item instanceof GPUImageBeautySweetFilter) {
						GPUImageBeautySweetFilter extendItem = (GPUImageBeautySweetFilter)item;
						Log.i(TAG, "doSetFilterScale, value=" + value);
						extendItem.setIntensity(value);
					} else if (item != null && item instanceof GPUImageBeautyFace2) {
						GPUImageBeautyFace2 extendItem = (GPUImageBeautyFace2)item;
						Log.i(TAG, "doSetFilterScale, value=" + value);
						extendItem.setIntensity(value);
					} else if (item != null && item instanceof GPUImageBeautyFace6) {
						GPUImageBeautyFace6 extendItem = (GPUImageBeautyFace6)item;
						Log.i(TAG, "doSetFilterScale, value=" + value);
						extendItem.setIntensity(value);
					} else if (item != null && item instanceof GPUImageBeautyFace11) {
						GPUImageBeautyFace11 extendItem = (GPUImageBeautyFace11)item;
						Log.i(TAG, "doSetFilterScale, value=" + value);
						extendItem.setIntensity(value);
					} else if (item != null && item instanceof GPUImageBeautyFace16) {
						GPUImageBeautyFace16 extendItem = (GPUImageBeautyFace16)item;
						Log.i(TAG, "doSetFilterScale, value=" + value);
						extendItem.setIntensity(value);
					}
				}
			}
		}
	}

	/**
	 * Posted when called off the GL thread; if no filter is installed when it runs, the value is
	 * dropped rather than stored for a later filter.
	 */
	public void setFilterScale(final float value) {
		if (mGlManager.checkSameThread()) {
			doSetFilterScale(value);
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					doSetFilterScale(value);
				}
			});
		}
	}

	/**
	 * Decodes the lookup bitmap for a filter type; returns null for NONE (which has no case) or
	 * when the Context has been collected.
	 */
	private Bitmap getLookupBitMap(NewFaceFilterType newFaceFilterType) {
		Bitmap bitmap = null;

		if (mContext.get() != null) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Turning off density scaling keeps the decoded bitmap at the resource's pixel size on
			// every screen density.
			options.inScaled = false;
			switch (newFaceFilterType) {
				case NATURAL:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.natural, options);
					break;
				case SUMMER:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.summer, options);
					break;
				case SWEETNESS:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.sweetness, options);
					break;
				case FRESH:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.face2, options);
					break;
				case DAWN:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.face6, options);
					break;
				case GLAMOROUS:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.face11, options);
					break;
				case WARMSUN:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.face16, options);
					break;
				// HOLIDAY decodes the summer resource, FLOWER_SEA and SOFT_LIGHT decode the
				// natural one, and WARM_AIR decodes the sweetness one.
				case HOLIDAY:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.summer, options);
					break;
				case FLOWER_SEA:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.natural, options);
					break;
				case SOFT_LIGHT:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.natural, options);
					break;
				case WARM_AIR:
					bitmap = BitmapFactory.decodeResource(mContext.get().getResources(),
							R.drawable.sweetness, options);
					break;
			}
		}

		return bitmap;
	}

	/**
	 * NONE has no case in either newFaceFilter, so selecting it yields no filter and leaves the
	 * list empty after the clear.
	 */
	public enum NewFaceFilterType {
		NONE,
		NATURAL,
		SUMMER,
		SWEETNESS,
		FRESH,
		DAWN,
		GLAMOROUS,
		WARMSUN,
		HOLIDAY,
		FLOWER_SEA,
		SOFT_LIGHT,
		WARM_AIR
	}

	/**
	 * Builds a new filter for the type with explicit values; runs on the caller's thread,
	 * including the bitmap decode.
	 */
	private GPUImageFilter newFaceFilter(NewFaceFilterType newFilterType, float white,
										 float dermabrasion, float filterValue) {
		GPUImageFilter filter = null;
		switch (newFilterType) {
			case NATURAL:
				GPUImageBeautyBaseFilter beautyFilter = new GPUImageBeautyBaseFilter();
				filter = beautyFilter;
				// Reads a JSON config for this filter type from Properties and parses it with a
				// Gson TypeToken; each of the first seven types uses its own property.
				GPUImageBeautyBaseFilter.Config config = (GPUImageBeautyBaseFilter.Config) ArkUtils.parseJson(
						Properties.naturalBeautyConfig.get(),
						new TypeToken<GPUImageBeautyBaseFilter.Config>() {
						}.getType());
				// A null parse result leaves the filter's default config in place; the three
				// explicit values below are applied either way.
				if(config != null){
					beautyFilter.setConfig(config);
				}
				beautyFilter.setWhiteness(white);
				beautyFilter.setOpacity(dermabrasion);
				beautyFilter.setIntensity(filterValue);
				beautyFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case SUMMER:
				GPUImageBeautySummerFilter beauty2Filter = new GPUImageBeautySummerFilter();
				filter = beauty2Filter;
				GPUImageBeautySummerFilter.Config config2 = (GPUImageBeautySummerFilter.Config) ArkUtils.parseJson(
						Properties.summerBeautyConfig.get(),
						new TypeToken<GPUImageBeautySummerFilter.Config>() {
						}.getType());
				if(config2 != null){
					beauty2Filter.setConfig(config2);
				}
				beauty2Filter.setWhiteness(white);
				beauty2Filter.setOpacity(dermabrasion);
				beauty2Filter.setIntensity(filterValue);
				beauty2Filter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case SWEETNESS:
				GPUImageBeautySweetFilter beauty3Filter = new GPUImageBeautySweetFilter();
				filter = beauty3Filter;
				GPUImageBeautySweetFilter.Config config3 = (GPUImageBeautySweetFilter.Config) ArkUtils.parseJson(
						Properties.sweetnessBeautyConfig.get(),
						new TypeToken<GPUImageBeautySweetFilter.Config>() {
						}.getType());
				if(config3 != null){
					beauty3Filter.setConfig(config3);
				}
				beauty3Filter.setWhiteness(white);
				beauty3Filter.setOpacity(dermabrasion);
				beauty3Filter.setIntensity(filterValue);
				beauty3Filter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case FRESH:
				GPUImageBeautyFace2 freshFilter = new GPUImageBeautyFace2();
				filter = freshFilter;
				GPUImageBeautyFace2.Config config4 = (GPUImageBeautyFace2.Config) ArkUtils.parseJson(
						Properties.freshBeautyConfig.get(),
						new TypeToken<GPUImageBeautyFace2.Config>() {
						}.getType());
				if(config4 != null){
					freshFilter.setConfig(config4);
				}
				freshFilter.setWhiteness(white);
				freshFilter.setOpacity(dermabrasion);
				freshFilter.setIntensity(filterValue);
				freshFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case DAWN:
				GPUImageBeautyFace6 dawnFilter = new GPUImageBeautyFace6();
				filter = dawnFilter;
				GPUImageBeautyFace6.Config config5 = (GPUImageBeautyFace6.Config) ArkUtils.parseJson(
						Properties.dawnBeautyConfig.get(),
						new TypeToken<GPUImageBeautyFace6.Config>() {
						}.getType());
				if(config5 != null){
					dawnFilter.setConfig(config5);
				}
				dawnFilter.setWhiteness(white);
				dawnFilter.setOpacity(dermabrasion);
				dawnFilter.setIntensity(filterValue);
				dawnFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case GLAMOROUS:
				GPUImageBeautyFace11 glamorousFilter = new GPUImageBeautyFace11();
				filter = glamorousFilter;
				GPUImageBeautyFace11.Config config6 = (GPUImageBeautyFace11.Config) ArkUtils.parseJson(
						Properties.glanorousBeautyConfig.get(),
						new TypeToken<GPUImageBeautyFace11.Config>() {
						}.getType());
				if(config6 != null){
					glamorousFilter.setConfig(config6);
				}
				glamorousFilter.setWhiteness(white);
				glamorousFilter.setOpacity(dermabrasion);
				glamorousFilter.setIntensity(filterValue);
				glamorousFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case WARMSUN:
				GPUImageBeautyFace16 warmsunFilter = new GPUImageBeautyFace16();
				filter = warmsunFilter;
				GPUImageBeautyFace16.Config config7 = (GPUImageBeautyFace16.Config) ArkUtils.parseJson(
						Properties.warmsunBeautyConfig.get(),
						new TypeToken<GPUImageBeautyFace16.Config>() {
						}.getType());
				if(config7 != null){
					warmsunFilter.setConfig(config7);
				}
				warmsunFilter.setWhiteness(white);
				warmsunFilter.setOpacity(dermabrasion);
				warmsunFilter.setIntensity(filterValue);
				warmsunFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			// For the last four types, white goes to setIntensity, dermabrasion goes to
			// setOpacity, filterValue is not used, and no JSON config is read.
			case HOLIDAY:
				GPUImageBeautyHoliday beautyFilterBackUp2 = new GPUImageBeautyHoliday();
				filter = beautyFilterBackUp2;
				beautyFilterBackUp2.setIntensity(white);
				beautyFilterBackUp2.setOpacity(dermabrasion);
				beautyFilterBackUp2.setBitmap(getLookupBitMap(newFilterType));
				break;

			case FLOWER_SEA:
				GPUImageBeautyFlower beautyFilterBackUp = new GPUImageBeautyFlower();
				filter = beautyFilterBackUp;
				beautyFilterBackUp.setIntensity(white);
				beautyFilterBackUp.setOpacity(dermabrasion);
				beautyFilterBackUp.setBitmap(getLookupBitMap(newFilterType));
				break;

			case SOFT_LIGHT:
				GPUImageBeautySoftlight softLightFilter = new GPUImageBeautySoftlight();
				filter = softLightFilter;
				softLightFilter.setIntensity(white);
				softLightFilter.setOpacity(dermabrasion);
				softLightFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case WARM_AIR:
				GPUImageBeautyWarm warmAirFilter = new GPUImageBeautyWarm();
				filter = warmAirFilter;
				warmAirFilter.setIntensity(white);
				warmAirFilter.setOpacity(dermabrasion);
				warmAirFilter.setBitmap(getLookupBitMap(newFilterType));
				break;
			// NONE reaches here and returns null.
			default:
				break;
		}
		return filter;
	}


	/**
	 * Builds the new filter, then clears the list and installs the new one only if a filter was
	 * built, so NONE just clears.
	 */
	private void doSwitchNewBeauty(NewFaceFilterType newFilterType, float white,
								   float dermabrasion, float filterValue) {

		YMFLog.info(TAG, "doSwitchNewBeauty,newFilterType: " + newFilterType
				+ ",white:" + white + ",dermabrasion:" + dermabrasion
				+ ",filterValue:" + filterValue);

		List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();

		// Built before the clear so the bitmap decode happens on the caller's thread, not inside
		// the posted work.
		GPUImageFilter newFilter = newFaceFilter(newFilterType, white, dermabrasion, filterValue);
		if (newFilter != null) {
			filterList.add(newFilter);
		}
		// The clear and the set are posted separately when called off the GL thread.
		clearGPUImageFilters();
		OpenGlUtils.checkGlError("clearGPUImageFilters");
		if (!filterList.isEmpty()) {
			this.setGPUImageFilters(filterList);
		}
	}

	/**
	 * Does no thread check of its own; only the clear and set inside are marshalled to the GL
	 * thread.
	 */
	public void switchNewBeauty(NewFaceFilterType newFilterType,
								float white, float dermabrasion, float filter) {
		doSwitchNewBeauty(newFilterType, white, dermabrasion, filter);
	}

	/**
	 * Sets whiteness on the first seven kinds and intensity on the last four, matching how
	 * newFaceFilter maps white.
	 */
	private void doSetNewBeautyWhite(float intensity) {
		if (mGPUImageFiltersManager != null) {
			List<GPUImageFilter> imageFilters = mGPUImageFiltersManager.getGPUFiltersList();
			if (!FP.empty(imageFilters)) {
				for (GPUImageFilter item : imageFilters) {
					if (item != null) {
						if (item instanceof GPUImageBeautyBaseFilter) {
							GPUImageBeautyBaseFilter extendItem = (GPUImageBeautyBaseFilter)item;
							extendItem.setWhiteness(intensity);
						} else if (item instanceof GPUImageBeautySummerFilter) {
							GPUImageBeautySummerFilter extendItem = (GPUImageBeautySummerFilter)item;
							extendItem.setWhiteness(intensity);
						} else if (item instanceof GPUImageBeautySweetFilter) {
							GPUImageBeautySweetFilter extendItem = (GPUImageBeautySweetFilter)item;
							extendItem.setWhiteness(intensity);
						} else if (item instanceof GPUImageBeautyFace2) {
							GPUImageBeautyFace2 extendItem = (GPUImageBeautyFace2)item;
							extendItem.setWhiteness(intensity);
						} else if (item instanceof GPUImageBeautyFace6) {
							GPUImageBeautyFace6 extendItem = (GPUImageBeautyFace6)item;
							extendItem.setWhiteness(intensity);
						} else if (item instanceof GPUImageBeautyFace11) {
							GPUImageBeautyFace11 extendItem = (GPUImageBeautyFace11)item;
							extendItem.setWhiteness(intensity);
						} else if (item instanceof GPUImageBeautyFace16) {
							GPUImageBeautyFace16 extendItem = (GPUImageBeautyFace16)item;
							extendItem.setWhiteness(intensity);
						} else if (item instanceof GPUImageBeautyHoliday) {
							GPUImageBeautyHoliday extendItem = (GPUImageBeautyHoliday)item;
							extendItem.setIntensity(intensity);
						} else if (item instanceof GPUImageBeautyFlower) {
							GPUImageBeautyFlower extendItem = (GPUImageBeautyFlower)item;
							extendItem.setIntensity(intensity);
						} else if (item instanceof GPUImageBeautySoftlight) {
							GPUImageBeautySoftlight extendItem = (GPUImageBeautySoftlight)item;
							extendItem.setIntensity(intensity);
						} else if (item instanceof GPUImageBeautyWarm) {
							GPUImageBeautyWarm extendItem = (GPUImageBeautyWarm)item;
							extendItem.setIntensity(intensity);
						}
					}
				}
			}
		}
	}

	/**
	 * Posted when called off the GL thread; with no filter installed the value is not kept.
	 */
	public void setNewBeautyWhite(final float intensity) {
		if (mGlManager.checkSameThread()) {
			doSetNewBeautyWhite(intensity);
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					doSetNewBeautyWhite(intensity);
				}
			});
		}
	}

	/**
	 * Every one of the eleven filter kinds takes the value through setOpacity, the same setter
	 * newFaceFilter feeds with dermabrasion.
	 */
	private void doSetNewBeautyDermabrasion(float value) {
		if (mGPUImageFiltersManager != null) {
			List<GPUImageFilter> imageFilters = mGPUImageFiltersManager.getGPUFiltersList();
			if (!FP.empty(imageFilters)) {
				for (GPUImageFilter item : imageFilters) {
					if (item != null) {
						if (item instanceof GPUImageBeautyBaseFilter) {
							GPUImageBeautyBaseFilter extendItem = (GPUImageBeautyBaseFilter)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautySummerFilter) {
							GPUImageBeautySummerFilter extendItem = (GPUImageBeautySummerFilter)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautySweetFilter) {
							GPUImageBeautySweetFilter extendItem = (GPUImageBeautySweetFilter)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautyFace2) {
							GPUImageBeautyFace2 extendItem = (GPUImageBeautyFace2)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautyFace6) {
							GPUImageBeautyFace6 extendItem = (GPUImageBeautyFace6)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautyFace11) {
							GPUImageBeautyFace11 extendItem = (GPUImageBeautyFace11)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautyFace16) {
							GPUImageBeautyFace16 extendItem = (GPUImageBeautyFace16)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautyHoliday) {
							GPUImageBeautyHoliday extendItem = (GPUImageBeautyHoliday)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautyFlower) {
							GPUImageBeautyFlower extendItem = (GPUImageBeautyFlower)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautySoftlight) {
							GPUImageBeautySoftlight extendItem = (GPUImageBeautySoftlight)item;
							extendItem.setOpacity(value);
						} else if (item instanceof GPUImageBeautyWarm) {
							GPUImageBeautyWarm extendItem = (GPUImageBeautyWarm)item;
							extendItem.setOpacity(value);
						}
					}
				}
			}
		}
	}

	/**
	 * Posted when called off the GL thread; the value reaches only filters installed when the work
	 * runs.
	 */
	public void setNewBeautyDermabrasion(final float intensity) {
		if (mGlManager.checkSameThread()) {
			doSetNewBeautyDermabrasion(intensity);
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					doSetNewBeautyDermabrasion(intensity);
				}
			});
		}
	}

	/**
	 * Chooses a filter from the FILTER_TYPE entry and applies the whole map to it, reusing the
	 * installed filter when its type already matches.
	 */
	public void setBeautyParams(Map<String, String> beautyParams) {
		String filterType = beautyParams.get(FILTER_TYPE);
		// A missing or empty FILTER_TYPE leaves the current filter unchanged.
		if (TextUtils.isEmpty(filterType)) {
			return;
		}
		Log.d("beautyParams:", beautyParams.toString());
		// FILTER_TYPE_NONE flows through addFaceFilterAndSetParams: no installed filter matches
		// NONE and newFaceFilter returns null, so the list is only cleared.
		if (filterType.equals(FILTER_TYPE_NONE)) {
			addFaceFilterAndSetParams(NewFaceFilterType.NONE, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_NATURAL)) {
			addFaceFilterAndSetParams(NewFaceFilterType.NATURAL, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_SUMMER)) {
			addFaceFilterAndSetParams(NewFaceFilterType.SUMMER, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_SWEETNESS)) {
			addFaceFilterAndSetParams(NewFaceFilterType.SWEETNESS, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_FRESH)) {
			addFaceFilterAndSetParams(NewFaceFilterType.FRESH, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_DAWN)) {
			addFaceFilterAndSetParams(NewFaceFilterType.DAWN, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_GLAMOROUS)) {
			addFaceFilterAndSetParams(NewFaceFilterType.GLAMOROUS, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_WARMSUN)) {
			addFaceFilterAndSetParams(NewFaceFilterType.WARMSUN, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_HOLIDAY)) {
			addFaceFilterAndSetParams(NewFaceFilterType.HOLIDAY, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_FLOWER_SEA)) {
			addFaceFilterAndSetParams(NewFaceFilterType.FLOWER_SEA, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_SOFT_LIGHT)) {
			addFaceFilterAndSetParams(NewFaceFilterType.SOFT_LIGHT, beautyParams);
		} else if (filterType.equals(FILTER_TYPE_WARM_AIR)) {
			addFaceFilterAndSetParams(NewFaceFilterType.WARM_AIR, beautyParams);
		}
	}

	/**
	 * Rebuilds the filter list only when the requested type is not installed; a matching filter
	 * has already taken the new params inside isFilterExist.
	 */
	private void addFaceFilterAndSetParams(NewFaceFilterType newFilterType, Map<String, String> beautyParams) {
		// Runs on the caller's thread and reads the manager's list directly, without posting.
		if (!isFilterExist(newFilterType, beautyParams)) {
			YMFLog.info(TAG, "addFaceFilterAndSetParams,newFilterType: " + newFilterType
					+ ",params:" + beautyParams);
			List<GPUImageFilter> filterList = new LinkedList<GPUImageFilter>();
			GPUImageFilter newFilter = newFaceFilter(newFilterType, beautyParams);
			if (newFilter != null) {
				filterList.add(newFilter);
			}
			clearGPUImageFilters();
			OpenGlUtils.checkGlError("clearGPUImageFilters");
			if (!filterList.isEmpty()) {
				this.setGPUImageFilters(filterList);
			}
		}
	}

	/**
	 * Returns true when the list holds a filter of the class that matches newFilterType; it also
	 * applies beautyParams to that filter as a side effect.
	 */
	private boolean isFilterExist(NewFaceFilterType newFilterType, Map<String, String> beautyParams) {
		boolean exist = false;
		// Reads the field once so the null check and the list lookup use the same manager even if
		// deInit nulls the field meanwhile.
		GPUImageFiltersManager manager = mGPUImageFiltersManager;
		if (manager == null) {
			return false;
		}
		List<GPUImageFilter> imageFilters = manager.getGPUFiltersList();
		if (!FP.empty(imageFilters)) {
			for (GPUImageFilter item : imageFilters) {
				if (item != null) {
					if ((item instanceof GPUImageBeautyBaseFilter) && newFilterType.equals(NewFaceFilterType.NATURAL)) {
						// Only the first matching filter gets the params, because each match
						// breaks out of the loop.
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautySummerFilter) && newFilterType.equals(NewFaceFilterType.SUMMER)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautySummerFilter) && newFilterType.equals(NewFaceFilterType.SUMMER)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautySweetFilter) && newFilterType.equals(NewFaceFilterType.SWEETNESS)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautyFace2) && newFilterType.equals(NewFaceFilterType.FRESH)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautyFace6) && newFilterType.equals(NewFaceFilterType.DAWN)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautyFace11) && newFilterType.equals(NewFaceFilterType.GLAMOROUS)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautyFace16) && newFilterType.equals(NewFaceFilterType.WARMSUN)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautyHoliday) && newFilterType.equals(NewFaceFilterType.HOLIDAY)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautyFlower) && newFilterType.equals(NewFaceFilterType.FLOWER_SEA)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautySoftlight) && newFilterType.equals(NewFaceFilterType.SOFT_LIGHT)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					} else if ((item instanceof GPUImageBeautyWarm) && newFilterType.equals(NewFaceFilterType.WARM_AIR)) {
						item.setParams(beautyParams);
						exist = true;
						break;
					}
				}
			}
		}
		return exist;
	}

	/**
	 * Builds a new filter for the type and hands it the whole parameter map through setParams,
	 * plus the lookup bitmap; NONE and unmatched types return null.
	 */
	private GPUImageFilter newFaceFilter(NewFaceFilterType newFilterType, Map<String, String> beautyParams) {
		GPUImageFilter filter = null;
		YMFLog.info(TAG, "newFaceFilter,newFilterType:" + newFilterType + ",params:" + beautyParams);
		switch (newFilterType) {
			case NATURAL:
				GPUImageBeautyBaseFilter beautyFilter = new GPUImageBeautyBaseFilter();
				filter = beautyFilter;
				beautyFilter.setParams(beautyParams);
				beautyFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case SUMMER:
				GPUImageBeautySummerFilter beauty2Filter = new GPUImageBeautySummerFilter();
				filter = beauty2Filter;
				beauty2Filter.setParams(beautyParams);
				beauty2Filter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case SWEETNESS:
				GPUImageBeautySweetFilter beauty3Filter = new GPUImageBeautySweetFilter();
				filter = beauty3Filter;
				beauty3Filter.setParams(beautyParams);
				beauty3Filter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case FRESH:
				GPUImageBeautyFace2 freshFilter = new GPUImageBeautyFace2();
				filter = freshFilter;
				freshFilter.setParams(beautyParams);
				freshFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case DAWN:
				GPUImageBeautyFace6 dawnFilter = new GPUImageBeautyFace6();
				filter = dawnFilter;
				dawnFilter.setParams(beautyParams);
				dawnFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case GLAMOROUS:
				GPUImageBeautyFace11 glamorousFilter = new GPUImageBeautyFace11();
				filter = glamorousFilter;
				glamorousFilter.setParams(beautyParams);
				glamorousFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case WARMSUN:
				GPUImageBeautyFace16 warmsunFilter = new GPUImageBeautyFace16();
				filter = warmsunFilter;
				warmsunFilter.setParams(beautyParams);
				warmsunFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case HOLIDAY:
				GPUImageBeautyHoliday beautyFilterBackUp2 = new GPUImageBeautyHoliday();
				filter = beautyFilterBackUp2;
				beautyFilterBackUp2.setParams(beautyParams);
				beautyFilterBackUp2.setBitmap(getLookupBitMap(newFilterType));
				break;

			case FLOWER_SEA:
				GPUImageBeautyFlower beautyFilterBackUp = new GPUImageBeautyFlower();
				filter = beautyFilterBackUp;
				beautyFilterBackUp.setParams(beautyParams);
				beautyFilterBackUp.setBitmap(getLookupBitMap(newFilterType));
				break;

			case SOFT_LIGHT:
				GPUImageBeautySoftlight softLightFilter = new GPUImageBeautySoftlight();
				filter = softLightFilter;
				softLightFilter.setParams(beautyParams);
				softLightFilter.setBitmap(getLookupBitMap(newFilterType));
				break;

			case WARM_AIR:
				GPUImageBeautyWarm warmAirFilter = new GPUImageBeautyWarm();
				filter = warmAirFilter;
				warmAirFilter.setParams(beautyParams);
				warmAirFilter.setBitmap(getLookupBitMap(newFilterType));
				break;
			default:
				break;
		}
		return filter;
	}

	/**
	 * The callback runs on the GL thread when the work is posted, or on the caller's thread when
	 * it is already the GL thread.
	 */
	public void getBeautyParams(final String beautyType, final IBeautyParamsCallback callback) {
		if (mGlManager.checkSameThread()) {
			getBeautyParamsImpl(beautyType, callback);
		} else {
			mGlManager.post(new Runnable() {
				@Override
				public void run() {
					getBeautyParamsImpl(beautyType, callback);
				}
			});
		}
	}

	/**
	 * Always invokes a non-null callback exactly once, with null when there is no manager, the
	 * list is empty, or no known filter class is present.
	 */
	private void getBeautyParamsImpl(String beautyType, IBeautyParamsCallback callback) {
		if (mGPUImageFiltersManager == null) {
			if (callback != null) {
				callback.onGetBeautyParams(null);
			}
			return;
		}

		List<GPUImageFilter> imageFilters = mGPUImageFiltersManager.getGPUFiltersList();
		if (FP.empty(imageFilters)) {
			if (callback != null) {
				callback.onGetBeautyParams(null);
			}
			return;
		}
		Map<String, String> beautyParams = null;
		// the last matching filter in the list determines the result
		for (GPUImageFilter item : imageFilters) {
			if (item != null) {
				if (item instanceof GPUImageBeautyBaseFilter) {
					GPUImageBeautyBaseFilter extendItem = (GPUImageBeautyBaseFilter)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautySummerFilter) {
					GPUImageBeautySummerFilter extendItem = (GPUImageBeautySummerFilter)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautySweetFilter) {
					GPUImageBeautySweetFilter extendItem = (GPUImageBeautySweetFilter)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautyFace2) {
					GPUImageBeautyFace2 extendItem = (GPUImageBeautyFace2)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautyFace6) {
					GPUImageBeautyFace6 extendItem = (GPUImageBeautyFace6)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautyFace11) {
					GPUImageBeautyFace11 extendItem = (GPUImageBeautyFace11)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautyFace16) {
					GPUImageBeautyFace16 extendItem = (GPUImageBeautyFace16)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautyHoliday) {
					GPUImageBeautyHoliday extendItem = (GPUImageBeautyHoliday)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautyFlower) {
					GPUImageBeautyFlower extendItem = (GPUImageBeautyFlower)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautySoftlight) {
					GPUImageBeautySoftlight extendItem = (GPUImageBeautySoftlight)item;
					beautyParams = extendItem.getParams(beautyType);
				} else if (item instanceof GPUImageBeautyWarm) {
					GPUImageBeautyWarm extendItem = (GPUImageBeautyWarm)item;
					beautyParams = extendItem.getParams(beautyType);
				}
			}
		}// for

		if (callback != null) {
			callback.onGetBeautyParams(beautyParams);
		}
	}

	/**
	 * Synchronous version that reads the list on the caller's thread without posting; returns null
	 * in the same cases as getBeautyParamsImpl, and the last matching filter in the list
	 * determines the result.
	 */
	public Map<String, String> getBeautyParams(String beautyType) {
		Map<String, String> beautyParams = null;
		if (mGPUImageFiltersManager != null) {
			List<GPUImageFilter> imageFilters = mGPUImageFiltersManager.getGPUFiltersList();
			if (!FP.empty(imageFilters)) {
				for (GPUImageFilter item : imageFilters) {
					if (item != null) {
						if (item instanceof GPUImageBeautyBaseFilter) {
							GPUImageBeautyBaseFilter extendItem = (GPUImageBeautyBaseFilter)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautySummerFilter) {
							GPUImageBeautySummerFilter extendItem = (GPUImageBeautySummerFilter)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautySweetFilter) {
							GPUImageBeautySweetFilter extendItem = (GPUImageBeautySweetFilter)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautyFace2) {
							GPUImageBeautyFace2 extendItem = (GPUImageBeautyFace2)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautyFace6) {
							GPUImageBeautyFace6 extendItem = (GPUImageBeautyFace6)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautyFace11) {
							GPUImageBeautyFace11 extendItem = (GPUImageBeautyFace11)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautyFace16) {
							GPUImageBeautyFace16 extendItem = (GPUImageBeautyFace16)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautyHoliday) {
							GPUImageBeautyHoliday extendItem = (GPUImageBeautyHoliday)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautyFlower) {
							GPUImageBeautyFlower extendItem = (GPUImageBeautyFlower)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautySoftlight) {
							GPUImageBeautySoftlight extendItem = (GPUImageBeautySoftlight)item;
							beautyParams = extendItem.getParams(beautyType);
						} else if (item instanceof GPUImageBeautyWarm) {
							GPUImageBeautyWarm extendItem = (GPUImageBeautyWarm)item;
							beautyParams = extendItem.getParams(beautyType);
						}
					}
				}// for
			}
		}


		return beautyParams;
	}


}
