/*
 * Holds an enter and exit animation resource pair plus a current pair that starts equal to it, and
 * createDefault builds one from two fixed animation resources.
 */
package app.config;

import com.duowan.live.R;

public class AnimationPair {
    public int enterAnim;
    public int exitAnim;
    public int currentEnterAnim;
    public int currentExitAnim;

    public AnimationPair(int e, int exit) {
        this.enterAnim = e;
        this.exitAnim = exit;
        currentEnterAnim = e;
        currentExitAnim = exit;
    }

    public static AnimationPair createDefault() {
       return new AnimationPair(R.anim.veps_anim_enter, R.anim.veps_anim_exit);
    }
}
