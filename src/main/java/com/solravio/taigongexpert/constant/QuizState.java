/*
 * Bundles the flags and payloads of one notification in a single mutable object: whoever builds it
 * sets one or more flags and any payload, and whoever reads it tests flags and reads the matching
 * payload. No setter clears another field and nothing resets them, so a reused instance keeps
 * every flag set on it so far. A reader of messageCount or certificationPhase should also test
 * messageCountChanged or certificationChanged, since 0 is both the default and a value a sender
 * may set.
 */
package com.solravio.taigongexpert.constant;

import com.solravio.taigongexpert.entity.PresentBean;

/**
 * The app's EventBus event: each flag says what happened, for the screens subscribed to it. Until
 * a setter runs, flags are false, counts are 0 and references are null, so getPresent() and
 * getShareInfo() can return null.
 */
public class QuizState {
    /**
     * Stays null unless setPresent is called, and setPresent stores the caller's object itself, so
     * later changes to that object show through here.
     */
    private PresentBean present;
    private boolean prizeDrawn;
    private boolean projectListScrolled;
    private boolean articleSaved;
    private boolean advertHidden;
    private boolean articleListScrolled;
    /**
     * Like every boolean here, false until its setter runs, so a flag set to false cannot be told
     * apart from one never set.
     */
    private boolean redPointsChanged;
    private boolean tokenExpired;
    private boolean messageCountChanged;
    private boolean articleMovedToDraft;
    private boolean certificationChanged;
    private boolean answerFinished;
    /**
     * Holds 0 until setCertificationPhase runs; no range is checked, so any int set is returned as
     * is.
     */
    private int certificationPhase;
    /**
     * Null until setShareInfo runs; like present, the given ShareInfo is stored by reference, not
     * copied.
     */
    private ShareInfo shareInfo;
    /**
     * setMessageCount does not touch messageCountChanged, and setMessageCountChanged does not
     * touch the count, so a sender sets each with its own call.
     */
    private int messageCount;
    private boolean recreateRequested;
    private boolean raceQuizChanged;
    private boolean expertFollowChanged;
    private boolean noteAdded;
    private boolean articlePushed;
    private boolean messagePushed;
    private boolean profileSaved;

    public PresentBean getPresent() {
        return present;
    }

    /**
     * Stores the phase only; certificationChanged keeps its value, so the two are set by separate
     * calls.
     */
    public void setCertificationPhase(int certificationPhase) {
        this.certificationPhase = certificationPhase;
    }

    public boolean isArticleSaved() {
        return articleSaved;
    }

    public boolean isRedPointsChanged() {
        return redPointsChanged;
    }

    public boolean isArticleMovedToDraft() {
        return articleMovedToDraft;
    }

    public boolean isAdvertHidden() {
        return advertHidden;
    }

    public boolean isAnswerFinished() {
        return answerFinished;
    }

    public boolean isRaceQuizChanged() {
        return raceQuizChanged;
    }

    public boolean isArticleListScrolled() {
        return articleListScrolled;
    }

    public boolean isExpertFollowChanged() {
        return expertFollowChanged;
    }

    public boolean isMessagePushed() {
        return messagePushed;
    }

    public boolean isProfileSaved() {
        return profileSaved;
    }

    /**
     * Returns 0 until setMessageCount is called.
     */
    public int getMessageCount() {
        return messageCount;
    }

    public boolean isMessageCountChanged() {
        return messageCountChanged;
    }

    public boolean isArticlePushed() {
        return articlePushed;
    }

    public ShareInfo getShareInfo() {
        return shareInfo;
    }

    public int getCertificationPhase() {
        return certificationPhase;
    }

    public boolean isCertificationChanged() {
        return certificationChanged;
    }

    public boolean isRecreateRequested() {
        return recreateRequested;
    }

    public boolean isNoteAdded() {
        return noteAdded;
    }

    public boolean isTokenExpired() {
        return tokenExpired;
    }

    public boolean isPrizeDrawn() {
        return prizeDrawn;
    }

    public void setPrizeDrawn(boolean prizeDrawn) {
        this.prizeDrawn = prizeDrawn;
    }

    /**
     * Accepts null, which puts shareInfo back to its unset state.
     */
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    public void setPresent(PresentBean present) {
        this.present = present;
    }

    public void setNoteAdded(boolean noteAdded) {
        this.noteAdded = noteAdded;
    }

    /**
     * Negative counts are stored unchanged; nothing here clamps the value.
     */
    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public void setMessagePushed(boolean messagePushed) {
        this.messagePushed = messagePushed;
    }

    public void setRecreateRequested(boolean recreateRequested) {
        this.recreateRequested = recreateRequested;
    }

    public void setArticlePushed(boolean articlePushed) {
        this.articlePushed = articlePushed;
    }

    public void setArticleListScrolled(boolean articleListScrolled) {
        this.articleListScrolled = articleListScrolled;
    }

    public void setProfileSaved(boolean profileSaved) {
        this.profileSaved = profileSaved;
    }

    public void setRedPointsChanged(boolean redPointsChanged) {
        this.redPointsChanged = redPointsChanged;
    }

    public void setProjectListScrolled(boolean projectListScrolled) {
        this.projectListScrolled = projectListScrolled;
    }

    public void setTokenExpired(boolean tokenExpired) {
        this.tokenExpired = tokenExpired;
    }

    public void setCertificationChanged(boolean certificationChanged) {
        this.certificationChanged = certificationChanged;
    }

    public void setMessageCountChanged(boolean messageCountChanged) {
        this.messageCountChanged = messageCountChanged;
    }

    public void setExpertFollowChanged(boolean expertFollowChanged) {
        this.expertFollowChanged = expertFollowChanged;
    }

    public void setArticleMovedToDraft(boolean articleMovedToDraft) {
        this.articleMovedToDraft = articleMovedToDraft;
    }

    public void setRaceQuizChanged(boolean raceQuizChanged) {
        this.raceQuizChanged = raceQuizChanged;
    }

    public void setAnswerFinished(boolean answerFinished) {
        this.answerFinished = answerFinished;
    }

    public void setAdvertHidden(boolean advertHidden) {
        this.advertHidden = advertHidden;
    }

    public void setArticleSaved(boolean articleSaved) {
        this.articleSaved = articleSaved;
    }

    /**
     * Payload describing one article to share; all five fields start null and each setter stores
     * its argument unchanged, with no check for null or empty text.
     */
    public static class ShareInfo {
        private String subtitle;
        private String articleId;
        private String imageUrl;
        private String creator;
        private String title;

        public String getSubtitle() {
            return subtitle;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
