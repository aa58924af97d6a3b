/*
 * Extends PayCoin with one product's details: price, description, corner label, bonus coins, card
 * name, id and days, buy time, and text for a panel shown after buying. It inherits itemType,
 * spanSize and weight, so layout and ordering work as for any PayCoin. Every field here is plain
 * data with getters and setters.
 */
package com.valrotra.wawa.model;

public class PaySuperCoin extends PayCoin {

    /**
     * type is separate from the inherited itemType, and setting one leaves the other unchanged.
     */
    private int type;

    private String description;
    /**
     * price is an int with no unit stated, and nothing here ties it to giveCoinNum.
     */
    private int price;
    private String superscript;
    private int giveCoinNum; // 赠送的币数

    /**
     * An int flag rather than a boolean, so any value passes through unchecked. The three strings
     * below stay null until set.
     */
    private int boughtPanelIsShow;
    private String boughtPanelTitle;
    private String boughtPanelContent;
    private String boughtPanelButton;
    private String cardName;
    private int balanceDays;
    /**
     * buyTime is long and balanceDays is int, and no relation between them is computed here.
     */
    private long buyTime;
    private int cardId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSuperscript() {
        return superscript;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public int getBoughtPanelIsShow() {
        return boughtPanelIsShow;
    }

    public void setBoughtPanelIsShow(int boughtPanelIsShow) {
        this.boughtPanelIsShow = boughtPanelIsShow;
    }

    public String getBoughtPanelTitle() {
        return boughtPanelTitle;
    }

    public void setBoughtPanelTitle(String boughtPanelTitle) {
        this.boughtPanelTitle = boughtPanelTitle;
    }

    public String getBoughtPanelContent() {
        return boughtPanelContent;
    }

    public void setBoughtPanelContent(String boughtPanelContent) {
        this.boughtPanelContent = boughtPanelContent;
    }

    public String getBoughtPanelButton() {
        return boughtPanelButton;
    }

    public void setBoughtPanelButton(String boughtPanelButton) {
        this.boughtPanelButton = boughtPanelButton;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public int getBalanceDays() {
        return balanceDays;
    }

    public void setBalanceDays(int balanceDays) {
        this.balanceDays = balanceDays;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getGiveCoinNum() {
        return giveCoinNum;
    }

    public void setGiveCoinNum(int giveCoinNum) {
        this.giveCoinNum = giveCoinNum;
    }

    public long getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(long buyTime) {
        this.buyTime = buyTime;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }
}
