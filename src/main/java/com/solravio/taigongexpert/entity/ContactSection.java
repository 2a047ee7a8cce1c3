/*
 * Wraps ProjectContact.ContactPersonListBean for a sectioned list: one constructor makes a data
 * row, the other a header row carrying text.
 */
package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ContactSection extends SectionEntity<ProjectContact.ContactPersonListBean> {

    public ContactSection(ProjectContact.ContactPersonListBean cpb) {
        super(cpb);
    }

    public ContactSection(boolean isHeader, String header) {
        super(isHeader, header);
    }


}
