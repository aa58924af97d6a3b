/*
 * Describes a purchasable gift package as a kind of Coin. It carries price, coins and bonus, plus
 * package content, a purchase limit, level and sequence values, and the text for a rule panel. It
 * overrides Coin's accessors for giftPackageId, price, coins and bonus, backing all four with its
 * own private fields. The remaining members are plain accessors with no checks.
 */
package com.valrotra.wawa.model;

public class GiftPackageCoin extends Coin {

    private int giftPackageId;

    private String giftPackageName;

    private int price;

    private int coins;

    private int bonus;

    private int level;

    /**
     * level and sequence are plain ints with no ordering logic here, so any sorting by them
     * happens in the caller.
     */
    private int sequence;

    private int type;

    /**
     * Null until set. Nothing here checks the content it refers to.
     */
    private PackageContent giftPackageContent;

    /**
     * Stored as given and 0 when unset. This class gives 0 no special meaning.
     */
    private int restrictionsPurchaseNum;

    /**
     * rulePanelShow is an int, not a boolean, and goes with the four rulePanel strings. Nothing
     * here links them, so any panel text can be null whatever rulePanelShow holds.
     */
    private int rulePanelShow;

    private String superscript;

    private String description;

    private String rulePanelTitle;

    private String rulePanelContent;

    private String rulePanelCancelButton;

    private String rulePanelBuyButton;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Because this overrides Coin's accessor, code holding this object as a Coin gets the id from
     * this class's own field.
     */
    @Override
    public int getGiftPackageId() {
        return giftPackageId;
    }

    @Override
    public void setGiftPackageId(int giftPackageId) {
        this.giftPackageId = giftPackageId;
    }

    public String getGiftPackageName() {
        return giftPackageName;
    }

    public void setGiftPackageName(String giftPackageName) {
        this.giftPackageName = giftPackageName;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public int getCoins() {
        return coins;
    }

    @Override
    public void setCoins(int coins) {
        this.coins = coins;
    }

    @Override
    public int getBonus() {
        return bonus;
    }

    @Override
    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public PackageContent getGiftPackageContent() {
        return giftPackageContent;
    }

    public void setGiftPackageContent(PackageContent giftPackageContent) {
        this.giftPackageContent = giftPackageContent;
    }

    public int getRestrictionsPurchaseNum() {
        return restrictionsPurchaseNum;
    }

    public void setRestrictionsPurchaseNum(int restrictionsPurchaseNum) {
        this.restrictionsPurchaseNum = restrictionsPurchaseNum;
    }

    public String getSuperscript() {
        return superscript;
    }

    public void setSuperscript(String superscript) {
        this.superscript = superscript;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRulePanelShow() {
        return rulePanelShow;
    }

    public void setRulePanelShow(int rulePanelShow) {
        this.rulePanelShow = rulePanelShow;
    }

    public String getRulePanelTitle() {
        return rulePanelTitle;
    }

    public void setRulePanelTitle(String rulePanelTitle) {
        this.rulePanelTitle = rulePanelTitle;
    }

    public String getRulePanelContent() {
        return rulePanelContent;
    }

    public void setRulePanelContent(String rulePanelContent) {
        this.rulePanelContent = rulePanelContent;
    }

    public String getRulePanelCancelButton() {
        return rulePanelCancelButton;
    }

    public void setRulePanelCancelButton(String rulePanelCancelButton) {
        this.rulePanelCancelButton = rulePanelCancelButton;
    }

    public String getRulePanelBuyButton() {
        return rulePanelBuyButton;
    }

    public void setRulePanelBuyButton(String rulePanelBuyButton) {
        this.rulePanelBuyButton = rulePanelBuyButton;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

}
