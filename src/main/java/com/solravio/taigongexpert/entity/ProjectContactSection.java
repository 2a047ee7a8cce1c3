/*
 * Adapts ProjectContact to the SectionEntity base from the com.chad.library adapter package, so
 * one list can mix header rows for a contact type with item rows that each hold a ProjectContact.
 * Header rows also carry an expand flag, an icon id and a contact count.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ProjectContactSection extends SectionEntity<ProjectContact> {

    /**
     * Starts true, so a new header row counts as expanded until setExpand(false) is called.
     */
    private boolean expand = true;         //大类要标注是否展开
    private String type;
    private int typeIcon;

    /**
     * The accessor names say contactor, while the field is contactPersonNum, declared below. Both
     * refer to the same int, which is 0 until set.
     */
    public int getContactorNum() {
        return contactPersonNum;
    }

    public void setContactorNum(int contactorNum) {
        this.contactPersonNum = contactorNum;
    }

    private int contactPersonNum;

    public ProjectContactSection(ProjectContact item) {
        super(item);
    }

    /**
     * Header rows copy the header text into type. Rows made with the item constructor leave type
     * null until setType is called.
     */
    public ProjectContactSection(boolean isHeader, String header) {
        super(isHeader, header);
        type = header;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public int getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(int typeIcon) {
        this.typeIcon = typeIcon;
    }
}
