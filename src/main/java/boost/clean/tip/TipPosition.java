package boost.clean.tip;

/**
 * Side of the text the tip's icon is drawn on.
 */
public enum TipPosition {
    LEFT
}
