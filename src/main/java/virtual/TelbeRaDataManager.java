/*
 * Process-wide holder of the avatar state: the current VirtualItem, its encoder placement
 * (pandantInfo), the theme, model and orientation strings, and the background lists. Items are
 * persisted per user, game and orientation through VirtualDataUtils. loadVirtualItem and
 * initVirtualDataOrigin read items back. applyVirtualItem builds placement from the item and
 * LivingManager's params, scales it with scaleForGame, pushes the size to the codec config through
 * setCodecParams and saves the item. Paths that need the living params log and return, leaving
 * state untouched, when those params are null.
 */
package virtual;

import android.text.TextUtils;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;
import com.dallevex.game.virtual.ITelbeRaDataManage;
import com.dallevex.game.virtual.entity.TelbeRaInfo;
import com.dallevex.game.virtual.entity.VirtualItem;
import com.dallevex.game.virtual.entity.VirtualPandantInfo;
import com.dallevex.game.virtual.util.SolriDexSessionUtil;
import com.dallevex.game.virtual.util.VirtualModelTranslateUtil;
import com.dallevex.game.virtual.util.VirtualModuleBusInput;
import com.dallevex.live.virtualbase.bean.VirtualModel3DBean;
import com.dallevex.mtp.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import app.virtual4.VirtualSessionManager;
import living.LivingManager;
import living.LivingParams2;
import talnoza.DalreTia;

/**
 * 描述: 管理虚拟形象的 相关数据
 */
public class TelbeRaDataManager implements ITelbeRaDataManage {
	public static final String TAG = "b";
	/**
	 * Changed only through setLandscape and reset by clearState; persistence keys use
	 * LivingManager's last orientation instead.
	 */
	public boolean landscape;
	public String themeKey;
	public String modelFile;
	/**
	 * Placement in stream pixels after scaleForGame. It is null when no item is applied or the
	 * item was set without placement.
	 */
	public VirtualPandantInfo pandantInfo;
	/**
	 * getImageInfos fills this lazily with the default backgrounds, and reset sets it back to
	 * null.
	 */
	public ArrayList<TelbeRaInfo> imageInfos;
	public ArrayList<TelbeRaInfo> backgroundList = new ArrayList<>();

	/**
	 * Starts as an empty item but can become null through reset, clearVirtualData or a load that
	 * finds nothing.
	 */
	public VirtualItem currentItem = new VirtualItem();

	/**
	 * Converted once, when the class initializes, using the density from ArkValue.gContext at that
	 * moment.
	 */
	public static final float iconSizeSmall = DensityUtil.dpToPx(ArkValue.gContext, 80);
	public static final float iconSizeLarge = DensityUtil.dpToPx(ArkValue.gContext, 128);
	public static final float iconSizeMini = DensityUtil.dpToPx(ArkValue.gContext, 54);
	public static final float iconSizeXLarge = DensityUtil.dpToPx(ArkValue.gContext, 88);

	public static TelbeRaDataManager getInstance() {
		return InstanceHolder.getInstance();
	}

	public TelbeRaDataManager() {
	}

	/**
	 * The instance is created when this holder initializes, which the first getInstance call
	 * triggers.
	 */
	public static class InstanceHolder {
		public static final TelbeRaDataManager instance = new TelbeRaDataManager();

		public static TelbeRaDataManager getInstance(){
			return instance;
		}
	}

	/**
	 * Mutates the argument. It multiplies width and height by the translate limit and divides the
	 * stream scale by it, treating an unset scale of 0 as 1. With limit 2, a 320x480 placement
	 * with scale 0 becomes 640x960 with scale 0.5.
	 */
	public static void scaleForGame(VirtualPandantInfo videoPandantInfo) {
		int translateLimit = VirtualModelTranslateUtil.getTranslateLimit();
		L.info(VirtualModuleBusInput.getModuleBusName(), "scaleImage before videoPandantInfo=" + videoPandantInfo + "-gameScale=" + translateLimit);
		videoPandantInfo.setImageW(videoPandantInfo.getImageW() * translateLimit);
		videoPandantInfo.setImageH(videoPandantInfo.getImageH() * translateLimit);
		float scale = videoPandantInfo.getSteamScal() != 0 ? videoPandantInfo.getSteamScal() : 1.0f;
		scale = scale / (float)translateLimit;
		videoPandantInfo.setSteamScal(scale);
		L.info(VirtualModuleBusInput.getModuleBusName(), "scaleImage after videoPandantInfo=" + videoPandantInfo + "-gameScale=" + translateLimit);
	}

	public void setCurrentItem(VirtualItem currentItem) {
		this.currentItem = currentItem;
	}

	/**
	 * If the session's model list holds an entry with the same name, that entry replaces the
	 * argument. With no current item, a new one is built around the current session background
	 * with auto-restart off.
	 */
	public void setVirtualOriginFromTheme(VirtualModel3DBean model) {

		List<VirtualModel3DBean> virtualModelList = VirtualSessionManager.getVirtualModelList();
		if (virtualModelList != null && virtualModelList.size() > 0) {
			for (VirtualModel3DBean info : virtualModelList) {
				if (info != null && !TextUtils.isEmpty(info.getName()) && info.getName().equals(model.getName())) {
					model = info;
					break;
				}
			}
		}

		VirtualItem virtualItem = getCurrentItem();
		TelbeRaInfo telbeRaInfo;
		if (virtualItem != null) {
			telbeRaInfo = virtualItem.getImageInfo();
		} else {
			virtualItem = new VirtualItem();
			TelbeRaInfo info = VirtualModelTranslateUtil.convertBkgToImageInfo(SolriDexSessionUtil.currentBackground());
			virtualItem.setBgInfo(info);
			virtualItem.setAutoRestart(false);
			telbeRaInfo = new TelbeRaInfo();
		}
		// An existing item with a null image info keeps it null. Otherwise the existing or newly
		// created info is filled from the model.
		if (telbeRaInfo != null) {
			telbeRaInfo.setTypeName(model.getName());
			telbeRaInfo.setName(model.getDes());
			telbeRaInfo.setThumb(model.getThumbName());
			telbeRaInfo.setImage(model.getsModelFile());
		}
		virtualItem.setImageInfo(telbeRaInfo);
		setCurrentItem(virtualItem);
		// readVirtualItem chooses the key by LivingManager's last orientation, so writing both
		// keys lets this choice load either way.
		boolean lastLandscape = isLastLandscape();
		// 两个方向都保存
		VirtualDataUtils.saveVirtualItem(LoginApi.getUid(), LivingManager.getInstance().getGameId(), virtualItem, lastLandscape);
		VirtualDataUtils.saveVirtualItem(LoginApi.getUid(), LivingManager.getInstance().getGameId(), virtualItem, !lastLandscape);

		L.info(TAG, "setVirtualOriginFromTheme virtualItem=" + virtualItem);

	}

	/**
	 * A null item clears placement. A non-null item with no living params only logs and keeps the
	 * old placement. Otherwise placement is rebuilt, scaled and sent to the codec config, without
	 * saving the item.
	 */
	public void updateVirtualCode(VirtualItem item) {
		if (item != null) {
			LivingParams2 livingParams = LivingManager.getInstance().getLivingParams();
			if (livingParams == null) {
				L.error(VirtualModuleBusInput.getModuleBusName(), "LivingParams is null!");
				return;
			}
			VirtualPandantInfo videoPandantInfo = buildPandantInfo(item, livingParams);
			scaleForGame(videoPandantInfo);
			L.info(VirtualModuleBusInput.getModuleBusName(), "updateVirtualCode videoPandantInfo is:" + videoPandantInfo);
			this.pandantInfo = videoPandantInfo;
			setCodecParams(livingParams, videoPandantInfo);
		} else {
			pandantInfo = null;
		}
	}

	public void ensureImageInfos() {
		if (imageInfos == null) {
			imageInfos = VirtualDataUtils.defaultBackgrounds();
		}
	}

	/**
	 * Clears only theme, model and orientation; reset also drops the item, the placement and both
	 * lists.
	 */
	public void clearState() {
		themeKey = null;
		modelFile = null;
		landscape = false;
	}

	public void reset() {
		clearState();
		currentItem = null;
		pandantInfo = null;
		imageInfos = null;
		// Cleared in place, so anyone holding the list from getBackgroundList sees it empty.
		backgroundList.clear();
	}

	/**
	 * Stores an empty value only under the current orientation's key; the other orientation's
	 * saved item remains.
	 */
	public void clearVirtualData(long uid, int gameId) {
		currentItem = null;
		clearPandantInfo();
		VirtualDataUtils.saveVirtualItem(uid, gameId, null, isLastLandscape());
	}

	public final void clearPandantInfo() {
		pandantInfo = null;
	}

	public final VirtualPandantInfo buildPandantInfo(VirtualItem item, LivingParams2 livingParams) {
		return VirtualDataUtils.buildPandantInfo(item, livingParams, DalreTia.minPandantSize.get());
	}

	public boolean isLandscape() {
		return landscape;
	}

	public String getThemeKey() {
		return themeKey;
	}

	public String getModelFile() {
		return modelFile;
	}

	public VirtualPandantInfo getPandantInfo() {
		return pandantInfo;
	}

	public ArrayList<TelbeRaInfo> getImageInfos() {
		if (imageInfos == null) {
			ensureImageInfos();
		}
		return imageInfos;
	}

	public ArrayList<TelbeRaInfo> getBackgroundList() {
		return backgroundList;
	}

	public VirtualItem getCurrentItem() {
		return currentItem;
	}

	// 是否有可用的虚拟形象信息
	public boolean hasValidItem(long uid, int gameId) {
		// In-memory state counts only when item, placement, image and background are all present.
		// Otherwise storage is read, and loadVirtualItem replaces currentItem with the result,
		// even null.
		if (currentItem != null
				&& pandantInfo != null
				&& currentItem.getImageInfo() != null
				&& currentItem.getBgInfo() != null) {
			return true;
		}
		VirtualItem item = loadVirtualItem(uid, gameId);
		if (item == null) {
			return false;
		}
		return item.getImageInfo() != null && item.getBgInfo() != null;
	}

	/**
	 * A negative game id only logs and leaves currentItem as it was. Otherwise currentItem becomes
	 * the stored item for the last logged-in user, or null.
	 */
	public void initVirtualDataOrigin() {
		TelbeRaDataManager.getInstance().clearState();
		int gameId = LivingManager.getInstance().getGameId();
		if (gameId >= 0) {
			VirtualItem item = TelbeRaDataManager.getInstance().loadVirtualItem(LoginApi.getLastLoginUid(), gameId);
			TelbeRaDataManager.getInstance().setCurrentItem(item);
			if (item != null) {
				L.info(TAG, "initVirtualDataOrigin virtualItem=" + item + "-gameId=" + gameId);
			}
		} else {
			L.info(TAG, "initVirtualDataOrigin error gameId=" + gameId);
		}
	}

	public final boolean isLastLandscape() {
		return LivingManager.getInstance().isLastLandscape();
	}

	/**
	 * Overwrites currentItem even when nothing is stored and the result is null.
	 */
	public VirtualItem loadVirtualItem(long uid, int gameId) {
		VirtualItem item = VirtualDataUtils.readVirtualItem(uid, gameId);
		setCurrentItem(item);
		return item;
	}

	/**
	 * Steps run in this order: set the item, build placement from the item's own pandant info and
	 * the live params, scale it, push the codec size, then save under the current orientation.
	 */
	public void applyVirtualItem(long uid, int gameId, VirtualItem virtualItem) {
		// 根据分辨率和direct 重新计算
		LivingParams2 livingParams = LivingManager.getInstance().getLivingParams();
		if (livingParams == null) {
			L.error(TAG, "LivingParams is null!");
			return;
		}
		this.currentItem = virtualItem;
		VirtualPandantInfo videoPandantInfo = buildPandantInfo(virtualItem, livingParams);
		scaleForGame(videoPandantInfo);
		this.pandantInfo = videoPandantInfo;
		setCodecParams(livingParams, videoPandantInfo);
		VirtualDataUtils.saveVirtualItem(uid, gameId, virtualItem, isLastLandscape());
	}

	/**
	 * Like applyVirtualItem but with placement cleared. Afterwards hasValidItem's in-memory check
	 * fails and falls back to storage.
	 */
	public void setVirtualItemWithoutPandant(long uid, int gameId, VirtualItem virtualItem) {
		LivingParams2 livingParams = LivingManager.getInstance().getLivingParams();
		if (livingParams == null) {
			L.error(TAG, "LivingParams is null!");
			return;
		}
		this.currentItem = virtualItem;
		this.pandantInfo = null;
		VirtualDataUtils.saveVirtualItem(uid, gameId, virtualItem, isLastLandscape());
	}

	public void setLandscape(boolean landscape) {
		this.landscape = landscape;
	}

	public void setThemeKey(String themeKey) {
		this.themeKey = themeKey;
	}

	public void setModelFile(String modelFile) {
		this.modelFile = modelFile;
	}

	/**
	 * Sends the scaled placement size as the encoder size, together with the live fps and
	 * DalreTia.videoBitrate times 1000 (1500 becomes 1500000).
	 */
	public final void setCodecParams(LivingParams2 livingParams, VirtualPandantInfo videoPandantInfo) {
		int gameScale = VirtualModelTranslateUtil.getTranslateLimit();
		L.info(VirtualModuleBusInput.getModuleBusName(), "setSolriDexCodecParam videoPandantInfo=" + videoPandantInfo + "-gameScale=" + gameScale);
		// 设置编码器参数
		int width = videoPandantInfo.getImageW();
		int height = videoPandantInfo.getImageH();
		VirtualDataUtils.applyVirtualSizeSettings(livingParams.getFps(), height, width, DalreTia.videoBitrate.get() * 1000);
	}

	/**
	 * Copies into the existing list, so references obtained earlier stay current.
	 */
	public void setBackgroundList(ArrayList<TelbeRaInfo> backgrounds) {
		backgroundList.clear();
		backgroundList.addAll(backgrounds);
	}
}
