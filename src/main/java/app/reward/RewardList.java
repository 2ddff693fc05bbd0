/*
 * Holds a list of Reward objects in a public field.
 */
package app.reward;

import java.util.List;

public class RewardList {
    public List<Reward> rewards;

    public RewardList(int count) {
    }
}
