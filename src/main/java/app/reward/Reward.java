/*
 * Represents one reward as a type and an amount in public fields. Two rewards are equal when their
 * classes match exactly and both type and count match.
 */
package app.reward;

import cn.lorrolix.reward.RewardType;

public class Reward implements Comparable {
    public RewardType type;
    public int count;

    public  Reward(){}
    public Reward(RewardType type, int count) {
        this.type = type;
        this.count = count;
    }

    @Override
    public int compareTo(Object o) {

        Reward reward=(Reward)o;

        int sort = 0;

        return sort;
    }

    @Override
    public String toString() {
        return "Reward{" +
                "type=" + type +
                ", count=" + count +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj ==null){
            return false;
        }
        // An exact class comparison, so a subclass instance is never equal to a plain Reward.
        if (Reward.class !=obj.getClass()){
            return false;
        }
        Reward temp = ((Reward) obj);
        // The type is compared by reference with != rather than by equals().
        if (this.count != temp.count || this.type != temp.type){
            return false;
        }

        return true;
    }
}
