/*
 * Keeps a repeating three-day offer window in PlayerData settings under preferentialTime and
 * returns the remaining time as text. Each call to getPreferentialTimeText starts a new window
 * when none is stored or the stored end time has passed, so the countdown never reaches zero for
 * long.
 */
package game.dailyreward;

import com.badlogic.gdx.Preferences;

import common.util.GameUtils;

public class PreferentialTime {

    public static PreferentialTime instance;
    public Preferences preferences;
    public PreferentialTime()
    {
        preferences =  PlayerData.getInstance().settings;
    }
    public static synchronized PreferentialTime getInstance(){
        if(instance == null)
        {
            instance = new PreferentialTime();
        }
        return instance;
    }

    public String getPreferentialTimeText()
    {
        long time = GameUtils.getLong(preferences,"preferentialTime",0L);
        // 259200000 ms is 3 × 24 × 3600 × 1000; an end time at or before now counts as expired.
        if(time==0L||time-System.currentTimeMillis()<=0)
        {
            //重新开始3天的优惠时间
            time = System.currentTimeMillis()+259200000L;
            GameUtils.putLong(preferences,"preferentialTime",time,true);
        }

        // Formats the remaining milliseconds, at most three days just after a reset.
        return GameUtils.formatTime(time-System.currentTimeMillis());
    }
}
