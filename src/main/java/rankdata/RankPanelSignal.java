package rankdata;

/**
 * An empty type whose instances hold no state of any kind.
 */
public class RankPanelSignal {
}
