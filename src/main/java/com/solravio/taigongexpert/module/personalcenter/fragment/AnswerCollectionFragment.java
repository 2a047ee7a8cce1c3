/*
 * Shows a paged list of question entries fetched with TaiGongApi.getAskAndAns and lets the user
 * open, answer or delete each one. loadData hands each page to setPageData from BaseListFragment.
 * convert binds every row and registers tv_operate and delete as child-click targets, which
 * setupListeners handles. A delete goes through one shared CheckDialog: the tapped position is
 * stored in selectedPosition, and the confirm button sends a dislike request for that row's id and
 * then removes the row locally. The fragment is registered with EventBus from onCreate to
 * onDestroy and reloads when a QuizState reports raceQuizChanged.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.AskandAnsResponse;
import com.solravio.taigongexpert.entity.UserDislikeResponse;
import com.solravio.taigongexpert.module.homepage.AnswerDetailActivity;
import com.solravio.taigongexpert.module.homepage.WriteansActivity;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.widget.CheckDialog;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 回答征集
 */
public class AnswerCollectionFragment extends BaseListFragment<AskandAnsResponse.DataBean.PageDataBean> {
    /**
     * Adapter position of the row whose delete button was tapped last. postDislike and the confirm
     * handler both read it, so the list must not shift between the tap and the confirm.
     */
    private int selectedPosition;
    /**
     * One confirmation dialog reused for every row. It is built in createDeleteDialog and gets its
     * buttons in setupListeners.
     */
    private CheckDialog deleteDialog;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_askandans;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shown in place of the list whenever the adapter holds no rows.
        getAdapter().setEmptyView(EmptyViewFactory.createEmptyView(getContext(), "暂无更多数据"));
        // createDeleteDialog must run before setupListeners, which sets the buttons on deleteDialog;
        // in the other order deleteDialog is still null.
        createDeleteDialog();
        setupListeners();
    }

    private void setupListeners() {
        // One listener serves both child views that convert registers, and the view id tells them
        // apart.
        getAdapter().setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.tv_operate:
                    AskandAnsResponse.DataBean.PageDataBean item = getAdapter().getItem(position);
                    if (item != null) {
                        // Rows past their answer deadline ignore the tap, and convert labels their
                        // button with the timeout text.
                        if (item.isAnswerOvertime()){//回答超时
                            return;
                        }
                        // Answered items open AnswerDetailActivity by id. Unanswered ones open
                        // WriteansActivity with the question text, place and date as extras.
                        if (item.isHaveAnswer()) {
                            //已回答
                            AnswerDetailActivity.start(getContext(), item.getId());
                        } else {
                            Intent intent = new Intent(getContext(), WriteansActivity.class);
                            intent.putExtra("QuizContent", item.getContent());
                            // Province and city are joined with a dash here, while convert formats
                            // the same pair through TextHelper.joinPair.
                            intent.putExtra("Address", item.getProvinceValue() + "—" + item.getCityValue());
                            // Keeps the first ten characters of the creation time; a shorter
                            // string throws StringIndexOutOfBoundsException.
                            intent.putExtra("CreateTime", item.getCreateTime().substring(0, 10));
                            // The same id goes out as a string under both the quizId and id keys.
                            intent.putExtra("quizId", "" + item.getId());
                            intent.putExtra("id", "" + item.getId());
                            // Reads the check state through getData().get(position), which is the
                            // same row as item.
                            intent.putExtra("check_state", getAdapter().getData().get(position).getCheckState());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.delete:
                    // The dialog does not block, so the position stored just below is what the
                    // confirm handler reads later.
                    deleteDialog.setContentText("删除后,将无法找回,确定删除吗?");
                    deleteDialog.show();
                    selectedPosition = position;
                    break;
                default:
                    break;
            }
        });

        // In this dialog the left button confirms and the right one cancels.
        deleteDialog.setLeftButton(getString(R.string.confirm), new CheckDialog.OnLeftClickListener() {
            @Override
            public void onClick(CheckDialog checkDialog) {
                checkDialog.dismiss();
                // postDislike reads the id at selectedPosition, so it must run before remove.
                // Swapped, it would send the next row's id, or go out of bounds on the last row.
                postDislike();
                getAdapter().remove(selectedPosition);
            }
        });
        deleteDialog.setRightButton(getString(R.string.cancel), new CheckDialog.OnRightClickListener() {
            @Override
            public void onClick(CheckDialog checkDialog) {
                checkDialog.dismiss();
            }
        });
    }

    private void postDislike() {
        // Sends the row id as a string, with 0 as the second argument. The response body is
        // ignored and only errors are reported. The row is removed locally whatever the outcome.
        ApiService.postUserDislike(""+getAdapter().getData().get(selectedPosition).getId(),0).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<UserDislikeResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is tracked by DisposableManager under this fragment's
                        // context.
                        DisposableManager.getInstance().addDisposable(getContext(), d);
                    }

                    @Override
                    public void onNext(UserDislikeResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // The handler is constructed only for its side effects on the error.
                        new NetworkErrorHandler(e,getContext());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void createDeleteDialog() {
        // Creates the dialog that setupListeners configures; it must run first.
        deleteDialog = new CheckDialog(getContext());
        // Confirm is coloured FF428A and cancel FF9999.
        deleteDialog.getLeftButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF428A));
        deleteDialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF9999));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate(). Without it, onMessageEvent keeps being delivered to
        // this instance.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void convert(BaseViewHolder holder, AskandAnsResponse.DataBean.PageDataBean item) {
        // The row's own context is used for string formatting, so it does not depend on the
        // fragment being attached.
        Context context = holder.itemView.getContext();
        holder.setText(R.id.tv_project, item.getContent());
        holder.setText(R.id.tv_project_address, context.getString(R.string.message_address, TextHelper.joinPair(item.getProvinceValue(), item.getCityValue())));
        // Keeps the first sixteen characters of the pick time after the label; a shorter string
        // throws.
        holder.setText(R.id.tv_project_time, "抢答时间:" + item.getPickTime().substring(0, 16));

        final ImageView imageView = holder.getView(R.id.not_pass);
        // Check state 2 or an off-shelf item shows the wt icon, whatever the complaint state.
        if (item.getCheckState() == 2 ||item.isOffShelve()) {//审核不通过
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.mipmap.wt);
        } else {
            imageView.setVisibility(item.isAnswerOvertime()==true?View.GONE:View.VISIBLE);//回答超时不显示
            // The complaint check sets the final visibility in this branch: the ts icon shows
            // during a complaint, and otherwise the icon is hidden.
            if (item.isHaveComplain()) {
                //投诉中
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.mipmap.ts);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        holder.setText(R.id.tv_project_money, Html.fromHtml("<font color='#666666'>预计收益：</>"+item.getRewardAmount() + "元"));
        String ss = getString(R.string.anticipated_income,  item.getRewardAmount()) ;
        // One past the first ':' in the formatted income. With no colon, indexOf gives -1, so the
        // split falls at 0.
        int indexOf = ss.indexOf(":") + 1;
        int color = ContextCompat.getColor(getContext(), R.color.FF6666);
        int color3 = ContextCompat.getColor(getContext(), R.color.FFF56A);
        // Replaces the text set above with ss, coloured in two parts that meet at indexOf.
        TextHelper.setSplitColorText(((TextView) holder.getView(R.id.tv_project_money)), ss, indexOf, color, color3);
        // Timed-out rows show the timeout label, and setupListeners ignores taps on them.
        holder.setText(R.id.tv_operate,item.isAnswerOvertime()?"回答超时":"查看详情>");
        // Without these registrations, taps on the two views never reach the child-click listener.
        holder.addOnClickListener(R.id.tv_operate);
        holder.addOnClickListener(R.id.delete);
    }

    @Override
    protected void loadData() {
        // Capacity 2 matches the two paging parameters.
        final Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", currentPage);
        map.put("pageSize", pageSize);
        TaiGongApi.getAskAndAns(ApiUrls.baseUrl, map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AskandAnsResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DisposableManager.getInstance().addDisposable(getContext(), d);
                    }

                    @Override
                    public void onNext(AskandAnsResponse response) {
                        // A null response or a null data block counts as a failed load and shows
                        // the default error message.
                        if (response != null) {
                            AskandAnsResponse.DataBean data = response.getData();
                            if (data != null) {
                                setPageData(data.getPageData());
                                return;
                            }
                        }
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(null));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Marks the page load as failed and then shows the error's message.
                        onLoadFailed();
                        showFaultReason(getNetworkErrorMessage(e));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here, before the view exists. onMessageEvent uses mSwipeLayout, so an event
        // that arrives before the view exists would need it to be set.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 2 and RESULT_OK is passed on to the host activity, which then
        // closes.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState quizState) {
        // Only raceQuizChanged events reload. The spinner is set here because loadData does not touch
        // the swipe layout.
        if (quizState.isRaceQuizChanged()) {
            mSwipeLayout.setRefreshing(true);
            loadData();
        }
    }
}
