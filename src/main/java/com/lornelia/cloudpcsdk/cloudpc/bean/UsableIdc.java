/*
 * Holds one data-centre candidate's id, delay, fluctuation and level as plain values so that a
 * list of them can be sorted with Collections.sort.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

// Orders best first: lower level, then lower delay.
public class UsableIdc implements Comparable<UsableIdc> {
    private String id;
    private int delay;
    private int netFluctuate;
    private int level;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getNetFluctuate() {
        return netFluctuate;
    }

    public void setNetFluctuate(int netFluctuate) {
        this.netFluctuate = netFluctuate;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public UsableIdc(String id, int delay, int netFluctuate, int level) {
        this.id = id;
        this.delay = delay;
        this.netFluctuate = netFluctuate;
        this.level = level;
    }

    @Override
    public int compareTo(UsableIdc o) {
        // Level decides first and delay only breaks ties, so (level 1, delay 90) sorts before
        // (level 2, delay 10). netFluctuate and id never take part, so two entries with equal
        // level and equal delay compare as 0.
        return level != o.level ? Integer.compare(level, o.level) : Integer.compare(delay, o.delay);
    }
}
