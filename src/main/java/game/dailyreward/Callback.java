/*
 * Declares an empty interface with no methods, so it sets no contract on implementers.
 */
package game.dailyreward;

public interface Callback{
}
