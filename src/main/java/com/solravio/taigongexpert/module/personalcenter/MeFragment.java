/*
 * Drives the personal-center screen. Which cards appear depends on login and certification state,
 * profile values arrive through the presenter's callbacks, and almost every tap goes through
 * onViewClicked to another screen, usually after a login check. The lifecycle runs in order:
 * onCreate registers on EventBus and builds the presenter, onCreateView binds views, and
 * onViewCreated sets up views and dialogs, attaches listeners and starts the first load. At the
 * end, onDestroyView dismisses dialogs and unbinds, and onDestroy unregisters. Much of the state
 * is shared through SpUtils preferences rather than fields: token, account id, certification
 * flags, business card state and a counter of dismissed cash dialogs. Screens started for a result
 * report back through onActivityResult, keyed by the request codes chosen in onViewClicked.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.BaseFragment;
import com.solravio.taigongexpert.constant.QuizState;
import com.solravio.taigongexpert.entity.PersonalMessageResponse;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.entity.UserInfoResponse;
import com.solravio.taigongexpert.module.homepage.AnswerCollectionActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalMessageContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.PersonalMessagePresenter;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.AppDataCache;
import com.solravio.taigongexpert.utils.ImageLoader2;
import com.solravio.taigongexpert.utils.LoginHelper;
import com.solravio.taigongexpert.utils.PictureSelectorHelper;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.TextHelper;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.CashReceiveConfirmDialog;
import com.solravio.taigongexpert.widget.CashReceiveDialog;
import com.solravio.taigongexpert.widget.CashReceiveDialog2;
import com.solravio.taigongexpert.widget.MsgView;
import com.solravio.taigongexpert.widget.PhotoSelectDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each request started here calls showLoading first. The presenter's hideLoading and
 * onLoadComplete callbacks are what close the loading dialog and stop the refresh spinner.
 */
public class MeFragment extends BaseFragment implements PersonalMessageContract.View2 {
    /**
     * Bound views are null before onCreateView and after onDestroyView. Presenter or event
     * callbacks arriving outside that window would therefore touch null fields, which is why
     * onMessageEvent and onReceivedTip check getView() first.
     */
    @Bind(R.id.my_articles)
    TextView mMyArticles;
    @Bind(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @Bind(R.id.privilege)
    ImageView mPrivilege;
    @Bind(R.id.scrollView)
    ScrollView mScrollView;
    @Bind(R.id.message_num)
    TextView messageNum;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.tv_right)
    TextView mTvRight;
    @Bind(R.id.scroll_text)
    TextView mScrollText;
    @Bind(R.id.scroll_container)
    LinearLayout mScrollContainer;
    @Bind(R.id.iv_head_icon)
    CircleImageView mIvHeadIcon;
    @Bind(R.id.tv_user_name)
    TextView mTvUserName;
    @Bind(R.id.modify_nick_name)
    ImageView modifyNickName;
    @Bind(R.id.authentication)
    TextView mAuthentication;
    @Bind(R.id.unauthorized_container)
    CardView mUnauthorizedContainer;
    @Bind(R.id.iv_head_icon2)
    CircleImageView mIvHeadIcon2;
    @Bind(R.id.dv_img)
    ImageView mDvImg;
    @Bind(R.id.tv_user_name2)
    TextView mTvUserName2;
    @Bind(R.id.modify_nick_name2)
    ImageView modifyNickName2;
    @Bind(R.id.job_rank)
    TextView mJobRank;
    @Bind(R.id.major)
    TextView mMajor;
    @Bind(R.id.brief)
    TextView mBrief;
    @Bind(R.id.authorized_container)
    CardView mAuthorizedContainer;
    @Bind(R.id.waited_account)
    TextView mWaitedAccount;
    @Bind(R.id.note_num)
    TextView mNoteNum;
    @Bind(R.id.mid_container)
    CardView midContainer;
    @Bind(R.id.iv_delete)
    ImageView mIvDelete;
    @Bind(R.id.mg_one)
    MsgView mgOne;
    @Bind(R.id.mg_two)
    MsgView mgTwo;
    @Bind(R.id.business_card_authenticate)
    ImageView mBusinessCardAuthenticate;
    @Bind(R.id.business_card_authenticate_v)
    ImageView mBusinessCardAuthenticateV;
    @Bind(R.id.tv_vip)
    TextView mTvVip;
    @Bind(R.id.tv_vip_postfix)
    TextView mTvVipPostfix;

    /**
     * The dialogs are created in initViews and setListeners dereferences them, so setListeners
     * must run after initViews.
     */
    private PhotoSelectDialog photoPickDialog;
    private PersonalMessagePresenter mePresenter;
    /**
     * Holds the last unread count parsed in showMessageCount and is handed to the message screen.
     * onMessageEvent only refreshes the badge and does not update this field.
     */
    private int messageCount;
    /**
     * Holds the project VIP state from the last showUserInfo. It stays 0 until then, so an early
     * VIP click opens OpenVipActivity.
     */
    private int vipState;
    /**
     * Set by the iv_delete click and never reset. A notice the user closed stays hidden across
     * later showAuthResult calls for as long as this fragment instance lives.
     */
    private boolean scrollNoticeDismissed;
    /**
     * Kept so onDestroyView can remove the exact listener instance it added from the
     * ViewTreeObserver.
     */
    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    private CashReceiveDialog invitationDialog;
    private CashReceiveConfirmDialog reminderDialog;
    private CashReceiveDialog2 businessCardDialog;

    /**
     * State 0 uses a literal label and any other value uses the my_articles string resource.
     * Callers pass 1 once DV certification is known. A null textView is ignored.
     */
    private void setMyArticlesLabel(int state, TextView textView) {
        if (textView != null) {
            textView.setText(state == 0
                    ? "我的文章" : getString(R.string.my_articles));
        }
    }

    /**
     * true puts the selected image on both business card icons and false the unverified image, so
     * the two icons always match.
     */
    private void setBusinessCardState(boolean state) {
        if (state) {
            mBusinessCardAuthenticate.setImageResource(R.mipmap.icon_wd_yrz_selected);
            mBusinessCardAuthenticateV.setImageResource(R.mipmap.icon_wd_yrz_selected);
        } else {
            mBusinessCardAuthenticate.setImageResource(R.mipmap.icon_wrz);
            mBusinessCardAuthenticateV.setImageResource(R.mipmap.icon_wrz);
        }
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    /**
     * Does nothing when logged out, so no loading dialog appears. The swipe listener covers that
     * case by stopping the spinner itself.
     */
    private void refreshPersonalInfo() {
        if (LoginHelper.isLoggedIn()) {
            showLoading();
            mePresenter.loadUserState();
        }
    }

    private void setListeners() {
        // The two photo listeners open different PictureSelectorHelper pickers. Each dismisses the
        // dialog before opening its picker.
        photoPickDialog.setTakePhotoListener((view, dialog) -> {
            dialog.dismiss();
            PictureSelectorHelper.openImagePicker(this);
        });
        photoPickDialog.setSelectPhotoListener((view, dialog) -> {
            dialog.dismiss();
            PictureSelectorHelper.openCropPicker(this);
        });
        // A refresh while logged out starts no request that could end the spinner, so it is
        // stopped right away.
        mSwipeLayout.setOnRefreshListener(() -> {
            if (!LoginHelper.isLoggedIn()) {
                mSwipeLayout.setRefreshing(false);
            } else {
                refreshPersonalInfo();
            }
        });
        // Pull-to-refresh works only while the scroll view is at its top, scrollY 0. Otherwise a
        // downward drag inside scrolled content would trigger a refresh.
        scrollChangedListener = () -> mSwipeLayout.setEnabled(mScrollView.getScrollY() == 0);
        mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        // One listener is shared by all three cash dialogs. Any dismissal, including one caused by
        // a receive, adds 1 to cash_dialog_num, and that counter picks the dialog initViews shows
        // next time.
        DialogInterface.OnDismissListener onDismissListener = dialog -> incrementCashDialogCount();
        invitationDialog.setOnDismissListener(onDismissListener);
        reminderDialog.setOnDismissListener(onDismissListener);
        businessCardDialog.setOnDismissListener(onDismissListener);

        // A receive proceeds only when the login check does not redirect. The dismiss that follows
        // also increments the counter through the listener above.
        invitationDialog.setOnReceiveListener(dialog -> {
            if (!LoginHelper.loginRedirectIfNoToken(context)) {
                dialog.dismiss();
                openInvitation();
            }
        });
        reminderDialog.setOnReceiveListener(new CashReceiveConfirmDialog.OnReceiveListener() {
            @Override
            public void onReceive(CashReceiveConfirmDialog dialog) {
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    dialog.dismiss();
                    openInvitation();
                }
            }
        });
        // Starts authentication without a request code, so its result never reaches
        // onActivityResult.
        businessCardDialog.setListener(new CashReceiveDialog2.CashReceiveListener() {
            @Override
            public void onReceive(CashReceiveDialog2 dialog) {
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    dialog.dismiss();
                    startActivity(new Intent(context, BusinessCardAuthenticateActivity.class));
                }
            }
        });
    }

    /**
     * Uses the cached referral code when it is non-empty. Otherwise it loads the code, and
     * showReferralCode opens the invitation screen once the code arrives.
     */
    private void openInvitation() {
        String referralCode = (String) SpUtils.getPreference("referral_code", "");
        if (!TextUtils.isEmpty(referralCode)) {
            NewInvitationActivity.start(context, referralCode);
        } else {
            showLoading();
            mePresenter.loadReferralCode();
        }
    }

    /**
     * Reads the counter, adds 1 and writes it back. Its only caller is the shared dismiss
     * listener.
     */
    private void incrementCashDialogCount() {
        int num = (int) SpUtils.getPreference("cash_dialog_num", 0);
        SpUtils.putPreference("cash_dialog_num", num + 1);
    }

    private void initViews() {
        mSwipeLayout.setColorSchemeResources(R.color.FFF56A);
        mTvTitle.setText("我的");
        mTvRight.setText(getString(R.string.setting));
        mTvRight.setVisibility(View.VISIBLE);

        // Sets the login layout first, then the articles label from the cached DV flag, so the
        // label is right before any network result arrives.
        updateLoginState();
        Boolean dvState = (Boolean) SpUtils.getPreference("dv_certification_state", false);
        if (dvState) {
            setMyArticlesLabel(1, mMyArticles);
        } else {
            setMyArticlesLabel(0, mMyArticles);
        }

        // New dialog instances are made on every view creation. A recreated view can therefore
        // show another cash dialog, chosen by the updated counter.
        photoPickDialog = new PhotoSelectDialog(context);
        invitationDialog = new CashReceiveDialog(context);
        reminderDialog = new CashReceiveConfirmDialog(context);
        businessCardDialog = new CashReceiveDialog2(context);

        // The default of 3 applies until showUserInfo has stored a state. For state 0 or 1 the
        // divisor is 2, so the index cycles through 0 and 1 and the business card dialog (index 2)
        // never shows. Otherwise it cycles through 0, 1 and 2. Example: a count of 5 gives 5 % 3 =
        // 2, the business card dialog, but with divisor 2 it gives 1, the reminder dialog.
        int businessCardState = (int) SpUtils.getPreference("business_card_authenticate_state", 3);
        int divisor = (businessCardState != 1 && businessCardState != 0) ? 3 : 2;
        int cashDialogNum = (int) SpUtils.getPreference("cash_dialog_num", 0);
        // 按已弹出的次数轮流选择要显示的弹框
        int iNum = computeDialogIndex(cashDialogNum, divisor);
        // Exactly one dialog shows per call, because the remainder is always below the divisor.
        if (iNum == 0) {
            invitationDialog.show();
        } else if (iNum == 1) {
            reminderDialog.show();
        } else if (iNum == 2) {
            businessCardDialog.show();
        }
    }

    /**
     * When logged out, hides the authorized and middle cards, shows the sign-up label and hides
     * the edit, certification and business card controls. When logged in, shows dash placeholders
     * until showUserInfo fills in the values. The unauthorized card stays visible until
     * updateVerifyState(2) swaps it out.
     */
    private void updateLoginState() {
        if (!LoginHelper.isLoggedIn()) {
            mUnauthorizedContainer.setVisibility(View.VISIBLE);
            mAuthorizedContainer.setVisibility(View.GONE);
            midContainer.setVisibility(View.GONE);
            mTvUserName.setText(getString(R.string.login_sign_up));
            modifyNickName.setVisibility(View.GONE);
            mAuthentication.setVisibility(View.GONE);
            mBusinessCardAuthenticate.setVisibility(View.GONE);
        } else {
            mUnauthorizedContainer.setVisibility(View.VISIBLE);
            mAuthorizedContainer.setVisibility(View.GONE);
            mBusinessCardAuthenticate.setVisibility(View.VISIBLE);
            midContainer.setVisibility(View.VISIBLE);
            mWaitedAccount.setText(getString(R.string.publish_reward_s, "--"));
            mNoteNum.setText(getString(R.string.note_num_s, "--"));
        }
    }

    /**
     * These parameters travel with the multipart body to mePresenter.updateHead: the method name
     * and the cached account id.
     */
    private Map<String, Object> buildUploadParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("Method", "KouFine.Handler.Core.AjaxOther.UserHeadPortrait");
        map.put("AccountId", (String) SpUtils.getPreference(context, "Account_Id", ""));
        return map;
    }

    /**
     * Returns 0 when the divisor is 0, avoiding a division by zero. The only caller passes 2 or 3.
     */
    private int computeDialogIndex(int cashDialogNum, int divisor) {
        return divisor == 0 ? 0 : cashDialogNum % divisor;
    }

    /**
     * The parameter is the unread count. A count of 0 hides the badge and any other value shows
     * it; for example, 3 shows "3条消息未读".
     */
    private void updateMessageNum(int pageIndex) {
        if (pageIndex == 0) {
            messageNum.setVisibility(View.GONE);
        } else {
            messageNum.setText(pageIndex + "条消息未读");
            messageNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps a local state onto the certification controls. 0 means start, 1 means under review with
     * the button disabled, and 3 means resubmit. 2 swaps to the authorized card, sets the DV
     * articles label and leaves the button as it was. Any other value changes nothing.
     */
    private void updateVerifyState(int state) {
        switch (state) {
            case 3:
                mAuthentication.setText("重新提交");
                mAuthentication.setEnabled(true);
                break;
            case 2:
                mUnauthorizedContainer.setVisibility(View.GONE);
                mAuthorizedContainer.setVisibility(View.VISIBLE);
                setMyArticlesLabel(1, mMyArticles);
                mDvImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                mAuthentication.setText("审核中");
                mAuthentication.setEnabled(false);
                break;
            case 0:
                mAuthentication.setText("去认证");
                mAuthentication.setEnabled(true);
                break;
        }
    }

    /**
     * Builds a form with the thumbnail flag plus token and account id from preferences. The photo
     * part, named head.jpg with type image/jpg, is added only for a non-empty path, so an empty
     * path sends the form without a file.
     */
    private RequestBody buildAvatarBody(String path) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("isThumbImage", "true");
        builder.addFormDataPart("token", (String) SpUtils.getPreference("token", ""));
        builder.addFormDataPart("accountId", (String) SpUtils.getPreference("Account_Id", ""));
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            builder.addFormDataPart("Photo", "head.jpg", fileBody);
        }
        return builder.build();
    }

    /**
     * Appends the image name to a fixed base path and loads the result into both head icons, with
     * the default head image as placeholder.
     */
    private void loadHeadIcon(String imgName) {
        ImageLoader2.loadImage(this, "http://auth.portal.example:8022/upload/images/" + imgName, R.mipmap.head_default, mIvHeadIcon);
        ImageLoader2.loadImage(this, "http://auth.portal.example:8022/upload/images/" + imgName, R.mipmap.head_default, mIvHeadIcon2);
    }

    /**
     * attachToRoot is false because the fragment adds the returned view itself. Binding here means
     * the fields exist before onViewCreated uses them.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled screen changes nothing.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Reads the result as PictureSelector media. The first item's cropped path is
                // decoded and shown at once in both icons, then uploaded while the loading dialog
                // covers the request. An empty list skips all of this.
                case 909:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    if (list.size() > 0) {
                        String path = list.get(0).getCutPath();

                        Bitmap bmap = BitmapFactory.decodeFile(path);
                        mIvHeadIcon.setImageBitmap(bmap);
                        mIvHeadIcon2.setImageBitmap(bmap);

                        showLoading();
                        String webApiPath = (String) SpUtils.getPreference(context, "webApiPath", "");
                        RequestBody body = buildAvatarBody(path);
                        mePresenter.updateHead(body, webApiPath, buildUploadParams());
                        Log.e("Main-MeFragment", list.get(0).getCutPath());
                    }
                    break;
                // Codes 1 and 2 come from the settings and column screens. An OK result from
                // either finishes the host activity.
                case 1:
                    getActivity().finish();
                    break;
                case 2:
                    getActivity().finish();
                    break;
                case 3:
                    getActivity().finish();
                    break;
                case 4:
                    getActivity().finish();
                    break;
                // Codes 5 and 6 come from identity authentication and the message screen. Both
                // reload the profile through refreshPersonalInfo.
                case 5:
                    refreshPersonalInfo();
                    break;
                case 6:
                    refreshPersonalInfo();
                    break;
                // Codes 7 and 8 come from answer collection and the question screen. Each hides
                // its matching red dot locally without a reload.
                case 7:
                    mgOne.setVisibility(View.GONE);
                    break;
                case 8:
                    mgTwo.setVisibility(View.GONE);
                    break;
                // Code 9 comes from business card authentication and resets both business card
                // icons to the unverified image.
                case 9:
                    setBusinessCardState(false);
                    break;
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Order matters here: initViews creates the dialogs that setListeners uses, and the first
        // load starts only once the listeners are in place.
        super.onViewCreated(view, savedInstanceState);
        initViews();
        setListeners();
        refreshPersonalInfo();
    }

    /**
     * Caches the user id, the name and, when a company is present, its certification status in
     * preferences. An empty portrait leaves the current head icon unchanged.
     */
    @Override
    public void showMessages(PersonalMessageResponse messageResponse) {
        SpUtils.putPreference("emplyeeID", messageResponse.getID());
        SpUtils.putPreference("real_name", messageResponse.getName());

        if (!TextUtils.isEmpty(messageResponse.getPortrait())) {
            loadHeadIcon(messageResponse.getPortrait());
        }

        PersonalMessageResponse.CompanyBean company = messageResponse.getCompany();
        if (company != null) {
            int certificationStatus = company.getCertificationStatus();
            SpUtils.putPreference("certification_status", certificationStatus);
        }

    }

    /**
     * Each red dot follows its own flag, independently of the other.
     */
    @Override
    public void showRedPoint(MessageTipResponse.DataBean dataBean) {
        mgOne.setVisibility(dataBean.isMakeAnswerRedPoint() ? View.VISIBLE : View.GONE);
        mgTwo.setVisibility(dataBean.isQuizRedPoint() ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the business card state first, so the next initViews takes its dialog divisor from
     * it. Status 1 shows the verified icons and any other value the unverified ones.
     */
    @Override
    public void showUserInfo(UserInfoResponse.DataBean dataBean) {
        int status = dataBean.getAuthenCheckState();
        SpUtils.putPreference("business_card_authenticate_state", status);
        dataBean.isSavant();
        boolean openAccount = dataBean.isHasArticleAmount();
        vipState = dataBean.getProjectVipState();
        if (status == 1) {
            setBusinessCardState(true);
        } else {
            setBusinessCardState(false);
        }

        String profession = dataBean.getProfessional();
        String brief = dataBean.getBrief();
        String job = dataBean.getJobValue();
        // An empty job or brief falls back to prompt text, and a null professional becomes an
        // empty string.
        String jobR = TextUtils.isEmpty(job) ? "去完善" : job;
        String major = TextHelper.emptyIfNull(profession);
        String bef = TextUtils.isEmpty(brief) ? "待完善" : brief;

        // The settle amount goes into one of two string formats, depending on whether the user has
        // an article amount.
        String accountStr = openAccount ? getString(R.string.publish_reward_has, dataBean.getSettleAmt())
                : getString(R.string.publish_reward, dataBean.getSettleAmt());

        mJobRank.setText(getString(R.string.job_rank, jobR));
        mMajor.setText(getString(R.string.major, major));
        mBrief.setText(getString(R.string.brief_s, bef));
        mWaitedAccount.setText(accountStr);
        mNoteNum.setText(getString(R.string.note_num, dataBean.getNoteNum()));
        // A VIP state of 0 shows the open label and leaves the postfix alone. Any other state
        // shows the opened label and hides the postfix. A timed-out trial then shows the postfix
        // again with expiry text, overriding that hide.
        if (dataBean.getProjectVipState() == 0) {
            mTvVip.setText(R.string.dredge_vip);
        } else {
            mTvVip.setText(R.string.have_opened_vip);
            mTvVipPostfix.setVisibility(View.GONE);
        }
        if (dataBean.isHasApplyVipTimeOut()) {
            mTvVipPostfix.setVisibility(View.VISIBLE);
            mTvVipPostfix.setText("试用已到期");
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        super.addDisposable(disposable);
    }

    @Override
    public void showError(Throwable throwable) {
        new NetworkErrorHandler(throwable, context);
    }

    /**
     * Stops only the pull-to-refresh spinner. hideLoading closes the loading dialog separately.
     */
    @Override
    public void onLoadComplete() {
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, which is longer than the view exists.
        // Events can therefore arrive while no view exists, and the handlers below check for that.
        EventBus.getDefault().register(this);
        mePresenter = new PersonalMessagePresenter(this);
    }

    @Override
    public void showCertificationPhase(int phase) {
        // The cached DV flag takes priority over the phase and, when true, goes straight to the
        // certified layout. Otherwise phases 1 and 2 map to under review, -1 and -2 to resubmit,
        // and 0 or any other value to start.
        Boolean dvState = (Boolean) SpUtils.getPreference("dv_certification_state", false);
        if (dvState) {
            updateVerifyState(2);
        } else {
            switch (phase) {
                case 1:
                case 2:
                    updateVerifyState(1);
                    break;
                case 0:
                    updateVerifyState(0);
                    break;
                case -1:
                case -2:
                    updateVerifyState(3);
                    break;
                default:
                    updateVerifyState(0);
                    break;
            }
        }
    }

    @Override
    public void showWorkflowState(int workflowState) {
        // Decides from the cached phase. Phases 1 and 2 only show a toast, and every other phase
        // opens DV authentication with operate set to 1.
        int phase = (int) SpUtils.getPreference("dv_certification_phase", 0);
        if (phase == 1 || phase == 2) {
            ToastUtils.show("审核中，请耐心等待");
        } else {
            Intent intent = new Intent(context, DVAuthenticationActivity.class);
            intent.putExtra("operate", 1);
            startActivity(intent);
        }
    }

    @Override
    public void showMessageCount(String msg) {
        // The count is reset first, so a non-numeric msg leaves 0 and hides the badge. Example:
        // "5" gives 5, while "abc" gives 0.
        messageCount = 0;
        try {
            messageCount = Integer.valueOf(msg);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
        updateMessageNum(messageCount);
        // Broadcasts the count to other subscribers. This fragment's own onMessageEvent receives
        // it too and sets the badge to the same value.
        QuizState quizState = new QuizState();
        quizState.setMessageCountChanged(true);
        quizState.setMessageCount(messageCount);
        EventBus.getDefault().post(quizState);
    }

    @Override
    public void onDestroyView() {
        // Dismisses any showing dialog before the view goes away, so no dialog outlives the view
        // it belongs to.
        if (photoPickDialog != null && photoPickDialog.isShowing()) {
            photoPickDialog.dismiss();
        }
        if (invitationDialog != null && invitationDialog.isShowing()) {
            invitationDialog.dismiss();
        }
        if (reminderDialog != null && reminderDialog.isShowing()) {
            reminderDialog.dismiss();
        }
        if (businessCardDialog != null && businessCardDialog.isShowing()) {
            businessCardDialog.dismiss();
        }
        // Removes the scroll listener before ButterKnife.unbind nulls mScrollView. The null checks
        // cover a view that never reached setListeners.
        if (mScrollView != null && scrollChangedListener != null) {
            mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The nickname goes to both name views, the one in the unauthorized card and the one in the
     * authorized card.
     */
    @Override
    public void showNickname(String nickname) {
        mTvUserName.setText(nickname);
        mTvUserName2.setText(nickname);
    }

    @Override
    public void showAuthResult(String authenMsg) {
        // An empty message hides the notice. Otherwise the text gets the resubmit suffix and is
        // selected, which a TextView needs for marquee scrolling. The container stays hidden if
        // the user already closed it.
        if (TextUtils.isEmpty(authenMsg)) {
            mScrollContainer.setVisibility(View.GONE);
        } else {
            mScrollText.setSelected(true);
            StringBuilder sb = new StringBuilder();
            sb.append(authenMsg);
            sb.append("请重新提交");
            mScrollText.setText(sb.toString());
            mScrollContainer.setVisibility(scrollNoticeDismissed ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showReferralCode(String referralCode) {
        // Reached after loadReferralCode in openInvitation. It opens the invitation screen with
        // the code as received.
        NewInvitationActivity.start(context, referralCode);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * The three flags are checked independently, so one event can trigger several updates. For
     * certificationChanged events, certificationPhase carries the certification phase.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(QuizState event) {
        // Events can arrive after onDestroyView, when every bound field is null.
        if (getView() == null) {
            return;
        }
        if (event.isMessageCountChanged()) { // 新消息提醒
            updateMessageNum(event.getMessageCount());
        }
        if (event.isCertificationChanged()) {
            showCertificationPhase(event.getCertificationPhase());
        }
        if (event.isProfileSaved()) {
            refreshPersonalInfo();
        }
    }

    /**
     * Receives the same QuizState posts as onMessageEvent. Only events with redPointsChanged reload the
     * red points from AppDataCache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedTip(QuizState quizState) {
        // The red points are read from AppDataCache, not from the event, so the event only signals
        // that they changed.
        if (getView() != null && quizState != null && quizState.isRedPointsChanged()) {
            showRedPoint(AppDataCache.getInstance().getRedPoint());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Main-MeFragment", "onDestroy() called");
        // Unregisters after super.onDestroy, the end of the registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Most branches proceed only when loginRedirectIfNoToken returns false. The nickname edit,
     * brief, online service, note count and business card branches skip that check.
     */
    @OnClick({R.id.authentication, R.id.modify_nick_name, R.id.privilege, R.id.tv_user_name, R.id.tv_right,
            R.id.my_articles, R.id.iv_delete, R.id.iv_head_icon, R.id.modify_nick_name2, R.id.make_money_with_answer,
            R.id.modify_brief, R.id.message_container, R.id.wallet_container, R.id.my_shares, R.id.my_asks,
            R.id.star_container, R.id.business_card_authenticate, R.id.invitation_container, R.id.iv_head_icon2,
            R.id.present_container, R.id.online_service_container, R.id.waited_account, R.id.bought_data,
            R.id.biding, R.id.focused_dv_container, R.id.business_card_authenticate_v, R.id.note_num, R.id.vip,
            R.id.unauthorized_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.authentication:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    Intent intent = new Intent(context, IdentityAuthenticationActivity.class);
                    startActivityForResult(intent, 5);
                }
                break;
            case R.id.modify_nick_name:
            case R.id.modify_nick_name2:
                startActivity(new Intent(context, PersonalInfoActivity.class));
                break;
            case R.id.tv_user_name:
                LoginHelper.loginRedirectIfNoToken(context);
                break;
            case R.id.privilege:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    Intent intent = new Intent(context, DVPrivilegeActivity.class);
                    intent.putExtra("is_dv", true);
                    startActivity(intent);
                }
                break;

            case R.id.tv_right:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivityForResult(new Intent(context, SettingActivity.class), 1);
                }
                break;

            case R.id.my_articles:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    // DV-certified users go to the column screen with request code 2, which
                    // finishes the host on OK. Everyone else goes to article management.
                    Boolean dvState = (Boolean) SpUtils.getPreference("dv_certification_state", false);
                    if (dvState) {
                        Intent intent = new Intent(context, MyColumnActivity.class);
                        startActivityForResult(intent, 2);
                    } else {
                        Intent intent = new Intent(context, ArticleManageActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.iv_head_icon:
            case R.id.iv_head_icon2:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    photoPickDialog.show();
                }
                break;

            case R.id.make_money_with_answer:
                //赚钱
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivityForResult(new Intent(context, AnswerCollectionActivity.class), 7);
                }
                break;
            case R.id.modify_brief:
                // showWorkflowState is the callback that acts on this request.
                showLoading();
                mePresenter.checkCertification();
                break;
            case R.id.message_container:
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    Intent intent = new Intent(context, MyMessageActivity.class);
                    // Passes the count from the last showMessageCount. An OK result for code 6
                    // reloads the profile.
                    intent.putExtra("message_num", messageCount);
                    startActivityForResult(intent, 6);
                }
                break;
            case R.id.wallet_container:
                //我的钱包
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, WalletActivity.class));
                }
                break;
            case R.id.my_shares:
                //我的分享
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, ShareListActivity.class));
                }
                break;
            case R.id.my_asks:
                //我的提问
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    // The tab index follows the question red dot: 1 when mgTwo is visible, 0
                    // otherwise. An OK result for code 8 clears the dot.
                    boolean isRed = mgTwo.getVisibility() == View.VISIBLE;
                    Intent intent = new Intent(context, MyQuestionActivity.class);
                    intent.putExtra("index", !isRed ? 0 : 1);
                    startActivityForResult(intent, 8);
                }
                break;
            case R.id.star_container:
                //我的收藏
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, ProjectCollectionActivity.class));
                }
                break;
            case R.id.invitation_container:
                // 邀请好友
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    openInvitation();
                }
                break;
            case R.id.present_container: {
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, GameDivisionActivity.class));
                }
            }
            break;
            case R.id.online_service_container: {
                // 在线客服
                startActivity(new Intent(context, ContactUsActivity.class));
            }
            break;
            case R.id.note_num: {
                startActivity(new Intent(context, AllNotesActivity.class));
            }
            break;
            case R.id.waited_account: {
                // 待结算
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, WalletActivity.class));
                }
            }
            break;
            case R.id.bought_data: {
                // 已购资料
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, BoughtDataActivity.class));
                }
            }
            break;
            case R.id.biding: {
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    startActivity(new Intent(context, JiaAndDSActivity.class));
                }
            }
            break;
            case R.id.focused_dv_container: {
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    // Passes the cached account id, or an empty string when none is stored,
                    // together with 0.
                    String accountId = (String) SpUtils.getPreference(context, "Account_Id", "");
                    MyFocusDVActivity.launch(context, accountId, 0);
                }
            }
            break;
            case R.id.business_card_authenticate:
            case R.id.business_card_authenticate_v: {
                // 名片认证
                startActivityForResult(new Intent(context, BusinessCardAuthenticateActivity.class), 9);
            }
            break;
            case R.id.iv_delete:
                // The flag keeps the notice hidden even when showAuthResult runs again later.
                mScrollContainer.setVisibility(View.GONE);
                scrollNoticeDismissed = true;
                break;
            case R.id.vip: {
                // 项目VIP
                if (!LoginHelper.loginRedirectIfNoToken(context)) {
                    // vipState comes from the last showUserInfo. It stays 0 if that has not run,
                    // which opens OpenVipActivity.
                    if (vipState == 0) {
                        OpenVipActivity.start(context);
                    } else {
                        startActivity(new Intent(context, HaveOpenedVipActivity.class));
                    }
                }
            }
            break;
        }
    }
}
