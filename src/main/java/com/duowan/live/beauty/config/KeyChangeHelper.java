/*
 * Copies a preference value from an old key to a new key once per new key. A marker boolean stored
 * under newKey plus the suffix "KeyChangeHelper" records that the copy happened. Once the marker
 * is set, later calls return at once, so old-key writes made afterwards are never copied. The type
 * string picks the typed getter and setter and must match the runtime class of defaultValue; on a
 * mismatch an error is logged and no marker is set.
 */
package com.duowan.live.beauty.config;

import com.duowan.auk.util.Config;
import com.duowan.auk.util.L;
import com.dallevex.component.login.api.LoginApi;

import java.util.Set;

public class KeyChangeHelper {
    /**
     * Copies a value stored under oldKey to newKey once, then marks newKey as migrated.
     */
    public static void syncValue(String oldKey,String newKey,String type,Object defaultValue){
        // The marker is checked first, so after one migration the old key is never read again for
        // this newKey.
        if(isKeyChanged(newKey)){
            return;
        }
        // An unrecognised type string matches no case, copies nothing and sets no marker, so the
        // check repeats on every call.
        switch (type){
            case "Integer":
                if (defaultValue instanceof Integer){
                    int oldValue = getConfig().getInt(oldKey,(Integer)defaultValue);
                    // An old value equal to defaultValue is treated as never saved and leaves the
                    // new key untouched. Example: default -1 and old 40 copies 40; old -1 copies
                    // nothing.
                    if(oldValue!=(Integer)defaultValue){
                        getConfig().setInt(newKey,oldValue);
                    }
                    // The marker is set even when nothing was copied, so a later old-key value is
                    // ignored.
                    markKeyChanged(newKey,true);
                }else{
                    L.error("KeyChangeHelper", "defaultValue not instance of integer");
                }

                break;
            case "Long":
                if (defaultValue instanceof Long){
                    long oldValue = getConfig().getLong(oldKey,(Long)defaultValue);
                    if(oldValue!=(Long)defaultValue){
                        getConfig().setLong(newKey,oldValue);
                    }
                    markKeyChanged(newKey,true);
                }else{
                    L.error("KeyChangeHelper", "defaultValue not instance of Long");
                }
                break;
            case "Float":
                if (defaultValue instanceof Float){
                    float oldValue = getConfig().getFloat(oldKey,(Float)defaultValue);
                    if(oldValue!=(Float)defaultValue){
                        getConfig().setFloat(newKey,oldValue);
                    }
                    markKeyChanged(newKey,true);
                }else{
                    L.error("KeyChangeHelper", "defaultValue not instance of Float");
                }
                break;
            case "Boolean":
                if (defaultValue instanceof Boolean){
                    boolean oldValue = getConfig().getBoolean(oldKey,(Boolean)defaultValue);
                    // This is an identity comparison; autoboxing and Boolean.valueOf both yield
                    // the shared Boolean.TRUE or Boolean.FALSE.
                    if(Boolean.valueOf(oldValue)!=defaultValue){
                        getConfig().setBoolean(newKey,oldValue);
                    }
                    markKeyChanged(newKey,true);
                }else{
                    L.error("KeyChangeHelper", "defaultValue not instance of Boolean");
                }
                break;
            case "String":
                if (defaultValue instanceof String){
                    String oldValue = getConfig().getString(oldKey,(String)defaultValue);
                    if(!oldValue.equals(defaultValue)){
                        getConfig().setString(newKey,oldValue);
                    }
                    markKeyChanged(newKey,true);
                }else{
                    L.error("KeyChangeHelper", "defaultValue not instance of String");
                }
                break;
            case "StringSet":
                if (defaultValue instanceof Set){
                    Set<String> oldValueSet = getConfig().getStringSet(oldKey, (Set)defaultValue);
                    // Any non-empty set is copied, without comparing it to defaultValue.
                    if (oldValueSet.size() != 0) {
                        getConfig().setStringSet(newKey, oldValueSet);
                    }
                    markKeyChanged(newKey,true);
                }else{
                    L.error("KeyChangeHelper", "defaultValue not instance of StringSet");
                }
                break;
        }

    }

    public static Config getConfig() {
        return LoginApi.config();
    }

    public static Boolean isKeyChanged(String newKey){
        // The marker lives in the same Config as the values, under newKey with "KeyChangeHelper"
        // appended.
        return getConfig().getBoolean(newKey+ "KeyChangeHelper",false);
    }

    public static void markKeyChanged(String newKey,boolean isChanged){
        // The marker is written with setBooleanAsync, while the value copies above use the
        // synchronous setters.
        getConfig().setBooleanAsync(newKey + "KeyChangeHelper",isChanged);
    }
}
