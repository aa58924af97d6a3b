package com.valrotra.wawa.model;

import com.valrotra.lib.modules.IProguardFree;

import java.util.Comparator;
import java.util.List;

/**
 * One tier of the invitation group campaign; it also orders tiers by level.
 */
public class InvitationProgressData implements IProguardFree, Comparator<InvitationProgressData> {

    private List<RewardsBean> rewards;
    private String pic;
    private String name;
    /**
     * currCount and total are separate ints; nothing here keeps currCount at or below total.
     */
    private int currCount;
    private String worth;
    private int level;
    private int total;
    private int status;

    public List<RewardsBean> getRewards() {
        return rewards;
    }

    public void setRewards(List<RewardsBean> rewards) {
        this.rewards = rewards;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCurrCount() {
        return currCount;
    }

    public void setCurrCount(int currCount) {
        this.currCount = currCount;
    }

    public String getWorth() {
        return worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Orders by level ascending and ignores every other field, including this instance's own, so
     * any instance serves as the comparator. Levels 1 and 3 give -2, putting level 1 first. Equal
     * levels give 0, so tiers sharing a level keep their order only under a stable sort such as
     * Collections.sort.
     */
    @Override
    public int compare(InvitationProgressData o1, InvitationProgressData o2) {
        return o1.level - o2.level;
    }

    public static class RewardsBean implements IProguardFree {

        private int type;
        private int id;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
