package app.ui;

/**
 * Holder of the day-7 cell; the cell reads its actors into locals, so it has no fields.
 */
public class LastDayViews {
}
