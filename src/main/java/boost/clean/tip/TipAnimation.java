package boost.clean.tip;

/**
 * FLYIN: the tip slides in from the side with a fade, and out the same way.
 */
public enum TipAnimation {
    FLYIN
}
