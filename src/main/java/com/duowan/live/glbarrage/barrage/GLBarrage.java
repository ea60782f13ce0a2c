/*
 * Schedules barrage shells into two rows and moves them from the right edge to past the left edge.
 * Queued GunPowder becomes a bitmap Shell through ShellBuilder and is wrapped in a
 * BarrageAnimation. launchInRow marks a row busy. When a shell's animation ends, that row's
 * listener launches the next queued shell at the same y, or frees the row if the queue is empty.
 * Each frame, updateAnimations also lets reuseRow start a trailing shell early, or swap a pending
 * shell into an occupied row.
 */
package com.duowan.live.glbarrage.barrage;

import android.graphics.Bitmap;

import com.duowan.live.common.Developer;
import com.duowan.live.common.JLog;
import com.duowan.live.glbarrage.Coordinate;
import com.duowan.live.glbarrage.animation.GLAnimationHolder;
import com.duowan.live.glbarrage.shell.GunPowder;
import com.duowan.live.glbarrage.shell.ShellBuilder;
import com.duowan.live.glbarrage.shell.ShellQueue;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 弹幕渲染类
 *
 */
public class GLBarrage extends GLAnimationHolder {

    //集束炸药对象列表
    private ShellQueue shellQueue = null;

    //用于构造魔法炮弹
    private ShellBuilder shellBuilder;

    //待出炮的炮弹动画
    private BarrageAnimation pendingAnimation = null;

    //动画播放观察者
    private AnimationListenerImpl[] listeners = new AnimationListenerImpl[2];

    /**
     * One flag per row. launchInRow sets it; only resetRows or an end with an empty queue clears
     * it. fillRows and reuseRow launch only into rows whose flag is false.
     */
    private AtomicBoolean[] rowBusy = new AtomicBoolean[2];

    private AtomicBoolean running = new AtomicBoolean(true);

    public GLBarrage(int preferredFacTor, int sreenWidth){
        super(preferredFacTor);
        init(sreenWidth);
    }

    public BarrageAnimation createAnimation(ShellBuilder.Shell shell, float startPosY){
        BarrageAnimation animation = new BarrageAnimation(shell.bitmap);
        // The shell travels the screen width plus its own width over shell.duration. For example,
        // a 1080 px screen and a 200 px bitmap go from 1080 to -200.
        animation.translateX(shellBuilder.getScreenWidth(), -shell.bitmap.getWidth())
                .setDuration(shell.duration);
        //-1948表示暂不指定y坐标
        if(-1948 != startPosY){
            // reuseRow passes the -1948 sentinel because it chooses the row later and sets y
            // itself before launching.
            animation.translateY(startPosY, startPosY);
        }

        return animation;
    }

    public void updateAnimations(){
        // This is called once per frame after tick. Every BarrageAnimation is offered to reuseRow
        // after its update, before recycle.
        for(GLAnimation ani : getAnimations()){
            update(ani);//更新动画
            if(ani instanceof BarrageAnimation){
                reuseRow((BarrageAnimation)ani);
            }
            recycle(ani);
        }
    }

    /**
     * 进炮
     */
    public void enqueue(GunPowder gp){
        shellQueue.offer(gp);
    }

    public boolean isRunning(){
        return running.get();
    }

    public void start() {
        // stop runs first, so the queue, animations and row flags are all cleared before
        // refilling. Anything enqueued before start is therefore dropped.
        stop();
        running.set(true);
        fillRows();//开始打
    }

    public void stop() {
        running.set(false);
        clear();
    }

    public void clear() {
        shellQueue.clear();
        clearAnimations();
        resetRows();
    }

    public void fillRows() {
        AtomicBoolean ab;
        GunPowder gp ;
        ShellBuilder.Shell shell;
        for(int i = 0; i < rowBusy.length; i++){
            ab = rowBusy[i];
            if(!ab.get()){
                gp = shellQueue.poll();
                if(gp != null){
                    shell = shellBuilder.build(gp);
                    // Rows are stacked by this shell's height. For example, height 40, rowGapY 10
                    // and startOffsetY 60 put row 0 at 60 and row 1 at 110.
                    float offsetY = shell.bitmap.getHeight() * i + i * BarrageConfig.rowGapY + BarrageConfig.startOffsetY;//多行情况下会有间隔
                    BarrageAnimation animation = createAnimation(shell, offsetY);
                    animation.launchInRow(i);
                }
            }
        }
    }

    //分辨率改变
    public void setScreenWidth(int sreenWidth){
        this.shellBuilder.setScreenWidth(sreenWidth);
    }

    private void init(int sreenWidth){
        for(int i = 0; i < 2; i++){
            rowBusy[i] = new AtomicBoolean(false);
            listeners[i] = new AnimationListenerImpl();
        }
        shellQueue = new ShellQueue();
        shellBuilder = new ShellBuilder(BarrageConfig.shellSpacingX, BarrageConfig.shellSpacingY, sreenWidth);
    }

    /**
     * 判断是否复用现有某行
     */
    private void reuseRow(BarrageAnimation anim) {
        // This is the shell's x in screen pixels. With screen 1080, width 200 and leadThreshold
        // 90, trailing triggers once it drops below 790.
        float position = Coordinate.toScreenX(anim.getLocation().getX());

        //判断是否触发尾随
        if(shellBuilder.getScreenWidth() - anim.width > position + BarrageConfig.leadThreshold){

            if(anim.finished)
                return;

            //预先取出下一颗待出炮的炮弹
            if(null == pendingAnimation){
                // A polled shell is held in pendingAnimation across frames, so it is not lost when
                // no row can take it yet.
                GunPowder gp = shellQueue.poll();
                if(gp == null){//暂无可出的炮
                    return;
                }else{
                    pendingAnimation = createAnimation(shellBuilder.build(gp), -1948);
                }
            }

            if(null != pendingAnimation){
                // A free row is preferred over displacing any running shell.
                for(int i = 0; i < rowBusy.length; i++){
                    AtomicBoolean ab = rowBusy[i];
                    if(!ab.get()){
                        float offsetY = i * pendingAnimation.height + i * BarrageConfig.rowGapY + BarrageConfig.startOffsetY;
                        pendingAnimation.translateY(offsetY, offsetY);
                        pendingAnimation.launchInRow(i);
                        //释放pendingAnimation指针，便于GC
                        pendingAnimation = null;
                        return;
                    }
                }

                //本行第一颗炮效率
                float preEffi = anim.getDuration() * 1.0f * (anim.getTotalFrames() - anim.getCurrentFrame()) / anim.getTotalFrames();
                //另一行最慢炮弹效率
                float postEffi = pendingAnimation.getDuration() * 1.0f * (shellBuilder.getScreenWidth() - BarrageConfig.leadThreshold) / (shellBuilder.getScreenWidth() + pendingAnimation.width);

                // preEffi is the time the current shell still needs: duration × remaining frames /
                // total frames. postEffi is the pending shell's duration scaled by (screen −
                // threshold) / (screen + width). For example, 8000 with 100 of 400 frames left
                // gives 2000. 8000 × 990 / 1280 gives 6187.5. Since 2000 < 6187.5, the pending
                // shell takes this row at anim's y.
                if(preEffi < postEffi){
                    float offsetY = Coordinate.toScreenY(anim.getLocation().getY());
                    //强行插入到anim当前行
                    pendingAnimation.translateY(offsetY, offsetY);
                    // launchInRow re-points this row's listener at the new shell, and track
                    // detaches anim, so anim's end no longer launches a follow-up. Setting
                    // finished makes reuseRow skip anim from then on.
                    pendingAnimation.launchInRow(anim.row);
                    pendingAnimation = null;
                    //使anim飞行到oblivion
                    anim.finished = true;
                }
            }
        }
    }

    private void resetRows(){
        for(AtomicBoolean ab : rowBusy){
            ab.set(false);
        }
    }

    private void clearAnimations(){
        super.removeAllAnimations();
    }

    public class BarrageAnimation extends GLAnimation{

        private int width = 0;

        private int height = 0;

        private int row = 0;

        private boolean finished = false;

        protected BarrageAnimation(Bitmap barrage) {
            super(barrage);
            this.width = barrage.getWidth();
            this.height = barrage.getHeight();
            this.finished = false;
        }

        private float getPosition(){
            // onAnimationEnd treats this value as the y coordinate in GL units.
            return super.getCoordinate(1);
        }

        @Override
        public GLAnimation setAnimationListener(OnAnimationListener listener) {
            // The cast holds because every listener set through here is on a BarrageAnimation
            // returning itself.
            BarrageAnimation ba = (BarrageAnimation)super.setAnimationListener(listener);
            if(listener instanceof AnimationListenerImpl){
                ((AnimationListenerImpl)listener).track(ba);
            }

            return ba;
        }

        /**
         * The listener is attached before super.start and the row is flagged busy after it. The
         * row index must be 0 or 1 to fit listeners and rowBusy.
         */
        public void launchInRow(int row){
            this.row = row;
            setAnimationListener(listeners[this.row]);
            super.start();

            rowBusy[this.row].set(true);
        }

        //不建议调用父类开始动画的方法
        @Override
        public void start() {
            // This override only logs, so launchInRow, which calls super.start directly, is the
            // only way to start a shell with its row and listener set.
            JLog.error(Developer.Jagle, toString(), "call error start function");
        }
    }

    public class AnimationListenerImpl implements OnAnimationListener{

        /**
         * There is one listener per row, reused by every shell launched into that row. It tracks
         * only the latest shell.
         */
        private WeakReference<BarrageAnimation> animationRef = null;

        public void track(BarrageAnimation ani){
            // This detaches the previously tracked shell, so only the newest shell in the row
            // reports its end.
            if(null != animationRef && null != animationRef.get()){
                animationRef.get().setAnimationListener((OnAnimationListener)null);
            }

            animationRef = new WeakReference<BarrageAnimation>(ani);
        }

        @Override
        public void onAnimationEnd(GLAnimation anim) {
            //在同一行接续下一颗炮弹，无炮可出时释放该行

            BarrageAnimation ba = animationRef.get();
            if(ba != null){
                // The next shell reuses the ended shell's y, keeping the row aligned.
                float offsetY = Coordinate.toScreenY(ba.getPosition());
                GunPowder gp = shellQueue.poll();
                if(gp != null){
                    ShellBuilder.Shell shell = shellBuilder.build(gp);
                    BarrageAnimation wbA = createAnimation(shell, offsetY);
                    wbA.launchInRow(ba.row);
                }else{
                    rowBusy[ba.row].set(false);
                }
            }
        }
    }
}
