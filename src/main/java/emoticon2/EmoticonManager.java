/*
 * Keeps one shared registry of expression emoticons and builds the file paths for their cached
 * images. Call init first: it clears the maps and groups, resets the count and records the package
 * ids whose order fillGroups follows. Then call addEmoticon once per emoticon; it indexes the
 * emoticon by escape, name or id, appends an EaseEmojicon to its group and raises the count.
 * fillGroups then copies the non-empty groups into a caller's list, or adds one default group
 * built from DefaultSmileUtil keys when none qualify. The path helpers place files under a cache
 * directory on external storage, named by the hashCode of a URL.
 */
package emoticon2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.duowan.HUYA.ExpressionEmoticon;
import com.duowan.HUYA.ExpressionEmoticonPackage;
import com.duowan.auk.ArkValue;
import com.duowan.auk.util.L;
import com.duowan.live.R;
import com.duowan.live.emotion.impl.model.EaseEmojicon;
import com.duowan.live.emotion.impl.model.EmojiconGroup;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import emoticon.DefaultSmileUtil;
import util.SafeArrays;
import util.SafeLists;
import util.SafeMaps;
import util.SafeSets;

public class EmoticonManager {
    /**
     * Set once, when the class loads; it stays null if ensureCacheDir cannot create the directory.
     */
    public static String basePath;
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    public static EmoticonManager instance;
    /**
     * Reset to 0 by init and raised by one for each addEmoticon call whose group and emoticon are
     * both non-null.
     */
    public int emoticonCount;
    /**
     * Filled only by the NORMAL-group and iType 3 branches of addEmoticon; an emoticon with an
     * escape already present replaces the earlier entry.
     */
    public Map<String, ExpressionEmoticon> escapeMap = new HashMap<>();
    public Map<String, ExpressionEmoticon> nameMap = new HashMap<>();
    /**
     * Filled only by the last branch of addEmoticon, so it holds the emoticons that are neither in
     * a NORMAL group nor of iType 3.
     */
    public Map<String, ExpressionEmoticon> idMap = new HashMap<>();
    /**
     * init does not clear this list, so packages persist across reloads.
     */
    public ArrayList<ExpressionEmoticonPackage> packages = new ArrayList<>();
    /**
     * Keyed by group name; addEmoticon stores only the first group object seen for each name.
     */
    public Map<String, EmojiconGroup> groups = new HashMap<>();
    /**
     * Sets the order, and the subset, of groups that fillGroups copies out.
     */
    public ArrayList<String> groupIds = new ArrayList<>();

    static {
        File sdcardCacheDir = ensureCacheDir(ArkValue.gContext);
        if (sdcardCacheDir != null) {
            basePath = sdcardCacheDir.getAbsolutePath();
        }
    }

    public static EmoticonManager getInstance() {
        if (instance == null) {
            instance = new EmoticonManager();
        }
        return instance;
    }

    /**
     * Replaces a package with the same sPackageId at its current position, or appends it; because
     * the loop runs to the end, the last matching entry's position is the one used.
     */
    public void addPackage(ExpressionEmoticonPackage expressionEmoticonPackage) {
        boolean isExist = false;

        int index = 0;
        for (ExpressionEmoticonPackage temPackage : packages) {
            if (temPackage.sPackageId.equals(expressionEmoticonPackage.sPackageId)) {
                index = SafeLists.indexOf(packages, temPackage);
                isExist = true;
            }
        }

        if (isExist) {
            SafeLists.set(packages, index, expressionEmoticonPackage);
        } else {
            SafeLists.add(packages, expressionEmoticonPackage);
        }
    }

    public int getCount() {
        return emoticonCount;
    }

    public Set<String> getEscapes() {
        return SafeMaps.keySet(escapeMap);
    }

    /**
     * Decimal String.hashCode of the key, which may be negative; for example, "a" gives "97". A
     * null key throws, while hashKeyOrDefault returns "000" for null.
     */
    public String hashKey(String key) {
        return String.valueOf(key.hashCode());
    }

    public ExpressionEmoticon getById(String id) {
        return SafeMaps.get(idMap, id, null);
    }

    /**
     * Works on a snapshot of groups, so a concurrent addEmoticon that adds a new group does not
     * change this pass. It returns emoticonCount when at least one group was copied, and 0 when
     * the default group was used.
     */
    public int fillGroups(List<EmojiconGroup> groupList) {

        HashMap<String, EmojiconGroup> tmpGroups = new HashMap<>(groups);

        for (String groupId : groupIds) {
            EmojiconGroup tmpGroup = SafeMaps.get(tmpGroups, groupId, null);
            // Skips ids with no stored group and groups whose emojicon list is null or empty.
            if (tmpGroup != null && tmpGroup.getEmojicons() != null && !tmpGroup.getEmojicons().isEmpty()) {
                EmojiconGroup emoticonPackage = new EmojiconGroup();

                emoticonPackage.addEmojicons(tmpGroup.getEmojicons());
                emoticonPackage.setName(tmpGroup.getName());
                emoticonPackage.setPath(tmpGroup.getPath());
                emoticonPackage.setCount(tmpGroup.getCount());
                emoticonPackage.setIconUrl(tmpGroup.getIconUrl());
                emoticonPackage.setType(tmpGroup.getType());
                emoticonPackage.setVisible(true);

                SafeLists.add(groupList, emoticonPackage);
            }
        }

        // Checks the caller's whole list, so a list that was already non-empty when passed in
        // never gets the default group.
        if (groupList.isEmpty()) {
            L.info("EmoticonManager", "getEmoticonGroupDatas: local");
            //添加一个默认的系统表情包
            EmojiconGroup defCommGroup = new EmojiconGroup();
            ArrayList<EaseEmojicon> defCommEmojicons = new ArrayList<>();
            String[] defaultEmojiPackage = SafeSets.toArray(DefaultSmileUtil.getSmileKeys(), new String[0]);
            for (int j = 0; j < defaultEmojiPackage.length; j++) {
                // Each default emoji uses its smile key both as the escape and as the name.
                EaseEmojicon emojicon = new EaseEmojicon(1,
                        SafeArrays.getString(defaultEmojiPackage, j, ""),
                        EaseEmojicon.Type.NORMAL);
                emojicon.setName(SafeArrays.getString(defaultEmojiPackage, j, ""));
                SafeLists.add(defCommEmojicons, emojicon);
            }
            defCommGroup.setEmojicons(defCommEmojicons);
            defCommGroup.setCount(R.drawable.hyzs_ic_default_dynamic_webp);
            defCommGroup.setType(EaseEmojicon.Type.NORMAL);
            defCommGroup.setVisible(true);
            SafeLists.add(groupList, defCommGroup);
            return 0;
        } else {
            return emoticonCount;
        }
    }

    /**
     * Inserts "_8" before the first occurrence of the extension; for example, "a/b.png" with isPng
     * true gives "a/b_8.png". Returns "" when the extension is not in the name.
     */
    public String toThumbnailName(String name, boolean isPng) {
        StringBuilder sb = new StringBuilder(name);
        String fmt = isPng ? ".png" : ".webp";
        int index = name.indexOf(fmt);
        if (index == -1) {
            return "";
        }
        sb.insert(index, "_8");
        return sb.toString();
    }

    public String getDirPath(String fileKey) {
        return basePath + File.separator + hashKey(fileKey);
    }

    public String getSmileUrl(ExpressionEmoticon expressionEmoticon, int resolution) {
        return String.format("file://%s",
                getDirPath(expressionEmoticon.sUrl) + File.separator + String.format("smile_%d.png", resolution));
    }

    public String getSmilePath(ExpressionEmoticon expressionEmoticon) {
        if (expressionEmoticon == null) {
            return null;
        }
        return getDirPath(expressionEmoticon.sUrl) + File.separator + "smile.png";
    }

    /**
     * Builds <external storage>/Android/data/<package name>/HYEmoticon. It writes .nomedia only
     * when it has just created the directory, and a failure to write that file is logged while the
     * directory is still returned.
     */
    public static File ensureCacheDir(Context context) {
        File cacheDir;
        File externalMemoryCacheDir = new File(
                new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data"), context.getPackageName());
        cacheDir = new File(externalMemoryCacheDir, "HYEmoticon");

        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                L.warn("Unable to create external cache directory");
                return null;
            }
            try {
                new File(cacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                L.error("Can't create \".nomedia\" file in application external cache directory");
            }
        }
        return cacheDir;
    }

    public ExpressionEmoticon getByEscape(String escape) {
        return SafeMaps.get(escapeMap, escape, null);
    }

    public ExpressionEmoticon getByName(String name) {
        return SafeMaps.get(nameMap, name, null);
    }

    /**
     * The file name is the hash of the URL with "_8" inserted before the extension, plus that
     * extension. The URL must contain the extension, because an insert at index -1 throws
     * StringIndexOutOfBoundsException.
     */
    public String getHashedPath(String url, boolean isPng) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder sb = new StringBuilder(url);
        String fmt = isPng ? ".png" : ".webp";
        int index = isPng ? url.indexOf(".png") : url.indexOf(".webp");
        sb.insert(index, "_8");
        String hrefLink = sb.toString();
        return basePath + File.separator + hashKey(hrefLink) + fmt;
    }

    /**
     * Same scheme as getHashedPath, fixed to ".png" and with no empty check, so the href must be
     * non-null and contain ".png".
     */
    public String getPngPath(String href) {
        StringBuilder sb = new StringBuilder(href);
        int index = href.indexOf(".png");
        sb.insert(index, "_8");
        String result = sb.toString();
        return basePath + File.separator + hashKey(result) + ".png";
    }

    /**
     * The directory is keyed by sExtraUrl, or by sExtraFlexiUrl when sExtraUrl is empty.
     */
    public String getAnimUrl(ExpressionEmoticon expressionEmoticon) {
        if (expressionEmoticon == null) {
            return null;
        }
        return String.format("file://%s",
                getDirPath(TextUtils.isEmpty(expressionEmoticon.sExtraUrl) ? expressionEmoticon.sExtraFlexiUrl : expressionEmoticon.sExtraUrl) + File.separator + "smile_anim.webp");
    }

    public String hashKeyOrDefault(String key) {
        return key == null ? "000" : String.valueOf(key.hashCode());
    }

    public void init(ArrayList<String> packageIds) {
        emoticonCount = 0;
        // Keeps the caller's list itself, so later changes to that list change which groups
        // fillGroups copies out.
        this.groupIds = packageIds;
        SafeMaps.clear(groups);
        SafeMaps.clear(escapeMap);
        SafeMaps.clear(nameMap);
        SafeMaps.clear(idMap);
        L.info("EmoticonManager", "init: ");
    }

    public boolean isFlexi(ExpressionEmoticon emoticon) {
        if (emoticon == null) {
            return false;
        }

        if (emoticon.iType == 3) {
            return true;
        }

        return false;
    }

    /**
     * True when no addEmoticon call has registered a group since the last init.
     */
    public boolean isNotDownloaded() {
        boolean ret = groups.isEmpty();
        L.info("EmoticonManager", "notDownloadEmoticon: " + ret);
        return ret;
    }

    /**
     * The branch is chosen first by group type, then by iType: a NORMAL group, iType 3 in any
     * other group, and everything else. Each branch builds the EaseEmojicon differently and fills
     * different lookup maps.
     */
    public void addEmoticon(EmojiconGroup group, ExpressionEmoticon emoticon) {
        if (group == null || emoticon == null) {
            return;
        }

        // A later group object with the same name is not stored, but this emoticon is still
        // appended to the object that was passed in.
        if (!SafeMaps.containsKey(groups, group.getName(), false)) {
            SafeMaps.put(groups, group.getName(), group);
        }
        EaseEmojicon easeEmojicon;

        if (group.getType() == EaseEmojicon.Type.NORMAL) {
            easeEmojicon = new EaseEmojicon(
                    1
                    , emoticon.sEscape
                    , EaseEmojicon.Type.NORMAL
            );
            easeEmojicon.setIdentityCode(emoticon.sId);
            easeEmojicon.setName(emoticon.sName);
            easeEmojicon.setSize(emoticon.iType);
            SafeMaps.put(escapeMap, emoticon.sEscape, emoticon);
            SafeMaps.put(nameMap, emoticon.sName, emoticon);
        } else if (emoticon.iType == 3) {
            easeEmojicon = new EaseEmojicon(
                    1,
                    emoticon.sEscape,
                    EaseEmojicon.Type.BIG_EXPRESSION
            );
            // Thumbnail is the flexi URL with "_8" before ".png", or "" if sFlexiUrl lacks ".png".
            easeEmojicon.setIconPath(getInstance().toThumbnailName(emoticon.sFlexiUrl, true));
            easeEmojicon.setIdentityCode(emoticon.sId);
            easeEmojicon.setName(emoticon.sName);
            easeEmojicon.setSize(emoticon.iType);
            SafeMaps.put(escapeMap, emoticon.sEscape, emoticon);
            SafeMaps.put(nameMap, emoticon.sName, emoticon);
        } else {
            easeEmojicon = new EaseEmojicon(
                    0,
                    emoticon.sEscape,
                    EaseEmojicon.Type.BIG_EXPRESSION
            );
            // Static icon is smile.png and the animation is smile_anim.webp, both in the hashed
            // directory for the emoticon's URL.
            easeEmojicon.setIconPath(getInstance().getSmilePath(emoticon));
            easeEmojicon.setBigIconPath(getInstance().getAnimUrl(emoticon));
            easeEmojicon.setIdentityCode(emoticon.sId);
            easeEmojicon.setName(emoticon.sName);
            easeEmojicon.setSize(emoticon.iType);
            SafeMaps.put(idMap, emoticon.sId, emoticon);
        }
        // Runs for every branch, so each escape also becomes known to DefaultSmileUtil.
        DefaultSmileUtil.putCustomSmile(emoticon.sEscape, emoticon.sName);
        group.addEmojicon(easeEmojicon);

        emoticonCount++;
    }

}
