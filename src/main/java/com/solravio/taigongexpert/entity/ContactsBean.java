/*
 * Holds a phone contact as a mutable bean with an Android Bitmap for its picture and a checked
 * flag for selection, all filled through its setters.
 */
package com.solravio.taigongexpert.entity;

import android.graphics.Bitmap;

/**
 * A phone contact offered for inviting; letter is the upper-case initial used for grouping.
 */
public class ContactsBean {
    private String name;
    private String mobile;
    private String letter;
    /**
     * portrait holds the decoded image itself rather than a path, so each bean keeps its bitmap in
     * memory for as long as the bean is referenced.
     */
    private Bitmap portrait;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLetter() {
        return letter;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }

    public Bitmap getPortrait() {
        return portrait;
    }

    public void setPortrait(Bitmap portrait) {
        this.portrait = portrait;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
