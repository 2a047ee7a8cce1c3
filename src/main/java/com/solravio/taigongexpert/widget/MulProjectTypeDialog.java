/*
 * Lets the user check up to maxCount leaf project types from a tree fetched level by level through
 * ProjectTypePresenter, with this dialog as the presenter's view. Tapping a branch requests its
 * children and moves one level down. Each response arrives in showProjectTypes, which caches it
 * per level and refills the shared item list. Back restores the cached parent level, or closes the
 * dialog at the top. Checked leaves build up in selectedItems across levels and go to the save
 * listener.
 */
package com.solravio.taigongexpert.widget;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectTypeListResponse;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectTypeContract;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectTypePresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MulProjectTypeDialog extends AppCompatDialog implements ProjectTypeContract.ProjectTypeView {
    private ProjectTypePresenter presenter;
    private View contentView;
    private RecyclerView recyclerView;
    private TextView saveButton;

    private List<ProjectTypeListResponse.DataBean> items;
    private ProjectTypeAdapter adapter;
    private OnSaveListener saveListener;
    private int maxCount = 5;
    /**
     * Depth of the list on screen, 0 being the root list from loadData; it is also the key into
     * levelHistory.
     */
    private int level = 0;
    /**
     * Maps each level to a copy of the list received for it, so back can redraw a parent without a
     * new request.
     */
    private Map<Integer, List<ProjectTypeListResponse.DataBean>> levelHistory = new HashMap<>();
    /**
     * Kept across level changes and matched by id, so a bean from another response with the same
     * id counts as the same type.
     */
    private List<ProjectTypeListResponse.DataBean> selectedItems = new ArrayList<>();

    public MulProjectTypeDialog(Context context) {
        super(context);
    }

    private void setupListeners() {
        contentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden on every back step; it reappears when an item is checked or when a level
                // is restored while a selection exists.
                saveButton.setVisibility(View.GONE);
                // For example, at level 2 back moves to level 1 and redraws the cached level-1
                // list. At level 0 it drops to -1, is reset to 0 and the dialog closes.
                level--;
                if (level < 0) {
                    level = 0;
                    dismiss();
                } else {
                    List<ProjectTypeListResponse.DataBean> previousItems = levelHistory.get(level);
                    items.clear();
                    items.addAll(previousItems);
                    if (!selectedItems.isEmpty()) {
                        saveButton.setVisibility(View.VISIBLE);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });

        contentView.findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the save listener without a null check, so setSaveListener must come
                // before save can be tapped. The listener receives the selectedItems field itself.
                saveListener.onSave(MulProjectTypeDialog.this, selectedItems);
                dismiss();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProjectTypeListResponse.DataBean bean = items.get(position);
                // Only items with isLeaf 1 can be checked; any other item is opened as a branch.
                if (bean.getIsLeaf() == 1) {
                    saveButton.setVisibility(View.VISIBLE);
                    Log.d("MulProjectTypeDialog", "onItemClick() called with: 选择的值 = [" + bean.getValue() + "]");
                    if (bean.isChecked()) {
                        bean.setChecked(false);
                        for (int i = 0; i < selectedItems.size(); i++) {
                            ProjectTypeListResponse.DataBean b = selectedItems.get(i);
                            if (bean.getId().equals(b.getId())) {
                                selectedItems.remove(b);
                                break;
                            }
                        }
                    } else {
                        // At the cap a new check is refused with a toast and the item stays
                        // unchanged; with maxCount 5, the sixth leaf is rejected.
                        if (selectedItems.size() == maxCount) {
                            ToastUtils.showToast("最多只能选择" + maxCount + "项");
                            return;
                        }
                        bean.setChecked(true);
                        selectedItems.add(bean);
                    }
                    adapter.notifyItemChanged(position);
                } else {
                    // Any cached list for the next level is dropped and level is raised, so the
                    // response is filed under the new level. If the request fails, onError finds
                    // no entry there and steps back.
                    presenter.loadProjectTypes(levelHistory.get(level).get(position).getId());
                    levelHistory.remove(level + 1);
                    level++;
                }
            }
        });
    }

    private void loadData() {
        presenter.loadProjectTypes(null);
    }

    private void bindViews() {
        recyclerView = contentView.findViewById(R.id.recycler_view);
        saveButton = contentView.findViewById(R.id.save);
    }

    private void initRecyclerView() {
        items = new ArrayList<>();
        adapter = new ProjectTypeAdapter(items);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setSaveListener(OnSaveListener listener) {
        this.saveListener = listener;
    }

    @Override
    public void bindDisposable(Disposable d) {
        DisposableManager.getInstance().addDisposable2(getContext(), d);
    }

    @Override
    public void onError(Throwable throwable) {
        // For example, at level 1 a branch tap removes key 2 and sets level 2. When the request
        // fails, key 2 is absent and level returns to 1, matching the list still shown.
        if (level > 0 && !levelHistory.containsKey(level)) {
            level--;
        }
        new NetworkErrorHandler(throwable, getContext());
    }

    @Override
    public void showProjectTypes(List<ProjectTypeListResponse.DataBean> items) {
        // The cache gets its own list because items is cleared and refilled later. The beans
        // themselves are shared, so their checked flags carry over when a level is restored.
        List<ProjectTypeListResponse.DataBean> copy = new ArrayList<>();
        copy.addAll(items);
        levelHistory.put(level, copy);


        if (!this.items.isEmpty()) {
            this.items.clear();
        }
        this.items.addAll(items);
        // Marks beans whose id is already selected, so leaves checked earlier show as checked
        // again, and any such match reveals the save button.
        for (int i = 0; i < selectedItems.size(); i++) {
            ProjectTypeListResponse.DataBean bean = selectedItems.get(i);
            for (int j = 0; j < this.items.size(); j++) {
                ProjectTypeListResponse.DataBean b = this.items.get(j);
                if (bean.getId().equals(b.getId())) {
                    b.setChecked(true);
                    saveButton.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ProjectTypePresenter(this);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_mul_project_type, null);
        setContentView(contentView);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Views and adapter must exist before loadData and setupListeners, since both the response
        // handler and the listeners use saveButton, items and adapter.
        bindViews();
        initRecyclerView();
        loadData();
        setupListeners();
    }

    public interface OnSaveListener {
        void onSave(MulProjectTypeDialog dialog, List<ProjectTypeListResponse.DataBean> selectedItems);
    }

    private class ProjectTypeAdapter extends BaseQuickAdapter {

        public ProjectTypeAdapter(List<ProjectTypeListResponse.DataBean> dataBeans) {
            super(R.layout.item_mul_project_type, dataBeans);
        }

        protected void convertItem(BaseViewHolder helper, ProjectTypeListResponse.DataBean item) {
            if (item != null) {
                helper.setText(R.id.type, item.getValue());
                // The check view is shown when the bean is checked and hidden otherwise.
                helper.setGone(R.id.check, item.isChecked());
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            convertItem(helper, (ProjectTypeListResponse.DataBean) item);
        }
    }
}
