/*
 * Holds one company row for an expandable list built with BaseRecyclerViewAdapterHelper, carrying
 * its name, type text and type index, with ContactEntity items as its expandable children.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CompanyBean extends AbstractExpandableItem<ContactEntity> implements MultiItemEntity {

    private String companyName;
    private String companyType;
    private  int companyTypeIndex;
    public CompanyBean(){

    }
    /**
     * The adapter reads these values to tell rows apart; every CompanyBean reports item type 0 and
     * level 0, whereas ContactCompany reports 1 for both.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyName() {

        return companyName;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyTypeIndex(int companyTypeIndex) {
        this.companyTypeIndex = companyTypeIndex;
    }

    public int getCompanyTypeIndex() {
        return companyTypeIndex;
    }


}
