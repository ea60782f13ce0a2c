/*
 * Holds one stream's enhancement settings as plain mutable fields with no checks. The copy
 * constructor and copyFrom take every field from another config. Booleans, ints and strings are
 * copied by value, but the framework list, the support map, the asset manager and the config item
 * are copied by reference, so a copy shares those objects with its source.
 */
package app.render7;

import android.content.res.AssetManager;

import com.dallevex.hyrender.api.HYCMEnhanceConfigItem;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * The AI image enhancement settings of one stream. The player fills it from the media
 * settings (getEnhanceConfig), the enhance checks set enabled and the framework type, and the
 * renderers keep a copy (copyFrom).
 */
public class EnhanceConfig {

    public boolean enabled;
    /** "NPU", "SNPE", "MTK" or "NOT_SUPPORT", chosen from aiImageEnhancementFrameworkList. */
    public String frameworkType;
    public boolean supportReportIMEBattery;
    public int suitableTemperature;
    public boolean anchorUidSupport;
    public int aiImageEnhancementSupport;
    public int aiImageEnhancementStrategy;
    public LinkedList<String> aiImageEnhancementFrameworkList;
    public HashMap<String, Integer> aiImageEnhancementSupportMap;
    public AssetManager assets;
    public String qualcommSoPath;
    public String packageName;
    public HYCMEnhanceConfigItem aiImageEnhanceConfig;
    public String aiImageEnhancementHatConfig;

    public EnhanceConfig() {
    }

    public EnhanceConfig(EnhanceConfig other) {
        // A null source leaves every field at its default: false, 0 or null.
        copyFrom(other);
    }

    public void copyFrom(EnhanceConfig other) {
        // A null source is a no-op, so the current values stay.
        if (other == null) {
            return;
        }
        enabled = other.enabled;
        frameworkType = other.frameworkType;
        supportReportIMEBattery = other.supportReportIMEBattery;
        suitableTemperature = other.suitableTemperature;
        anchorUidSupport = other.anchorUidSupport;
        aiImageEnhancementSupport = other.aiImageEnhancementSupport;
        aiImageEnhancementStrategy = other.aiImageEnhancementStrategy;
        // The same list object; changing it through one config changes it for the other.
        aiImageEnhancementFrameworkList = other.aiImageEnhancementFrameworkList;
        aiImageEnhancementSupportMap = other.aiImageEnhancementSupportMap;
        assets = other.assets;
        qualcommSoPath = other.qualcommSoPath;
        packageName = other.packageName;
        aiImageEnhanceConfig = other.aiImageEnhanceConfig;
        aiImageEnhancementHatConfig = other.aiImageEnhancementHatConfig;
    }

    @Override
    public String toString() {
        // Prints only four fields.
        return "EnhanceConfig{enabled=" + enabled + ", frameworkType=" + frameworkType
                + ", strategy=" + aiImageEnhancementStrategy + ", support=" + aiImageEnhancementSupport + "}";
    }
}
