/*
 * Single-method contract that elements and their overlays implement to react when they are hit.
 */
package game.board.element;

public interface Triggerable {

    void trigger();

}
