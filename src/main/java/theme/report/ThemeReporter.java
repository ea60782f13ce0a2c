/*
 * Builds analytics payloads about the current theme template and sends them through ReportUtils2.
 * fillReportParams only fills a map the caller provides. The save-template and live-start reports
 * first check that themes are enabled, then read the current template and avatar config from
 * ThemeManager and send them as JSON. The cartoon-icon click report sends with no theme check.
 * Each of the three report methods catches exceptions and logs only their message.
 */
package theme.report;

import com.duowan.auk.util.L;
import com.dallevex.anchor.themesdk.avatar.ThemeAvatarType;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.report4.ReportUtils2;
import app.template.FontEntry;
import app.template.Template;
import app.template.TextOverlay;
import avatar.AvatarConfig;
import themeconfig.ThemeConfigLoader;
import app.theme.ThemeManager;

public class ThemeReporter {
    /**
     * curTemplate must be non-null, because its name is read with no check.
     */
    public static void fillReportParams(Map<String, Object> extra, Template curTemplate, AvatarConfig avatarConfig) {
        extra.put("name", curTemplate.getThemeName());
        List<FontEntry> groupList = curTemplate.getGroups();//组列表
        StringBuilder builder = new StringBuilder();
        if (groupList != null) {
            boolean isFirstAppend = true;
            // Only visible groups are joined, with commas. Groups A (visible), B (hidden) and C
            // (visible) give "A,C".
            for (FontEntry fontEntry : groupList) {
                if (fontEntry.isVisible()) {
                    if (!isFirstAppend) {
                        builder.append(",");
                    } else {
                        isFirstAppend = false;
                    }
                    builder.append(fontEntry.getName());
                }
            }
            // The StringBuilder object itself is stored. When the group list is null, no layout
            // key is added at all.
            extra.put("layout", builder);
        }

        if (avatarConfig != null) {
            // The avatar key is added only when a config is given.
            extra.put("avatar", ThemeAvatarType.from(avatarConfig.getAvatarIs()));
        }
        List<TextOverlay> textOverlayList = ThemeManager.getMarqueeTexts();//定时文本框

        // The two counts fall back to 0 when ThemeManager returns null.
        extra.put("marqueeTextCnt", textOverlayList == null ? 0 : textOverlayList.size());

        Map<Integer, String> autoText = ThemeManager.getStaticTexts();

        extra.put("staticTextCnt", (autoText == null) ? 0 : autoText.size());
    }

    public static void reportSaveTemplate(long uid)
    {
        if (!ThemeConfigLoader.isThemeEnabled()) {
            L.info("ThemeReport", "not_using_theme save_template");
            return;
        }

        // Empty defaults let the report still be sent when there is no template or avatar config.
        String name = "";
        String avatar = "";
        Template curTemplate = ThemeManager.getCurrentTemplate();
        if (null != curTemplate) {
            name = curTemplate.getThemeName();
        }
        AvatarConfig config = ThemeManager.getAvatarConfig();
        if (null != config)
        {
            avatar = config.getAvatarIs();
        }

        // JSONObject.put can throw JSONException. Failures here are logged and the report is
        // dropped.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", uid);
            jsonObject.put("name", name);
            jsonObject.put("photo", ThemeAvatarType.from(avatar));

            ReportUtils2.reportEventWithFields("sys/status/save/template", "系统/状态/保存/主题模板", "",
                    jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Follows the same steps as reportSaveTemplate, but also logs the payload at debug level and
     * sends a different event.
     */
    public static void reportLiveStart(long uid)
    {
        if (!ThemeConfigLoader.isThemeEnabled()) {
            L.info("ThemeReport", "not_using_theme live_start");
            return;
        }

        String name = "";
        String avatar = "";
        Template curTemplate = ThemeManager.getCurrentTemplate();
        if (null != curTemplate) {
            name = curTemplate.getThemeName();
        }
        AvatarConfig config = ThemeManager.getAvatarConfig();
        if (null != config)
        {
            avatar = config.getAvatarIs();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", uid);
            jsonObject.put("name", name);
            jsonObject.put("photo", ThemeAvatarType.from(avatar));

            L.debug("ThemeReport", "reportSysStatusTemplateLiveStart: " + jsonObject.toString());
            ReportUtils2.reportEventWithFields("sys/status/template/livestart", "系统/状态/主题模板/开播时", "",
                    jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }

    public static void reportCartoonIconClick(long gid, long uid, int liveState)
    {
        // Sends whether or not themes are enabled.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("gid", gid);
            jsonObject.put("uid", uid);
            jsonObject.put("live_state", liveState);

            ReportUtils2.reportEventWithFields("usr/click/cartoon_icon/template", "用户/点击/卡通形象tab/手游模版", "",
                    jsonObject.toString());
        } catch (Exception e) {
            L.error(e.getMessage());
        }
    }
}
