/*
 * Holds one company row, with name and address, for an expandable list whose children are
 * ProjectContactBean.ContactPerson items.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ContactCompany extends AbstractExpandableItem<ProjectContactBean.ContactPerson> implements MultiItemEntity {

    private String companyName;
    private String address;

    public ContactCompany(){

    }
    /**
     * Fixed at item type 1 and level 1, so an adapter that mixes it with CompanyBean (type 0,
     * level 0) can tell the two kinds of row apart by these values.
     */
    @Override
    public int getItemType() {
        return 1;
    }

    @Override
    public int getLevel() {
        return 1;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {

        return companyName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {

        return address;
    }

}
