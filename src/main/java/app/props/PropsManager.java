/*
 * Keeps the process-wide registry of gift props, their icons, icon paths and resource directories,
 * reached through a lazily created singleton. addActiveProp2 loads a prop's icon and registers it
 * under its plain id. When a uid and game id are set, it registers under the hash of the icon key
 * instead and records the link in idToHash through makeKey. Lookups such as findPropItem,
 * getLivingPropIcon and getIconPath rebuild that key from the uid and gameId set by
 * setLivingContext, then fall back to the plain id. livingProps and uidProps are guarded by lock,
 * most other state by the instance monitor.
 */
package app.props;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;
import android.util.LruCache;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.one.module.props.prop.SourcePropItem;
import com.duowan.live.one.util.DisplayUtil;
import com.dallevex.mtp.utils.FP;

import java.io.File;
import java.util.List;
import java.util.Locale;

import gift.GiftProp;

public class PropsManager {
    /**
     * 30 dp converted to pixels once, at class initialisation, by DisplayUtil.
     */
    public static final int defaultIconSize = DisplayUtil.dpToPx(30.0F);
    // Whether the id falls in one of the banner prop id ranges.
    public static boolean isBannerPropId(int propId) {
        // && binds tighter than ||, so the test accepts 301 to 322 or 202 to 223, both inclusive.
        return 301 <= propId && propId <= 322 || 202 <= propId && propId <= 223;
    }

    public static Bitmap getPropBitmap(int propId) {
        PropsManager util = getInstance();
        // Looks up with isFinalItem true, so the composite key for the current uid and game is
        // tried before the plain id.
        GiftProp item = util.requirePropItem(propId, true);
        return PropResUtils.getBgAnimationBitmap(item);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    public static volatile PropsManager instance = null;

    public static PropsManager getInstance() {
        if (instance == null) {
            synchronized (PropsManager.class) {
                if (instance == null) {
                    instance = new PropsManager();
                }
            }
        }
        return instance;
    }

    /**
     * A file is valid when its path is non-empty, it exists and its length is above zero.
     */
    public static boolean isFileValid(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        } else {
            File f = new File(file);
            return f.exists() && f.length() > 0;
        }
    }

    public final int hashBase = 31;

    /**
     * The budget is 12 << 20, that is 12 MiB, because sizeOf counts each bitmap's allocated bytes.
     * Keys are prop ids or icon-key hashes from addActiveProp2, which share one key space.
     */
    public LruCache<Integer, Bitmap> iconCache = new LruCache<Integer, Bitmap>(12 << 20) {
        @Override
        public int sizeOf(Integer key, Bitmap value) {
            return value.getAllocationByteCount();
        }
    };
    /**
     * Keyed by plain prop id, or by icon-key hash when a living context was set at registration.
     */
    public SparseArray<GiftProp> propItems = null;
    /**
     * Maps makeKey results to hash codes of icon keys (type 0) and icon path keys (type 1). Absent
     * keys read as 0.
     */
    public SparseIntArray idToHash = null;
    public SparseArray<Integer> idIndex = null;
    /**
     * Webp paths from getWebpPath, keyed by prop id.
     */
    public SparseArray<String> iconPaths = null;
    /**
     * Prop directory paths ending in a slash, keyed by prop id.
     */
    public SparseArray<String> resourceDirs = null;
    /**
     * Lists stored by cacheUidProps under its type argument and read by getUidProps with a uid.
     */
    public LongSparseArray<List<GiftProp>> uidProps = new LongSparseArray<>();
    public SparseArray<Integer> propIndex = new SparseArray<>();
    public SparseArray<Integer> propVersions = new SparseArray<>();

    public boolean initialized = false;


    /**
     * Every prop passed to addActiveProp2 or cacheLivingProps, keyed by id and guarded by lock.
     */
    public SparseArray<GiftProp> livingProps = null;

    /**
     * Guards livingProps, uidProps and the clearing and trimming of caches. Synchronized methods
     * take it only after the instance monitor; keep that order to avoid deadlock.
     */
    public final Object lock = new Object();

    public PropsManager() {
        iconPaths = new SparseArray<>();
        resourceDirs = new SparseArray<>();
        idToHash = new SparseIntArray();
        propItems = new SparseArray<>();
        livingProps = new SparseArray<>(200);
    }

    /**
     * Current living context. Zero in either field makes lookups build keys that addActiveProp2
     * only writes when its own uid and gameId are non-zero.
     */
    public long uid = 0L;
    public int gameId = 0;

    /**
     * The ExtendPropItem and FaceuPropItem wrappers in these two checks select which resource
     * directory is examined.
     */
    public synchronized boolean isExtendResReady(int propId) {
        GiftProp item = findPropItem(propId, true);
        if (item == null) {
            return false;
        }
        return PropResUtils.isResourceReady(new SourcePropItem.ExtendPropItem(item));
    }

    public synchronized boolean isFaceuResReady(int propId) {
        GiftProp item = findPropItem(propId, true);
        if (item == null) {
            return false;
        }
        return PropResUtils.isResourceReady(new SourcePropItem.FaceuPropItem(item));
    }

    public boolean isInitialized() {
        return this.initialized;
    }

    public void cacheUidProps(int type, List<GiftProp> props) {
        // Empty lists and a type of 0 are ignored, and a repeated type replaces the earlier list.
        if (FP.isCollectionEmpty(props) || type == 0) {
            return;
        }
        synchronized (lock) {
            uidProps.put(type, props);
        }
    }

    public void setLivingContext(long uid, int gameId) {
        this.uid = uid;
        this.gameId = gameId;
    }

    public void setInitialized(boolean v) {
        this.initialized = v;
    }

    /**
     * Returns whether icon_prop.png decoded. The prop joins livingProps either way, but the other
     * maps change only on success. The uid and gameId parameters, not the fields, choose the
     * branch.
     */
    public synchronized boolean addActiveProp2(GiftProp item, long uid, int gameId) {
        Log.d("PropsMgr", "addActiveProp() called with: item = [" + item + "], uid = [" + uid + "], gameId = [" + gameId + "]");
        Bitmap bitmap = PropIconUtil.getIconBitmap(item);
        boolean res = bitmap != null;
        synchronized (lock) {
            livingProps.put(item.getId(), item);
        }
        if (res) {
            String iconPath = PropResUtils.getWebpPath(item);
            if (uid == 0 || gameId == 0) {
                iconCache.put(item.getId(), bitmap);
                iconPaths.put(item.getId(), iconPath);
                propItems.put(item.getId(), item);
                resourceDirs.put(item.getId(), PropResUtils.getPropDirPath(item));
            } else {
                // Composite keys of type 0 and 1 point to hashes of the icon key and the icon path
                // key. iconCache and propItems use the first hash, while iconPaths and
                // resourceDirs stay keyed by prop id.
                int key1 = makeKey(0, uid, gameId, item.getId());
                int value1 = item.getIconKey().hashCode();
                int key2 = makeKey(1, uid, gameId, item.getId());
                int value2 = item.getIconPathKey().hashCode();
                idToHash.put(key1, value1);
                iconCache.put(value1, bitmap);
                propItems.put(value1, item);
                iconPaths.put(item.getId(), iconPath);
                resourceDirs.put(item.getId(), PropResUtils.getPropDirPath(item));
                idToHash.put(key2, value2);
            }
        } else {
            // On failure the icon directory's file names are logged, each in brackets.
            File file = PropIconUtil.getIconDir(item);
            if (file != null) {
                String[] listFiles = file.list();
                StringBuilder files = new StringBuilder();
                if (!FP.isArrayEmpty(listFiles)) {
                    for (String listFile : listFiles) {
                        files.append("[").append(listFile).append("]");
                    }
                }
                L.info("PropsMgr", "addActiveProp failed, prop item list:%s", files.toString());
            } else {
                L.info("PropsMgr", "addActiveProp failed, file is empty");
            }
        }
        return res;
    }

    /**
     * A later entry with the same id overwrites the earlier one.
     */
    public void cacheLivingProps(List<GiftProp> gifts) {
        if (FP.isCollectionEmpty(gifts)) {
            return;
        }
        synchronized (lock) {
            for (GiftProp gift : gifts) {
                livingProps.put(gift.getId(), gift);
            }
        }
    }

    /**
     * Resets all maps, empties the icon cache and marks the manager uninitialised. Fields still
     * null are skipped.
     */
    public synchronized void clearCaches() {
        synchronized (lock) {
            if (propItems != null) {
                propItems.clear();
            }
            if (idToHash != null) {
                idToHash.clear();
            }
            if (idIndex != null) {
                idIndex.clear();
            }
            if (resourceDirs != null) {
                resourceDirs.clear();
            }
            if (iconPaths != null) {
                iconPaths.clear();
            }
            uidProps.clear();
            livingProps.clear();
            iconCache.evictAll();
            initialized = false;
        }
    }

    public synchronized void clearPropItems() {
        propItems.clear();
    }

    /**
     * Shrinks the icon cache to remainRatio of its current byte size, evicting least recently used
     * first, and returns the bytes removed. For example, 10 MB at 0.5 trims to at most 5 MB. A
     * ratio of 1 or more does nothing and returns 0.
     */
    public int trimIconCache(float remainRatio) {
        if (remainRatio >= 1) {
            L.info("PropsMgr", "clearIcon remainRatio too big:" + remainRatio);
            return 0;
        }
        synchronized (lock) {
            if (iconCache == null) {
                return 0;
            }
            int size = iconCache.size();
            L.info("PropsMgr", "clearIcon before size:" + size);
            iconCache.trimToSize((int) (remainRatio * (float) size));
            int newSize = iconCache.size();
            L.info("PropsMgr", "clearIcon after size:" + newSize);
            return size - newSize;
        }
    }

    /**
     * Tries the path-key hash for the current context first, then the plain prop id.
     */
    public synchronized String getIconPath(int propId) {
        int key = makeKey(1, uid, gameId, propId);
        int hash = idToHash.get(key);
        String iconPath = iconPaths.get(hash);
        if (iconPath == null) {
            iconPath = iconPaths.get(propId);
        }
        return iconPath;
    }

    /**
     * livingPrefix chooses the chaoshen banner files over the broadcast banner files. Returns null
     * if the prop or the bitmap is missing.
     */
    public Drawable getBroadcastBanner(int propId, boolean livingPrefix, boolean highQuality) {
        GiftProp item = requirePropItem(propId, true);
        if (item == null) {
            return null;
        }
        Bitmap bitmap;
        if (livingPrefix) {
            bitmap = PropIconUtil.getChaoshenBannerBitmap(item, highQuality);
        } else {
            bitmap = PropIconUtil.getBroadcastBannerBitmap(item, highQuality);
        }
        if (bitmap == null) {
            return null;
        }
        return new BitmapDrawable(ArkValue.gContext.getResources(), bitmap);
    }

    /**
     * resourceDirs values end in a slash, so the result reads dir/3DEffects_N/faceconfig.xml.
     * Locale.US keeps the digits ASCII.
     */
    public synchronized String getFaceConfigPath(int  propId, int version) {
        String itemDir = resourceDirs.get(propId);
        return itemDir + String.format(Locale.US, "3DEffects_%d/faceconfig.xml", version);
    }

    public synchronized String get3DEffectsPath(int propId, int version) {
        String itemDir = resourceDirs.get(propId);
        return itemDir + String.format(Locale.US, "3DEffects_%d", version);
    }

    /**
     * Returns null when nothing is stored for that key.
     */
    public List<GiftProp> getUidProps(long uid) {
        synchronized (lock) {
            return uidProps.get(uid);
        }
    }

    /**
     * Returns the start of the first range containing num, with inclusive bounds. Ranges (1,9) and
     * (10,99) with num 10 give 10; no match or no ranges give -1.
     */
    public final int getMatchedRangeStart(GiftProp item, int num) {
        List<Pair<Integer, Integer>> ranges = item.getRanges();
        if (ranges == null || ranges.isEmpty()) {
            return -1;
        }
        for (Pair<Integer, Integer> range : ranges) {
            int start = range.first;
            int end = range.second;
            if (start <= num && end >= num) {
                return start;
            }
        }
        return -1;
    }

    /**
     * Folds the uid to 32 bits and mixes the fields with base 31, and int overflow wraps. For
     * example, gameId 1, uid 1 and prop 2 give ((1*31+1)*31+2)*31 = 30814 for type 0 and 30815 for
     * type 1.
     */
    public final int makeKey(int type, long uid, int gameId, int propId) {
        return ((gameId * hashBase + (int) (uid ^ (uid >>> 32))) * hashBase
                + propId) * hashBase + type;
    }



    public synchronized Drawable getDefaultPropDrawable(int propId) {
        return getSizedPropDrawable(propId, defaultIconSize);
    }

    /**
     * Bounds are set to size by size pixels regardless of the bitmap's own dimensions.
     */
    public synchronized Drawable getSizedPropDrawable(int propId, int size) {
        Bitmap icon = getLivingPropIcon(propId);
        if (icon == null) {
            return null;
        }
        Drawable drawable = new BitmapDrawable(ArkValue.gContext.getResources(), icon);
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /**
     * First tries the icon-key hash for the current context, then the plain prop id. A cache miss
     * for a living prop is reloaded from disk and cached under the same key.
     */
    public synchronized Bitmap getLivingPropIcon(int propId) {
        Bitmap icon = null;
        int key = makeKey(0, uid, gameId, propId);
        Integer hash = 0;
        hash = idToHash.get(key);
        // Zero marks an absent key, since SparseIntArray.get returns 0 for missing entries.
        if (hash != 0) {
            L.info("PropsMgr", "getLivingPropIcon key:" + key + " value:" + hash);
            icon = iconCache.get(hash);
            if (icon == null) {
                GiftProp item = getLivingPropItem(propId);
                if (item != null) {
                    icon = PropIconUtil.getIconBitmap(item);
                    if (icon != null) {
                        iconCache.put(hash, icon);
                    }
                } else {
                    L.info("PropsMgr", "getLivingPropIcon val:%s, id:%s, PropItem is null", hash, propId);
                }
            }
        }
        if (icon == null) {
            icon = iconCache.get(propId);
            if (icon == null) {
                GiftProp item = getLivingPropItem(propId);
                if (item != null) {
                    icon = PropIconUtil.getIconBitmap(item);
                    if (icon != null) {
                        iconCache.put(propId, icon);
                    }
                } else {
                    L.info("PropsMgr", "getLivingPropIcon id:%s, PropItem is null", propId);
                }
            }
        }
        if (icon == null) {
            L.debug("PropsMgr", "bitmap empty,");
        }
        return icon;
    }

    /**
     * Plain-id lookup only, logging an error when nothing is found.
     */
    public synchronized GiftProp getPropItem(int propId) {
        return requirePropItem(propId, false);
    }

    /**
     * Logs when the item is missing but still returns null, so callers must check.
     */
    public synchronized GiftProp requirePropItem(int propId, boolean isFinalItem) {
        GiftProp item = findPropItem(propId, isFinalItem);
        if (item == null) {
            L.error("PropsMgr", "get prop must not be null " + propId);
        }
        return item;
    }

    public synchronized GiftProp findPropItem(int propId, boolean isFinalItem) {
        GiftProp item;
        // Final-item lookups try the hash mapped for the current context first, then fall back to
        // the plain id.
        if (isFinalItem) {
            int key = makeKey(0, uid, gameId, propId);
            int i = idToHash.get(key);
            item = propItems.get(i);
            if (item == null) {
                item = propItems.get(propId);
            }
        } else {
            item = propItems.get(propId);
        }
        return item;
    }

    /**
     * Returns null when livingProps is empty or lacks the id.
     */
    public GiftProp getLivingPropItem(int propId) {
        synchronized (lock) {
            if (!FP.isSparseArrayEmpty(livingProps)) {
                return livingProps.get(propId);
            }
        }
        return null;
    }

    /**
     * True only when the living prop exists and its type equals 3.
     */
    public boolean isSpecialType(int id) {
        GiftProp prop = getLivingPropItem(id);
        if (prop == null) {
            return false;
        }
        int type = prop.getType();
        return type == 3;
    }

    public boolean isInRange(GiftProp item, int baseCount) {
        return -1 != getMatchedRangeStart(item, baseCount);
    }

    /**
     * Both bounds of the lifetime range are inclusive, and a missing range gives false.
     */
    public boolean isInLifetimeRange(GiftProp item, int code) {
        Pair<Integer, Integer> range = item.getLifetimeRange();
        return range != null && range.first <= code && range.second >= code;
    }

    /**
     * Replaces the prop_webp.webp part of a path from getWebpPath with another file name:
     * dir/prop_webp.webp with a.webp gives dir/a.webp. That path is returned only if the file is
     * valid, otherwise an empty string.
     */
    public String resolveWebpPath(String folder, String name) {
        String format = folder.replace("prop_webp.webp", name);
        if (isFileValid(format)) {
            return format;
        }
        return "";
    }
}
