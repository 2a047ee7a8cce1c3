/*
 * Presents a bottom-anchored, full-width sheet that lists group names as selectable tags and
 * offers an add-group action. Callers can feed names through addTags at any time, and the list
 * backs the adapter built in onCreate. Picking a tag reports its position to the tag-select
 * listener and closes the sheet. The add-group action closes the sheet and notifies its own
 * listener, and neither action does anything without its listener.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.solravio.taigongexpert.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class GroupSelectDialog extends AppCompatDialog {
    private TagFlowLayout tagLayout;
    private OnAddGroupListener addGroupListener;
    private OnTagSelectListener tagSelectListener;
    /**
     * The adapter is built on this same list, so additions here appear after a notify without
     * rebuilding the adapter.
     */
    private List<String> tags = new ArrayList<>();
    private GroupTagAdapter adapter;


    public GroupSelectDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    private void initAdapter() {
        adapter = new GroupTagAdapter(tags);
        tagLayout.setAdapter(adapter);
    }

    public void setAddGroupListener(OnAddGroupListener listener) {
        this.addGroupListener = listener;
    }

    public void setTagSelectListener(OnTagSelectListener listener) {
        this.tagSelectListener = listener;
    }

    /**
     * Null is ignored. Tags added before onCreate still show because initAdapter builds the
     * adapter from this list; after that, adapter.notifyDataChanged() runs on each addition.
     */
    public void addTags(List<String> tags) {
        if (tags != null) {
            this.tags.addAll(this.tags.size(), tags);
            if (adapter != null) {
                adapter.notifyDataChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.group_select_bottom_dialog_layout, null);
        setContentView(view);
        tagLayout = view.findViewById(R.id.section);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        initAdapter();
        // The sheet is dismissed before the listener runs. With no listener set, the tap neither
        // closes the sheet nor does anything else.
        view.findViewById(R.id.add_group).setOnClickListener(v -> {
            if (addGroupListener != null) {
                dismiss();
                addGroupListener.onAddGroup();
            }
        });
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // An empty selection set is ignored, such as when the last checked tag is cleared.
                // So is any selection while no listener is set, and in both cases the sheet stays
                // open.
                if (!selectPosSet.isEmpty() && tagSelectListener != null) {
                    // only the first selected position is reported
                    for (Integer i : selectPosSet) {
                        tagSelectListener.onTagSelected(i);
                        break;
                    }
                    dismiss();
                }
            }
        });
    }

    public interface OnTagSelectListener {
        void onTagSelected(Integer position);
    }

    public interface OnAddGroupListener {
        void onAddGroup();
    }

    private class GroupTagAdapter extends TagAdapter<String> {

        public GroupTagAdapter(List<String> strings) {
            super(strings);
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // Each tag is a CheckBox inflated against the flow layout's parameters with
            // attachToRoot false, because TagFlowLayout adds the returned view itself.
            CheckBox checkBox = (CheckBox) LayoutInflater.from(parent.getContext()).inflate(R.layout.add_note_tag_layout, parent, false);
            checkBox.setText(s);
            return checkBox;
        }
    }
}
