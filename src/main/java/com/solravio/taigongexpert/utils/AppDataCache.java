/*
 * A single shared store that keeps beans and lists for screens to hand to one another, obtained
 * through getInstance(). Getters handle an unset field in one of three ways. Some create the bean
 * once, store it and return it, so every caller edits the same object. Some return a new empty
 * bean or list without storing it, so edits to that default are lost unless passed to the matching
 * setter. The rest return the field as it is, which can be null. Setters replace the reference
 * without copying it.
 */
package com.solravio.taigongexpert.utils;

import com.solravio.taigongexpert.entity.AnswerBean;
import com.solravio.taigongexpert.entity.ArticlePublishBean;
import com.solravio.taigongexpert.entity.BusinessCardBean;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.entity.IdentityInfoResponse;
import com.solravio.taigongexpert.entity.Industry;
import com.solravio.taigongexpert.entity.Major;
import com.solravio.taigongexpert.entity.PersonalInfoResponse;
import com.solravio.taigongexpert.entity.PractisingBean;
import com.solravio.taigongexpert.entity.ProfessionBean;
import com.solravio.taigongexpert.entity.ProjectQuizBean;
import com.solravio.taigongexpert.entity.ProjectSearchBean;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.entity.SpecificProjectBean;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.entity.TenderNoticeSearchBean;
import com.solravio.taigongexpert.entity.WithdrawBean;

import java.util.ArrayList;
import java.util.List;

public class AppDataCache {
    /**
     * Created on the first getInstance() call and kept afterwards; the private constructor means
     * no other instance can be made.
     */
    private static AppDataCache instance;

    /**
     * The two identity photos are stored apart from identityInfo and have no default, so their
     * getters return null until set.
     */
    private IdentityInfoResponse.PhotoBean identityPhotoFirst;
    private IdentityInfoResponse.PhotoBean identityPhotoSecond;

    private ArticlePublishBean articlePublish;
    private WithdrawBean withdraw;
    private IdentityInfoResponse identityInfo;
    private PersonalInfoResponse.DataBean personalInfo;
    private MessageTipResponse.DataBean redPoint;

    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace it
     * directly and bypass the empty-list default in getIndustries().
     */
    List<Industry> industries;
    private List<ProfessionBean> professions;
    private List<PractisingBean> practisings;
    private List<Major> majors;
    private SubscribeConditionResponse.DataBean subscribeCondition;
    private TenderNoticeSearchBean tenderNoticeSearch;
    private ProjectSearchBean projectSearch;
    private ProjectQuizBean projectQuiz;
    private GoldQuizBean goldQuiz;
    private CommentResponse.DataBean comment;

    private BusinessCardBean businessCard;
    private AnswerBean answer;
    private SpecificProjectBean specificProject;
    private List<String> keywords;

    private AppDataCache() {

    }

    /**
     * Checks without the lock first so later calls skip synchronizing. It checks again inside the
     * class lock so that a thread which waited for the lock does not build a second instance.
     */
    public static AppDataCache getInstance() {
        if (instance == null) {
            synchronized (AppDataCache.class) {
                if (instance == null)
                    instance = new AppDataCache();
            }
        }
        return instance;
    }

    /**
     * Builds and stores the bean on first use, so callers share one search object. After
     * setTenderNoticeSearch(null), the next call builds a fresh one.
     */
    public TenderNoticeSearchBean getTenderNoticeSearch() {
        if (tenderNoticeSearch == null) {
            tenderNoticeSearch = new TenderNoticeSearchBean();
        }
        return tenderNoticeSearch;
    }

    public ArticlePublishBean getArticlePublish() {
        if (articlePublish == null) {
            articlePublish = new ArticlePublishBean();
        }
        return articlePublish;
    }

    /**
     * No default here: this returns null until setBusinessCard() has been called.
     */
    public BusinessCardBean getBusinessCard() {
        return businessCard;
    }

    /**
     * When unset, this returns a new empty bean that is not stored, so changes made to it are lost
     * unless passed to setComment().
     */
    public CommentResponse.DataBean getComment() {
        if (comment == null) {
            return new CommentResponse.DataBean();
        }
        return comment;
    }

    public IdentityInfoResponse getIdentityInfo() {
        if (identityInfo == null) {
            return new IdentityInfoResponse();
        }
        return identityInfo;
    }

    /**
     * An unset list yields a new empty ArrayList that is not cached, so items added to it do not
     * reach the store. Call setIndustries() to keep them.
     */
    public List<Industry> getIndustries() {
        if (industries == null) {
            return new ArrayList<>();
        }
        return industries;
    }

    /**
     * Same unstored empty-list default as getIndustries().
     */
    public List<Major> getMajors() {
        if (majors == null) {
            return new ArrayList<>();
        }
        return majors;
    }

    public PersonalInfoResponse.DataBean getPersonalInfo() {
        if (personalInfo == null) {
            return new PersonalInfoResponse.DataBean();
        }
        return personalInfo;
    }

    public List<PractisingBean> getPractisings() {
        if (practisings == null) {
            return new ArrayList<>();
        }
        return practisings;
    }

    public List<ProfessionBean> getProfessions() {
        if (professions == null) {
            return new ArrayList<>();
        }
        return professions;
    }

    public IdentityInfoResponse.PhotoBean getIdentityPhotoFirst() {
        return identityPhotoFirst;
    }

    public IdentityInfoResponse.PhotoBean getIdentityPhotoSecond() {
        return identityPhotoSecond;
    }

    /**
     * Like getComment(): the default bean is not stored.
     */
    public WithdrawBean getWithdraw() {
        if (withdraw == null) {
            return new WithdrawBean();
        }
        return withdraw;
    }

    /**
     * Created and stored on first use, like getTenderNoticeSearch(), so filter edits on the
     * returned bean persist.
     */
    public SubscribeConditionResponse.DataBean getSubscribeCondition() {
        if (subscribeCondition == null) {
            subscribeCondition = new SubscribeConditionResponse.DataBean();
        }
        return subscribeCondition;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    public void setArticlePublish(ArticlePublishBean articlePublish) {
        this.articlePublish = articlePublish;
    }

    public void setBusinessCard(BusinessCardBean businessCard) {
        this.businessCard = businessCard;
    }


    public void setComment(CommentResponse.DataBean comment) {
        this.comment = comment;
    }


    public void setGoldQuiz(GoldQuizBean goldQuiz) {
        this.goldQuiz = goldQuiz;
    }

    public void setIdentityPhotoFirst(IdentityInfoResponse.PhotoBean identityPhotoFirst) {
        this.identityPhotoFirst = identityPhotoFirst;
    }

    public void setIdentityPhotoSecond(IdentityInfoResponse.PhotoBean identityPhotoSecond) {
        this.identityPhotoSecond = identityPhotoSecond;
    }

    /**
     * Passing null restores the throwaway-default behaviour of getIdentityInfo().
     */
    public void setIdentityInfo(IdentityInfoResponse identityInfo) {
        this.identityInfo = identityInfo;
    }

    public void setIndustries(List<Industry> industries) {
        this.industries = industries;
    }

    public void setMajors(List<Major> majors) {
        this.majors = majors;
    }

    public void setPersonalInfo(PersonalInfoResponse.DataBean personalInfo) {
        this.personalInfo = personalInfo;
    }

    public void setPractisings(List<PractisingBean> practisings) {
        this.practisings = practisings;
    }

    public void setProfessions(List<ProfessionBean> professions) {
        this.professions = professions;
    }

    public void setProjectQuiz(ProjectQuizBean projectQuiz) {
        this.projectQuiz = projectQuiz;
    }

    public void setProjectSearch(ProjectSearchBean projectSearch) {
        this.projectSearch = projectSearch;
    }

    public void setRedPoint(MessageTipResponse.DataBean redPoint) {
        this.redPoint = redPoint;
    }

    public void setSubscribeCondition(SubscribeConditionResponse.DataBean subscribeCondition) {
        this.subscribeCondition = subscribeCondition;
    }

    public void setTenderNoticeSearch(TenderNoticeSearchBean tenderNoticeSearch) {
        this.tenderNoticeSearch = tenderNoticeSearch;
    }

    public void setWithdraw(WithdrawBean withdraw) {
        this.withdraw = withdraw;
    }

    /**
     * Returned as is, so this may be null until setRedPoint() has run.
     */
    public MessageTipResponse.DataBean getRedPoint() {
        return redPoint;
    }

    /**
     * Stored on first creation, so later calls return the same bean.
     */
    public SpecificProjectBean getSpecificProject() {
        if (specificProject == null) {
            specificProject = new SpecificProjectBean();
        }
        return specificProject;
    }

    /**
     * Returned as is, so callers must handle null.
     */
    public List<String> getKeywords() {
        return keywords;
    }
}
