/*
 * Drives one scripted mini-game effect on top of a render wrapper. Callers either use the typed
 * IGameControl methods directly or send a GameControlData whose actionKey dealControl dispatches
 * to them. loadGame builds and initializes a fresh effect, and removeGame and destroyEffect tear
 * it down. Every other call reads or writes that one shared effect, and while it is null each does
 * nothing or returns its default. The event listener has to be set after loadGame, because
 * setListener is the only place that attaches the forwarding callback to the current effect.
 */
package beauty.game;

import com.dallevex.torritix.BKRenderWrapper;
import com.dallevex.torritix.HBKCallback1;
import com.dallevex.torritix.HBKCallback2;
import com.dallevex.torritix.HBKCustomCollectionEffect;
import com.dallevex.mint.filter.api.beatuty.game.GameControlData;
import com.dallevex.mint.filter.api.beatuty.game.GameListener;
import com.dallevex.mint.filter.api.beatuty.game.IGameControl;
import com.dallevex.mint.filter.beauty.HBKEffectLevel;

import app.AppEnvironment;
import app.beauty.EffectHelper;
import log.MintLogFacade;

/**
 * IGameControl 的 BK lua 实现。
 */
public class GameControlImpl implements IGameControl, HBKCallback1 {

    /**
     * Factory for effects; each createEffect call asks it for a new one in the "ai_game_group"
     * group.
     */
    public BKRenderWrapper renderWrapper;
    /**
     * Null until loadGame and again after destroyEffect; every script call goes through it.
     */
    public HBKCustomCollectionEffect effect;
    /**
     * Read at event time by the callback that setListener registers, so reassigning it redirects
     * events without registering again.
     */
    public GameListener listener;
    /**
     * Tracks loadGame and removeGame calls, not whether an effect currently exists.
     */
    public boolean loaded;

    public GameControlImpl(BKRenderWrapper renderWrapper) {
        this.renderWrapper = renderWrapper;
    }

    @Override
    public GameControlData dealControl(GameControlData data) {
        // actionKey must not be null, because a switch on a null String throws
        // NullPointerException. Unknown keys fall to default, and the data comes back unchanged.
        String action = data.actionKey;
        switch (action) {
            case "loadGame":
                loadGame(data.effectPath);
                break;
            case "removeGame":
                removeGame();
                break;
            case "setListener":
                setListener(data.listener);
                break;
            case "getLuaState":
                data.resultValue = getLuaState();
                break;
            case "clearScriptParams":
                clearScriptParams();
                break;
            case "setScriptInitialParam":
                EffectHelper.applyInitialParam(effect, data.dataKey, data.dataValue);
                break;
            case "setScriptCustomAttribute":
                EffectHelper.applyCustomAttribute(effect, data.dataKey, data.dataValue);
                break;
            case "getScriptCustomAttribute": {
                // The runtime type of dataValue picks the typed getter and also serves as its
                // default. For example, a Double 2.5 reads a float attribute with default 2.5f,
                // while a String or null leaves resultValue untouched.
                Object value = data.dataValue;
                if (value instanceof Float || value instanceof Double) {
                    data.resultValue = getScriptCustomFloatAttribute(data.dataKey, ((Number) value).floatValue());
                } else if (value instanceof Integer) {
                    data.resultValue = getScriptCustomIntAttribute(data.dataKey, (Integer) value);
                } else if (value instanceof Boolean) {
                    data.resultValue = getScriptCustomBoolAttribute(data.dataKey, (Boolean) value);
                }
                break;
            }
            case "removeScriptCustomAttribute":
                removeScriptCustomAttribute(data.dataKey);
                break;
            case "addString2ScriptCustomArray":
                if (data.dataValue instanceof String) {
                    addString2ScriptCustomArray(data.dataKey, (String) data.dataValue);
                }
                break;
            case "pushCommand":
                // dataValue must be a String or null here, since the cast throws
                // ClassCastException otherwise.
                pushCommand((String) data.dataValue);
                break;
            default:
                break;
        }
        return data;
    }

    public final void destroyEffect() {
        if (effect != null) {
            effect.destroy();
            effect = null;
        }
    }

    public final void createEffect() {
        // Destroying first keeps at most one effect alive per instance, and the new effect is
        // placed in the mini-game render group.
        destroyEffect();
        effect = renderWrapper.createCustomCollectionEffectWithGroupName("ai_game_group");
        effect.setRenderGroup(HBKEffectLevel.MiniGame.getLevel());
    }

    /**
     * Like the other setters below, this is a no-op while no effect exists.
     */
    @Override
    public void setScriptCustomStringAttribute(String key, String value) {
        if (effect != null) {
            effect.setCustomStringAttribute(key, value);
        }
    }

    @Override
    public void setScriptCustomFloatAttribute(String keyName, float value) {
        if (effect != null) {
            effect.setCustomFloatAttribute(keyName, value);
        }
    }

    @Override
    public void setScriptCustomIntAttribute(String keyName, int value) {
        if (effect != null) {
            effect.setCustomIntAttribute(keyName, value);
        }
    }

    @Override
    public void setScriptCustomBoolAttribute(String keyName, boolean value) {
        if (effect != null) {
            effect.setCustomBoolAttribute(keyName, value);
        }
    }

    @Override
    public void addString2ScriptCustomArray(String key, String value) {
        if (effect != null) {
            effect.addString2CustomArray(key, value);
        }
    }

    public void pushCommand(String command) {
        if (effect != null) {
            effect.pushCommand(command);
        }
    }

    @Override
    public void setScriptInitialFloatParam(String keyName, float value) {
        if (effect != null) {
            effect.setInitialFloatParam(keyName, value);
        }
    }

    @Override
    public void setScriptInitialIntParam(String keyName, int value) {
        if (effect != null) {
            effect.setInitialIntParam(keyName, value);
        }
    }

    @Override
    public void setScriptInitialBoolParam(String keyName, boolean value) {
        if (effect != null) {
            effect.setInitialBoolParam(keyName, value);
        }
    }

    @Override
    public void setScriptInitialStringParam(String keyName, String value) {
        if (effect != null) {
            effect.setInitialStringParam(keyName, value);
        }
    }

    /**
     * The getters fall back to defVal when no effect exists, so a caller cannot tell an unloaded
     * game from a stored value equal to the default.
     */
    @Override
    public int getScriptCustomIntAttribute(String key, int defVal) {
        if (effect != null) {
            return effect.getCustomIntAttribute(key, defVal);
        }
        return defVal;
    }

    @Override
    public boolean getScriptCustomBoolAttribute(String key, boolean defVal) {
        if (effect != null) {
            return effect.getCustomBoolAttribute(key, defVal);
        }
        return defVal;
    }

    @Override
    public float getScriptCustomFloatAttribute(String key, float defVal) {
        if (effect != null) {
            return effect.getCustomFloatAttribute(key, defVal);
        }
        return defVal;
    }

    @Override
    public void clearScriptParams() {
        if (effect != null) {
            effect.clearParams();
        }
    }

    @Override
    public void removeScriptCustomAttribute(String key) {
        if (effect != null) {
            effect.removeCustomAttribute(key);
        }
    }

    @Override
    public long getLuaState() {
        if (effect != null) {
            // Returns the native pointer of the effect's script state, or 0 when nothing is
            // loaded.
            return effect.getState().getPointer();
        }
        return 0;
    }

    @Override
    public void loadGame(String gamePath) {
        // A new effect replaces any previous one, so a listener set earlier is no longer attached
        // and setListener must run again. The config is loaded, log lines are routed to this
        // instance, and the two environment flags are set as initial params, all before forceInit.
        loaded = true;
        createEffect();
        effect.loadEffectConfig(gamePath);
        effect.setEffectLogCallback(GameControlImpl.this);
        effect.setInitialBoolParam("isLiveTestEnv", AppEnvironment.getInstance().isDebugEnabled());
        effect.setInitialBoolParam("isSnapshotEnv", AppEnvironment.getInstance().isAnalyticsEnabled());
        effect.forceInit();
    }

    @Override
    public boolean hasLoadGame() {
        return loaded;
    }

    @Override
    public void removeGame() {
        // The listener field is cleared only when an effect existed. The event callback is
        // detached before the effect is destroyed.
        loaded = false;
        if (effect != null) {
            effect.setEventListener("ai_game_group", null);
            destroyEffect();
            listener = null;
        }
    }

    @Override
    public void hbkcallback(String s, int i) {
        // The level argument is ignored; every message is logged at info level under one tag.
        MintLogFacade.info("BK_GameControl", s);
    }

    public void setListener(GameListener listener) {
        this.listener = listener;
        // Without an effect, only the field is stored, and no event reaches it until setListener
        // runs again after loadGame.
        if (effect != null) {
            effect.setEventListener("ai_game_group", new HBKCallback2() {
                @Override
                public void hbkcallback(String s, String s1, int i) {
                    // The field is read through the static accessor on every event, so once
                    // removeGame has nulled it, events are dropped.
                    if (getListener(GameControlImpl.this) != null) {
                        getListener(GameControlImpl.this).onEventCall(s, s1, i);
                    }
                }
            });
        }
    }

    public static GameListener getListener(GameControlImpl self) {
        return self.listener;
    }
}
