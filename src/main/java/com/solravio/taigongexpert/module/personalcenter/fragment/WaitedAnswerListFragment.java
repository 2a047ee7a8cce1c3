/*
 * Shows the paged list of quizzes waiting for an answer and lets the user share, dismiss or race
 * for each one. Loading goes through RaceQuizPresenter, which reports back through
 * showWaitedAnswers, showLoadError and showRaceQuiz. loadData passes the current keyword,
 * province, city and page; search resets these before reloading. Item-child taps record
 * selectedPosition, which the dislike request, the row removal and the answer intent read later,
 * so it must still point at the tapped row when they run. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.solravio.taigongexpert.module.personalcenter.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.BaseListFragment;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.RaceQuizResponse;
import com.solravio.taigongexpert.entity.UserDislikeResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.homepage.AnswerCommitActivity;
import com.solravio.taigongexpert.module.personalcenter.DhdDetailActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.RaceQuizContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.RaceQuizPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.EmptyViewFactory;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.widget.CheckDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WaitedAnswerListFragment extends BaseListFragment<WaitedAnswerResponse.PageDataBean>
    implements RaceQuizContract.View2 {

  /**
   * One intent is reused for every answer launch; each launch overwrites the same five extra keys.
   */
  private Intent answerIntent = new Intent();
  private RaceQuizPresenter presenter;
  private boolean pendingFlag = false;
  /**
   * Adapter index of the last tapped row, read later by the dialogs and by showRaceQuiz.
   */
  private int selectedPosition;
  /**
   * Passed to the presenter in loadData; onCreate restores it from the arguments.
   */
  private boolean showAll;
  /**
   * One dialog serves the dislike, locked and cancel-limit prompts; each prompt overwrites its
   * text and both buttons before showing.
   */
  private CheckDialog confirmDialog;
  /**
   * Stays null until search is called; province and city start from preferences in onViewCreated.
   */
  private String keyword;
  private String province;
  private String city;

  /**
   * Confirming still opens AnswerCommitActivity for the row at selectedPosition, with the same
   * extras as showRaceQuiz.
   */
  private void showCancelLimitDialog() {
    confirmDialog.setContentText("您今天已经取消了3次抢答，本次抢答将无法取消！");
    confirmDialog.setLeftButton(getString(R.string.confirm), dialog1 -> {
      dialog1.dismiss();
      WaitedAnswerResponse.PageDataBean pageDataBean =
          getAdapter().getData().get(selectedPosition);
      answerIntent.setClass(getActivity(), AnswerCommitActivity.class);
      answerIntent.putExtra("QuizContent", pageDataBean.getContent());
      answerIntent.putExtra("Address", pageDataBean.getProvinceValue() + "—" + pageDataBean.getCityValue());
      // substring(0, 10) keeps the first ten characters and throws if the create time is shorter.
      answerIntent.putExtra("CreateTime", pageDataBean.getCreateTime().substring(0, 10));
      answerIntent.putExtra("quizId", pageDataBean.getQuizId() + "");
      // Both quizId and id carry the same quiz id as a string.
      answerIntent.putExtra("id", pageDataBean.getQuizId() + "");
      // 跳到结果提交界面
      startActivity(answerIntent);
    });
    confirmDialog.setRightButton(getString(R.string.cancel), dialog12 -> dialog12.dismiss());
    confirmDialog.show();
  }

  /**
   * Needs a context, so it runs from onViewCreated before any listener can show the dialog.
   */
  private void createConfirmDialog() {
    confirmDialog = new CheckDialog(getContext());
    confirmDialog.getLeftButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF428A));
    confirmDialog.getRightButton().setTextColor(ContextCompat.getColor(getContext(), R.color.FF9999));
  }

  private void setListeners() {
    // set item children click listener
    adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
      // With no saved token, the tap opens login instead of acting on the row.
      if (TextUtils.isEmpty((String) SpUtils.getPreference("bai_ke_token", ""))) {
        startActivity(new Intent(getContext(), LoginActivity.class));
      } else {
        // Set before the switch so that the dialogs and the presenter callback act on this row.
        selectedPosition = position;
        switch (view.getId()) {
          case R.id.delete:
            confirmDislike();
            break;

          case R.id.transpond:
            //转发分享
            WaitedAnswerResponse.PageDataBean task = adapter.getData().get(position);
            // Shares the quiz text with HTML tags removed, plus a link that carries its quiz id.
            SocialShareHelper.shareLink(getContext(), TextHelper.stripHtml(task.getContent()),
                getString(R.string.question_share_little_title),
                "http://www.share.example/wdShare/answerGain.html?id=" + task.getQuizId());
            break;


          case R.id.tv_operate:
            WaitedAnswerResponse.PageDataBean raceQuiz = adapter.getItem(position);
            // A null item counts as not the user's own quiz, so the race request is made.
            boolean waitedAnswerSelf = raceQuiz != null && raceQuiz.isSelf();
            // The user's own question opens its detail page; any other question sends a race
            // request, whose result arrives in showRaceQuiz.
            if (waitedAnswerSelf) {
              Intent intent = new Intent(getActivity(), DhdDetailActivity.class);
              intent.putExtra("content", raceQuiz.getContent());
              intent.putExtra("time", raceQuiz.getCreateTime());
              intent.putExtra("province", raceQuiz.getProvinceValue());
              intent.putExtra("city", raceQuiz.getCityValue());
              startActivity(intent);
            } else {
              presenter.loadRaceQuiz();
            }
            break;
        }
      }
    });
  }

  /**
   * Here the left button cancels and the right button confirms, the reverse of the other prompts.
   */
  private void confirmDislike() {
    confirmDialog.setContentText("您确定对这条信息不感兴趣吗?");
    confirmDialog.setLeftButton(getString(R.string.cancel), dialog -> dialog.dismiss());
    // The dislike request is sent before the row is removed, because postDislike reads the item at
    // selectedPosition. Reversing the order would post the next row's quiz id.
    confirmDialog.setRightButton(getString(R.string.confirm), dialog -> {
      dialog.dismiss();
      postDislike();
      adapter.remove(selectedPosition);
    });
    confirmDialog.show();
  }

  private void postDislike() {
    // Sends the quiz id at selectedPosition with a second argument of 0; the response body is
    // ignored, and only errors reach NetworkErrorHandler.
    ApiService.postUserDislike("" + getAdapter().getData().get(selectedPosition).getQuizId(), 0)
        .compose(RxSchedulers.applySchedulers()).
        subscribe(new Observer<UserDislikeResponse>() {

          @Override
          public void onSubscribe(Disposable d) {
            // The subscription is registered with the shared DisposableManager under this context,
            // not with the fragment's own addDisposable.
            DisposableManager.getInstance().addDisposable2(getContext(), d);
          }

          @Override
          public void onNext(UserDislikeResponse userDislikeResponse) {

          }

          @Override
          public void onError(Throwable e) {
            new NetworkErrorHandler(e, getContext());
          }

          @Override
          public void onComplete() {

          }
        });
  }

  /**
   * Tells the user that answering is frozen until the given unlock time; both buttons only
   * dismiss.
   */
  private void showLockedDialog(String time) {
    confirmDialog.setContentText("由于您上次逾期未提交答案，导致答权被冻结，解锁时间：" + time);
    confirmDialog.setLeftButton("我知道了", new CheckDialog.OnLeftClickListener() {
      @Override
      public void onClick(CheckDialog dialog) {
        dialog.dismiss();
      }
    });
    confirmDialog.setRightButton(getString(R.string.cancel), new CheckDialog.OnRightClickListener() {
      @Override
      public void onClick(CheckDialog dialog) {
        dialog.dismiss();
      }
    });
    confirmDialog.show();
  }

  /**
   * showAll is set on the instance and also stored in the arguments, so onCreate can read it back
   * when the system re-creates the fragment.
   */
  public static WaitedAnswerListFragment newInstance(boolean showAll) {
    WaitedAnswerListFragment fragment = new WaitedAnswerListFragment();
    fragment.showAll = showAll;
    Bundle args = new Bundle();
    args.putBoolean("showAll", showAll);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Pairs with the register call in onCreate, so no events arrive after destruction.
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request code 2 with RESULT_OK finishes the host activity and passes RESULT_OK up to its
    // caller.
    if (resultCode == Activity.RESULT_OK && requestCode == 2) {
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    }
  }

  @Override
  protected int getItemLayoutId() {
    return R.layout.item_make_money_by_answer_question;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    // The starting filters come from the saved location; search replaces them later.
    province = (String) SpUtils.getPreference("cur_position_province", "");
    city = (String) SpUtils.getPreference("cur_position_city", "");

    super.onViewCreated(view, savedInstanceState);
    adapter.setEmptyView(EmptyViewFactory.createEmptyView(getContext(), getString(R.string.no_data)));
    createConfirmDialog();
    setListeners();
  }

  @Override
  protected void convert(BaseViewHolder holder, WaitedAnswerResponse.PageDataBean pageDataBean) {
    if (pageDataBean != null) {
      holder.setText(R.id.tv_project, Html.fromHtml(pageDataBean.getContent()));
      holder.setText(R.id.tv_project_address, TextHelper.joinPair(pageDataBean.getProvinceValue(), pageDataBean.getCityValue()));
      // substring(0, 16) keeps the first sixteen characters of the create time and throws if it is
      // shorter.
      holder.setText(R.id.tv_project_time, "提问时间:" + pageDataBean.getCreateTime().substring(0, 16));
      holder.setText(R.id.tv_project_money, Html.fromHtml("<font color='#666666'>预计收益：</>" + pageDataBean.getRewardAmount() + "元"));
      String anticipatedIncome = getString(R.string.anticipated_income, pageDataBean.getRewardAmount());
      int black = ContextCompat.getColor(getContext(), R.color.FF6666);
      int white = ContextCompat.getColor(getContext(), R.color.FFF56A);
      // Replaces the text set just above. It colours anticipatedIncome in two parts, split right
      // after the first ASCII colon; for "abc:12" the split falls at 4, and with no colon it falls
      // at 0.
      TextHelper.setSplitColorText(
          (TextView) holder.getView(R.id.tv_project_money),
          anticipatedIncome,
          anticipatedIncome.indexOf(":") + 1,
          black, white);
      // The delete icon is always visible. The three child ids are registered so that their taps
      // reach the listener in setListeners.
      holder.setVisible(R.id.delete, true);
      holder.addOnClickListener(R.id.transpond);
      holder.addOnClickListener(R.id.tv_operate);
      holder.addOnClickListener(R.id.delete);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      showAll = getArguments().getBoolean("showAll");
    }
    // The presenter is created before the view exists; loadData skips the request while presenter
    // is null.
    presenter = new RaceQuizPresenter(this);
    EventBus.getDefault().register(this);
  }

  @Override
  public void showWaitedAnswers(List<WaitedAnswerResponse.PageDataBean> list) {
    setPageData(list);
  }

  @Override
  public void showLoadError(Throwable e) {
    // Marks the page load as failed and shows the message; showError instead hands the error to
    // the base handler.
    onLoadFailed();
    showFaultReason(getNetworkErrorMessage(e));
  }

  @Override
  public void showError(Throwable e) {
    super.handleNetworkError(e);
  }

  @Override
  public void hideLoading() {
    dismissLoadingDialog();
  }

  @Override
  protected void loadData() {
    // Skips loading while the fragment is detached or before onCreate has built the presenter.
    if (isAdded() && presenter != null) {
      // The literal "全部" is replaced by null before the request.
      String cityToLoad = "全部".equals(city) ? null : city;
      presenter.loadWaitedAnswers(showAll, currentPage, keyword, province, cityToLoad, this.refreshCount);
    }
  }

  @Override
  public void addDisposable(Disposable disposable) {
    super.addDisposable(disposable);
  }

  /**
   * 搜索
   */
  public void search(String keyword, String province, String city) {
    // While hidden or detached the call does nothing, so the new filters are not even stored.
    if (!isHidden() && isAdded()) {
      mSwipeLayout.setRefreshing(true);
      // Resets paging to page 1 and scrolls to the top, so the new results replace the old list
      // from the start.
      previousPage = currentPage = 1;
      mRecyclerView.scrollToPosition(0);
      this.keyword = keyword;
      this.province = province;
      this.city = city;
      loadData();
    }
  }

  @Override
  public void showRaceQuiz(RaceQuizResponse.DataBean dataBean) {
    if (dataBean != null) {

      if (dataBean.isAnswerOvertime()) {// 是否已过提交答案时间
        showLockedDialog(dataBean.getUnlockTime());
      } else {
        // The race goes ahead only if cancelling is allowed and the cancel count is at most 3. A
        // count of 4, or isCancelRaceQuiz false, shows the cancel-limit dialog, which still lets
        // the user continue.
        boolean isCancelable = dataBean.isCancelRaceQuiz();
        boolean isInLimit = dataBean.getCancelCount() <= 3;
        boolean result = isCancelable && isInLimit;
        if (!result) {
          // 已取消三次
          showCancelLimitDialog();
        } else {
          // 次数没有超过三次
          WaitedAnswerResponse.PageDataBean pageDataBean =
              getAdapter().getData().get(selectedPosition);
          answerIntent.setClass(getActivity(), AnswerCommitActivity.class);
          answerIntent.putExtra("QuizContent", pageDataBean.getContent());
          answerIntent.putExtra("Address",
              pageDataBean.getProvinceValue() + "—" + pageDataBean.getCityValue());
          answerIntent.putExtra("CreateTime", pageDataBean.getCreateTime().substring(0, 10));
          answerIntent.putExtra("quizId", pageDataBean.getQuizId() + "");
          answerIntent.putExtra("id", pageDataBean.getQuizId() + "");
          // 执行抢答操作后跳到结果提交界面
          startActivity(answerIntent);
        }
      }
    }
  }

  /**
   * 更新界面状态
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(QuizState quizState) {
    // Only a raceQuizChanged state reloads the list; other states are ignored.
    if (quizState.isRaceQuizChanged()) {
      // Reloads with the current filters and page.
      loadData();
    }
  }
}
