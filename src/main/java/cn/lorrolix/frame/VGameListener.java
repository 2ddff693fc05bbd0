package cn.lorrolix.frame;

/**
 * What the host gives the game (the Android activity's notch helper); may be null on the desktop.
 */
public interface VGameListener {
}
