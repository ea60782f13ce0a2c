package statemachine;

import android.os.Message;

import com.dallevex.gallery.facedetect.state.IState;

/**
 * A state of a {@link StateMachine}: by default it does nothing on enter and exit and handles no
 * message.
 */
public class State implements IState {

    @Override
    public void enter() {
    }

    @Override
    public void exit() {
    }

    @Override
    public boolean processMessage(Message message) {
        return false;
    }

    @Override
    public String getName() {
        return getClass().getSimpleName();
    }
}
