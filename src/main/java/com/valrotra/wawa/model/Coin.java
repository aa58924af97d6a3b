package com.valrotra.wawa.model;

/**
 * A coin pack of the shop; price is in fen once the list is parsed.
 */
public class Coin extends PayCoin {

    private String productId;
    /**
     * Per the class comment this is fen: 600 means 6.00 yuan, and an int tops out at 2147483647
     * fen, about 21.47 million yuan.
     */
    private int price;
    private int coins;
    private int bonus;
    private String picture;
    /**
     * cardId and giftPackageId default to 0 when never set, so 0 cannot tell an unset id from a
     * real one.
     */
    private int cardId;
    private int giftPackageId;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getCoins() {
        return coins;
    }

    public void setCoins(int coins) {
        this.coins = coins;
    }

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public int getGiftPackageId() {
        return giftPackageId;
    }

    public void setGiftPackageId(int giftPackageId) {
        this.giftPackageId = giftPackageId;
    }
}
