package app;

/**
 * Holder of the lottery button; the button reads its skeleton into a local, so it has no fields.
 */
public class LotteryPanel {
}
