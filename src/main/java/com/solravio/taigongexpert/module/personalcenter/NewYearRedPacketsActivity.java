/*
 * Shows the user's new-year red-packet activity: earned points, the number of packets and an
 * animated button that opens one packet at a time. onCreate binds the views, builds the presenter
 * and the static content, shows a loading dialog and asks the presenter for the score. The
 * presenter answers through the RedPacketContract.IView callbacks implemented here. showScore
 * fills the texts and stores the packet count, and a tap on the open button asks the presenter to
 * open a packet. showRedPacket then prepares the opening animation, whose finish shows the prize
 * dialog and counts down the stored number. isOpening, set by that animation, makes the open
 * button ignore taps while it runs.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.base.StatusBarLightActivity;
import com.solravio.taigongexpert.entity.RedPacketsScoreResponse;
import com.solravio.taigongexpert.module.homepage.AskActivity;
import com.solravio.taigongexpert.module.homepage.IntelligenceShareActivity;
import com.solravio.taigongexpert.module.personalcenter.presenter.RedPacketContract;
import com.solravio.taigongexpert.module.personalcenter.presenter.RedPacketPresenter;
import com.solravio.taigongexpert.network.DisposableManager;
import com.solravio.taigongexpert.network.NetworkErrorHandler;
import com.solravio.taigongexpert.utils.AppUtils;
import com.solravio.taigongexpert.utils.FrameAnimator;
import com.solravio.taigongexpert.utils.SpUtils;
import com.solravio.taigongexpert.utils.ToastUtils;
import com.solravio.taigongexpert.widget.RedPacketDialog;

import io.reactivex.disposables.Disposable;

public class NewYearRedPacketsActivity extends StatusBarLightActivity implements RedPacketContract.IView {
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.consult_us)
    TextView mConsultUs;
    @Bind(R.id.total_score)
    TextView mTotalScore;
    @Bind(R.id.task_score)
    TextView mTaskScore;
    @Bind(R.id.invitation_score)
    TextView mInvitationScore;
    @Bind(R.id.prize_detail)
    TextView mPrizeDetail;
    @Bind(R.id.none_red_packet)
    RelativeLayout mNoneRedPacket;
    @Bind(R.id.red_bag_num)
    TextView mRedBagNum;
    @Bind(R.id.remain_red_bag_num)
    TextView mRemainRedBagNum;
    @Bind(R.id.open_red_packet)
    RelativeLayout mOpenRedPacket;
    @Bind(R.id.open)
    ImageView mOpen;
    @Bind(R.id.role)
    TextView mRole;
    private RedPacketPresenter presenter;
    /**
     * Frame drawables handed to FrameAnimator each time showRedPacket runs.
     */
    private int[] envelopeImages;
    private FrameAnimator animator;
    private RedPacketDialog prizeDialog;
    /**
     * True from the animation's start callback until its finish callback; onViewClicked ignores
     * the open button while it is set.
     */
    private boolean isOpening;
    /**
     * Unopened packets, seeded by showScore and decremented locally after each opening animation
     * finishes.
     */
    private int remainingEnvelopes;

    // Colors the given number of characters right after each keyword
    private SpannableStringBuilder highlightKeywords(String content, String key1, int len1, String key2, int len2) {
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // The span starts one past the keyword's first occurrence, so the number must follow the
        // keyword directly. For example, with the keyword at index 3 and len1 of 2, indices 4 and
        // 5 are colored.
        int first = builder.toString().indexOf(key1) + 1;
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.FFF56A)), first, first + len1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second keyword is also searched from the start of the text, so it must not appear
        // earlier than the number it marks.
        int second = builder.toString().indexOf(key2) + 1;
        builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(this, R.color.FFF56A)), second, second + len2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Turns the rules text into a string whose four fixed phrases act as links. Two of them open
     * IntelligenceShareActivity and AskActivity, one opens article publishing or identity
     * verification, and one opens InvitationActivity. Null or empty text yields null.
     */
    private SpannableString buildClickableRole(String role) {
        SpannableString spannableRole = null;
        if (TextUtils.isEmpty(role)) {
            return spannableRole;
        }

        spannableRole = new SpannableString(role);
        ClickableSpan smartSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(NewYearRedPacketsActivity.this, IntelligenceShareActivity.class));
            }
        };
        // Each link covers its phrase's length, starting at the phrase's first occurrence in the
        // text.
        int smartStart = role.indexOf("发布情报");
        spannableRole.setSpan(smartSpan, smartStart, smartStart + "发布情报".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan askSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                startActivity(new Intent(NewYearRedPacketsActivity.this, AskActivity.class));
            }
        };
        int askStart = role.indexOf("发布提问");
        spannableRole.setSpan(askSpan, askStart, askStart + "发布提问".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan passageSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The stored verification flag, read as false when absent, decides between article
                // publishing and the verification screen; the verification path shows a warning
                // toast first.
                if ((boolean) SpUtils.getPreference("dv_certification_state", false)) {
                    Intent intent = new Intent(NewYearRedPacketsActivity.this, PublishArticleActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showWarning("请先认证成为大V");
                    Intent intent = new Intent(NewYearRedPacketsActivity.this, IdentityAuthenticationActivity.class);
                    startActivity(intent);
                }
            }
        };
        int passageStart = role.indexOf("发布文章");
        spannableRole.setSpan(passageSpan, passageStart, passageStart + "发布文章".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan inviteSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(NewYearRedPacketsActivity.this, InvitationActivity.class);
                startActivity(intent);
            }
        };
        int inviteStart = role.indexOf("邀请好友");
        spannableRole.setSpan(inviteSpan, inviteStart, inviteStart + "邀请好友".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableRole;
    }

    private void initViews() {
        mIvBack.setVisibility(View.VISIBLE);
        mTvTitle.setText("活动介绍");
        prizeDialog = new RedPacketDialog(this);

        // The rules text comes from resources, so the four phrases searched in buildClickableRole
        // must appear in it for the links to land on them.
        String role = getString(R.string.new_year_red_packet_role);
        mRole.setText(buildClickableRole(role));
        // LinkMovementMethod is what lets the ClickableSpans receive taps; without it the text
        // shows but does not react.
        mRole.setMovementMethod(LinkMovementMethod.getInstance());

        TextPaint paint = mConsultUs.getPaint();
        // setFlags replaces every paint flag, so anti-aliasing is switched back on right after the
        // underline is set.
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);

        paint = mPrizeDetail.getPaint();
        paint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        paint.setAntiAlias(true);

        envelopeImages = new int[]{R.mipmap.open1, R.mipmap.open2, R.mipmap.open3, R.mipmap.open4, R.mipmap.open5,
                R.mipmap.open6, R.mipmap.open3, R.mipmap.open8, R.mipmap.open1};
    }

    @Override
    public void showScore(RedPacketsScoreResponse.DataBean redPacketScore) {
        // The total point value is formatted into a resource string that holds the placeholder.
        mTotalScore.setText(getString(R.string.red_packets_total_score, redPacketScore.getTotalPoint()));

        int taskNum = redPacketScore.getOperatNum();
        int taskScore = redPacketScore.getBusinessPoint();
        String taskContent = getString(R.string.task_score, taskNum, taskScore);
        // The highlight lengths are the digit counts of the values. A task count of 12 and a score
        // of 350 color 2 and 3 characters after their keywords.
        mTaskScore.setText(highlightKeywords(taskContent, "持", String.valueOf(taskNum).length(), "得",
                String.valueOf(taskScore).length()));

        int inviteNum = redPacketScore.getInviteNum();
        int inviteScore = redPacketScore.getInvitePoint();
        String inviteContent = getString(R.string.invitation_score, inviteNum, inviteScore);
        mInvitationScore.setText(highlightKeywords(inviteContent, "请", String.valueOf(inviteNum).length(), "得",
                String.valueOf(inviteScore).length()));

        // The no-packet state is applied first and replaced only when the total count is above
        // zero. A zero total therefore keeps the empty view and hides the prize-detail link.
        mNoneRedPacket.setVisibility(View.VISIBLE);
        mOpenRedPacket.setVisibility(View.GONE);
        mPrizeDetail.setVisibility(View.GONE);
        if (redPacketScore.getTotalEnvelopeNum() > 0) {
            mNoneRedPacket.setVisibility(View.GONE);
            mOpenRedPacket.setVisibility(View.VISIBLE);
            mPrizeDetail.setVisibility(View.VISIBLE);

            // The available count is kept because showRedPacket decrements it locally after each
            // opening instead of reloading the score.
            remainingEnvelopes = redPacketScore.getAvailableEnvelopeNum();
            mRemainRedBagNum.setText(getString(R.string.remain_red_bag, remainingEnvelopes));
            mRedBagNum.setText(getString(R.string.red_bag_num, redPacketScore.getTotalEnvelopeNum()));
        }
    }

    @Override
    public void addDisposable(Disposable disposable) {
        // Subscriptions are registered under this activity with the shared DisposableManager.
        DisposableManager.getInstance().addDisposable(this, disposable);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showError(Throwable throwable) {
        // The handler receives the throwable and this activity and is not kept; any reporting
        // happens inside it.
        new NetworkErrorHandler(throwable, this);
    }

    @Override
    public void showRedPacket(String amount) {
        // A new animator is built for each opened packet, and the amount is captured for the
        // finish callback.
        animator = new FrameAnimator(mOpen, envelopeImages, 100, false);
        animator.setListener(new FrameAnimator.AnimationListener() {
            @Override
            public void onStart() {
                isOpening = true;
            }

            @Override
            public void onFinish() {
                prizeDialog.setMoney(amount);
                prizeDialog.show();

                // With 1 packet left, the count reaches 0, the closing message shows and the
                // button is disabled. With 3 left, it reaches 2, the remaining-count text shows
                // and the button stays enabled.
                remainingEnvelopes--;
                String message;
                if (remainingEnvelopes <= 0) {
                    message = "您的红包已经全部拆完了，非常感谢您的参与！";
                    mOpen.setEnabled(false);
                } else {
                    message = getString(R.string.remain_red_bag, remainingEnvelopes);
                    mOpen.setEnabled(true);
                }
                mRemainRedBagNum.setText(message);

                // Clearing the flag last means the open button accepts taps again only after the
                // dialog and the count are updated.
                isOpening = false;
            }
        });
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_year_red_packets);
        // Binding must follow setContentView so the views exist, and must precede initViews, which
        // uses the bound fields.
        ButterKnife.bind(this);

        presenter = new RedPacketPresenter(this);

        initViews();

        // The loading dialog shown here is dismissed when the presenter calls hideLoading.
        showLoading();
        presenter.loadScore();
    }

    @Override
    protected void onDestroy() {
        // The animator exists only after a packet was opened, hence the null check before stopping
        // it.
        if (animator != null) {
            animator.stop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.consult_us, R.id.open, R.id.prize_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.consult_us:
                if (AppUtils.isQQOrTimInstalled()) {
                    // When the messaging app is installed, a chat URI built from the fourth
                    // configured contact number is opened through ACTION_VIEW. Otherwise a toast
                    // asks the user to install it.
                    String uri = "mqqwpa://im/chat?chat_type=wpa&uin=" + ContactUsActivity.QQ_NUMBERS[3];
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
                } else {
                    ToastUtils.show("请先安装QQ或Tim");
                }

                break;
            case R.id.open:
                // Taps during an opening animation are ignored. Otherwise a loading dialog is
                // shown and the presenter is asked to open one packet.
                if (!isOpening) {
                    showLoading();
                    presenter.openRedPacket();
                }
                break;
            case R.id.prize_detail:
                startActivity(new Intent(this, NewYearRedPacketRecordActivity.class));
                break;
        }
    }
}
