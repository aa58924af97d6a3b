/*
 * Extends Coin with a type, giveCoinNum, cardName, superscript, description, a PackageContent held
 * in monthweekContent, and five panel fields. Every member is a plain getter or setter with no
 * checks or derived values. What each value means, and when the panel is used, is settled by the
 * code that reads them.
 */
package com.valrotra.wawa.model;

public class SuperCoin extends Coin {
    private int type;
    private int giveCoinNum;
    private String cardName;
    private String superscript;
    private String description;
    /**
     * monthweekContent is stored and returned by reference and stays null until set, so callers
     * should null-check it before reading its contents.
     */
    private PackageContent monthweekContent;
    /**
     * panelIsShow is an int rather than a boolean. It reads 0 until set, and callers decide which
     * values count as shown.
     */
    private int panelIsShow;
    /**
     * panelTitle, panelContent and the two button texts are independent of panelIsShow here.
     * Nothing requires them to be set when panelIsShow is non-zero, so readers should allow for
     * null.
     */
    private String panelTitle;
    private String panelContent;
    private String panelButtonConfirm;
    private String panelButtonCancel;



    public PackageContent getMonthweekContent() {
        return monthweekContent;
    }

    public void setMonthweekContent(PackageContent monthweekContent) {
        this.monthweekContent = monthweekContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGiveCoinNum() {
        return giveCoinNum;
    }

    public void setGiveCoinNum(int giveCoinNum) {
        this.giveCoinNum = giveCoinNum;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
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

    public int getPanelIsShow() {
        return panelIsShow;
    }

    public void setPanelIsShow(int panelIsShow) {
        this.panelIsShow = panelIsShow;
    }

    public String getPanelTitle() {
        return panelTitle;
    }

    public void setPanelTitle(String panelTitle) {
        this.panelTitle = panelTitle;
    }

    public String getPanelContent() {
        return panelContent;
    }

    public void setPanelContent(String panelContent) {
        this.panelContent = panelContent;
    }

    public String getPanelButtonConfirm() {
        return panelButtonConfirm;
    }

    public void setPanelButtonConfirm(String panelButtonConfirm) {
        this.panelButtonConfirm = panelButtonConfirm;
    }

    public String getPanelButtonCancel() {
        return panelButtonCancel;
    }

    public void setPanelButtonCancel(String panelButtonCancel) {
        this.panelButtonCancel = panelButtonCancel;
    }
}
