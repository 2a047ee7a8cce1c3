/*
 * Connects MeFragment to its inflated layout. bind looks up each view id under source, stores the
 * view in the fragment's non-private field and attaches a click listener where one is needed.
 * unbind clears those fields again. Every listener forwards to the one method
 * target.onViewClicked(View), which tells the clicked views apart by id. Views that only need a
 * click handler get a listener but no field. bind has to run before MeFragment touches any bound
 * field, and after unbind every field it set is null again.
 */
package com.solravio.taigongexpert.module.personalcenter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.solravio.taigongexpert.R;
import com.solravio.taigongexpert.widget.MsgView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Accepts MeFragment or any subclass as the target. It writes MeFragment's fields directly, so
 * those fields must stay visible to this package and must not be private.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * finder decides where views are searched. source is the root it searches, which is the
     * inflated view passed to ButterKnife.bind(this, view) in MeFragment.onCreateView.
     * findRequiredView fails with an error that quotes the description string when an id is
     * absent, so a layout missing any of these ids stops binding instead of leaving a null field.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each lookup that also needs a listener, so the listener goes on the same view
        // object that was cast into the field.
        View view;
        // The description names both the field and the handler, so an error for a missing view
        // says which of the two depends on it.
        view = finder.findRequiredView(source, R.id.my_articles, "field 'mMyArticles' and method 'onViewClicked'");
        target.mMyArticles = finder.castView(view, R.id.my_articles, "field 'mMyArticles'");
        // DebouncingOnClickListener drops rapid repeated clicks. A quick double tap on My Articles
        // therefore does not start the column or article screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is final so the anonymous listener can capture it.
                // MeFragment.onViewClicked switches on p0.getId() to decide what this click does.
                target.onViewClicked(p0);
            }
        });
        // The refresh layout and the scroll view get fields only. MeFragment.setListeners attaches
        // their listeners itself, and its scroll listener enables pull-to-refresh only while
        // scrollY is 0.
        target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout, "field 'mSwipeLayout'"), R.id.swipeLayout, "field 'mSwipeLayout'");
        // In MeFragment a click here opens the privilege screen with is_dv set to true, but only
        // after the login check passes.
        view = finder.findRequiredView(source, R.id.privilege, "field 'mPrivilege' and method 'onViewClicked'");
        target.mPrivilege = finder.castView(view, R.id.privilege, "field 'mPrivilege'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mScrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'"), R.id.scrollView, "field 'mScrollView'");
        // Only MeFragment.updateMessageNum writes to this view. It is hidden for a count of 0 and
        // otherwise shows the unread count.
        target.messageNum = finder.castView(finder.findRequiredView(source, R.id.message_num, "field 'messageNum'"), R.id.message_num, "field 'messageNum'");
        target.mTvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'"), R.id.tv_title, "field 'mTvTitle'");
        // initViews sets this view to the settings label. A click starts the settings screen with
        // request code 1, and an OK result for that code finishes the host activity.
        view = finder.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = finder.castView(view, R.id.tv_right, "field 'mTvRight'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The scrolling text and its container together form the notice that showAuthResult fills.
        // The iv_delete view bound further down hides it.
        target.mScrollText = finder.castView(finder.findRequiredView(source, R.id.scroll_text, "field 'mScrollText'"), R.id.scroll_text, "field 'mScrollText'");
        target.mScrollContainer = finder.castView(finder.findRequiredView(source, R.id.scroll_container, "field 'mScrollContainer'"), R.id.scroll_container, "field 'mScrollContainer'");
        // This icon and iv_head_icon2 both open the photo dialog on click. Both receive the same
        // image, either from loadHeadIcon or as the decoded bitmap of a picked photo.
        view = finder.findRequiredView(source, R.id.iv_head_icon, "field 'mIvHeadIcon' and method 'onViewClicked'");
        target.mIvHeadIcon = finder.castView(view, R.id.iv_head_icon, "field 'mIvHeadIcon'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // A click only runs the login redirect check. The text is the sign-up label when logged
        // out, or the nickname passed to showNickname.
        view = finder.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onViewClicked'");
        target.mTvUserName = finder.castView(view, R.id.tv_user_name, "field 'mTvUserName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This icon and modify_nick_name2 both open the personal info screen, and neither runs a
        // login check first.
        view = finder.findRequiredView(source, R.id.modify_nick_name, "field 'modifyNickName' and method 'onViewClicked'");
        target.modifyNickName = finder.castView(view, R.id.modify_nick_name, "field 'modifyNickName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // updateVerifyState sets the text and the enabled flag. While the state is "under review"
        // the view is disabled, so clicks never reach the handler.
        view = finder.findRequiredView(source, R.id.authentication, "field 'mAuthentication' and method 'onViewClicked'");
        target.mAuthentication = finder.castView(view, R.id.authentication, "field 'mAuthentication'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // updateLoginState shows this card in both login states. It is hidden only when
        // updateVerifyState receives 2, which shows authorized_container in its place.
        view = finder.findRequiredView(source, R.id.unauthorized_container, "field 'mUnauthorizedContainer' and method 'onViewClicked'");
        target.mUnauthorizedContainer = finder.castView(view, R.id.unauthorized_container, "field 'mUnauthorizedContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_head_icon2, "field 'mIvHeadIcon2' and method 'onViewClicked'");
        target.mIvHeadIcon2 = finder.castView(view, R.id.iv_head_icon2, "field 'mIvHeadIcon2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Made visible only by updateVerifyState(2), the certified layout.
        target.mDvImg = finder.castView(finder.findRequiredView(source, R.id.dv_img, "field 'mDvImg'"), R.id.dv_img, "field 'mDvImg'");
        target.mTvUserName2 = finder.castView(finder.findRequiredView(source, R.id.tv_user_name2, "field 'mTvUserName2'"), R.id.tv_user_name2, "field 'mTvUserName2'");
        view = finder.findRequiredView(source, R.id.modify_nick_name2, "field 'modifyNickName2' and method 'onViewClicked'");
        target.modifyNickName2 = finder.castView(view, R.id.modify_nick_name2, "field 'modifyNickName2'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // showUserInfo fills job rank, major and brief. It substitutes prompt text when the job or
        // the brief is empty.
        target.mJobRank = finder.castView(finder.findRequiredView(source, R.id.job_rank, "field 'mJobRank'"), R.id.job_rank, "field 'mJobRank'");
        target.mMajor = finder.castView(finder.findRequiredView(source, R.id.major, "field 'mMajor'"), R.id.major, "field 'mMajor'");
        target.mBrief = finder.castView(finder.findRequiredView(source, R.id.brief, "field 'mBrief'"), R.id.brief, "field 'mBrief'");
        target.mAuthorizedContainer = finder.castView(finder.findRequiredView(source, R.id.authorized_container, "field 'mAuthorizedContainer'"), R.id.authorized_container, "field 'mAuthorizedContainer'");
        // Shows the settle amount from showUserInfo, or a dash placeholder set right after login.
        // A click opens the wallet once the login check passes.
        view = finder.findRequiredView(source, R.id.waited_account, "field 'mWaitedAccount' and method 'onViewClicked'");
        target.mWaitedAccount = finder.castView(view, R.id.waited_account, "field 'mWaitedAccount'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // showUserInfo fills the note count. A click opens all notes without a login check.
        view = finder.findRequiredView(source, R.id.note_num, "field 'mNoteNum' and method 'onViewClicked'");
        target.mNoteNum = finder.castView(view, R.id.note_num, "field 'mNoteNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // updateLoginState hides this card when logged out and shows it when logged in.
        target.midContainer = finder.castView(finder.findRequiredView(source, R.id.mid_container, "field 'midContainer'"), R.id.mid_container, "field 'midContainer'");
        // A click hides the notice container and sets scrollNoticeDismissed, so later
        // showAuthResult calls keep the notice hidden.
        view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
        target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // showRedPoint toggles these two red dots. OK results for request codes 7 and 8 hide them.
        // mgTwo's visibility also picks the tab index passed to the question screen.
        target.mgOne = finder.castView(finder.findRequiredView(source, R.id.mg_one, "field 'mgOne'"), R.id.mg_one, "field 'mgOne'");
        target.mgTwo = finder.castView(finder.findRequiredView(source, R.id.mg_two, "field 'mgTwo'"), R.id.mg_two, "field 'mgTwo'");
        // This icon and the _v variant get their images together from setBusinessCardState. Both
        // open the authentication screen with request code 9, and neither runs a login check
        // first.
        view = finder.findRequiredView(source, R.id.business_card_authenticate, "field 'mBusinessCardAuthenticate' and method 'onViewClicked'");
        target.mBusinessCardAuthenticate = finder.castView(view, R.id.business_card_authenticate, "field 'mBusinessCardAuthenticate'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.business_card_authenticate_v, "field 'mBusinessCardAuthenticateV' and method 'onViewClicked'");
        target.mBusinessCardAuthenticateV = finder.castView(view, R.id.business_card_authenticate_v, "field 'mBusinessCardAuthenticateV'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // showUserInfo chooses the label from the project VIP state. The postfix reappears with
        // expiry text when the trial has timed out.
        target.mTvVip = finder.castView(finder.findRequiredView(source, R.id.tv_vip, "field 'mTvVip'"), R.id.tv_vip, "field 'mTvVip'");
        target.mTvVipPostfix = finder.castView(finder.findRequiredView(source, R.id.tv_vip_postfix, "field 'mTvVipPostfix'"), R.id.tv_vip_postfix, "field 'mTvVipPostfix'");
        // From here on, ids get only a click listener. MeFragment keeps no field for them, so
        // unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.focused_dv_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Opens the question list with tab index 1 when mgTwo is visible, and 0 otherwise.
        view = finder.findRequiredView(source, R.id.my_asks, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.biding, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.my_shares, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Opens answer collection with request code 7, whose OK result hides mgOne.
        view = finder.findRequiredView(source, R.id.make_money_with_answer, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Shows loading and asks the presenter to check certification. showWorkflowState then
        // either shows a toast or opens DV authentication.
        view = finder.findRequiredView(source, R.id.modify_brief, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Passes messageCount to the message screen with request code 6. An OK result reloads the
        // profile.
        view = finder.findRequiredView(source, R.id.message_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.star_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wallet_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Goes through openInvitation, which uses the cached referral code or loads one first.
        view = finder.findRequiredView(source, R.id.invitation_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.present_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.online_service_container, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bought_data, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Chooses between the open-VIP and opened-VIP screens from vipState, which stays 0 until
        // showUserInfo has run.
        view = finder.findRequiredView(source, R.id.vip, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears only the fields set in bind and leaves the listeners on the views. MeFragment calls
     * this through ButterKnife.unbind at the end of onDestroyView, so any work there that needs
     * mScrollView must come before that call.
     */
    @Override
    public void unbind(T target) {
        target.mMyArticles = null;
        target.mSwipeLayout = null;
        target.mPrivilege = null;
        target.mScrollView = null;
        target.messageNum = null;
        target.mTvTitle = null;
        target.mTvRight = null;
        target.mScrollText = null;
        target.mScrollContainer = null;
        target.mIvHeadIcon = null;
        target.mTvUserName = null;
        target.modifyNickName = null;
        target.mAuthentication = null;
        target.mUnauthorizedContainer = null;
        target.mIvHeadIcon2 = null;
        target.mDvImg = null;
        target.mTvUserName2 = null;
        target.modifyNickName2 = null;
        target.mJobRank = null;
        target.mMajor = null;
        target.mBrief = null;
        target.mAuthorizedContainer = null;
        target.mWaitedAccount = null;
        target.mNoteNum = null;
        target.midContainer = null;
        target.mIvDelete = null;
        target.mgOne = null;
        target.mgTwo = null;
        target.mBusinessCardAuthenticate = null;
        target.mBusinessCardAuthenticateV = null;
        target.mTvVip = null;
        target.mTvVipPostfix = null;
    }
}
