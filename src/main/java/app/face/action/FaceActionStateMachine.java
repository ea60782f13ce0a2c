/*
 * Steps through a list of face actions one at a time as a state machine. loadActions wraps each
 * FaceActionInfo in a MediaInfo2 inside an ActionState, registers it, records it in states in list
 * order and makes the first one the initial state. Message 3 moves from the current state to the
 * next entry in states; on the last entry the machine quits and halting is set, after which
 * getCurrentStateData returns null. reset quits, empties states and clears halting so a new list
 * can be loaded.
 */
package app.face.action;

import android.os.Message;

import app.faceaction.FaceActionInfo;
import facedetect.MediaInfo2;

import com.dallevex.gallery.base.logger.GalleryLogger;
import com.dallevex.gallery.facedetect.state.IState;

import java.util.ArrayList;
import java.util.List;

import statemachine.State;
import statemachine.StateMachine;

/**
 * 人脸动作状态机，按顺序切换人脸动作状态
 */
public class FaceActionStateMachine extends StateMachine {

    /**
     * Keeps ActionStates in load order; processMessage picks the next action by its index here, so
     * this order is the action sequence.
     */
    public final List<ActionState> states = new ArrayList<>();
    /**
     * Set by message 3 on the last action, read by getCurrentStateData and isHalting, and cleared
     * only by reset.
     */
    public boolean halting = false;  // when all sequence done

    public FaceActionStateMachine(String name) {
        super(name);
        setDebug(true);
    }

    /**
     * Returns the current ActionState's data, or null while halting or when the current state is
     * not an ActionState.
     */
    public MediaInfo2 getCurrentStateData() {
        if (halting) {
            GalleryLogger.d("FaceActonState", "getCurrentStateData: isHalting");
            return null;
        }
        IState currentState = super.getCurrentState();
        if (currentState instanceof ActionState) {
            return ((ActionState) currentState).data;
        }
        GalleryLogger.d("FaceActonState", "getCurrentStateData null");
        return null;
    }


    /**
     * Returns the first state whose FaceActionInfo has the given action type code, so with
     * duplicate types the earliest wins; states without media are skipped and no match gives null.
     */
    public final IState findStateByType(int type) {
        for (ActionState it : states) {
            MediaInfo2 data = it.data;
            FaceActionInfo faceActionInfo = data.getMedia();
            if (faceActionInfo != null && faceActionInfo.getActionType().getType() == type) {
                return it;
            }
        }
        return null;
    }

    public boolean isHalting() {
        return halting;
    }

    /**
     * Also clears halting.
     */
    public void reset() {
        quit();
        states.clear();
        halting = false;
    }

    /**
     * The list must be non-empty, since states.get(0) throws on an empty one. States are appended,
     * not replaced, so loading again without reset leaves the earlier states first and keeps the
     * first of them as the initial state.
     */
    public void loadActions(List<FaceActionInfo> aList) {

        // ActionState as container

        int i = 0;
        while (i < aList.size()) {
            MediaInfo2 myState = new MediaInfo2();
            myState.setMedia(aList.get(i));

            ActionState state = new ActionState(myState);
            // Neighbours get fresh MediaInfo2 wrappers, not the other states' data objects. For
            // [A, B, C], B gets previous A and next C, A has no previous and C has no next, which
            // is how message 3 knows C is last.
            if (i != 0) {
                MediaInfo2 preState = new MediaInfo2();
                preState.setMedia(aList.get(i - 1));
                state.setPreviousState(preState);

            }
            if (i != aList.size() - 1) {
                MediaInfo2 nextState = new MediaInfo2();
                nextState.setMedia(aList.get(i + 1));
                state.setNextState(nextState);
            }
            addState(state);
            this.states.add(state);

            i++;
        }

        this.setInitialState(this.states.get(0));
    }


    /**
     * 人脸状态类
     */
    public class ActionState extends State {

        public final MediaInfo2 data;

        public MediaInfo2 previousState;
        public MediaInfo2 nextState;

        public ActionState(MediaInfo2 model) {
            this.data = model;
        }

        @Override
        public void enter() {
            GalleryLogger.d("FaceActonState", "enter Work name:" + getName());
        }

        @Override
        public boolean processMessage(Message message) {
            GalleryLogger.d("FaceActonState", "processMessage:" + message.what + " name:" + getName());
            // Message 1 sets the data's selected index to 1 and, like message 2, returns false,
            // reporting the message as not handled; message 3 and any other code return true.
            switch (message.what) {
                case 1: {
                    data.setSelectedIndex(1);
                }
                return false;
                case 2:
                    return false;
                case 3: {
                    // 当前动作完成，切换到下一个动作
                    MediaInfo2 next = nextState;
                    if (next == null) {
                        GalleryLogger.d("FaceActonState", "all state is success");

                        quit();
                        // 进入最终状态
                        halting = true;

                    } else {
                        //next
                        FaceActionInfo nextInfo = next.getMedia();

                        // The next action only needs to match some loaded state's type; the
                        // transition target is always the entry right after this one in states,
                        // not the state that was found.
                        IState nextInStack = nextInfo != null ? findStateByType(nextInfo.getActionType().getType()) : null;
                        if (nextInStack != null) {
                            // 切换到下一个动作状态
                            transitionTo(states.get(states.indexOf(this) + 1));
                        }
                    }
                }
                break;
            }
            return true;
        }

        @Override
        public void exit() {
            GalleryLogger.d("FaceActonState", "exit Work name:" + getName());
        }

        /**
         * States are named by their action type's name(), so data must hold a FaceActionInfo by
         * the time the name is read.
         */
        @Override
        public String getName() {
            return data.getMedia().getActionType().name();
        }

        public void setNextState(MediaInfo2 nextState) {
            this.nextState = nextState;
        }

        public void setPreviousState(MediaInfo2 previousState) {
            this.previousState = previousState;
        }
    }
}
