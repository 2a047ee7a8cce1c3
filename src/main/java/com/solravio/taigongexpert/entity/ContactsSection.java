package com.solravio.taigongexpert.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class ContactsSection extends SectionEntity<ContactsBean> {

    public ContactsSection(ContactsBean contactsBean) {
        super(contactsBean);
    }

    /**
     * A header row carries only its text; content rows come from the other constructor.
     */
    public ContactsSection(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
