/*
 * Carries one command into IGameControl.dealControl, which takes and returns this type. Each
 * constructor sets the action key and one kind of argument and leaves the other fields null.
 */
package com.dallevex.mint.filter.api.beatuty.game;

/**
 * One command to the game script controller: the action name and its arguments; the controller
 * writes any answer into resultValue.
 */
public class GameControlData {
    public String actionKey;
    public String effectPath;
    public GameListener listener;
    public String dataKey;
    public Object dataValue;
    /**
     * Stays null until the controller writes an answer.
     */
    public Object resultValue;

    public GameControlData(String actionKey) {
        this.actionKey = actionKey;
    }

    public GameControlData(String actionKey, String effectPath) {
        this.actionKey = actionKey;
        this.effectPath = effectPath;
    }

    public GameControlData(String actionKey, GameListener listener) {
        this.actionKey = actionKey;
        this.listener = listener;
    }

    public GameControlData(String actionKey, String dataKey, Object dataValue) {
        this.actionKey = actionKey;
        this.dataKey = dataKey;
        this.dataValue = dataValue;
    }

    @Override
    public String toString() {
        // The listener is left out of the text.
        return "GameControlData{action=" + actionKey + ", effectPath=" + effectPath + ", dataKey=" + dataKey
                + ", dataValue=" + dataValue + ", resultValue=" + resultValue + "}";
    }
}
