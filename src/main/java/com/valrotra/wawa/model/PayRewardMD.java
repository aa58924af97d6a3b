package com.valrotra.wawa.model;

/**
 * Dialog data for the daily reward of a week or month card.
 */
public class PayRewardMD extends MainDialogData {

    private int type;
    private int cardId;
    /**
     * balanceDays and giveCoinNum default to 0 when never set; type is a raw int whose values this
     * class does not name.
     */
    private int balanceDays;
    private int giveCoinNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getBalanceDays() {
        return balanceDays;
    }

    public void setBalanceDays(int balanceDays) {
        this.balanceDays = balanceDays;
    }

    public int getGiveCoinNum() {
        return giveCoinNum;
    }

    public void setGiveCoinNum(int giveCoinNum) {
        this.giveCoinNum = giveCoinNum;
    }
}
