/*
 * Holds one word string paired with an image name; both fields start null with the no-argument
 * constructor, and toString turns ("ka", "img") into "Words:  ka Img: img".
 */
package com.melnenix.kidshindilearning.beans;

public class GujWords {
    private String gujWord;
    private String imgName;

    public String getGujWord() {
        return gujWord;
    }

    public void setGujWord(String gujWord) {
        this.gujWord = gujWord;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    @Override
    public String toString() {
        return "Words:  " + gujWord + " Img: " + imgName;
    }

    public GujWords(String gujWord, String imgName) {
        this.gujWord = gujWord;
        this.imgName = imgName;
    }

    public GujWords() {

    }
}
