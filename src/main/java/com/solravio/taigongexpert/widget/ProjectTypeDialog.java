/*
 * A dialog that walks a project-type tree one level at a time and reports the chosen entry once it
 * has no children. Clicking an entry asks ProjectTypePresenter for that entry's children, and the
 * presenter answers through showProjectTypes or onError. An empty answer to a click ends the walk
 * with the clicked entry's name and id. level tracks the depth on screen, and levelData keeps each
 * depth's list so the back button can step up without reloading. In onCreate, initRecycler must
 * run before setupListeners, which uses the adapter it builds.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.entity.ProjectTypeListResponse.DataBean;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectTypeContract;
import com.solravio.taigongexpert.module.encyclopedia.presenter.ProjectTypePresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectTypeDialog extends AppCompatDialog implements ProjectTypeContract.ProjectTypeView {
    private RecyclerView recyclerView;
    private ProjectTypeAdapter adapter;
    private List<DataBean> dataList;
    private OnTypeSelectedListener callback;
    private ProjectTypePresenter presenter;
    /**
     * Depth currently shown; 0 is the root list, which loadTypes requests with a null parent id.
     */
    private int level = 0;
    /**
     * Saved entries for each depth; a position clicked in the list indexes into the entry for the
     * current level.
     */
    private Map<Integer, List<DataBean>> levelData = new HashMap<>();
    /**
     * Set by an item click so that an empty reply is read as a leaf being chosen rather than as an
     * empty level.
     */
    private boolean awaitingLeaf;
    private int selectedPosition;
    private View contentView;

    public ProjectTypeDialog(Context context) {
        super(context);
    }

    private void setupListeners() {
      contentView.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Example: while viewing the children of a root entry at level 1, back gives level 0 and
          // shows the saved root list again. Back at level 0 goes to -1, resets the state and
          // dismisses.
          level--;
          if (level < 0) {
            level = 0;
            awaitingLeaf = false;
            ProjectTypeDialog.this.dismiss();
          } else {
            List<DataBean> dataBeans = levelData.get(level);
            dataList.clear();
            dataList.addAll(dataBeans);
            adapter.notifyDataSetChanged();
          }
        }
      });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position and flag are stored before the request so the reply handler can
                // find the clicked entry again.
                awaitingLeaf = true;
                selectedPosition = position;
                presenter.loadProjectTypes(levelData.get(level).get(position).getId());
                // level is raised after the request is issued, so a reply handled later is saved
                // under the new depth.
                level++;
            }
        });
    }

    private void loadTypes() {
        presenter.loadProjectTypes(null);
    }

    private void findViews() {
        recyclerView = contentView.findViewById(R.id.recycler_view);
    }

    private void initRecycler() {
        dataList = new ArrayList<>();
        adapter = new ProjectTypeAdapter(dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        recyclerView.setAdapter(adapter);
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener callback) {
        this.callback = callback;
    }

    @Override
    public void bindDisposable(Disposable disposable) {
        DisposableManager.getInstance().addDisposable2(getContext(), disposable);
    }

    @Override
    public void onError(Throwable throwable) {
        // Error reporting is left to NetworkErrorHandler, created with the throwable and the
        // context.
        new NetworkErrorHandler(throwable, getContext());
        // An item click raised level before its request; step back to the depth still shown.
        if (awaitingLeaf && level > 0) {
            level--;
        }
    }

    @Override
    public void showProjectTypes(List<DataBean> data) {
        // Trace: the root [A, B] is at level 0, and clicking B raises level to 1. An empty reply
        // drops level back to 0 and reports B's value and id from levelData at 0, position 1.
        if (awaitingLeaf && (data.isEmpty())) {
            level--;
            String typeName = levelData.get(level).get(selectedPosition).getValue();
            String id = levelData.get(level).get(selectedPosition).getId();
            Log.d("ProjectTypeDialog", "showData() called with: data = [" + typeName + "]");
            if (callback != null) {
                callback.onTypeSelected(this, typeName, id);
            }
            dismiss();
        } else {
            // Saved as its own copy rather than as the list object passed in.
            List<DataBean> oldData = new ArrayList<>();
            oldData.addAll(data);
            levelData.put(level, oldData);

            if (!dataList.isEmpty()) {
                dataList.clear();
            }
            dataList.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ProjectTypePresenter(this);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_project_type, null);
        setContentView(contentView);

        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        findViews();
        initRecycler();
        loadTypes();
        setupListeners();
    }

    public interface OnTypeSelectedListener {
        void onTypeSelected(ProjectTypeDialog dialog, String typeName, String id);
    }

    private class ProjectTypeAdapter extends BaseQuickAdapter {
        public ProjectTypeAdapter(List<DataBean> data) {
            super(R.layout.item_project_type, data);
        }

        protected void bindItem(BaseViewHolder helper, DataBean item) {
            if (item != null) {
                helper.setText(R.id.type, item.getValue());
            }
        }

        @Override
        protected void convert(BaseViewHolder helper, Object item) {
            // The adapter is raw, so each item arrives as Object and is cast to DataBean here; a
            // null item leaves the row unchanged.
            bindItem(helper, (DataBean) item);
        }
    }
}
