package com.valrotra.wawa.model;

/**
 * A chat emoji: its names and its picture.
 */
public class Emoji {

    /**
     * There are no setters, so the names and the image id stay as the constructor set them.
     */
    private String englishName;
    private String chineseName;
    private int imageId;

    public Emoji(String englishName, String chineseName, int imageId) {
        this.englishName = englishName;
        this.chineseName = chineseName;
        this.imageId = imageId;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public int getImageId() {
        return imageId;
    }
}
