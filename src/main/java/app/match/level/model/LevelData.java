/*
 * Holds one level's id, number, score and star count as nullable Integers; toString also prints
 * userId and coin as null and firstTime as false.
 */
package app.match.level.model;

/**
 *存储一关的分数和星级
 */
public class LevelData {

    public String objectId;
    public Integer level;
    public Integer score;
    public Integer starNum;

    @Override
    public String toString() {
        return "LevelData [objectId=" + objectId + ", userId=" + null + ", level=" + level + ", score=" + score
                + ", starNum=" + starNum + ", coin=" + null + ", firstTime=" + false + "]";
    }

}
