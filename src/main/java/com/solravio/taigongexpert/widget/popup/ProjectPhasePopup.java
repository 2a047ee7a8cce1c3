/*
 * A drop-down list of project phases with a confirm button, where position 0 is expected to hold
 * the AllProjectFragment.unlimitedText entry. Phases are supplied through addPhases(). Item clicks
 * keep checked either the unlimited entry or any set of other phases. Confirm turns the checked
 * phases into strings for a PhaseConfirmListener, with an empty list standing for unlimited, and
 * then closes the popup.
 */
package com.solravio.taigongexpert.widget.popup;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectPhase;
import com.solravio.taigongexpert.module.encyclopedia.adapter.ProjectPhaseAdapter;
import com.solravio.taigongexpert.module.encyclopedia.fragment.AllProjectFragment;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ProjectPhasePopup extends DropDownPopupWindow {

    private Context context;
    private final View contentView;
    private ProjectPhaseAdapter adapter;

    private PhaseConfirmListener listener;
    /**
     * 选择模式，1：选择{@link #phaseValues}中指定的值；2：获取每个阶段的名字
     */
    private int selectMode = 1;

    /**
     * In mode 1, phaseValues must line up with the items after the first: the item at position i
     * maps to phaseValues.get(i - 1).
     */
    private List<Integer> phaseValues = new ArrayList<>();

    private RecyclerView recyclerView;
    private boolean hasSelection = false;

    public interface PhaseConfirmListener {
        void onPhasesConfirmed(List<String> selectedPhases);
    }

    public ProjectPhasePopup(Context context) {
        super(context);
        this.context = context;

        contentView = LayoutInflater.from(context)
                .inflate(R.layout.project_phase_layout, null);
        setContentView(contentView);
        recyclerView = contentView.findViewById(R.id.recycler_view);
        setupRecycler();
        bindItemClicks();
    }

    private void bindItemClicks() {
        adapter.setOnItemClickListener((adapter, view, position) -> {
            List<ProjectPhase> data = this.adapter.getData();
            ProjectPhase phase = data.get(position);
            phase.setChecked(!phase.isChecked());
            // Checking unlimited clears every other item, and checking or unchecking any other
            // item clears item 0, so unlimited never stays checked beside another phase.
            // Unchecking unlimited itself can leave nothing checked, which confirm then treats as
            // unlimited.
            if (AllProjectFragment.unlimitedText.equals(phase.getPhase())) {
                for (int i = 1; i < data.size(); i++) {
                    data.get(i).setChecked(false);
                }
            } else {
                data.get(0).setChecked(false);
            }
            adapter.notifyDataSetChanged();
        });

        contentView.findViewById(R.id.confirm).setOnClickListener(view -> {
            // While no listener is set, confirm does nothing and the popup stays open.
            if (listener != null) {
                List<ProjectPhase> data = adapter.getData();
                List<String> selectedPhases = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    ProjectPhase phase = data.get(i);
                    if (phase.isChecked()) {
                        // A checked unlimited entry ends the scan with an empty list, whatever was
                        // collected before it.
                        if (AllProjectFragment.unlimitedText.equals(phase.getPhase())) {
                            selectedPhases.clear();
                            break;
                        }

                        // Example: with the item at position 2 checked, mode 1 adds
                        // phaseValues.get(1) as a string and mode 2 adds that item's name; any
                        // other mode adds nothing.
                        switch (selectMode) {
                            case 1:
                                selectedPhases.add(String.valueOf(phaseValues.get(i - 1)));
                                break;
                            case 2:
                                selectedPhases.add(phase.getPhase());
                                break;
                        }
                    }
                }

                // After an empty result, the unlimited entry shows as checked the next time the
                // popup opens.
                if (selectedPhases.isEmpty()) {
                    data.get(0).setChecked(true);
                    adapter.notifyDataSetChanged();
                }
                listener.onPhasesConfirmed(selectedPhases);
                dismiss();
            }
        });
    }

    private void setupRecycler() {
        adapter = new ProjectPhaseAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context));
        adapter.bindToRecyclerView(recyclerView);
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setListener(PhaseConfirmListener listener) {
        this.listener = listener;
    }

    public void setPhaseValues(List<Integer> phaseValues) {
        this.phaseValues = phaseValues;
    }

    public void addPhases(List<ProjectPhase> phases) {
        if (phases != null) {
            adapter.addData(phases);
        }
    }
}
