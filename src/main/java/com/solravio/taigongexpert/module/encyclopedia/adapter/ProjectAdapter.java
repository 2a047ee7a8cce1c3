/*
 * Renders project list rows with name, location, phase, investment, update time, material, note
 * count and an update badge. An investment of "0" counts as absent, and an empty material falls
 * back to "--" before HTML parsing. One adapter-wide flag, set through setNoteNumHidden, drives
 * the note count view of every row.
 */
package com.solravio.taigongexpert.module.encyclopedia.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TextHelper;

/**
 * desc:项目列表item
 */

public class ProjectAdapter extends BaseQuickAdapter<ProjectListResponse.ResultBean, BaseViewHolder> {

    /**
     * Read at each bind, so a change reaches rows only as they are rebound; the setter does not
     * notify the list.
     */
    private boolean noteNumHidden = false;
    private boolean hasBaiKeToken;

    public ProjectAdapter() {
        super(R.layout.item_project_sort_by_name);
        // Read once from preferences when the adapter is built; a token saved later is not seen by
        // this instance.
        hasBaiKeToken = !TextUtils.isEmpty((String) SpUtils.getPreference("bai_ke_token", ""));
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ProjectListResponse.ResultBean resultBean) {
        bindProject(baseViewHolder, resultBean);
    }

    protected void bindProject(BaseViewHolder holder, ProjectListResponse.ResultBean item) {

        if (item == null) {
            return;
        }

        Context context = holder.itemView.getContext();

        String totalInvestment = item.getTotalInvestment();

        // Only the exact string "0" is cleared, so "0.0" or "00" still shows. Once cleared, the
        // text below becomes "--" and the view is set gone.
        if (!TextUtils.isEmpty(totalInvestment) && "0".equals(totalInvestment)) {
            totalInvestment = null;
        }

        TextView projectName = holder.getView(R.id.tv_project_name);
        projectName.setText(Html.fromHtml(item.getName()));
        // Whether the project is unlocked picks one of two color resources for the name.
        int colorRes = item.isHaveUnlock() ? R.color.FF9999 : R.color.FF3333;
        projectName.setTextColor(mContext.getResources().getColor(colorRes));
        holder.setText(R.id.tv_project_address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue()));
        String projectPhase = item.getPhaseValue();
        holder.setText(R.id.tv_project_phase, projectPhase);
        // The phase view is shown only when the phase text is non-empty.
        holder.setGone(R.id.tv_project_phase, !TextUtils.isEmpty(projectPhase));
        holder.setText(R.id.tv_total_investment, TextUtils.isEmpty(totalInvestment) ? "--" : context.getString(R.string.unit_of_ten_thousand, totalInvestment));
        holder.setGone(R.id.tv_total_investment, !TextUtils.isEmpty(totalInvestment));
        holder.setText(R.id.tv_update_time, context.getString(R.string.update_time, item.getUpdateTime()));
        String material = item.getProjectMaterial();
        // An empty material still fills the material template with "--", so the label line always
        // appears.
        String materialParsed = TextUtils.isEmpty(material) ? context.getString(R.string.material, "--") : context.getString(R.string.material, material);
        // Appending "" turns the int into text; passing the int alone would select this library's
        // string-resource overload of setText.
        holder.setText(R.id.note_num, item.getNoteNum() + "");
        holder.setGone(R.id.note_num, isNoteNumHidden());
        holder.setText(R.id.material, Html.fromHtml(materialParsed));
        // setVisible makes a hidden badge INVISIBLE, not gone, so it keeps its space in the row.
        holder.setVisible(R.id.tv_have_update, item.isHasUpdate());
    }

    public void setNoteNumHidden(boolean noteNumHidden) {
        this.noteNumHidden = noteNumHidden;
    }

    public boolean isNoteNumHidden() {
        return noteNumHidden;
    }
}
