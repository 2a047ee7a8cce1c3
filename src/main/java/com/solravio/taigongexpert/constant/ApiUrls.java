/*
 * Holds the server endpoint URLs as string constants, each built by appending a fixed path to
 * baseUrl. Callers pass these strings to their own request code; nothing here sends a request.
 * BASE_URL is an alias of baseUrl for code that uses the upper-case name.
 */
package com.solravio.taigongexpert.constant;

import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.utils.SpUtils;

public class ApiUrls {


    /**
     * Runs when the class is initialized: it reads the stored test_url preference with an
     * empty-string default, which needs BaseApplication.getInstance() to be usable by then, and
     * any exception thrown here fails initialization of the whole class.
     */
    private static final String testUrl = (String) SpUtils.getPreference(BaseApplication.getInstance(),
            "test_url","");


    /**
     * Because baseUrl is assigned a literal, it and every URL concatenated from it are
     * compile-time constants that other classes copy in when they are compiled; reading them does
     * not initialize this class, and a change to baseUrl needs those classes recompiled.
     */
    public static final String baseUrl =
            "http://quiz.example";
    public static final String BASE_URL = baseUrl;

    /**
     * Each path is appended directly after baseUrl, so it must start with a slash and baseUrl must
     * not end with one, or the joined URL gets a missing or doubled slash.
     */
    public static final String noAnsweredQuizDetailUrl = baseUrl+"/api/makeAnswer/getNoAnsweredQuizDetail";
    public static final String answeredByMeQuizDetailUrl = baseUrl+"/api/makeAnswer/getAnseweredByMeQuizDetail";
    public static final String createBiddingByDateTypeUrl = baseUrl+"/api/share/bidding/createSimpleByDateType";
    public static final String createSameBiddingByDateTypeUrl = baseUrl+"/api/share/bidding/createSameSimpleByDateType";
    public static final String createRewardUrl = baseUrl+"/api/share/reward/createSimple";
    public static final String createSameRewardUrl = baseUrl+"/api/share/reward/createSameSimple";
    public static final String createUserDislikeUrl = baseUrl+"/api/makeAnswer/createUserDisLike";
    public static final String raceQuizUrl = baseUrl+"/api/makeAnswer/raceQuiz";
    public static final String cancelRaceQuizUrl = baseUrl+"/api/makeAnswer/cancelRaceQuiz";
    public static final String submitQuizAnswerUrl = baseUrl+"/api/makeAnswer/submitQuizAnswer";
    public static final String myNoAnswerQuizListUrl = baseUrl+"/api/quiz/myList/noAnswer";
    public static final String myHaveAnswerQuizListUrl = baseUrl+"/api/quiz/myList/haveAnswer";
    public static final String quizComplainListUrl = baseUrl+"/api/complain/list/quiz";
    public static final String haveAnswerQuizDetailUrl = baseUrl+"/api/quiz/detail/haveAnswer";
    public static final String myBiddingListUrl = baseUrl+"/api/share/bidding/myList";
    public static final String myRewardListUrl = baseUrl+"/api/share/reward/myList";
    public static final String focusShareListUrl = baseUrl+"/api/shareFocus/list";
    public static final String biddingDetailUrl = baseUrl+"/api/share/bidding/detail";
    public static final String appendRewardOrderUrl = baseUrl+"/api/order/create/appendReward";
    /**
     * Holds the same path as setFocusShareUrl, so requests built from either constant reach one
     * endpoint.
     */
    public static final String setFocusUrl = baseUrl+"/api/shareFocus/setFocus";
    public static final String doBidUrl = baseUrl+"/api/share/bidding/doBid";
    public static final String refundQuizPayUrl =baseUrl+"/api/quizPay/refund";
    public static final String orderInfoUrl =baseUrl+"/api/order/search/getOrderInfo";
    public static final String earnestAmountUrl =baseUrl+"/share/configAmount/getEarnestAmount";
    public static final String createDepositOrderUrl =baseUrl+"/api/order/create/deposit";
    public static final String createRewardOrderUrl =baseUrl+"/api/order/create/reward";
    public static final String setFocusShareUrl =baseUrl+"/api/shareFocus/setFocus";
    public static final String isRefundBiddingUrl =baseUrl+"/api/share/bidding/getIsRefund";
    public static final String createQuizOrderUrl =baseUrl+"/api/order/create/quiz";
    public static final String deleteQuizUrl =baseUrl+"/api/quiz/quiz/delete";
    public static final String answeredQuizByMeDeadlineUrl =baseUrl+"/api/makeAnswer/getAnsweredQuizByMeDeadline";
    public static final String submitQuizComplainUrl =baseUrl+"/api/complain/submit/quiz";
    public static final String submitShareComplainUrl =baseUrl+"/api/complain/submit/share";
    public static final String submitQuizEvaluateUrl =baseUrl+"/api/evaluate/submit/quiz";
    public static final String submitShareEvaluateUrl =baseUrl+"/api/evaluate/submit/share";
    public static final String isPayAfterEarnestUrl =baseUrl+"/api/share/bidding/getIsPayAfterEarnest";
    public static final String createSuccessBidOrderUrl =baseUrl+"/api/order/create/successBid";
    public static final String biddingContentUrl =baseUrl+"/api/share/bidding/content";
    public static final String successRemainTimeMillisUrl =baseUrl+"/api/share/bidding/successRemainTimeMillis";

}
