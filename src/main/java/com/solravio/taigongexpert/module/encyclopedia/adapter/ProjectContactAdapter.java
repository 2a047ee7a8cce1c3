/*
 * Lists project contacts in sections. Header rows carry a contact type and a contact count; item
 * rows carry a company, its address and its people. BaseSectionQuickAdapter sends header sections
 * to convertHead and the rest to convert, which hand off to bindHeader and bindContact. Each
 * company row rebuilds its people list on every bind.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectContact;
import com.solravio.taigongexpert.entity.ProjectContactSection;

import java.util.List;

/**
 * desc:项目详情-项目联系人adapter
*/

public class ProjectContactAdapter extends BaseSectionQuickAdapter<ProjectContactSection, BaseViewHolder> {
    /**
     * Applied to the address container of every company row; the one-argument constructor leaves
     * it true.
     */
    private boolean showAddress = true;

    public ProjectContactAdapter(List<ProjectContactSection> data) {
        // In this library's argument order, the first layout is for item rows and the second for
        // section headers.
        super(R.layout.project_detail_contact_level_1, R.layout.project_detail_contact_level_0, data);
    }

    public ProjectContactAdapter(List<ProjectContactSection> data, boolean showAddress) {
        this(data);
        this.showAddress = showAddress;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ProjectContactSection item) {
        bindHeader(helper, item);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectContactSection item) {
        bindContact(helper, item);
    }

    protected void bindHeader(BaseViewHolder holder, ProjectContactSection item){
        if (item != null){
            holder.setText(R.id.type, item.getType());
            holder.setText(R.id.contact_num, item.getContactorNum()+ "");
        }
    }

    protected void bindContact(BaseViewHolder holder, ProjectContactSection item){
        if (item == null){
            return;
        }
        // The company record is the section's t payload.
        ProjectContact contact = item.t;
        if (contact == null){
            return;
        }
        Context context = holder.itemView.getContext();
        holder.setText(R.id.company, contact.getCompanyName());
        holder.setText(R.id.address, contact.getCompanyAddress());
        holder.setGone(R.id.address_container, showAddress);
        List<ProjectContact.ContactPersonListBean> contactPersonList = contact.getContactPersonList();
        LinearLayout container = holder.getView(R.id.contact_container);
        boolean personAvailable = contactPersonList != null && !contactPersonList.isEmpty();
        // Rows are recycled, so the old person views must be removed first; otherwise they would
        // pile up on each rebind.
        container.removeAllViews();
        if (personAvailable) {
            for (int index = 0; index < contactPersonList.size(); index++) {
                // Inflating with a null parent ignores the layout parameters on the person
                // layout's root, so the container applies its own defaults. Example: a company
                // with three people gets three person views, in list order.
                View level2View = LayoutInflater.from(context).inflate(R.layout.project_detail_contact_level_2, null);
                ProjectContact.ContactPersonListBean personListBean = contactPersonList.get(index);
                TextView nameView = level2View.findViewById(R.id.name);
                nameView.setText(personListBean.getName());
                TextView phoneView = level2View.findViewById(R.id.phone);
                phoneView.setText(personListBean.getMobilePhoneNumber());
                container.addView(level2View);
            }
        }

    }

}
