package app.virtual.ui;

/**
 * The virtual image state that the live room reported last (true while the PK popup is shown).
 */
public class VirtualStateNotifier {
    private static volatile boolean state;

    public static void update(boolean newState) {
        state = newState;
    }

    public static boolean getState() {
        return state;
    }
}
