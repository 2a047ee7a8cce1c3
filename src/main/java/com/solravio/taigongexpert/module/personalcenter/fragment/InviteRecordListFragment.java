/*
 * Shows the user's invite records in a paged list, under a header that shows withdrawable amounts
 * and has a withdraw button. On page 1, loadData first fetches the invite cash totals, and only
 * then requests the record list. The totals are stored in availableAmount and inviteAmount and
 * shown in the header. The withdraw click passes these totals to WithdrawActivity with request
 * code 1. A RESULT_OK return resets to page 1, so the totals and the list are fetched again. Rows
 * flagged for reminding get a button that opens a chooser, limited to an allow-list of share
 * targets.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.entity.InviteCash;
import com.solravio.taigongexpert.entity.InviteRecordListResponse;
import com.solravio.taigongexpert.module.personalcenter.WithdrawActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.DateUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ListDividerDecoration;

import io.reactivex.Observer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请记录界面
 */
public class InviteRecordListFragment extends BaseListFragment<InviteRecordListResponse.InviteBean> {
    /**
     * quickWithdrawView shows the invite amount after each page-1 load, and withdrawView opens the
     * withdrawal screen; both come from the inflated header.
     */
    TextView quickWithdrawView;
    TextView withdrawView;

    /**
     * Filled only by the page-1 cash response, so a withdraw click before that response arrives
     * passes 0 for both amounts.
     */
    private double availableAmount;
    private double inviteAmount;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_invite_record_layout;
    }

    private void initViews(View headerView) {
        quickWithdrawView = headerView.findViewById(R.id.quick_withdraw);
        withdrawView = headerView.findViewById(R.id.withdraw);
        withdrawView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 is the value onActivityResult checks before it reloads.
                WithdrawActivity.start(InviteRecordListFragment.this, availableAmount, inviteAmount, 1, WithdrawActivity.WithdrawEnum.Normal);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled result, leaves the list as it is; resetting
        // currentPage also makes loadData fetch the totals again.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            currentPage = 1;
            loadData();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // mRecyclerView's parent is used before super.onViewCreated, so mRecyclerView must already
        // be bound at this point; the header is added to the adapter only after the super call.
        final View headerView = getLayoutInflater().inflate(R.layout.header_invite_record_layout, ((ViewGroup) mRecyclerView.getParent()), false);
        initViews(headerView);
        super.onViewCreated(view, savedInstanceState);
        adapter.addHeaderView(headerView);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext()));
        // Reacts only to the row's action view, and only for records whose isRemind is true; other
        // rows register the same view but their clicks do nothing.
        adapter.setOnItemChildClickListener((BaseQuickAdapter.OnItemChildClickListener) (adapter,view1, position) -> {
            if (view1.getId() == R.id.action) {
                final InviteRecordListResponse.InviteBean inviteBean = (InviteRecordListResponse.InviteBean) adapter.getItem(position);
                if (inviteBean != null && inviteBean.isRemind()) {
                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    PackageManager pm = getContext().getPackageManager();
                    // Lists every activity that accepts plain-text ACTION_SEND; these are then
                    // filtered down to the allowed apps.
                    List<ResolveInfo> matches = pm.queryIntentActivities(share, 0);
                    if (matches.isEmpty()) {
                        ToastUtils.show("没有可以提醒的应用");
                    } else {
                        List<LabeledIntent> intents = new ArrayList<>();
                        for (ResolveInfo info : matches) {
                            ActivityInfo activityInfo = info.activityInfo;
                            String packageName = activityInfo.packageName;
                            String name = activityInfo.name;
                            // Keeps only activities from five fixed packages; every other share
                            // handler is dropped.
                            if (!"com.android.mms".equals(packageName)
                                    && !"com.tencent.mm".equals(packageName)
                                    && !"com.tencent.mobileqq".equals(packageName)
                                    && !"com.tencent.tim".equals(packageName)
                                    && !"com.tencent.qqlite".equals(packageName)) {
                                continue;
                            }

                            // Within the allowed packages, three specific activity classes are
                            // skipped even though they accept text.
                            if ("com.tencent.mm.ui.tools.AddFavoriteUI".equals(name)
                                    || "com.tencent.mobileqq.activity.qfileJumpActivity".equals(name)
                                    || "cooperation.qqfav.widget.QfavJumpActivity".equals(name)) {
                                continue;
                            }

                            // Each target is an explicit intent for one activity, carrying the
                            // reminder text; wrapping it in a LabeledIntent gives the chooser that
                            // activity's own label and icon.
                            Intent target = new Intent();
                            target.setAction(Intent.ACTION_SEND);
                            Log.d("InviteRecordListFragmen", "onItemChildClick() called with: packageName = [" + packageName + "], name = [" + name + "]");
                            target.setComponent(new ComponentName(packageName, name));
                            target.putExtra(Intent.EXTRA_TEXT, getString(R.string.reminder_content));
                            target.setType("text/plain");
                            LabeledIntent intent = new LabeledIntent(target, activityInfo.packageName, info.loadLabel(pm), info.icon);
                            intents.add(intent);
                        }
                        // The filters can remove every match even when the query found some, so
                        // the same toast is shown here.
                        if (intents.isEmpty()) {
                            ToastUtils.show("没有可以提醒的应用");
                        } else {
                            // the last intent becomes the chooser's target
                            Intent chooserIntent = Intent.createChooser(intents.remove(intents.size() - 1), "选择提醒的应用");

                            // the remaining intents are offered as initial intents
                            if (chooserIntent != null) {
                                // With three targets left, the third becomes the chooser's main
                                // intent and this array holds the first two.
                                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new LabeledIntent[intents.size()]));
                                startActivity(chooserIntent);
                            }
                        }
                    }

                }
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteRecordListResponse.InviteBean item) {
        // Binds one record: masked phone number, invite time, current and expected earnings
        // formatted with money_2f, and the action button's look.
        super.convert(helper, item);
        final Context context = helper.itemView.getContext();
        if (item != null) {
            helper.setText(R.id.nick_name,  item.getSecretPhoneNumber());
            helper.setText(R.id.time, DateUtils.formatTime(item.getInviteTime()));
            helper.setText(R.id.cur_earnings,
                    context.getString(R.string.money_2f, item.getRealAmount()));
            helper.setText(R.id.predict_earnings,
                    context.getString(R.string.money_2f, item.getExpireAmount()));

            final String action;
            final int stateRes;
            final int colorRes;

            final TextView textView = helper.getView(R.id.action);
            // Records that can be reminded show a highlighted "提醒Ta" button; all others show a
            // plain "已到账" label in a muted colour.
            if (item.isRemind()) {
                action = "提醒Ta";
                stateRes = R.drawable.yellow_bg_with_corner_selector2;
                colorRes = R.color.white;
            } else {
                action = "已到账";
                stateRes = R.color.white;
                colorRes = R.color.FF9999;
            }
            textView.setText(action);
            textView.setTextColor(ContextCompat.getColor(context, colorRes));
            textView.setBackgroundResource(stateRes);
            // Registered for every row so the child-click listener in onViewCreated receives the
            // click; that listener filters on isRemind.
            helper.addOnClickListener(R.id.action);
        }
    }

    @Override
    protected void loadData() {
        // Page 1 chains the cash request and the list request into one stream; later pages request
        // only the list.
        Observable<InviteRecordListResponse> observable;
        if (currentPage == 1) {
            // Reads the token from the "bai_ke_token" preference and falls back to an empty
            // string.
            String token = (String) SpUtils.getPreference("bai_ke_token", "");
            observable = TaiGongApi.getInviteCash(token)
                    .compose(RxSchedulers.applySchedulers())
                    .flatMap((Function<InviteCash, ObservableSource<InviteRecordListResponse>>) result -> {
                        // A null result or null data leaves the stored amounts and header
                        // unchanged, and the list is still requested.
                        if (result != null) {
                            InviteCash.DataBean data = result.getData();
                            if (data != null) {
                                availableAmount = data.getAvailableAmt();
                                inviteAmount = data.getInviteAmt();
                                quickWithdrawView.setText(getString(R.string.quick_withdraw, inviteAmount));
                            }
                        }

                        // currentPage is 1 in this branch, so this always fetches the first page.
                        return TaiGongApi.getInviteRecordList(currentPage).subscribeOn(Schedulers.io());
                    });
        } else {
            observable = TaiGongApi.getInviteRecordList(currentPage);
        }
        observable
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<InviteRecordListResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription with the base fragment's disposable set.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InviteRecordListResponse response) {
                        // A null response or null data counts as a failure, reported with the
                        // message for a null throwable.
                        if (response != null) {
                            InviteRecordListResponse.DataBean data = response.getData();
                            if (data != null) {
                                setPageData(data.getPageData());
                                return;
                            }
                        }
                        showFaultReason(getNetworkErrorMessage((Throwable) null));
                        onLoadFailed();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On page 1, a failed cash request also ends here, so no records are
                        // loaded in that case.
                        showFaultReason(getNetworkErrorMessage(e));
                        onLoadFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
