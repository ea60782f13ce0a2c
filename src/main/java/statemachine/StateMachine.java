package statemachine;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.dallevex.gallery.facedetect.state.IState;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat state machine on its own thread: messages go to the current state in the order they were
 * sent; a state moves the machine on by calling {@link #transitionTo} while it handles a message,
 * and the move (the old state's exit, the new state's enter) happens once that message is done.
 * {@link #quit} lets the messages sent before it run, then leaves the current state and stops the
 * thread; the machine then has no current state and takes no more messages.
 */
public class StateMachine {

    private static final int CMD_START = -1;
    private static final int CMD_QUIT = -2;

    private final String name;
    private final HandlerThread thread;
    private final Handler handler;
    private final List<State> states = new ArrayList<>();
    private State initialState;
    private volatile State currentState;
    private State destState;
    private boolean debug;

    protected StateMachine(String name) {
        this.name = name;
        thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper(), this::handle);
    }

    public String getName() {
        return name;
    }

    /** Logs each message and each move when on. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    protected final void addState(State state) {
        states.add(state);
    }

    protected final void setInitialState(State state) {
        initialState = state;
    }

    /** The state the machine is in, null before start and after quit. */
    public IState getCurrentState() {
        return currentState;
    }

    /** Enters the initial state. */
    public void start() {
        handler.sendEmptyMessage(CMD_START);
    }

    public void sendMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /** Only from a state's processMessage: the machine moves to the state once that message is done. */
    protected final void transitionTo(IState state) {
        destState = (State) state;
    }

    public void quit() {
        handler.sendEmptyMessage(CMD_QUIT);
    }

    private boolean handle(Message msg) {
        if (msg.what == CMD_START) {
            if (currentState == null && initialState != null) {
                currentState = initialState;
                log("start in " + currentState.getName());
                currentState.enter();
            }
            return true;
        }
        if (msg.what == CMD_QUIT) {
            State state = currentState;
            currentState = null;
            destState = null;
            if (state != null) {
                log("quit in " + state.getName());
                state.exit();
            }
            thread.quitSafely();
            return true;
        }
        State state = currentState;
        if (state == null) {
            return true;
        }
        boolean handled = state.processMessage(msg);
        log("message " + msg.what + (handled ? " handled by " : " not handled by ") + state.getName());
        State dest = destState;
        destState = null;
        if (dest != null && currentState == state) {
            state.exit();
            currentState = dest;
            log("move " + state.getName() + " -> " + dest.getName());
            dest.enter();
        }
        return true;
    }

    private void log(String msg) {
        if (debug) {
            Log.d(name, msg);
        }
    }
}
