package app.statistics2;

/**
 * The agent that StatisticsAgent.getInstance creates for each channel; it keeps the base agent's
 * behaviour.
 */
public class DecodeStatusMonitor extends StatisticsAgent {
}
