package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Contact person under a CompanyBean in the project contact list. man holds the gender code as
 * text.
 */
public class ContactEntity implements MultiItemEntity {
    private String name;
    private String man;
    private String mobile;

    /**
     * Type 1 is the contact row, one below CompanyBean's 0.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMan() {
        return man;
    }

    public void setMan(String man) {
        this.man = man;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
