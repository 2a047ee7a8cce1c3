/*
 * Group row of an expandable multi-type list from BaseRecyclerViewAdapterHelper. It holds Item1
 * children through AbstractExpandableItem, reports level and item type 0, and stores a company
 * name and a company type.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class Item0 extends AbstractExpandableItem<Item1> implements MultiItemEntity {



    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getItemType() {
        return 0;
    }

    private String companyName;


    /**
     * Paired with setCompany; both work on the companyName field.
     */
    public String getCompany() {
        return companyName;
    }

    private String companyType;

    public String getCompanyType() {
        return companyType;
    }

    public void setCompany(String name) {
        this.companyName = name;
    }

    public void setCompanyType(String nameType) {
        this.companyType = nameType;
    }
}
