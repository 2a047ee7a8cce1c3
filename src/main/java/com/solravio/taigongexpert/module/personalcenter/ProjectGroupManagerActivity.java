/*
 * Screen for managing project groups: it loads groups through the presenter, shows them as tags in
 * a flow layout, and lets the user add, rename or delete groups through an input dialog and a
 * confirmation dialog. One screen-wide mode plus a per-entry state decide how each tag is drawn
 * and what tapping a tag or confirming the input does. The toolbar buttons switch the mode, and
 * the done button resets it to Normal. Each presenter success callback reloads the list, and
 * showGroups refills the shared list in place, resets every mode to Normal and refreshes the
 * adapter.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.module.personalcenter.presenter.BaiKePresenter;
import com.solravio.taigongexpert.module.personalcenter.presenter.GroupContract;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.AddSectionDialog;
import com.solravio.taigongexpert.widget.CheckDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ProjectGroupManagerActivity extends StatusBarLightActivity implements GroupContract.GroupView {

    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tag_layout)
    TagFlowLayout mTagLayout;
    @Bind(R.id.group_container)
    LinearLayout mGroupContainer;
    @Bind(R.id.tv_right)
    TextView mTvRight;

    /**
     * Backing list for the tag adapter, which receives this same object in initViews. showGroups
     * mutates it in place rather than replacing it, so that notifyDataChanged draws the new
     * content.
     */
    private List<GroupResponse.DataBean> groups = new ArrayList<>();

    private BaiKePresenter presenter;

    private GroupTagAdapter groupTagAdapter;

    private AddSectionDialog addSectionDialog;

    private CheckDialog checkDialog;

    /**
     * Add or Modify selects which presenter call the input dialog makes, and Delete or Modify
     * selects what a tag tap does. Only showGroups and the done button set it back to Normal.
     */
    private GroupResponse.State state = GroupResponse.State.Normal;

    /**
     * Id of the last tapped entry whose isSysCreate() is true. The rename callback and
     * quitCurrentGroup read it later, so a tag tap must set it before either dialog confirms.
     */
    private String currentGroupId;

    /**
     * Must run after initViews, because it dereferences both dialogs and the bound tag layout.
     */
    private void bindListeners() {
        addSectionDialog.setCallback(groupName -> {
            // Exact, case-sensitive match against every loaded entry, including the leading one.
            // For example, saving a rename with the group's current name counts as a duplicate and
            // is refused with a toast.
            boolean duplicate = false;
            for (GroupResponse.DataBean group : groups) {
                if (groupName.equals(group.getGroupName())) {
                    duplicate = true;
                    break;
                }
            }

            if (duplicate) {
                ToastUtils.showToast("\u5206\u7ec4\u540d\u79f0\u4e0d\u80fd\u91cd\u540d");
            } else {
                // In any other mode the entered name is dropped without a request.
                if (state == GroupResponse.State.Add) {
                    showLoading();
                    presenter.joinGroup(groupName);
                } else if (state == GroupResponse.State.Modify) {
                    showLoading();
                    presenter.updateGroup(currentGroupId, groupName);
                }

            }
        });

        checkDialog.setLeftButton("\u653e\u5f03\u5220\u9664", (CheckDialog.OnLeftClickListener) dialog -> {
            dialog.dismiss();
        });

        // Confirming continues with the quit, using the currentGroupId set by the tag tap that
        // opened this dialog.
        checkDialog.setRightButton("\u72e0\u5fc3\u5220\u9664", (CheckDialog.OnRightClickListener) dialog -> {
            dialog.dismiss();

            quitCurrentGroup();
        });

        mTagLayout.setOnTagClickListener((view, position, parent) -> {
            Log.d("ProjectGroupManagerActi", "onTagClick() called with: view = [" + view + "], position = [" + position + "], parent = [" + parent + "]");
            GroupResponse.DataBean group = groups.get(position);
            // Only entries with isSysCreate() true react, so the leading entry added in showGroups
            // never does. In Delete mode a group holding projects (e.g. projectNum 2) asks for
            // confirmation first, while one with 0 projects is quit at once. In Modify mode the
            // input dialog opens prefilled with the current name.
            if (group.isSysCreate()) {
                currentGroupId = group.getId();
                if (state == GroupResponse.State.Delete) {
                    int projectNum = group.getProjectNum();
                    if (projectNum > 0) {
                        checkDialog.show();
                    } else {
                        quitCurrentGroup();
                    }
                } else if (state == GroupResponse.State.Modify) {
                    addSectionDialog.showInput("\u7f16\u8f91\u5206\u7ec4", group.getGroupName());
                }
            }

            return false;
        });
    }

    private void quitCurrentGroup() {
        // The loading dialog stays up until hideLoading is called through the view contract.
        showLoading();
        presenter.quitGroup(currentGroupId);
    }

    @Override
    protected void onRetry() {
        presenter.loadGroups();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showGroups(List<GroupResponse.DataBean> list) {
        if (!groups.isEmpty()) {
            groups.clear();
        }

        // Leading "all" entry that is not a user-created group
        GroupResponse.DataBean dataBean = new GroupResponse.DataBean();
        dataBean.setGroupName("\u5168\u90e8");
        dataBean.setSysCreate(false);
        groups.add(dataBean);
        // Inserting at index groups.size() appends, so the loaded groups follow the leading entry
        // at index 0.
        groups.addAll(groups.size(), list);

        // Resetting every entry, the leading one included, means no Delete or Modify look survives
        // a reload.
        for (GroupResponse.DataBean group : groups) {
            group.setState(GroupResponse.State.Normal);
        }

        groupTagAdapter.notifyDataChanged();
        state = GroupResponse.State.Normal;

        showContentState();
    }

    @Override
    public void showGroupsError(Throwable throwable) {
        // A failed load is shown as the screen's fault state instead of the content; other request
        // errors go through showError.
        String message = NetworkErrorHandler.getErrorMessage(throwable, this);
        showFaultReason(message);
    }

    @Override
    public void onJoinSuccess() {
        // Success reloads the whole list rather than patching groups locally, and hides the done
        // button. The later showGroups call then puts the mode back to Normal.
        onRetry();
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void onQuitSuccess() {
        onRetry();
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void onModifySuccess() {
        onRetry();
        mTvRight.setVisibility(View.GONE);
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    protected void onRetryClick() {
        // Switches to the loading state before reloading, a step the success callbacks skip when
        // they call onRetry directly.
        showLoadingState();

        onRetry();
    }

    @Override
    public void showError(Throwable throwable) {
        super.handleNetworkError(throwable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_group_manager);
        // The presenter exists before the first request, which the final onRetry issues.
        presenter = new BaiKePresenter(this);
        ButterKnife.bind(this);

        // Needs the bound mTagLayout, so it must follow ButterKnife.bind.
        initLoadingAndRetry(mTagLayout);

        showLoadingState();
        // initViews creates the adapter and both dialogs that bindListeners then wires up; calling
        // them in the other order would dereference null dialogs.
        initViews();

        bindListeners();
        onRetry();
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("\u7ba1\u7406\u5206\u7ec4");

        mTvRight.setText("\u5b8c\u6210");
        mTvRight.setTextColor(ContextCompat.getColor(this, R.color.FFF56A));

        // The adapter gets the groups field itself, still empty at this point; showGroups fills it
        // later.
        groupTagAdapter = new GroupTagAdapter(groups);
        mTagLayout.setAdapter(groupTagAdapter);

        addSectionDialog = new AddSectionDialog(this);

        checkDialog = new CheckDialog(this);
        checkDialog.getLeftButton().setTextColor(ContextCompat.getColor(this, R.color.FF9999));
        checkDialog.getRightButton().setTextColor(ContextCompat.getColor(this, R.color.FFF56A));
        checkDialog.setContentText((CharSequence) "\u8be5\u5206\u7ec4\u5185\u6709\u9879\u76ee\uff0c\u786e\u5b9a\u8981\u5220\u9664\u5417\uff1f\u5efa\u8bae\u5148\u79fb\u51fa\u518d\u5220\u9664");
    }

    /**
     * Inflates a new view for every tag, and its look depends on the entry's isSysCreate() and
     * state.
     */
    private class GroupTagAdapter extends TagAdapter<GroupResponse.DataBean> {

        public GroupTagAdapter(List<GroupResponse.DataBean> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, GroupResponse.DataBean dataBean) {
            Context context = parent.getContext();

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_group_with_project_num, parent, false);
            LinearLayout groupContainer = (LinearLayout) itemView.findViewById(R.id.group_container);
            ImageView action = (ImageView) itemView.findViewById(R.id.action);
            TextView groupName = (TextView) itemView.findViewById(R.id.group_name);

            int projectNum = dataBean.getProjectNum();
            String name = dataBean.getGroupName();
            // Entries with isSysCreate() false, or in Normal or Add state, get the gray look with
            // no icon. The others get the yellow look with one icon in Delete state, and another
            // icon in any other state such as Modify. Every branch appends the project count when
            // it is not zero: name "A" with 3 projects shows "A(3)", with 0 just "A".
            if (!dataBean.isSysCreate() || dataBean.getState() == GroupResponse.State.Normal || dataBean.getState() == GroupResponse.State.Add) {
                groupContainer.setBackgroundResource(R.drawable.gray_bg_with_corner);
                action.setVisibility(View.GONE);

                if (projectNum == 0) {
                    groupName.setText(name);
                } else {
                    groupName.setText(name + "(" + projectNum + ")");
                }
                groupName.setTextColor(ContextCompat.getColor(context, R.color.FF6666));
            } else {
                if (dataBean.getState() == GroupResponse.State.Delete) {
                    groupContainer.setBackgroundResource(R.drawable.yellow_bg_with_corner);
                    action.setVisibility(View.VISIBLE);
                    action.setImageResource(R.mipmap.icon_bj_sel_normal);
                    if (projectNum == 0) {
                        groupName.setText(name);
                    } else {
                        groupName.setText(name + "(" + projectNum + ")");
                    }
                    groupName.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    groupContainer.setBackgroundResource(R.drawable.yellow_bg_with_corner);
                    action.setVisibility(View.VISIBLE);
                    action.setImageResource(R.mipmap.icon_wd_bjb_normal);
                    if (projectNum == 0) {
                        groupName.setText(name);
                    } else {
                        groupName.setText(name + "(" + projectNum + ")");
                    }
                    groupName.setTextColor(ContextCompat.getColor(context, R.color.white));
                }
            }

            return itemView;
        }
    }

    @Override
    protected void onDestroy() {
        // Any dialog still showing is dismissed before the activity's window goes away.
        if (checkDialog != null && checkDialog.isShowing()) {
            checkDialog.dismiss();
        }

        if (addSectionDialog != null && addSectionDialog.isShowing()) {
            addSectionDialog.dismiss();
        }

        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.delete_group, R.id.edit_group, R.id.add_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_right:
                // The done button restores the Normal look and mode for every entry and hides
                // itself.
                for (GroupResponse.DataBean group : groups) {
                    group.setState(GroupResponse.State.Normal);
                }

                groupTagAdapter.notifyDataChanged();
                state = GroupResponse.State.Normal;
                mTvRight.setVisibility(View.GONE);
                break;
            case R.id.delete_group:
                // Before the first load groups is empty and the click does nothing. Delete mode
                // starts only if some entry has isSysCreate() true; otherwise a tip toast is
                // shown. Every entry gets Delete state, but the adapter still draws entries with
                // isSysCreate() false in gray.
                if (!groups.isEmpty()) {
                    boolean canDelete = false;
                    for (GroupResponse.DataBean group : groups) {
                        if (group.isSysCreate()) {
                            canDelete = true;
                            break;
                        }
                    }
                    if (!canDelete) {
                        ToastUtils.showTip("\u9ed8\u8ba4\u5206\u7ec4\u4e0d\u80fd\u5220\u9664");
                    } else {
                        for (GroupResponse.DataBean group : groups) {
                            group.setState(GroupResponse.State.Delete);
                        }

                        groupTagAdapter.notifyDataChanged();
                        state = GroupResponse.State.Delete;
                        mTvRight.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.edit_group:
                // Same gate as delete: Modify mode needs at least one entry with isSysCreate()
                // true, and it is a no-op before the first load.
                if (!groups.isEmpty()) {
                    boolean hasDefaultGroup = false;
                    for (GroupResponse.DataBean group : groups) {
                        if (group.isSysCreate()) {
                            hasDefaultGroup = true;
                            break;
                        }
                    }
                    if (!hasDefaultGroup) {
                        ToastUtils.showTip("\u9ed8\u8ba4\u5206\u7ec4\u4e0d\u80fd\u7f16\u8f91");
                    } else {
                        for (GroupResponse.DataBean group : groups) {
                            group.setState(GroupResponse.State.Modify);
                        }

                        groupTagAdapter.notifyDataChanged();
                        state = GroupResponse.State.Modify;
                        mTvRight.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.add_group:
                // Add mode lasts until the next showGroups or a tap on done. The dialog opens with
                // no prefilled text, and its callback then calls joinGroup.
                state = GroupResponse.State.Add;
                addSectionDialog.showInput("\u65b0\u5efa\u5206\u7ec4", null);
                break;
        }
    }
}
