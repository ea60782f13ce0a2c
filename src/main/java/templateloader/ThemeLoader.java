package templateloader;

import android.text.TextUtils;

import com.duowan.auk.util.L;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.template.FontEntry;
import app.template.Template;
import json.JsonKey;

/**
 * Reads and writes a downloaded theme's template: the JSON file TEMPLATE_FILE in the theme's
 * folder (ThemeDownloadUtil.getThemeFilePath). Fields are matched by their JsonKey names.
 */
public class ThemeLoader {

    private static final String TAG = "ThemeLoader";

    public static final String TEMPLATE_FILE = "config.json";

    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new FieldNamingStrategy() {
                @Override
                public String translateName(Field f) {
                    JsonKey key = f.getAnnotation(JsonKey.class);
                    return key != null ? key.value() : f.getName();
                }
            })
            .create();

    public static File templateFile(String themeDir) {
        return new File(themeDir, TEMPLATE_FILE);
    }

    /**
     * Returns null for an empty folder name, a missing file or JSON that does not parse.
     */
    public static Template loadTemplate(String themeDir) {
        if (TextUtils.isEmpty(themeDir)) {
            return null;
        }
        File file = templateFile(themeDir);
        if (!file.isFile()) {
            L.info(TAG, "loadTemplate: no template in " + themeDir);
            return null;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return GSON.fromJson(reader, Template.class);
        } catch (Exception e) {
            L.error(TAG, "loadTemplate: " + e);
            return null;
        }
    }

    /**
     * Writes the template back to its folder, so edits (group choices) are read by the next load.
     */
    public static boolean saveTemplate(String themeDir, Template template) {
        if (TextUtils.isEmpty(themeDir) || template == null) {
            return false;
        }
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(templateFile(themeDir)), StandardCharsets.UTF_8)) {
            GSON.toJson(template, writer);
            return true;
        } catch (Exception e) {
            L.error(TAG, "saveTemplate: " + e);
            return false;
        }
    }

    /**
     * Stores the chosen groups in the template and shows or hides each layer of a group with it.
     */
    public static void applyGroupSelection(Template template, List<FontEntry> groups) {
        template.setGroups(groups);
        if (groups == null) {
            return;
        }
        for (FontEntry entry : groups) {
            applyGroup(template.getTopLayer(), entry);
            applyGroup(template.getBottomLayer(), entry);
        }
    }

    private static void applyGroup(List<Template.TemplateElement> layers, FontEntry entry) {
        if (layers == null || TextUtils.isEmpty(entry.getGroup())) {
            return;
        }
        for (Template.TemplateElement element : layers) {
            if (entry.getGroup().equals(element.getGroup())) {
                element.setVisible(entry.isVisible());
            }
        }
    }
}
