/*
 * Orders CameraTarget objects by index, largest first; any other argument type fails the cast with
 * a ClassCastException.
 */
package app.match.effect;

import java.util.Comparator;

import app.match.level.model.CameraTarget;

public class DescendingScoreComparator implements Comparator{

    public DescendingScoreComparator(ActionStep owner) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        CameraTarget s1 = (CameraTarget) o1;
        CameraTarget s2 = (CameraTarget) o2;
        int entry1 = s1.index;
        int entry2 = s2.index;
        // The signs are the reverse of an ascending order, and the explicit comparisons avoid
        // overflow from subtraction.
        if (entry1 > entry2) {
            return -1;
        } else if (entry1 < entry2) {
            return 1;
        }
        return 0;
    }
}
