package model;

/**
 * Sent when the user has confirmed ending the cast.
 */
public class UserEndConfirmEvent {
}
