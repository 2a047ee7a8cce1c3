/*
 * A category of the project filters together with a mutable checked flag.
 */
package com.solravio.taigongexpert.entity;

/**
 * A selectable category of the project filters.
 */
public class ItemCategory {
    /**
     * The category text is fixed at construction and has no setter.
     */
    private String category;
    private boolean checked;

    public ItemCategory(String category, boolean checked) {
        this.category = category;
        this.checked = checked;
    }

    public String getCategory() {
        return category;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
