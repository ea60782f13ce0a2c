package com.dallevex.mint.filter.api.beatuty.game;

/**
 * Control of the mini game script that runs in a beauty kit: loading and removing the game,
 * control messages, and the script's initial parameters and custom attributes.
 */
public interface IGameControl {

    GameControlData dealControl(GameControlData data);

    void loadGame(String gamePath);

    boolean hasLoadGame();

    void removeGame();

    long getLuaState();

    void setScriptCustomStringAttribute(String key, String value);

    void setScriptCustomFloatAttribute(String keyName, float value);

    void setScriptCustomIntAttribute(String keyName, int value);

    void setScriptCustomBoolAttribute(String keyName, boolean value);

    void addString2ScriptCustomArray(String key, String value);

    void setScriptInitialFloatParam(String keyName, float value);

    void setScriptInitialIntParam(String keyName, int value);

    void setScriptInitialBoolParam(String keyName, boolean value);

    void setScriptInitialStringParam(String keyName, String value);

    int getScriptCustomIntAttribute(String key, int defVal);

    boolean getScriptCustomBoolAttribute(String key, boolean defVal);

    float getScriptCustomFloatAttribute(String key, float defVal);

    void clearScriptParams();

    void removeScriptCustomAttribute(String key);
}
