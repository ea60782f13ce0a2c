package guess;

/**
 * Sent when the next-round guess dialog is answered, so the guess view resets for the next
 * question.
 */
public class GuessContinueEvent {
}
