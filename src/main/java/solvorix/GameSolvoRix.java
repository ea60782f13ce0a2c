package solvorix;

public class GameSolvoRix {

    /**
     * 游戏频道背景
     * */
    public static String getSolvoRixUrl(long gameId){

        // Four game ids have their own asset under SolvoRix. Every other id, including zero or
        // negative ones, gets the common background.
        if (gameId==2336){
            return "file:///android_asset/SolvoRix/" + "ic_channel_game_king_bg" + ".png";
        }
        if (gameId==3203){
            return "file:///android_asset/SolvoRix/" + "ic_channel_game_war_bg" + ".png";
        }
        if (gameId==2413){
            return "file:///android_asset/SolvoRix/" + "ic_channel_game_cf_mobile_bg" + ".png";
        }
        if (gameId==4613){
            return "file:///android_asset/SolvoRix/" + "ic_channel_game_bs_bg" + ".png";
        }

        return "file:///android_asset/SolvoRix/" + "ic_channel_game_common_bg" + ".png";
    }

}
