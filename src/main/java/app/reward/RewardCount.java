/*
 * Pairs a Reward with a separate count, held in two public fields.
 */
package app.reward;

public class RewardCount {
    public RewardCount(Reward reward, int count) {
        this.reward = reward;
        this.count = count;
    }

    public Reward reward;
    public int count;
}
