/*
 * Binds one typed setting to the app's shared Config store under the key keyPrefix followed by a
 * suffix from suffixProvider, so one prefix maps to a separate entry for each suffix. In getValue,
 * the runtime type of defaultValue picks the typed getter. In setValue, the runtime type of the
 * value picks the setter. Both support String, Boolean, Integer, Long and Float. Both methods are
 * synchronized on the instance and ask for the suffix on every call, so a suffix change, such as
 * another logged-in user, applies to the next read or write.
 */
package app.config5;

import com.duowan.auk.ArkValue;
import com.duowan.auk.util.Config;
import com.dallevex.live.common.api.BaseApi;
import com.dallevex.live.config.IConfigs;

public class ConfigValue<T> {
    public String keyPrefix;
    /**
     * Its runtime class decides how getValue reads the store; a null default makes getValue return
     * null.
     */
    public T defaultValue;
    /**
     * Keys are per user and per build type unless the three-argument constructor supplies another
     * provider.
     */
    public IConfigs suffixProvider = new UserConfigSuffix();

    public ConfigValue(T defaultValue, String keyPrefix) {
        this.keyPrefix = keyPrefix;
        this.defaultValue = defaultValue;
        // A null default is only reported through crashIfDebug; construction still completes.
        if (defaultValue == null){
            BaseApi.crashIfDebug("Configs Configs_default_null:" + this);
        }
    }

    public ConfigValue(T defaultValue, String keyPrefix, IConfigs suffixProvider) {
        this.keyPrefix = keyPrefix;
        this.defaultValue = defaultValue;
        // May be null, in which case getSuffix returns an empty suffix and the key is keyPrefix
        // alone.
        this.suffixProvider = suffixProvider;
        if (defaultValue == null){
            BaseApi.crashIfDebug("Configs Configs_default_null:" + this);
        }
    }

    public static Config getConfig(){
        return Config.getInstance(ArkValue.gContext);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getValue(){
        if(defaultValue == null){
            return null;
        }
        // The cast target is the default's runtime class: an Integer default gives Integer.class,
        // so the stored int is boxed and cast back.
        Class<T> type = (Class<T>) defaultValue.getClass();
        if (defaultValue instanceof String){
            return type.cast(getConfig().getString(keyPrefix + getSuffix(), (String) defaultValue));
        } else if (defaultValue instanceof Boolean){
            return type.cast(getConfig().getBoolean(keyPrefix + getSuffix(), (Boolean) defaultValue));
        } else if (defaultValue instanceof Integer){
            return type.cast(getConfig().getInt(keyPrefix + getSuffix(), (Integer) defaultValue));
        } else if (defaultValue instanceof Long){
            return type.cast(getConfig().getLong(keyPrefix + getSuffix(), (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return type.cast(getConfig().getFloat(keyPrefix + getSuffix(), (Float) defaultValue));
        } else {
            // Other types, such as Double, are reported and the default is returned without
            // reading the store.
            BaseApi.crashIfDebug("Configs get_not_type:" + this + " mDefaultValue: " + defaultValue);
            return type.cast(defaultValue);
        }
    }

    /** The same as getValue(), for callers that read the setting with get(). */
    public T get() {
        return getValue();
    }

    public String getSuffix(){
        if (null != suffixProvider){
            return suffixProvider.getKeySuffix();
        }
        return "";
    }

    /**
     * Returns false only when the value's type is unsupported, which includes null because null
     * fails every instanceof test; nothing is written then.
     */
    public synchronized boolean setValue(T value){
        if (value instanceof String) {
            getConfig().setString(keyPrefix + getSuffix(), (String) value);
        } else if (value instanceof Boolean){
            getConfig().setBoolean(keyPrefix + getSuffix(), (Boolean) value);
        } else if (value instanceof Integer){
            getConfig().setInt(keyPrefix + getSuffix(), (Integer) value);
        } else if (value instanceof Long){
            getConfig().setLong(keyPrefix + getSuffix(), (Long) value);
        } else if (value instanceof Float) {
            getConfig().setFloat(keyPrefix + getSuffix(), (Float) value);
        } else {
            BaseApi.crashIfDebug("Configs set_not_type:" + this + " value: " + value);
            return false;
        }
        return true;
    }

}
