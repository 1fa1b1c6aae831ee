package boost.clean.tip;

/**
 * STANDARD: white text on the blue background of BackgroundPicker.
 */
public enum TipStyle {
    STANDARD
}
