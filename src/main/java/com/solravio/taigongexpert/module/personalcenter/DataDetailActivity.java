/*
 * Shows the detail page for one data item, identified by the dataId extra, and handles buying,
 * playing, following and sharing it. onCreate binds views and prepares two hidden horizontal
 * lists, then loadDetail fetches the item, and bindDetail fills in the text, cover, follow star
 * and, depending on dataType, the video area. Unless the page was opened from the bought page,
 * bindDetail also shows the buy bar for unbought items and starts two list requests whose handlers
 * reveal their sections only when they have rows. onViewClicked reads the fields that bindDetail
 * caches, so clicks before the first response see their default values. A payment result arrives
 * in onActivityResult, which reloads the page and passes RESULT_OK on to the caller.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.VideoView;
import com.solravio.jtg.tgzj.wxapi.WXPayEntryActivity;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.ApiService;
import com.solravio.taigongexpert.base.TranslucentActivity;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DataDetailResponse;
import com.solravio.taigongexpert.entity.DataListResponse;
import com.solravio.taigongexpert.module.dv.DVHomeActivity;
import com.solravio.taigongexpert.module.homepage.adapter.DataListAdapter;
import com.solravio.taigongexpert.network.RxSchedulers;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.SavedProgressManager;
import com.solravio.taigongexpert.utils.ScreenUtils;
import com.solravio.taigongexpert.utils.SocialShareHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CircleImageWithDvIcon;
import com.solravio.taigongexpert.widget.EmailVerifyDialog;
import com.solravio.taigongexpert.widget.StarView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * activity, addDisposable, showError and dismissLoadingDialog used below are not declared in this
 * class and come from TranslucentActivity or its supertypes.
 */
public class DataDetailActivity extends TranslucentActivity {

    @Bind(R.id.tv_name)
    TextView mTvName;
    @Bind(R.id.tv_certificate)
    TextView mTvCertificate;
    @Bind(R.id.tv_introduction)
    TextView mTvIntroduction;
    @Bind(R.id.ll_Expert_information)
    LinearLayout mLlExpertInformation;
    @Bind(R.id.tv_course_introduction)
    TextView mTvCourseIntroduction;
    @Bind(R.id.rv_other_data)
    RecyclerView mRvAuthorOtherCourse;
    @Bind(R.id.rv_correlated_curriculum)
    RecyclerView mRvRecommendCourse;
    @Bind(R.id.tv_purchase_number)
    TextView mTvPurchaseNumber;
    @Bind(R.id.btn_buy)
    Button mBtnBuy;
    @Bind(R.id.ll_other_data)
    LinearLayout mAuthorOtherCourseContainer;
    @Bind(R.id.ll_correlated_curriculum)
    LinearLayout mRecommendCourseContainer;
    @Bind(R.id.ll_bottom_menu)
    LinearLayout mBottomMenu;
    @Bind(R.id.video)
    VideoView mVideo;
    @Bind(R.id.try_play)
    ImageView mTryPlay;
    @Bind(R.id.data_title)
    TextView mDataTitle;
    @Bind(R.id.top_container)
    LinearLayout mTopContainer;
    @Bind(R.id.star)
    StarView mStar;
    @Bind(R.id.head_icon)
    CircleImageWithDvIcon mHeadIcon;
    @Bind(R.id.tv_bought_times)
    TextView mTvBoughtTimes;
    @Bind(R.id.image)
    ImageView mDocumentBg;
    @Bind(R.id.iv_share)
    ImageView mIvShare;

    /**
     * Read once from the intent. It is used by every request, by the payment call and by the share
     * link.
     */
    private String dataId;
    /**
     * When true, onCreate hides the share icon and bindDetail returns before showing the buy bar
     * or loading either list.
     */
    private boolean fromBoughtPage;
    private DataListAdapter authorCourseAdapter;
    private DataListAdapter recommendCourseAdapter;
    /**
     * Set only for a non-zero dataType with a non-empty file list, taken from the first file. It
     * is appended to a fixed base address when playback starts.
     */
    private String previewUrl;
    /**
     * Stays null until the detail arrives. The expert-information click does nothing while this is
     * empty, and the follow calls send it as the expert id.
     */
    private String userId;
    private String dataTitle;
    /**
     * Decides whether bindDetail shows the buy bar and whether the play button starts the video or
     * only shows a toast.
     */
    private boolean hasBought;
    /**
     * Copied from the item's expireAmount and passed unchanged to the payment screen.
     */
    private double price;
    /**
     * Non-null only after one detail response has been bound. shareCourse refuses to share while
     * it is null.
     */
    private DataDetailResponse.DataBean dataBean;
    /**
     * When 0, the video widgets are hidden and buying goes through the email dialog first. Any
     * other value shows the video and pays directly.
     */
    private int dataType;
    private boolean introExpanded;
    /**
     * Set only when the email dialog is confirmed in this instance. Otherwise the quiz-finished
     * event sends null.
     */
    private String emailId;
    /**
     * Local follow state mirrored on mStar. It flips before the network call and reverts if the
     * call fails.
     */
    private boolean starred = false;

    /**
     * The extra keys here must match those read in onCreate. fromBoughtPage defaults to false when
     * it is absent.
     */
    public static void start(Context context, String dataId, boolean fromBoughtPage) {
        Intent intent = new Intent(context, DataDetailActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("fromBoughtPage", fromBoughtPage);
        context.startActivity(intent);
    }

    /**
     * The fragment receives RESULT_OK when a payment completes here, because onActivityResult
     * calls setResult.
     */
    public static void startForResult(Fragment fragment, String dataId, boolean fromBoughtPage, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), DataDetailActivity.class);
        intent.putExtra("dataId", dataId);
        intent.putExtra("fromBoughtPage", fromBoughtPage);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_detail);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so quiz events reach this page only while
        // it exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        dataId = intent.getStringExtra("dataId");
        fromBoughtPage = intent.getBooleanExtra("fromBoughtPage", false);

        if (fromBoughtPage) {
            mIvShare.setVisibility(View.GONE);
        }

        // initViews must run first: the response handlers write to the adapters and containers it
        // creates.
        initViews();
        loadDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the page is destroyed. onPause and onResume only pause and resume
        // it.
        mVideo.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideo.resume();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first. Only when it reports that it did not consume the press
        // does the activity close.
        if (!mVideo.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that returns RESULT_OK takes this path, whatever its requestCode. The page
        // reloads, and the result is passed on so a caller that used startForResult learns of the
        // purchase.
        if (resultCode == Activity.RESULT_OK) {
            loadDetail();
            // loadDetail is asynchronous, so the bar is hidden now. bindDetail shows it again only
            // if the reloaded item still reports not bought.
            mBottomMenu.setVisibility(View.GONE);
            setResult(Activity.RESULT_OK);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(QuizState quizState) {
        // Only finished quizzes trigger the send, using this page's dataId and whatever email the
        // dialog last stored in emailId.
        if (quizState.isAnswerFinished()) {
            requestBaike(dataId, emailId);
        }
    }

    /**
     * The response body is ignored. Only failures reach the user, through showError.
     */
    private void requestBaike(String dataId, String email) {
        TaiGongApi.sendSavantData(dataId, email)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<BaiKeBaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaiKeBaseResponse response) {

                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initViews() {
        // Pushes the header down by the status bar height so it does not sit under the translucent
        // status bar. The cast assumes the parent gives mTopContainer margin layout params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTopContainer.getLayoutParams();
        params.topMargin = ScreenUtils.getStatusBarHeight(activity);
        mTopContainer.setLayoutParams(params);

        mRvAuthorOtherCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        authorCourseAdapter = new DataListAdapter(0);
        authorCourseAdapter.bindToRecyclerView(mRvAuthorOtherCourse);
        // Tapping an item opens another detail page for that item's id with fromBoughtPage false,
        // stacked on top of this one.
        authorCourseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DataListResponse.DataBean data = authorCourseAdapter.getData().get(position);
            DataDetailActivity.start(DataDetailActivity.this, data.getId(), false);
        });

        mRvRecommendCourse.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendCourseAdapter = new DataListAdapter(0);
        recommendCourseAdapter.bindToRecyclerView(mRvRecommendCourse);
        recommendCourseAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            DataListResponse.DataBean data = recommendCourseAdapter.getData().get(position);
            DataDetailActivity.start(DataDetailActivity.this, data.getId(), false);
        });

        // Both list sections and the buy bar start hidden. The response handlers and bindDetail
        // reveal them only when there is something to show.
        mAuthorOtherCourseContainer.setVisibility(View.GONE);
        mRecommendCourseContainer.setVisibility(View.GONE);
        mBottomMenu.setVisibility(View.GONE);
    }

    /**
     * Subscriptions are registered with addDisposable. onNext passes the response to bindDetail
     * through a null check, errors go to showError, and completion dismisses the loading dialog.
     */
    private void loadDetail() {
        TaiGongApi.getDataDetail(dataId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DataDetailResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DataDetailResponse response) {
                        handleDetailResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void handleDetailResponse(DataDetailResponse response) {
        // A null response or null data leaves the page as initViews set it: lists and buy bar
        // hidden.
        if (response == null) {
            return;
        }
        bindDetail(response.getData());
    }

    private void bindDetail(DataDetailResponse.DataBean data) {
        if (data == null) {
            return;
        }
        // These fields are cached before any view is touched because the click handlers and
        // shareCourse read them later.
        this.dataBean = data;
        userId = data.getUserId();
        dataTitle = data.getTitle();
        hasBought = data.isHasBuy();
        dataType = data.getDataType();

        mDataTitle.setText(data.getTitle());
        mTvName.setText(data.getNickName());
        mTvCertificate.setText(data.getCertificateValue());
        mTvIntroduction.setText(data.getBrief());
        mTvCourseIntroduction.setText(data.getContent());

        mHeadIcon.setCircleImage(data.getHeadPicture());
        mHeadIcon.setDvTagVisible(data.isSavant());

        // The star view and the starred flag start from the same isFocus value, which keeps the
        // toggle in onViewClicked consistent with what is drawn.
        mStar.setStarState(data.isFocus());
        starred = data.isFocus();

        mTvPurchaseNumber.setText(getString(R.string.data_price_double, data.getExpireAmount()));
        mTvBoughtTimes.setText(getString(R.string.data_bought_times, data.getDownloadTimes()));

        // The same expireAmount shown in the price text is kept for the payment call.
        price = data.getExpireAmount();
        ImageLoader2.loadDtpImage(activity, data.getCoverImgUrl(), mDocumentBg);

        // dataType 0 means there is no video: both the player and the play button are hidden. Any
        // other value shows them, even if no file URL is found.
        if (dataType == 0) {
            mVideo.setVisibility(View.GONE);
            mTryPlay.setVisibility(View.GONE);
        } else {
            mVideo.setVisibility(View.VISIBLE);
            mTryPlay.setVisibility(View.VISIBLE);

            List<DataDetailResponse.DataBean.FileListBean> fileList = data.getFileList();
            // With a null or empty file list, previewUrl keeps whatever it held before: null on
            // the first load, or the earlier value after a reload.
            if (fileList != null && !fileList.isEmpty()) {
                DataDetailResponse.DataBean.FileListBean fileBean = fileList.get(0);
                previewUrl = fileBean.getFileUrl();
            }

        }

        // From the bought page the method stops here, so the buy bar and both list sections stay
        // hidden and neither list is requested.
        if (fromBoughtPage) {
            return;
        }

        // The bar is only ever shown here, never hidden. Hiding after purchase is done in
        // onActivityResult.
        if (!hasBought) {
            mBottomMenu.setVisibility(View.VISIBLE);
        }

        // Both list requests start together, and each handler controls only its own section's
        // visibility.
        loadAuthorCourses();
        loadRecommendCourses();
    }

    private void loadAuthorCourses() {
        TaiGongApi.getDataList(dataId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DataListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DataListResponse response) {
                        handleListResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void handleListResponse(DataListResponse response) {
        if (response == null) {
            return;
        }
        List<DataListResponse.DataBean> data = response.getData();
        // An empty or missing list hides the section. A null response returns without touching it.
        if (data == null || data.isEmpty()) {
            mAuthorOtherCourseContainer.setVisibility(View.GONE);
            return;
        }
        authorCourseAdapter.setNewData(data);
        mAuthorOtherCourseContainer.setVisibility(View.VISIBLE);
    }

    private void loadRecommendCourses() {
        TaiGongApi.getRelatedDataList(dataId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<DataListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(DataListResponse response) {
                        handleRecommendListResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError(e);
                    }

                    @Override
                    public void onComplete() {
                        dismissLoadingDialog();
                    }
                });
    }

    private void handleRecommendListResponse(DataListResponse response) {
        if (response == null) {
            return;
        }
        List<DataListResponse.DataBean> data = response.getData();
        if (data == null || data.isEmpty()) {
            mRecommendCourseContainer.setVisibility(View.GONE);
            return;
        }
        // response.getData() is the same list already checked above as data.
        recommendCourseAdapter.setNewData(response.getData());
        mRecommendCourseContainer.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.ll_Expert_information, R.id.btn_buy, R.id.tv_introduction, R.id.try_play, R.id.star, R.id.iv_share, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_Expert_information:
                // Ignored until the detail has supplied a non-empty user id.
                if (TextUtils.isEmpty(userId)) {
                    return;
                }
                DVHomeActivity.start(DataDetailActivity.this, userId);
                break;
            case R.id.btn_buy:
                // For dataType 0 the payment waits for the email dialog: the listener starts
                // payment with last argument 1 and stores the email in memory and in preferences
                // under email_id. Other types pay immediately with last argument 2.
                if (dataType == 0) {
                    EmailVerifyDialog dialog = new EmailVerifyDialog(DataDetailActivity.this, hasBought, dataId);
                    dialog.show();
                    // Clearing these window flags lets the dialog window take focus and show the
                    // input method for its input field.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.setListener(emailId -> {
                        WXPayEntryActivity.startPaymentForResult(DataDetailActivity.this, dataId, price,
                                0, PayOrderEnum.BOUGHT_DATA, 1);
                        DataDetailActivity.this.emailId = emailId;
                        SpUtils.putPreference("email_id", emailId);
                        dialog.dismiss();
                    });
                } else {
                    WXPayEntryActivity.startPaymentForResult(DataDetailActivity.this, dataId, price,
                            0, PayOrderEnum.BOUGHT_DATA, 2);
                }
                break;
            case R.id.tv_introduction:
                // Each tap flips the state, switching the brief between a single line and full
                // wrapped text.
                introExpanded = !introExpanded;
                if (introExpanded) {
                    mTvIntroduction.setSingleLine(false);
                } else {
                    mTvIntroduction.setSingleLine(true);
                }
                break;
            case R.id.try_play:
                // Without a purchase the click shows a long toast and returns before the player is
                // configured.
                if (!hasBought) {
                    Toast.makeText(DataDetailActivity.this, "购买课程后才能观看视频", Toast.LENGTH_LONG).show();
                    return;
                }
                // Each tap builds a new controller titled with the current page title, points the
                // player at the base address plus previewUrl with a saved-progress manager, and
                // starts it. The cover, play button and title are then hidden.
                StandardVideoController controller = new StandardVideoController(this);
                controller.setTitle(mDataTitle.getText().toString());
                mVideo.setVideoController(controller);
                mVideo.setUrl("http://attach.media.example/" + previewUrl);
                mVideo.setProgressManager(new SavedProgressManager());
                mVideo.start();
                mDocumentBg.setVisibility(View.GONE);
                mTryPlay.setVisibility(View.GONE);
                mDataTitle.setVisibility(View.GONE);
                break;
            case R.id.star:
                // A true result ends the click before the star or the starred flag changes.
                if (LoginHelper.loginRedirectIfNoToken(activity)) {
                    return;
                }
                // The change is optimistic: the star and the flag flip before the server is asked.
                if (starred) {
                    mStar.unfocus();
                    starred = false;
                } else {
                    mStar.focus();
                    starred = true;
                }

                // Captures what this request asked for. On failure the star reverts only if
                // starred still equals that value. For example: false, tap, true, and the focus
                // call fails while still true, so it returns to false and is unfocused. If a
                // second tap already set it back to false, no revert happens.
                final boolean requestedStar = starred;
                (starred ? ApiService.focusExpert(userId) : ApiService.unfocusExpert(userId))
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new Observer<BaiKeBaseResponse>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addDisposable(d);
                            }

                            // Success needs no action because the star was already updated before
                            // the request.
                            @Override
                            public void onNext(BaiKeBaseResponse response) {

                            }

                            @Override
                            public void onError(Throwable e) {
                                if (starred == requestedStar) {
                                    starred = !requestedStar;
                                    if (starred) {
                                        mStar.focus();
                                    } else {
                                        mStar.unfocus();
                                    }
                                }
                                showError(e);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.iv_share:
                shareCourse();
                break;
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    /**
     * Sharing needs a login check first, with the referral code read from preferences and
     * defaulting to an empty string. A true result from LoginHelper ends the share. The share link
     * appends dataId to a fixed address and uses the cached title with a fixed description.
     */
    public void shareCourse() {
        String referralCode = (String) SpUtils.getPreference("referral_code", "");
        if (LoginHelper.loginRedirectIfTokenEmpty(activity, referralCode)) {
            return;
        }
        // dataBean is null until a detail response binds, so sharing before that shows the
        // request-error message instead.
        if (dataBean == null) {
            ToastUtils.showMessage(getString(R.string.request_error));
            return;
        }
        String shareUrl = "http://www.course.example/wdShare/courseDetail.html?dataId=" + dataId;
        SocialShareHelper.shareLinkWithCallback(activity, dataTitle, "在示例APP上发现一个适合你的课程资料", shareUrl,
                new SocialShareHelper.ShareCallback());
    }
}
