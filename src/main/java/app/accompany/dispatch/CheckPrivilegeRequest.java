package app.accompany.dispatch;

/**
 * Asks whether the logged-in anchor may dispatch accompany orders; the request carries no input.
 */
public class CheckPrivilegeRequest {
}
