package app.mgg.data;

/**
 * Asks the link module to end the team-audio session (SytaVexView sends it, LinkModule handles it).
 */
public class GangUpEndEvent {
}
