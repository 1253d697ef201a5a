package com.xiaomi.ad.mediation.rewardvideoad;

/** Stand-in for the MiMo reward-video reward. */
public class MMAdReward {
    public final String name;
    public final int count;

    public MMAdReward(String name, int count) {
        this.name = name;
        this.count = count;
    }

    @Override
    public String toString() {
        return "MMAdReward[" + name + " x" + count + "]";
    }
}
