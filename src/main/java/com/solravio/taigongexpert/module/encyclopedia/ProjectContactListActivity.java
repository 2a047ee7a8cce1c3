/*
 * Shows a read-only contact list in sections. onCreate sets the title, then initRecyclerView fills
 * sections through loadContacts before handing that list to ContactAdapter. In sections, each
 * company header is followed by that company's people, and this order is the order shown on
 * screen. The adapter sends header rows to convertHead and person rows to convert, and each fills
 * one row layout from a ContactSection. The first company also sets the project unit label from
 * its role.
 */
package com.solravio.taigongexpert.module.encyclopedia;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.ContactSection;
import com.solravio.taigongexpert.entity.ProjectContact;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists contacts grouped by company, read from BaseApplication. That list must be filled before
 * launch, and onDestroy clears it once the screen finishes.
 */
public class ProjectContactListActivity extends StatusBarLightActivity {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.tv_project_unit)
    TextView mTvProjectUnit;
    /**
     * A flat list that mixes header entries, which carry a company name, with person entries,
     * which carry a ContactPersonListBean in t.
     */
    private List<ContactSection> sections;
    private ProjectContactListActivity.ContactAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_contact_list);
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
    }

    /**
     * The base adapter is used without a type argument, so convert receives Object and each method
     * casts it to ContactSection.
     */
    private class ContactAdapter extends BaseSectionQuickAdapter {

        public ContactAdapter(List<ContactSection> sections) {
            // The first layout is used for person rows and the second for header rows.
            super(R.layout.item_contact_layout, R.layout.item_contact_header, sections);
        }

        protected void bindHeader(BaseViewHolder holder, ContactSection section) {
            if (section != null) {
                // The company name is put into a format string; if the section is null the row
                // keeps whatever text it already had.
                holder.setText(R.id.tv_unit_name, getString(R.string.company_name_title2, section.header));
            }
        }

        protected void bindContact(BaseViewHolder holder, ContactSection section) {
            if (section == null)
                return;
            ProjectContact.ContactPersonListBean person = section.t;
            if (person == null)
                return;
            String name = person.getName();
            // A null or empty value is replaced with "" so the formatted text never shows "null";
            // the same happens for phone, WeChat and QQ.
            holder.setText(R.id.tv_contact_name, getString(R.string.contact_person, TextUtils.isEmpty(name) ? "" : name));
            String phone = person.getMobilePhoneNumber();
            holder.setText(R.id.tv_phone, getString(R.string.phone1, TextUtils.isEmpty(phone) ? "" : phone));
            String weChat = person.getWeChat();
            holder.setText(R.id.tv_we_chat, getString(R.string.we_chat, TextUtils.isEmpty(weChat) ? "" : weChat));
            String qq = person.getQQ();
            holder.setText(R.id.tv_qq, getString(R.string.qq, TextUtils.isEmpty(qq) ? "" : qq));
        }

        @Override
        protected void convert(BaseViewHolder holder, Object o) {
            ContactSection item = (ContactSection) o;
            bindContact(holder, item);
        }

        @Override
        protected void convertHead(BaseViewHolder holder, SectionEntity entity) {
            ContactSection contactSection = (ContactSection) entity;
            bindHeader(holder, contactSection);
        }
    }

    private void initRecyclerView() {
        sections = new ArrayList<>();
        loadContacts();
        // The adapter gets the same list instance, so sections has to be filled before this line
        // for the rows to exist when the list is bound.
        adapter = new ContactAdapter(sections);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.bindToRecyclerView(mRecyclerView);
    }

    /**
     * If getProjectContacts returns null, nothing is added, leaving the list empty and the unit
     * label unchanged.
     */
    private void loadContacts() {
        List<ProjectContact> projectContacts = BaseApplication.getInstance().getProjectContacts();
        if (projectContacts != null) {
            for (int i = 0; i < projectContacts.size(); i++) {
                ProjectContact contact = projectContacts.get(i);
                if (contact == null)
                    continue;
                // Only index 0 sets the unit label. If the first entry is null it is skipped and
                // the label is never set, even when later entries exist.
                if (i == 0) {
                    String[] contactPerson = getResources().getStringArray(R.array.project_contact);
                    int roleEnum = contact.getRoleEnum();
                    // The role is clamped into the array's range. For example, with three labels a
                    // role of 5 becomes 2, a role of -1 becomes 0 and a role of 1 stays 1.
                    if (roleEnum < 0)
                        roleEnum = 0;
                    else if (roleEnum >= contactPerson.length)
                        roleEnum = contactPerson.length - 1;
                    mTvProjectUnit.setText(contactPerson[roleEnum]);
                }
                // A header is added for every non-null company, even one that has no contact list,
                // so such a company appears as a header with nothing under it.
                sections.add(new ContactSection(true, contact.getCompanyName()));
                List<ProjectContact.ContactPersonListBean> contactPersonList = contact.getContactPersonList();
                if (contactPersonList != null) {
                    for (int k = 0; k < contactPersonList.size(); k++) {
                        // Person entries are added exactly as they come, including null ones;
                        // bindContact skips those when the row is bound.
                        sections.add(new ContactSection(contactPersonList.get(k)));
                    }
                }
            }

        }
    }

    private void initTitleBar() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText(getString(R.string.project_contact_person));
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared list when the screen is finished, so a later screen does not reuse it;
        // callers must set it again before each launch. A screen recreated for a configuration
        // change still finds it.
        if (isFinishing()) {
            BaseApplication.getInstance().setProjectContacts(null);
        }
    }
}
