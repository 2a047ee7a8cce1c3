/*
 * A drop-down, two-column grid that lets the user pick at most one project phase. The constructor
 * loads phase names from two string-array resources into one list of ProjectPhase items, which is
 * shared with the adapter. The click handler edits that list's checked flags, redraws the grid and
 * reports the choice to a PhaseSelectListener before closing the popup.
 */
package com.solravio.taigongexpert.widget.popup;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectPhase;

import java.util.ArrayList;
import java.util.List;

public class GridPhasePopup extends DropDownPopupWindow {

    public interface PhaseSelectListener {

        /**
         * 选择或取消选择某个阶段
         *
         * @param itemSelected true，选择；false，取消选择
         * @param position     第几个阶段
         * @param phase        阶段名称
         */
        void onItemSelected(boolean itemSelected, int position, String phase);
    }

    private Context context;
    private final View contentView;
    private RecyclerView recyclerView;
    private PhaseGridAdapter adapter;
    private PhaseSelectListener listener;
    private List<ProjectPhase> phases;

    public GridPhasePopup(Context context) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(context)
                .inflate(R.layout.project_phase_layout, null);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        // setupRecycler() must run before bindItemClick(), because it creates the adapter that
        // bindItemClick() attaches to.
        setupRecycler();
        bindItemClick();
    }

    private void bindItemClick() {
        this.adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 只能选择一个工程阶段
                for (int i = 0; i < phases.size(); i++) {
                    if (i != position) {
                        phases.get(i).setChecked(false);
                    }
                }
                // Every other phase is cleared first and then the clicked one is toggled. Clicking
                // the phase that is already checked therefore leaves none checked and reports
                // itemSelected as false.
                ProjectPhase phase = phases.get(position);
                phase.setChecked(!phase.isChecked());
                adapter.notifyDataSetChanged();

                // The popup is dismissed only when a listener is set; without one, the grid just
                // shows the new selection.
                if (listener != null) {
                    listener.onItemSelected(phase.isChecked(), position, phase.getPhase());
                    dismiss();
                }
            }
        });
    }

    private void setupRecycler() {
        // 12 is only the initial capacity; the list grows to hold every name from both arrays,
        // with the first array's names first.
        phases = new ArrayList<>(12);

        String[] phases1 = context.getResources().getStringArray(R.array.project_phase_1);
        for (int i = 0; i < phases1.length; i++) {
            phases.add(new ProjectPhase(phases1[i], false));
        }
        String[] phases2 = context.getResources().getStringArray(R.array.project_phase_2);
        for (int i = 0; i < phases2.length; i++) {
            phases.add(new ProjectPhase(phases2[i], false));
        }

        adapter = new PhaseGridAdapter(phases);
        // Items fill the grid two per row in list order, so positions 0 and 1 share the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        adapter.bindToRecyclerView(recyclerView);
    }

    public void setListener(PhaseSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Binds each ProjectPhase to one grid cell. Because the adapter holds the popup's phases list,
     * notifyDataSetChanged() after a click redraws every cell from the updated flags.
     */
    private class PhaseGridAdapter extends BaseQuickAdapter<ProjectPhase, BaseViewHolder> {

        public PhaseGridAdapter(List<ProjectPhase> data) {
            super(R.layout.item_project_phase_layout, data);
        }

        protected void convertPhase(BaseViewHolder helper, ProjectPhase item) {
            TextView tv = helper.getView(R.id.tv_phase);
            tv.setText(item.getPhase());
            int bg;
            int textColor;
            // A checked phase gets the blue rounded background with white text; an unchecked one
            // gets the white background with R.color.FF3333 text.
            if (item.isChecked()) {
                bg = R.drawable.blue_bg_with_coner;
                textColor = R.color.white;
            } else {
                bg = R.drawable.white_bg_with_corner;
                textColor = R.color.FF3333;
            }

            helper.setBackgroundRes(R.id.tv_phase, bg);
            helper.setTextColor(R.id.tv_phase, ContextCompat.getColor(tv.getContext(), textColor));
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectPhase item) {
            convertPhase(helper, item);
        }
    }
}
