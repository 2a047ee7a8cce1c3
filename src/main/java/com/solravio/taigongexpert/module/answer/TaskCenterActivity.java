/*
 * Shows a daily task screen made of a header, a task list and a footer tip; the header holds the
 * profile, coin totals, a horizontal sign-in strip and an ad banner. onCreate binds the views,
 * builds the header and footer into the task adapter, then asks the presenter for tasks and
 * calendar read access. The presenter answers through the view callbacks, which fill the header
 * and the list. Row and header clicks are dispatched by task type or view id to sign-in, sharing,
 * other screens, or finishing with a result. showSignRecord writes continueSignNum and isSavant,
 * and click handlers and row binding read them later.
 */
package com.solravio.taigongexpert.module.answer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseMultiItemQuickAdapter;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.constant.AdvertisementLocationEnum;
import com.solravio.taigongexpert.entity.AdvertisementResponse;
import com.solravio.taigongexpert.entity.DailyTaskResponse;
import com.solravio.taigongexpert.entity.InvitationResponse;
import com.solravio.taigongexpert.entity.SignRecordResponse;
import com.solravio.taigongexpert.module.account.LoginActivity;
import com.solravio.taigongexpert.module.answer.coincash.DailyTaskContract;
import com.solravio.taigongexpert.module.answer.coincash.DailyTaskPresenter;
import com.solravio.taigongexpert.module.answer.adapter.SignAdapter;
import com.solravio.taigongexpert.module.homepage.AdvWebActivity;
import com.solravio.taigongexpert.module.homepage.IntelligenceShareActivity;
import com.solravio.taigongexpert.module.personalcenter.DVPrivilegeActivity;
import com.solravio.taigongexpert.module.personalcenter.NewInvitationActivity;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.utils.CalendarUtils;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ListDividerDecoration;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.TextHelper;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskCenterActivity extends StatusBarLightActivity implements DailyTaskContract.DailyTaskView {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.iv_share)
    ImageView mIvShare;
    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.coin_share)
    ImageView mCoinShare;

    /**
     * These header widgets are found in bindHeader and stay null until initViews has run.
     */
    TextView profession;
    CircleImageView headIcon;
    TextView nickName;
    TextView brief;
    TextView goldNum;
    TextView money;
    TextView totalCashMoney;
    TextView signDay;
    Button signButton;


    private DailyTaskPresenter presenter;

    private TaskAdapter taskAdapter;
    private SignAdapter signAdapter;
    private Banner banner;
    private ViewGroup bannerContainer;
    /**
     * Set from the last sign record; read by openDvPrivilege and by type 11 rows when they are
     * bound.
     */
    private boolean isSavant;
    /**
     * Holds the consecutive sign-in days from the last sign record; the sign_day click opens the
     * record screen only when this is above zero.
     */
    private int continueSignNum;
    /**
     * Shared by the banner and its click listener; the listener indexes this same list, so
     * positions match what was last passed to setImages.
     */
    private List<AdvertisementResponse.DataBean> banners = new ArrayList<>();


    /**
     * The presenter is called only when the login helper returns false; otherwise this method does
     * nothing more.
     */
    private void signIn() {
        if (!LoginHelper.loginRedirectIfNoToken(activity)) {
            presenter.signIn();
        }
    }

    private void setRefreshCoinResult() {
        // Flags the result so the caller can tell coins may have changed; onSignInSuccess calls
        // this.
        Intent intent = new Intent();
        intent.putExtra("need_refresh_coin", true);
        setResult(Activity.RESULT_OK, intent);
    }

    private void loadBanner() {
        TaiGongApi.getAdvertisement(AdvertisementLocationEnum.Task_Center_Banner)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<AdvertisementResponse>() {
                    public void handleAdvertisement(AdvertisementResponse response) {
                        if (response != null) {
                            // Only a non-empty list replaces the banners, so a null or empty
                            // response leaves the previous images in place.
                            List<AdvertisementResponse.DataBean> data = response.getData();
                            if (data != null && !data.isEmpty()) {
                                if (!banners.isEmpty()) {
                                    banners.clear();
                                }
                                banners.addAll(data);
                                banner.setImages(banners).start();
                                bannerContainer.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the subscription through the activity's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(AdvertisementResponse value) {
                        handleAdvertisement(value);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setSignState(boolean hasSign) {
        // Once the user has signed in, the button is disabled, so no second sign-in can be sent
        // from it.
        signButton.setEnabled(!hasSign);
        if (hasSign) {
            signButton.setText("已签到");
        } else {
            signButton.setText("签到");
        }
    }

    /**
     * Finds every header widget and wires its listeners. A null view leaves all header fields
     * null, and later calls such as showSignRecord dereference them.
     */
    private void bindHeader(View headerView) {
        if (headerView != null) {
            banner = headerView.findViewById(R.id.banner);
            bannerContainer = headerView.findViewById(R.id.banner_container);
            banner.setImageLoader(new ImageLoader() {
                @Override
                public void displayImage(Context context, Object o, ImageView imageView) {
                    // The banner passes each list element back here; only DataBean elements load
                    // an image, and anything else leaves the view untouched.
                    if (o instanceof AdvertisementResponse.DataBean) {
                        ImageLoader2.loadSmallImage(context, ((AdvertisementResponse.DataBean) o).getImgPath(), imageView);
                    }
                }
            });
            banner.setOnBannerListener(position -> {
                AdvertisementResponse.DataBean bean = banners.get(position);
                // Tapping a banner without a link does nothing.
                if (!TextUtils.isEmpty(bean.getPostFixLink())) {
                    AdvWebActivity.start(activity, bean.getPostFixLink(), bean.getAdvertiseId(), bean.getTitle());
                }
            });
            headIcon = headerView.findViewById(R.id.head_icon);
            nickName = headerView.findViewById(R.id.nick_name);
            profession = headerView.findViewById(R.id.profession);
            brief = headerView.findViewById(R.id.brief);
            goldNum = headerView.findViewById(R.id.gold_num);
            money = headerView.findViewById(R.id.money);
            reminder = headerView.findViewById(R.id.reminder);
            totalCashMoney = headerView.findViewById(R.id.total_cash_money);
            signDay = headerView.findViewById(R.id.sign_day);
            signButton = headerView.findViewById(R.id.sign);
            // One listener serves three header views and chooses by id: sign-in, the sign record
            // screen, or a calendar write request.
            View.OnClickListener listener = v -> {
                switch (v.getId()) {
                    case R.id.sign:
                        signIn();
                        break;
                    case R.id.sign_day:
                        if (continueSignNum > 0) {
                            Intent intent = new Intent(activity, SignRecordActivity.class);
                            intent.putExtra("already_sign_day", continueSignNum);
                            // The cast requires the adapter's current list to be Serializable so
                            // it can go into the intent extra.
                            intent.putExtra("sign_data", (Serializable) signAdapter.getData());
                            startActivity(intent);
                        }
                        break;
                    case R.id.reminder:
                        presenter.requestCalendarWrite();
                        break;
                }
            };

            signDay.setOnClickListener(listener);
            signButton.setOnClickListener(listener);
            reminder.setOnClickListener(listener);

            RecyclerView signRecyclerView = headerView.findViewById(R.id.sign_rv);
            // The sign-in days scroll horizontally inside the header, separate from the vertical
            // task list.
            signRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            signAdapter = new SignAdapter();
            signAdapter.bindToRecyclerView(signRecyclerView);
        }
    }

    private TextView reminder;
    private TextView bottomTip;

    /**
     * Renders task rows. Each item type is mapped to a layout, and convertTask picks the action
     * label and award line from the row's view type.
     */
    private class TaskAdapter extends BaseMultiItemQuickAdapter<DailyTaskResponse.DataBean, BaseViewHolder> {

        public TaskAdapter(List<DailyTaskResponse.DataBean> data) {
            super(data);
            // Types 0 through 8 share one layout, while 9 and 11 each get their own; these eleven
            // types are the only ones registered.
            addItemType(0, R.layout.item_sign_type_layout);
            addItemType(1, R.layout.item_sign_type_layout);
            addItemType(2, R.layout.item_sign_type_layout);
            addItemType(3, R.layout.item_sign_type_layout);
            addItemType(4, R.layout.item_sign_type_layout);
            addItemType(5, R.layout.item_sign_type_layout);
            addItemType(6, R.layout.item_sign_type_layout);
            addItemType(7, R.layout.item_sign_type_layout);
            addItemType(8, R.layout.item_sign_type_layout);
            addItemType(9, R.layout.item_sign_type2_layout);
            addItemType(11, R.layout.item_sign_type3_layout);
        }

        protected void convertTask(BaseViewHolder helper, DailyTaskResponse.DataBean item) {
            String title = item.getName();
            String action = null;
            String desc = item.getMessage();
            String award = item.getLabel();
            // Both award strings format the same gain amount; only type 8 uses the total reward
            // wording.
            String todayAwardDesc = mContext.getString(R.string.already_earn_coin, item.getGainAmount());
            String totalAnswerRewardDesc = mContext.getString(R.string.total_reward, item.getGainAmount());
            View todayAward = helper.getView(R.id.today_award);
            View actionView = helper.getView(R.id.action);
            switch (helper.getItemViewType()) {
                case 0:
                    action = item.isHasFinish() ? "已完成" : "去登录";
                    todayAward.setVisibility(View.GONE);
                    break;
                case 1:
                    action = item.isHasFinish() ? "已签到" : "点击签到";
                    todayAward.setVisibility(View.GONE);
                    break;
                case 2:
                    action = "立即转发";
                    helper.setText(R.id.today_award, todayAwardDesc);
                    todayAward.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    action = "立即转发";
                    helper.setText(R.id.today_award, todayAwardDesc);
                    todayAward.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    action = "去首页领";
                    helper.setText(R.id.today_award, todayAwardDesc);
                    todayAward.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    action = "去首页看";
                    helper.setText(R.id.today_award, todayAwardDesc);
                    todayAward.setVisibility(View.VISIBLE);
                    break;
                case 6://每日答题
                    action = "去答题";
                    helper.setText(R.id.today_award, todayAwardDesc);
                    todayAward.setVisibility(View.VISIBLE);
                    break;
                case 7://提问
                    action = "提个问";
                    helper.setText(R.id.today_award, todayAwardDesc);
                    todayAward.setVisibility(View.VISIBLE);
                    break;
                case 8://发布情报
                    action = "发布情报";
                    helper.setText(R.id.today_award, totalAnswerRewardDesc);
                    todayAward.setVisibility(View.VISIBLE);
                    break;
                case 9://发布文章
                    action = "发布文章";
                    helper.setText(R.id.today_award, todayAwardDesc);
                    todayAward.setVisibility(View.VISIBLE);
                    break;
                case 11: // 成为大V专家奖励
                    // The label depends on isSavant as last set by showSignRecord; the award text
                    // is set but its view stays hidden.
                    action = isSavant ? "等待接单" : "认证大V专家";
                    helper.setText(R.id.today_award, todayAwardDesc);
                    todayAward.setVisibility(View.GONE);
                    break;
            }
            // A finished task gets a disabled action whatever its type; for example, a finished
            // type 1 row shows the signed label and cannot be tapped.
            actionView.setEnabled(!item.isHasFinish());
            helper.setText(R.id.title, title);
            helper.setText(R.id.action, action);
            helper.setText(R.id.award, award);
            helper.setText(R.id.desc, desc);
            // Both desc and action are child-click targets, but setupAdapterListener acts only on
            // the action id.
            helper.addOnClickListener(R.id.desc);
            helper.addOnClickListener(R.id.action);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DailyTaskResponse.DataBean dataBean) {
            convertTask(baseViewHolder, dataBean);
        }
    }

    /**
     * Maps a task type to its action. Type 0 opens login directly. Types 3, 4 and 5 return
     * RESULT_OK with no data and close. Type 6 closes without setting a result. Types 7, 8, 9 and
     * 11 open their screens only after the login check.
     */
    private void handleTaskAction(int type) {
        switch (type) {
            case 0: //登录有奖
                startActivity(new Intent(activity, LoginActivity.class));
                break;
            case 1:
                signIn();
                break;
            case 2: //邀请有奖
                if (!LoginHelper.loginRedirectIfNoToken(activity)) {
                    // The referral code is cached in preferences. When the cache is empty, the
                    // loading indicator is shown and fetchReferralCode stores the code and opens
                    // the invitation screen.
                    String referralCode = (String) SpUtils.getPreference("referral_code", "");
                    //有referral code就跳去转发邀请码页面，没有就请求接口再跳
                    if (!TextUtils.isEmpty(referralCode)) {
                        NewInvitationActivity.start(activity, referralCode);
                    } else {
                        showLoading();
                        fetchReferralCode();
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case 6:
                finish();
                break;
            case 7:
                if (!LoginHelper.loginRedirectIfNoToken(activity)) {
                    startActivity(new Intent(activity, QuizOfGoldCoinActivity.class));
                }
                break;
            case 8:
            case 9:
                if (!LoginHelper.loginRedirectIfNoToken(activity)) {
                    startActivity((new Intent(activity, IntelligenceShareActivity.class)));
                }
                break;
            case 11: //成为V专
                openDvPrivilege();
                break;
        }
    }

    private void setupAdapterListener() {
        taskAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks up the row at the position the adapter supplies and dispatches on the
                // tapped child's id.
                DailyTaskResponse.DataBean dataBean = taskAdapter.getData().get(position);
                switch (view.getId()) {
                    case R.id.action:
                        handleTaskAction(dataBean.getType());
                        break;
                }
            }
        });
    }

    private void shareReferral() {
        String referralCode = (String) SpUtils.getPreference("referral_code", "");
        // The cached referral code, possibly empty, goes to the login helper, and sharing starts
        // only when the helper returns false.
        if (!LoginHelper.loginRedirectIfTokenEmpty(activity, referralCode)) {
            SocialShareHelper.shareTaskCenter(activity);
        }
    }

    /**
     * 打开大V专家特权页面
     */
    private void openDvPrivilege() {
        if (!LoginHelper.loginRedirectIfNoToken(activity)) {
            Intent intent = new Intent(activity, DVPrivilegeActivity.class);
            // Passes isSavant from the last sign record so the privilege screen receives the
            // user's status.
            intent.putExtra("is_dv", isSavant);
            startActivity(intent);
        }
    }

    private void initViews() {
        // Relies on ButterKnife having bound these fields in onCreate.
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("任务中心");
        mTvTitle.setVisibility(View.VISIBLE);
        mIvShare.setVisibility(View.VISIBLE);
        mCoinShare.setVisibility(View.VISIBLE);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        taskAdapter = new TaskAdapter(null);
        mRecyclerView.addItemDecoration(new ListDividerDecoration(activity));
        taskAdapter.bindToRecyclerView(mRecyclerView);
        // The header is inflated against the list's parent without attaching, so its layout params
        // come from that parent; it is then handed to the adapter.
        View headerView = LayoutInflater.from(activity).inflate(R.layout.header_sign_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        // bindHeader must run here, before loadBanner, because the banner callback uses the banner
        // and container fields it sets.
        bindHeader(headerView);
        taskAdapter.addHeaderView(headerView);
        View footerView = LayoutInflater.from(activity).inflate(R.layout.footer_task_center_layout,
                (ViewGroup) mRecyclerView.getParent(), false);
        bottomTip = (TextView) footerView.findViewById(R.id.bottom_tip);
        taskAdapter.addFooterView(footerView);
        // Sets an initial footer tip from the login state; showSignRecord may replace it for
        // logged-in users.
        if (!LoginHelper.isLoggedIn()) {
            bottomTip.setText("主人，快去登录吧，等你很久了！");
        } else {
            bottomTip.setText(null);
        }
        loadBanner();
    }

    @Override
    public void showDailyTasks(DailyTaskResponse response) {
        // Replaces the whole task list with the response data.
        taskAdapter.setNewData(response.getData());
    }

    @Override
    public void showSignRecord(SignRecordResponse.DataBean data) {
        // Each profile field is overwritten only when the new value is non-empty, so earlier
        // content stays otherwise; profession is made visible here but never hidden.
        String headIconUrl = data.getHeadPicture();
        if (!TextUtils.isEmpty(headIconUrl)) {
            ImageLoader2.loadDefaultImage(activity, headIconUrl, headIcon);
        }
        String nickNameDesc = data.getNickName();
        if (!TextUtils.isEmpty(nickNameDesc)) {
            nickName.setText(nickNameDesc);
        }
        String professionDesc = data.getCertificateValue();
        if (!TextUtils.isEmpty(professionDesc)) {
            profession.setText(professionDesc);
            profession.setVisibility(View.VISIBLE);
        }
        String briefDesc = data.getBrief();
        if (!TextUtils.isEmpty(briefDesc)) {
            brief.setText(briefDesc);
        }
        double curGold = data.getCurrentGoldNum();
        if (curGold > 0) {
            // The cast truncates the coin count, so 1234.7 coins shows as 1234.
            String goldDesc = getString(R.string.my_gold_coin, (int) curGold);
            TextHelper.setHighlightedText(goldNum, goldDesc, "：", ContextCompat.getColor(activity, R.color.FF9999), ContextCompat.getColor(activity, R.color.FF3333));
            // The coin count is divided by 10000 before formatting; for example, 25000 coins gives
            // 2.5.
            money.setText(getString(R.string.gold_coin_to_rmb, curGold / 10000));
            money.setVisibility(View.VISIBLE);
        }
        double totalCash = data.getCashAmount();
        //已登录
        if (LoginHelper.isLoggedIn()) {
            String cashDesc = getString(R.string.total_cash, totalCash);
            TextHelper.setHighlightedText(totalCashMoney, cashDesc, "：", ContextCompat.getColor(activity, R.color.FF9999), ContextCompat.getColor(activity, R.color.FF3333));
        }

        // Stored for the sign_day click and also given to the sign strip so it can mark the signed
        // days.
        continueSignNum = data.getContinueSignNum();
        signDay.setText(activity.getString(R.string.already_sign_day, continueSignNum));
        //签到
        setSignState(data.isHasSign());
        //签到记录
        signAdapter.setSignedDays(continueSignNum);
        signAdapter.setNewData(data.getGoldSignDTOList());

        //是否为大V专家
        isSavant = data.isSavant();

        int todayGain = data.getTodayGoldNum();
        if (LoginHelper.isLoggedIn()) {
            // The thresholds are coins earned today. 35000 gives the first tip and 20000 the
            // second. Exactly 10000 falls through to the sign check, which picks one of the last
            // two.
            if (todayGain > 30000) {
                bottomTip.setText("主人，你就是天才，又勤快又多金！\n");
            } else if (todayGain > 10000) {
                bottomTip.setText("主人，你太酷了，越来越崇拜你了！\n");
            } else if (data.isHasSign()) {
                bottomTip.setText("主人，你真勇敢，迈出了第一步，多做几项任务，就更加帅气了！\n");
            } else {
                bottomTip.setText("主人，你也太懒了吧，至少去签个到吧！\n");
            }
        }
    }

    @Override
    public void onSignInSuccess() {
        // Reloads the tasks after signing in and records a result for the caller.
        presenter.loadDailyTasks();
        setRefreshCoinResult();
    }

    @Override
    public void onCalendarReadGranted() {
        // The reminder prompt is hidden when the calendar already holds a sign reminder.
        reminder.setVisibility(CalendarUtils.hasSignReminder(activity) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onCalendarWriteGranted() {
        // If adding the reminder fails, the prompt stays visible so the user can try again.
        if (CalendarUtils.addSignReminder(activity)) {
            showToast("主人，收到命令，每天早上8:15分准时提醒您！");
            reminder.setVisibility(View.GONE);
        } else {
            showToast("设置失败");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_center);
        // Binding must come before initViews, which reads the bound fields; setupAdapterListener
        // must follow initViews, which creates taskAdapter.
        ButterKnife.bind(this);
        presenter = new DailyTaskPresenter(this);
        initViews();
        setupAdapterListener();
        // The first data load runs after the views exist, because its callbacks write into the
        // header and the list.
        presenter.loadDailyTasks();
        presenter.requestCalendarRead();
    }

    /**
     * The generated binder calls this through a debouncing listener for both ids.
     */
    @OnClick({R.id.iv_back, R.id.share_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.share_container:
                shareReferral();
                break;
        }
    }

    /**
     * Requests the referral settings. When a non-empty code comes back, it caches the code and
     * opens the invitation screen. The loading indicator started by the caller is hidden on
     * completion or error.
     */
    public void fetchReferralCode() {
        TaiGongApi.getReferralRewardSet()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<InvitationResponse>() {
                    public void handleInvitation(InvitationResponse model) {
                        if (model != null) {
                            InvitationResponse.ResultBean result = model.getResult();
                            if (result != null) {
                                String referralCode = result.getReferralCode();
                                if (!TextUtils.isEmpty(referralCode)) {
                                    SpUtils.putPreference("referral_code", referralCode);
                                    NewInvitationActivity.start(activity, referralCode);
                                }
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(InvitationResponse value) {
                        handleInvitation(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error nothing is cached, so the next tap on the invite task requests
                        // the code again.
                        showError(e);
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }
}
