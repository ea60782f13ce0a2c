/*
 * Plain field-only holders for a game-list response: GameListRespond carries status, message and a
 * GameListData holding the game entries and a last-update timestamp.
 */
package com.duowan.live.data;

import java.util.List;

public interface Jsons {

    public static class GameListData {
        public List<GameAppInfo> list;
        public long lastUpdateTime;
    }

    public static class GameListRespond {
        public int status;
        public String message;
        public GameListData data;
    }

    public static class GameAppInfo {
        public int gameId;
        public String packageName;
        public String gameName;
    }

}
