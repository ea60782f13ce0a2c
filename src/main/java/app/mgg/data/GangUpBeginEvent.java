package app.mgg.data;

/**
 * Asks the link module to begin the team-audio session (SytaVexView sends it, LinkModule handles it).
 */
public class GangUpBeginEvent {
}
