package guess;

/**
 * A click on the guess entry of the component panel; the guess manager opens the guess from it.
 */
public class GuessComponentEvent {
}
