package com.solravio.taigongexpert.constant;

import com.solravio.taigongexpert.entity.PresentBean;

/**
 * Mutable state holder for a quiz screen. Until a setter runs, flags are false, counts are 0 and
 * references are null, so getPresent() and getShareInfo() can return null.
 */
public class QuizState {
    private PresentBean present;
    private boolean fromCache;
    private boolean networkError;
    private boolean bidSubmitted;
    private boolean earnestPaid;
    private boolean loginRequired;
    private boolean vipActive;
    private boolean dataLoaded;
    private boolean rewardSettled;
    private boolean quizClosed;
    private boolean reviewed;
    private boolean answerFinished;
    private int answerCount;
    private ShareInfo shareInfo;
    private int pageIndex;
    private boolean presentReceived;
    private boolean rewardPaid;
    private boolean payPending;
    private boolean biddingEnabled;
    private boolean focusEnabled;
    private boolean rewardEnabled;
    private boolean termsAccepted;

    public PresentBean getPresent() {
        return present;
    }

    /**
     * The count is stored as given, and a negative value is not rejected.
     */
    public void setAnswerCount(int answerCount) {
        this.answerCount = answerCount;
    }

    public boolean isBidSubmitted() {
        return bidSubmitted;
    }

    public boolean isVipActive() {
        return vipActive;
    }

    public boolean isQuizClosed() {
        return quizClosed;
    }

    public boolean isEarnestPaid() {
        return earnestPaid;
    }

    public boolean isAnswerFinished() {
        return answerFinished;
    }

    public boolean isRewardPaid() {
        return rewardPaid;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public boolean isPayPending() {
        return payPending;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public boolean isTermsAccepted() {
        return termsAccepted;
    }

    /**
     * Returns 0 until setPageIndex is called.
     */
    public int getPageIndex() {
        return pageIndex;
    }

    public boolean isRewardSettled() {
        return rewardSettled;
    }

    public boolean isFocusEnabled() {
        return focusEnabled;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    public boolean isReviewed() {
        return reviewed;
    }

    public boolean isPresentReceived() {
        return presentReceived;
    }

    public boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    public boolean isDataLoaded() {
        return dataLoaded;
    }

    public boolean isFromCache() {
        return fromCache;
    }

    public void setFromCache(boolean fromCache) {
        this.fromCache = fromCache;
    }

    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setPresent(PresentBean present) {
        this.present = present;
    }

    public void setBiddingEnabled(boolean biddingEnabled) {
        this.biddingEnabled = biddingEnabled;
    }

    /**
     * The index is stored without bounds checks.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRewardEnabled(boolean rewardEnabled) {
        this.rewardEnabled = rewardEnabled;
    }

    public void setPresentReceived(boolean presentReceived) {
        this.presentReceived = presentReceived;
    }

    public void setFocusEnabled(boolean focusEnabled) {
        this.focusEnabled = focusEnabled;
    }

    public void setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
    }

    public void setVipActive(boolean vipActive) {
        this.vipActive = vipActive;
    }

    public void setNetworkError(boolean networkError) {
        this.networkError = networkError;
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setReviewed(boolean reviewed) {
        this.reviewed = reviewed;
    }

    public void setRewardSettled(boolean rewardSettled) {
        this.rewardSettled = rewardSettled;
    }

    public void setPayPending(boolean payPending) {
        this.payPending = payPending;
    }

    public void setQuizClosed(boolean quizClosed) {
        this.quizClosed = quizClosed;
    }

    public void setRewardPaid(boolean rewardPaid) {
        this.rewardPaid = rewardPaid;
    }

    public void setAnswerFinished(boolean answerFinished) {
        this.answerFinished = answerFinished;
    }

    public void setEarnestPaid(boolean earnestPaid) {
        this.earnestPaid = earnestPaid;
    }

    public void setBidSubmitted(boolean bidSubmitted) {
        this.bidSubmitted = bidSubmitted;
    }

    /**
     * Static nested class, so it can be created and passed around without a QuizState. Every field
     * is null until set.
     */
    public static class ShareInfo {
        private String title;
        private String content;
        private String extra;
        private String shareUrl;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getExtra() {
            return extra;
        }

        /**
         * The parameter is named url, but it is stored in shareUrl.
         */
        public void setShareUrl(String url) {
            this.shareUrl = url;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
