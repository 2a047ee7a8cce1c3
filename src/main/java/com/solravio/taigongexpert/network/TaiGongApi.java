/*
 * Exposes the app's remote requests as static methods, each of which returns the Observable from
 * one call on RetrofitClient.getService() for the caller to subscribe to. A method chooses a base
 * URL, hands it to RetrofitClient.init, and only then calls getService; every method here that
 * calls the service itself keeps that order. The base URL is ApiUrls.BASE_URL, one of a few
 * hard-coded hosts, a baseUrl the caller passes, or the "webApiPath" preference. Request data goes
 * out as a freshly built map, a bean, a multipart body or plain arguments, with a header map also
 * built per call. Most calls use getBaiKeHeaders; the callCoreFor requests mostly use
 * getTokenHeaders; some calls take the caller's headers and a few send none. Many later methods
 * are aliases that forward to an earlier one.
 */
package com.solravio.taigongexpert.network;

import android.os.Build;
import android.text.TextUtils;

import com.solravio.taigongexpert.base.BaseApplication;
import com.solravio.taigongexpert.constant.AdvertisementLocationEnum;
import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.constant.ArticleEnum;
import com.solravio.taigongexpert.constant.HotArticleEnum;
import com.solravio.taigongexpert.constant.MessageTipEnum;
import com.solravio.taigongexpert.constant.PayOrderEnum;
import com.solravio.taigongexpert.entity.AddGroupBean;
import com.solravio.taigongexpert.entity.AdvertisementResponse;
import com.solravio.taigongexpert.entity.AlreadyAnsweredResponse;
import com.solravio.taigongexpert.entity.AnswerBean;
import com.solravio.taigongexpert.entity.AnswerListResponse;
import com.solravio.taigongexpert.entity.AppVersionResponse;
import com.solravio.taigongexpert.entity.ApproveQuizResponse;
import com.solravio.taigongexpert.entity.ArticleCommentResponse;
import com.solravio.taigongexpert.entity.ArticleCommitResponse;
import com.solravio.taigongexpert.entity.ArticleDataResponse;
import com.solravio.taigongexpert.entity.ArticleDeleteResponse;
import com.solravio.taigongexpert.entity.ArticleDetailResponse;
import com.solravio.taigongexpert.entity.ArticleDto;
import com.solravio.taigongexpert.entity.ArticleResponse;
import com.solravio.taigongexpert.entity.AskandAnsResponse;
import com.solravio.taigongexpert.entity.AssociateProjectResponse;
import com.solravio.taigongexpert.entity.AttentionResponse;
import com.solravio.taigongexpert.entity.AuthenticationResponse;
import com.solravio.taigongexpert.entity.AuthenticationResultResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.BaiKeTokenGetResponse;
import com.solravio.taigongexpert.entity.BaiKeTokenResponse;
import com.solravio.taigongexpert.entity.BankListResponse;
import com.solravio.taigongexpert.entity.BiddingRankResponse;
import com.solravio.taigongexpert.entity.BiddingResponse;
import com.solravio.taigongexpert.entity.BillResponse;
import com.solravio.taigongexpert.entity.BoughtVipListResponse;
import com.solravio.taigongexpert.entity.BusinessCardAuthenticationResponse;
import com.solravio.taigongexpert.entity.BusinessCardBean;
import com.solravio.taigongexpert.entity.CertificationResponse;
import com.solravio.taigongexpert.entity.ClearMessageResponse;
import com.solravio.taigongexpert.entity.CoinCashInfoResponse;
import com.solravio.taigongexpert.entity.CoinCashRecordResponse;
import com.solravio.taigongexpert.entity.CollectionProjectResponse;
import com.solravio.taigongexpert.entity.CommentResponse;
import com.solravio.taigongexpert.entity.CreateOrderResponse;
import com.solravio.taigongexpert.entity.CreateQuizResponse;
import com.solravio.taigongexpert.entity.CreateSpecificProjectResponse;
import com.solravio.taigongexpert.entity.CurShakeGameResultResponse;
import com.solravio.taigongexpert.entity.DVAnswerDetail;
import com.solravio.taigongexpert.entity.DVAnswerResponse;
import com.solravio.taigongexpert.entity.DVAnsweredListResponse;
import com.solravio.taigongexpert.entity.DVArticleEarningsResponse;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;
import com.solravio.taigongexpert.entity.DVAssociateBean;
import com.solravio.taigongexpert.entity.DVAuthenticationInfoResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationResponse;
import com.solravio.taigongexpert.entity.DVAuthenticationStateResponse;
import com.solravio.taigongexpert.entity.DVInfoResponse;
import com.solravio.taigongexpert.entity.DVListResponse;
import com.solravio.taigongexpert.entity.DVProductionNumResponse;
import com.solravio.taigongexpert.entity.DVQuizDetailResponse;
import com.solravio.taigongexpert.entity.DVSelfArticleListResponse;
import com.solravio.taigongexpert.entity.DVSelfInfoResponse;
import com.solravio.taigongexpert.entity.DailyTaskResponse;
import com.solravio.taigongexpert.entity.DataDetailResponse;
import com.solravio.taigongexpert.entity.DataLabelListResponse;
import com.solravio.taigongexpert.entity.DataListResponse;
import com.solravio.taigongexpert.entity.DefaultCardResponse;
import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.entity.DesignInstituteResponse;
import com.solravio.taigongexpert.entity.DeteleSearchHistoryResponse;
import com.solravio.taigongexpert.entity.DraftResponse;
import com.solravio.taigongexpert.entity.DvRankResponse;
import com.solravio.taigongexpert.entity.EarningsResponse;
import com.solravio.taigongexpert.entity.FeeOfBidingDetailResponse;
import com.solravio.taigongexpert.entity.FeeOfBidingResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourDetailResponse;
import com.solravio.taigongexpert.entity.FeeOfPlayingTourResponse;
import com.solravio.taigongexpert.entity.FindBackResponse;
import com.solravio.taigongexpert.entity.FreeVipResponse;
import com.solravio.taigongexpert.entity.GoldInviteUserResponse;
import com.solravio.taigongexpert.entity.GoldQuestionResponse;
import com.solravio.taigongexpert.entity.GoldQuizBean;
import com.solravio.taigongexpert.entity.GoldQuizDetailResponse;
import com.solravio.taigongexpert.entity.GoldQuizDetailResponse2;
import com.solravio.taigongexpert.entity.GroupResponse;
import com.solravio.taigongexpert.entity.HasApplyResponse;
import com.solravio.taigongexpert.entity.HomePageDataListResponse;
import com.solravio.taigongexpert.entity.IdentityInfoResponse;
import com.solravio.taigongexpert.entity.InfoResponse;
import com.solravio.taigongexpert.entity.InvertUserToReplyBean;
import com.solravio.taigongexpert.entity.InvitationRecordBean;
import com.solravio.taigongexpert.entity.InvitationRecordResponse;
import com.solravio.taigongexpert.entity.InvitationResponse;
import com.solravio.taigongexpert.entity.InviteCash;
import com.solravio.taigongexpert.entity.InviteRecordListResponse;
import com.solravio.taigongexpert.entity.LastShakeGameResponse;
import com.solravio.taigongexpert.entity.LoginResponse;
import com.solravio.taigongexpert.entity.MessageListResponse;
import com.solravio.taigongexpert.entity.MessageNumResponse;
import com.solravio.taigongexpert.entity.MessageTipResponse;
import com.solravio.taigongexpert.entity.ModifyPhoneOfCommitResponse;
import com.solravio.taigongexpert.entity.ModifyPwdResponse;
import com.solravio.taigongexpert.entity.MyBankListResponse;
import com.solravio.taigongexpert.entity.MyBiddingListResponse;
import com.solravio.taigongexpert.entity.MyGoldAnswerListResponse;
import com.solravio.taigongexpert.entity.MyGoldQuizListResponse;
import com.solravio.taigongexpert.entity.MyRewardListResponse;
import com.solravio.taigongexpert.entity.NewestPushArticle;
import com.solravio.taigongexpert.entity.NoteLabelListResponse;
import com.solravio.taigongexpert.entity.NoteListResponse;
import com.solravio.taigongexpert.entity.NoteSaveBean;
import com.solravio.taigongexpert.entity.OpenRedPacketResponse;
import com.solravio.taigongexpert.entity.OrderInfoResponse;
import com.solravio.taigongexpert.entity.OtherProductListResponse;
import com.solravio.taigongexpert.entity.PayOrderOfALiResponse;
import com.solravio.taigongexpert.entity.PayOrderOfWXResponse;
import com.solravio.taigongexpert.entity.PayPwdSmsResponse;
import com.solravio.taigongexpert.entity.PeriodRewardResponse;
import com.solravio.taigongexpert.entity.PersonalHomePageResponse;
import com.solravio.taigongexpert.entity.PersonalInfoResponse;
import com.solravio.taigongexpert.entity.PersonalMessageResponse;
import com.solravio.taigongexpert.entity.PhaseResponse;
import com.solravio.taigongexpert.entity.PrizeRecordResponse;
import com.solravio.taigongexpert.entity.ProductListResponse;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.entity.ProjectCreateResponse;
import com.solravio.taigongexpert.entity.ProjectDetailCreateQuizAmountResponse;
import com.solravio.taigongexpert.entity.ProjectDetailCreateQuizResponse;
import com.solravio.taigongexpert.entity.ProjectGoldResponse;
import com.solravio.taigongexpert.entity.ProjectIdResponse;
import com.solravio.taigongexpert.entity.ProjectListResponse;
import com.solravio.taigongexpert.entity.ProjectQuizBean;
import com.solravio.taigongexpert.entity.ProjectSearchBean;
import com.solravio.taigongexpert.entity.ProjectSearchHistoryBean;
import com.solravio.taigongexpert.entity.ProjectSearchList;
import com.solravio.taigongexpert.entity.ProjectSearchNewBean;
import com.solravio.taigongexpert.entity.ProjectSearchResponse;
import com.solravio.taigongexpert.entity.ProjectTypeListResponse;
import com.solravio.taigongexpert.entity.ProjectTypeResponse;
import com.solravio.taigongexpert.entity.ProvinceListResponse;
import com.solravio.taigongexpert.entity.QuestionToDVResponse;
import com.solravio.taigongexpert.entity.QuestionWaitedAnswered;
import com.solravio.taigongexpert.entity.QuizDetailResponse;
import com.solravio.taigongexpert.entity.RaceQuizResponse;
import com.solravio.taigongexpert.entity.RecommendArticleListResponse;
import com.solravio.taigongexpert.entity.RecommendArticleResponse;
import com.solravio.taigongexpert.entity.RecommendDVResponse;
import com.solravio.taigongexpert.entity.RecommendGoldQuizResponse;
import com.solravio.taigongexpert.entity.RedBagListResponse;
import com.solravio.taigongexpert.entity.RedBagWalletResponse;
import com.solravio.taigongexpert.entity.RedPacketRecordResponse;
import com.solravio.taigongexpert.entity.RedPacketsScoreResponse;
import com.solravio.taigongexpert.entity.RegisterClientResponse;
import com.solravio.taigongexpert.entity.RegisterResponse;
import com.solravio.taigongexpert.entity.RollMessageResponse;
import com.solravio.taigongexpert.entity.SaasTokenRefreshResponse;
import com.solravio.taigongexpert.entity.SearchHistoryResponse;
import com.solravio.taigongexpert.entity.SensitiveWordResponse;
import com.solravio.taigongexpert.entity.ShakeGameResultResponse;
import com.solravio.taigongexpert.entity.ShareListResponse;
import com.solravio.taigongexpert.entity.SignRecordResponse;
import com.solravio.taigongexpert.entity.SingleProjectDetail;
import com.solravio.taigongexpert.entity.SingleProjectPriceResponse;
import com.solravio.taigongexpert.entity.SmsVerificationResponse;
import com.solravio.taigongexpert.entity.SpecificProjectBean;
import com.solravio.taigongexpert.entity.SpecificProjectDetailResponse;
import com.solravio.taigongexpert.entity.StarListResponse;
import com.solravio.taigongexpert.entity.SubscribeConditionResponse;
import com.solravio.taigongexpert.entity.SupplierSearchListResponse;
import com.solravio.taigongexpert.entity.SurplusTimeResponse;
import com.solravio.taigongexpert.entity.TenderNoticeIncreaseResponse;
import com.solravio.taigongexpert.entity.TenderNoticeListResponse;
import com.solravio.taigongexpert.entity.TenderNoticeSearchBean;
import com.solravio.taigongexpert.entity.TokenResponse;
import com.solravio.taigongexpert.entity.TotalProjectDetail;
import com.solravio.taigongexpert.entity.TurnPlateShareResponse;
import com.solravio.taigongexpert.entity.TwoRMBRewardListResponse;
import com.solravio.taigongexpert.entity.UnlockedProjectListResponse;
import com.solravio.taigongexpert.entity.UploadAccessoryResponse;
import com.solravio.taigongexpert.entity.UploadHeadResponse;
import com.solravio.taigongexpert.entity.UploadIdentityResponse;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.entity.UserDislikeResponse;
import com.solravio.taigongexpert.entity.UserGoldQuizListResponse;
import com.solravio.taigongexpert.entity.UserInfoOfCoinResponse;
import com.solravio.taigongexpert.entity.UserInfoResponse;
import com.solravio.taigongexpert.entity.VerificationCheckResponse;
import com.solravio.taigongexpert.entity.VipListResponse;
import com.solravio.taigongexpert.entity.VipStateResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerListResponse;
import com.solravio.taigongexpert.entity.WaitedAnswerResponse;
import com.solravio.taigongexpert.entity.WalletMessageResponse;
import com.solravio.taigongexpert.entity.WithdrawDetailResponse;
import com.solravio.taigongexpert.utils.AppUtils;
import com.solravio.taigongexpert.utils.SpUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 太公专家项目的接口类
 */
public class TaiGongApi {
    /**
     * Fetches the latest procurement update count from BASE_URL. The only input is the
     * bai_ke_token header set, so the request carries no parameters of its own.
     */
    public static Observable<TenderNoticeIncreaseResponse> getTenderNoticeIncrease() {
        // Sets the base URL before getService is called. Every direct request in this class keeps
        // this init-then-getService order, so the URL passed here is the one chosen for this
        // endpoint.
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getLastProcurementUpdateNumber(getBaiKeHeaders());
    }

    /**
     * Requests one page of recommended articles. pageCurrent is the caller's page number, pageSize
     * is fixed at 7 and appType at 0, so page 2 asks for the second block of seven. getArticleList
     * forwards here, so changing these values changes both.
     */
    public static Observable<ArticleDataResponse> getArticleDataPage(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 7);
        map.put("appType", 0);
        return RetrofitClient.getService().getAllRecommendedArticles(getBaiKeHeaders(), map);
    }

    /**
     * Cancels a project collection on the hard-coded project host rather than BASE_URL. projectId
     * is passed through as the only argument besides the headers; the same host serves the other
     * collection-group and note calls.
     */
    public static Observable<BaiKeBaseResponse> cancelCollectProject(String projectId) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().cancelCollectProject(getBaiKeHeaders(), projectId);
    }

    /**
     * Creates an order for a bought project on BASE_URL, passing payOrderId and orderType through
     * untouched. It shares its CreateOrderResponse type with createPayOrder, but it calls a
     * different service method.
     */
    public static Observable<CreateOrderResponse> createOrder(String payOrderId, String orderType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().createBoughtProjectOrder(getBaiKeHeaders(), payOrderId, orderType);
    }

    /**
     * Requests a pay-password SMS from the caller's host with the caller's parameter map. It is
     * authorised through getTokenHeaders, which reads the "token" preference, not bai_ke_token.
     * sendPayPwdSms builds its own map and takes the host from "webApiPath" instead.
     */
    public static Observable<PayPwdSmsResponse> getPayPwdSms(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForPayPwdSms(getTokenHeaders(), paramMap);
    }

    /**
     * Fetches the newest gold-quiz list with no paging parameters; getApproveQuizList forwards
     * here unchanged.
     */
    public static Observable<ApproveQuizResponse> getApproveQuiz() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getNewGoldQuizList(getBaiKeHeaders());
    }

    /**
     * Pages through articles from followed authors, ten per page. getFocusArticles forwards here,
     * so a change to the page size affects both entry points.
     */
    public static Observable<ArticleDataResponse> getAllFocusArticles(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getAllFocusArticles(getBaiKeHeaders(), map);
    }

    /**
     * Looks up brief user info for one userUid, passed straight to getSavantSimpleInfo on
     * BASE_URL.
     */
    public static Observable<UserInfoResponse> getUserInfo(String userUid) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSavantSimpleInfo(getBaiKeHeaders(), userUid);
    }

    /**
     * Deletes a quiz from the questioner's side on a host the caller chooses. deleteQuizBySavant
     * is the BASE_URL request for the other side and calls a different service method.
     */
    public static Observable<BaiKeBaseResponse> deleteQuizByQuestioner(String baseUrl, String quizId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().deleteQuizByQuestioner(getBaiKeHeaders(), quizId);
    }

    /**
     * Fetches income and expense details. The caller owns the base URL and the whole parameter
     * map, including any paging keys, so nothing is defaulted here.
     */
    public static Observable<BillResponse> getBill(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getInOrOutDetails(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the current user's gold-quiz account summary. The user is identified only through
     * the bai_ke_token header, because no id is passed.
     */
    public static Observable<UserInfoOfCoinResponse> getCoinUserInfo() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getGoldQuizUserInfo(getBaiKeHeaders());
    }

    /**
     * Pages through bought data entries, ten per page, from BASE_URL.
     */
    public static Observable<HomePageDataListResponse> getHomePageList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getBoughtSavantDataList(getBaiKeHeaders(), map);
    }

    /**
     * Posts a share of a gold answer by id. unlockAnswer makes this same service call from its own
     * copy of the code, so an edit here does not carry over to it.
     */
    public static Observable<BaiKeBaseResponse> shareGoldAnswer(String answerId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().shareGoldAnswer(getBaiKeHeaders(), answerId);
    }

    /**
     * Submits answer text for a quiz, with quizId and content passed as separate arguments rather
     * than in a map. The two-string submitAnswer forwards here.
     */
    public static Observable<BaiKeBaseResponse> submitSavantAnswer(String quizId, String content) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().submitSavantAnswer(getBaiKeHeaders(), quizId, content);
    }

    /**
     * Fetches the user's bidding list. The host and all parameters come from the caller.
     */
    public static Observable<MyBiddingListResponse> getMyBiddingList(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getMyBiddingList(getBaiKeHeaders(), params);
    }

    /**
     * Fetches gold-quiz earnings for the user identified by the bai_ke_token header.
     */
    public static Observable<EarningsResponse> getEarnings() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getGoldQuizEarnings(getBaiKeHeaders());
    }

    /**
     * Pages through bought VIP projects, ten per page.
     */
    public static Observable<BoughtVipListResponse> getBoughtVipList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getBoughtVipProjects(getBaiKeHeaders(), map);
    }

    /**
     * Withdraws a like from an identity product. TextUtils.isEmpty is true for both null and "",
     * so a null productId is sent as an empty string and the service never receives null.
     */
    public static Observable<BaiKeBaseResponse> unPraiseIdentityProduct(String productId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().unPraiseIdentityProduct(getBaiKeHeaders(), TextUtils.isEmpty(productId) ? "" : productId);
    }

    /**
     * Renames a collection group on the hard-coded project host. The map pairs the group's id with
     * the new groupName, and both go to updateCollectGroup in one request.
     */
    public static Observable<BaiKeBaseResponse> renameGroup(String id, String name) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("id", id);
        map.put("groupName", name);
        return RetrofitClient.getService().updateCollectGroup(getBaiKeHeaders(), map);
    }

    /**
     * Checks burn-after-reading status using the caller's host and parameter map, with
     * bai_ke_token headers.
     */
    public static Observable<DeleteAfterReadCheckResponse> getDeleteAfterReadCheck(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().checkBurnAfterReading(getBaiKeHeaders(), paramMap);
    }

    /**
     * Fetches the mission user info that backs the sign-in record, with no parameters.
     */
    public static Observable<SignRecordResponse> getSignRecord() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getMissionUserInfo(getBaiKeHeaders());
    }

    /**
     * Pages through the design-company list, ten per page.
     */
    public static Observable<DesignInstituteResponse> getDesignInstituteList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getDesignCompanyList(getBaiKeHeaders(), map);
    }

    /**
     * Adds a like to an identity product. It uses the same null-to-empty guard on productId as
     * unPraiseIdentityProduct.
     */
    public static Observable<BaiKeBaseResponse> praiseIdentityProduct(String productId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().praiseIdentityProduct(getBaiKeHeaders(), TextUtils.isEmpty(productId) ? "" : productId);
    }

    /**
     * Collects a project into a group on the hard-coded project host. projectUid is sent under the
     * key projectId and groupId under groupId, so a caller that passes the ids in the wrong order
     * files the wrong project.
     */
    public static Observable<BaiKeBaseResponse> addProjectToGroup(String projectUid, String groupId) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("projectId", projectUid);
        map.put("groupId", groupId);
        return RetrofitClient.getService().collectProject(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the list of bidding users from the caller's host with the caller's parameters.
     */
    public static Observable<BiddingRankResponse> getBiddingRank(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBiddingUserList(getBaiKeHeaders(), params);
    }

    /**
     * Performs the gold sign-in with no parameters; signIn forwards here.
     */
    public static Observable<BaiKeBaseResponse> signInGold() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().signInGold(getBaiKeHeaders());
    }

    /**
     * Asks for the VIP amount of one phase. The int phase is the map's only entry, so the initial
     * capacity of 1 matches it.
     */
    public static Observable<SingleProjectPriceResponse> getSingleProjectPrice(int phase) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(1);
        map.put("phase", phase);
        return RetrofitClient.getService().getVipPhaseAmount(getBaiKeHeaders(), map);
    }

    /**
     * Fetches articles for a label, passing the keywords string unchanged to getLabelArticleList.
     */
    public static Observable<RecommendArticleResponse> getRecommendArticle(String keywords) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getLabelArticleList(getBaiKeHeaders(), keywords);
    }

    /**
     * Invites a user to a gold quiz: siidaId goes under goldQuizId and userUid under inviteUserId.
     * inviteUserToAnswer forwards here with its arguments in the same order.
     */
    public static Observable<BaiKeBaseResponse> inviteGoldQuizUser(String siidaId, String userUid) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("goldQuizId", siidaId);
        map.put("inviteUserId", userUid);
        return RetrofitClient.getService().inviteToGoldQuiz(getBaiKeHeaders(), map);
    }

    /**
     * Fetches an author's article list from the caller's host with the caller's parameter map.
     */
    public static Observable<ArticleResponse> getArticle(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getSavantArticleList(getBaiKeHeaders(), paramMap);
    }

    /**
     * Fetches the daily task list; getDailyTasks forwards here.
     */
    public static Observable<DailyTaskResponse> getDailyTask() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDailyTaskList(getBaiKeHeaders());
    }

    /**
     * Fetches the current invite amount for the given code.
     */
    public static Observable<InviteCash> getInviteCash(String code) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getInviteCurrentAmount(getBaiKeHeaders(), code);
    }

    /**
     * Fetches users who can be invited to reply. quizId and answerId are passed in that order to
     * getGoldQuizUsersByLabel, and getInviteUsers forwards here.
     */
    public static Observable<InvertUserToReplyBean> getInvertUserToReply(String quizId, String answerId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getGoldQuizUsersByLabel(getBaiKeHeaders(), quizId, answerId);
    }

    /**
     * Fetches the answered list from the caller's host with the caller's parameters.
     */
    public static Observable<DVAnswerResponse> getDvAnswer(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getSavantHaveAnsweredList(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the period reward with no parameters.
     */
    public static Observable<PeriodRewardResponse> getPeriodReward() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getPeriodReward(getBaiKeHeaders());
    }

    /**
     * Fetches a gold-quiz list keyed by approveId on BASE_URL. getMoreApproveQuizList forwards its
     * lastId here as approveId.
     */
    public static Observable<ApproveQuizResponse> getApproveQuizById(String approveId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getThinkingGoldQuizList(getBaiKeHeaders(), approveId);
    }

    /**
     * Fetches the user's own published articles from the caller's host.
     */
    public static Observable<DVSelfArticleListResponse> getDvSelfArticleList(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getMyPublishedArticles(getBaiKeHeaders(), params);
    }

    /**
     * Sends a data item, identified by dataId, to the given email address. Both strings go to
     * sendSavantData unchanged.
     */
    public static Observable<BaiKeBaseResponse> sendSavantData(String dataId, String email) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().sendSavantData(getBaiKeHeaders(), dataId, email);
    }

    /**
     * Fetches the remaining-time value with no parameters.
     */
    public static Observable<SurplusTimeResponse> getSurplusTime() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSurplusTime(getBaiKeHeaders());
    }

    /**
     * Fetches the full detail of one gold quiz. getGoldQuizSimpleDetail calls a different service
     * method and returns the separate GoldQuizDetailResponse2 type.
     */
    public static Observable<GoldQuizDetailResponse> getGoldQuizDetail(String goldQuizId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getGoldQuizDetail(getBaiKeHeaders(), goldQuizId);
    }

    /**
     * Saves a project search keyword on the hard-coded project host. It uses getCommonHeaders,
     * which has no Authorization header, so the user is named only by userUid inside the
     * ProjectSearchHistoryBean.
     */
    public static Observable<BaiKeBaseResponse> saveProjectSearchHistory(String keywords, String userId) {
        RetrofitClient.init("http://data.example");
        ProjectSearchHistoryBean bean = new ProjectSearchHistoryBean();
        bean.setName(keywords);
        bean.setUserUid(userId);
        return RetrofitClient.getService().saveProjectSearchHistory(getCommonHeaders(), bean);
    }

    /**
     * Fetches unanswered items from the caller's host with the caller's parameters.
     */
    public static Observable<WaitedAnswerListResponse> getWaitedAnswerList(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getSavantNoAnswerList(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the user's gold balance for the cash-out screen, with no parameters.
     */
    public static Observable<CoinCashInfoResponse> getCoinCashInfo() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getMyGold(getBaiKeHeaders());
    }

    /**
     * Fetches the reduced detail of one gold quiz, decoded as GoldQuizDetailResponse2 rather than
     * the full response type.
     */
    public static Observable<GoldQuizDetailResponse2> getGoldQuizSimpleDetail(String goldQuizId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getGoldQuizSimpleDetail(getBaiKeHeaders(), goldQuizId);
    }

    /**
     * Fetches the answered list through getSavantAnsweredList. This is a different service method
     * from the one getDvAnswer uses, though both take the caller's host and parameters.
     */
    public static Observable<DVAnsweredListResponse> getDvAnsweredList(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getSavantAnsweredList(getBaiKeHeaders(), params);
    }

    /**
     * Fetches message-tip state from BASE_URL with no parameters. getRedPointCount decodes into
     * the same response type through a different service method.
     */
    public static Observable<MessageTipResponse> getMessageTip() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getMessageTip(getBaiKeHeaders());
    }

    /**
     * Accepts a gold answer by id. acceptAnswer builds the same request separately rather than
     * forwarding here.
     */
    public static Observable<BaiKeBaseResponse> acceptGoldAnswer(String answerId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().acceptGoldAnswer(getBaiKeHeaders(), answerId);
    }

    /**
     * Fetches the publish state of the user's articles from the caller's host.
     */
    public static Observable<DVArticlePublishStateResponse> getDvArticlePublishState(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getMyArticleList(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the amount needed to create a project quiz, with no parameters.
     */
    public static Observable<ProjectDetailCreateQuizAmountResponse> getQuizAmount() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getProjectQuizAmount(getBaiKeHeaders());
    }

    /**
     * Deletes an identity product by id. deleteIdentityProduct repeats this exact call in its own
     * body.
     */
    public static Observable<BaiKeBaseResponse> deleteProduct(String productId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().deleteIdentityProduct(getBaiKeHeaders(), productId);
    }

    /**
     * Requests certification data from the caller's host, authorised with the "token" preference
     * through getTokenHeaders.
     */
    public static Observable<CertificationResponse> getCertification(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForCertification(getTokenHeaders(), paramMap);
    }

    /**
     * Fetches the province list with no parameters.
     */
    public static Observable<ProvinceListResponse> getProvinceList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getProvinceList(getBaiKeHeaders());
    }

    /**
     * Records one view of an article by id.
     */
    public static Observable<BaiKeBaseResponse> recordArticleView(String articleId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().recordArticleView(getBaiKeHeaders(), articleId);
    }

    /**
     * Submits authentication data from the caller's map to the caller's host, with "token"-based
     * headers.
     */
    public static Observable<DVAuthenticationResponse> getDvAuthentication(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForDVAuthentication(getTokenHeaders(), paramMap);
    }

    /**
     * Fetches the data label list with no parameters.
     */
    public static Observable<DataLabelListResponse> getDataLabelList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDataLabelList(getBaiKeHeaders());
    }

    /**
     * Marks an advertisement as disliked. reportAdvertisementDislike sends the same request from
     * its own copy of this code.
     */
    public static Observable<BaiKeBaseResponse> dislikeAdvertisement(String advertiseId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().dislikeAdvertisement(getBaiKeHeaders(), advertiseId);
    }

    /**
     * Creates or updates home page info on the caller's host with the caller's fields.
     */
    public static Observable<BaiKeBaseResponse> createOrModifyHomePageInfo(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createOrModifyHomePageInfo(getBaiKeHeaders(), params);
    }

    /**
     * Applies for data access with no parameters. getHasApply asks whether such an application
     * already exists.
     */
    public static Observable<BaiKeBaseResponse> applySavantData() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().applySavantData(getBaiKeHeaders());
    }

    /**
     * Records one advertisement view. Build.MODEL adds the device model name, read when the
     * request is built, next to the advertisement id.
     */
    public static Observable<BaiKeBaseResponse> reportAdvertiseView(String advertisementId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("advertiseId", advertisementId);
        map.put("phoneName", Build.MODEL);
        return RetrofitClient.getService().addAdvertiseViewRecord(getBaiKeHeaders(), map);
    }

    /**
     * Checks a verification code against the caller's host, with "token"-based headers and the
     * caller's map.
     */
    public static Observable<VerificationCheckResponse> checkVerificationCode(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForVerificationCheck(getTokenHeaders(), paramMap);
    }

    /**
     * Asks whether the user has already applied for data access, the counterpart of
     * applySavantData.
     */
    public static Observable<HasApplyResponse> getHasApply() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().hasAppliedSavantData(getBaiKeHeaders());
    }

    /**
     * Fetches the detail of one data item by phaseId.
     */
    public static Observable<DataDetailResponse> getDataDetail(String phaseId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSavantDataDetail(getBaiKeHeaders(), phaseId);
    }

    /**
     * Fetches a comment reply list from the caller's host with the caller's parameters.
     */
    public static Observable<CommentResponse> getComments(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getCommentReplyList(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the list of VIP options that need payment. getVipNeedPayList forwards here.
     */
    public static Observable<VipListResponse> getVipList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getVipNeedPayList(getBaiKeHeaders());
    }

    /**
     * Fetches other data entries related to a phaseId.
     */
    public static Observable<DataListResponse> getDataList(String phaseId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getOtherSavantDataList(getBaiKeHeaders(), phaseId);
    }

    /**
     * Posts a reply to an article's gold comment, with the caller's host and fields.
     */
    public static Observable<ArticleCommentResponse> replyArticleGoldComment(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().replyArticleGoldComment(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the free VIP offer; getFreeVipInfo forwards here.
     */
    public static Observable<FreeVipResponse> getFreeVip() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getFreeVip(getBaiKeHeaders());
    }

    /**
     * Fetches recommended data for a label type id. getRelatedDataList forwards here, passing its
     * dataId as typeId.
     */
    public static Observable<DataListResponse> getDataListByType(String typeId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRecommendedDataLabelList(getBaiKeHeaders(), typeId);
    }

    /**
     * Posts a comment reply through the caller's host; postComment forwards here unchanged.
     */
    public static Observable<ArticleCommentResponse> replyComment(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().replyComment(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the gold amount needed for VIP, with no parameters.
     */
    public static Observable<ProjectGoldResponse> getProjectGold() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getVipNeedGold(getBaiKeHeaders());
    }

    /**
     * Fetches data related to an article, selected by the code string.
     */
    public static Observable<DataListResponse> getDataListByFilter(String code) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getArticleRelatedSavantData(getBaiKeHeaders(), code);
    }

    /**
     * Fetches authentication info from the caller's host with "token"-based headers.
     */
    public static Observable<DVAuthenticationInfoResponse> getDvAuthenticationInfo(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForDVAuthenticationInfo(getTokenHeaders(), paramMap);
    }

    /**
     * Sends the applyVip request with no parameters; applyProbation forwards here.
     */
    public static Observable<BaiKeBaseResponse> getBaiKeList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().applyVip(getBaiKeHeaders());
    }

    /**
     * Unlocks a VIP project by paying gold, passing unitCode to unlockVipProjectByGold.
     */
    public static Observable<BaiKeBaseResponse> getBaiKeItemCount(String unitCode) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().unlockVipProjectByGold(getBaiKeHeaders(), unitCode);
    }

    /**
     * Fetches the user's VIP state with no parameters.
     */
    public static Observable<VipStateResponse> getVipState() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getVipState(getBaiKeHeaders());
    }

    /**
     * Unlocks a VIP project by statusId through unlockVipProject, the request without the gold
     * payment path used by getBaiKeItemCount.
     */
    public static Observable<BaiKeBaseResponse> getBaiKeStatusById(String statusId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().unlockVipProject(getBaiKeHeaders(), statusId);
    }

    /**
     * Asks whether the user has applied as a design company, the counterpart of
     * applyDesignCompany.
     */
    public static Observable<HasApplyResponse> getHasApplyStatus() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().hasAppliedDesignCompany(getBaiKeHeaders());
    }

    /**
     * Fetches recent search history on the hard-coded project host. pageNum is fixed at 1 and
     * pageSize at 10, so at most the first page of ten comes back. The key is pageNum, not
     * pageCurrent, and the user is named by userUid under headers without Authorization.
     */
    public static Observable<ProjectSearchList> getNewTopSearchHistory(String userId) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("userUid", userId);
        return RetrofitClient.getService().getNewTopSearchHistory(getCommonHeaders(), map);
    }

    /**
     * Applies as a design company with no parameters.
     */
    public static Observable<BaiKeBaseResponse> applyDesignCompany() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().applyDesignCompany(getBaiKeHeaders());
    }

    /**
     * Deletes one search history entry by id. Like the other project-search history calls, it
     * sends headers without Authorization.
     */
    public static Observable<DeteleSearchHistoryResponse> deleteSearchHistory(String historyId) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().deleteSearchHistory(getCommonHeaders(), historyId);
    }

    // Headers authorized with the stored "token" preference
    private static Map<String, String> getTokenHeaders() {
        // Builds a new map on every call, so a token saved after an earlier request is picked up
        // by the next one. If nothing is stored, the empty default is read instead of null.
        Map<String, String> map = new HashMap<>(3);
        map.put("Authorization", "Bearer " + SpUtils.getPreference("token", ""));
        map.put("Accept", "application/json, text/javascript, */*; q=0.01");
        map.put("App-Agent", "1.0-20-10003-" + AppUtils.getAppAgent());
        return map;
    }

    // Headers without authorization
    private static Map<String, String> getCommonHeaders() {
        // Carries the same Accept and App-Agent values as the authorised builders, minus
        // Authorization. It is used by the project search, its history calls and the saas-token
        // refresh.
        Map<String, String> map = new HashMap<>(2);
        map.put("Accept", "application/json, text/javascript, */*; q=0.01");
        map.put("App-Agent", "1.0-20-10003-" + AppUtils.getAppAgent());
        return map;
    }

    /**
     * Builds the same three headers as getTokenHeaders and reads the "token" preference fresh on
     * each call. Only getBaiKeToken uses it.
     */
    private static Map<String, String> getAppTokenHeaders() {
        Map<String, String> map = new HashMap<>(3);
        map.put("Authorization", "Bearer " + SpUtils.getPreference("token", ""));
        map.put("Accept", "application/json, text/javascript, */*; q=0.01");
        map.put("App-Agent", "1.0-20-10003-" + AppUtils.getAppAgent());
        return map;
    }

    /**
     * Asks the core service for a bai_ke_token for the current account. The Authorization header
     * comes from the "token" preference, not bai_ke_token. The host comes from the "webApiPath"
     * preference, and the body holds the AccountId preference and a fixed Method name.
     */
    public static Observable<BaiKeTokenGetResponse> getBaiKeToken() {
        // 设置域名地址
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, String> map = new HashMap<>(2);
        // The cast to String is needed because the map holds String values. A preference stored as
        // another type would throw ClassCastException here, before any request is made.
        map.put("AccountId", (String) SpUtils.getPreference("Account_Id", ""));
        map.put("Method", "MarTian.WebSitePortal.Handler.AjaxCommon.GetBaikeTokenByCurrerntEmp");
        return RetrofitClient.getService().callCoreForTokenGet(getAppTokenHeaders(), map);
    }

    /**
     * Places a bid of amount on a share. amount goes into the map as a double, so it is not
     * rounded here.
     */
    public static Observable<BaiKeBaseResponse> doBid(double amount, String shareId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("amount", amount);
        map.put("shareId", shareId);
        return RetrofitClient.getService().doBid(getBaiKeHeaders(), map);
    }

    /**
     * Pages messages, ten per page. The body's saasToken comes from the "token" preference through
     * the Context overload of getPreference, while the headers carry bai_ke_token, so both stored
     * tokens feed one request.
     */
    public static Observable<MessageListResponse> getMessageList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("saasToken", SpUtils.getPreference(BaseApplication.getInstance(), "token", ""));
        return RetrofitClient.getService().getMessageList(getBaiKeHeaders(), map);
    }

    /**
     * Pages through the gold-quiz list; category is sent as sortType.
     */
    public static Observable<GoldQuestionResponse> getGoldQuestionList(int pageNum, int category) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("sortType", category);
        return RetrofitClient.getService().getGoldQuizList(getBaiKeHeaders(), map);
    }

    /**
     * Searches projects on the hard-coded project host with headers that have no Authorization.
     * Results are sorted by updateTime with sortType 1, and pageNum and pageSize go as separate
     * arguments rather than in the map. Each filter list is added only when non-null, so a bean
     * with only phaseList set produces five entries: content, conType, sortType, sortName and
     * phaseList.
     */
    public static Observable<ProjectSearchResponse> searchProjects(
            int pageNum, int pageSize, ProjectSearchNewBean searchParams) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(7);
        map.put("content", searchParams.getSearchData());
        map.put("conType", searchParams.getSearchType());
        map.put("sortType", 1);
        map.put("sortName", "updateTime");
        if (searchParams.getPhaseList() != null) {
            map.put("phaseList", searchParams.getPhaseList());
        }
        if (searchParams.getProjectTypeList() != null) {
            map.put("projectTypeList", searchParams.getProjectTypeList());
        }
        if (searchParams.getProvinceCityList() != null) {
            map.put("provinceCityList", searchParams.getProvinceCityList());
        }
        return RetrofitClient.getService().searchProjectPage(getCommonHeaders(), pageNum, pageSize, map);
    }

    /**
     * Pages gold quizzes eleven at a time, with type taken from the ArticleEnum. getHotQuizList
     * forwards to this overload.
     */
    public static Observable<ArticleDataResponse> getRecommendedGoldQuizzes(int pageNum, ArticleEnum articleType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 11);
        map.put("type", articleType.getEnumValue());
        return RetrofitClient.getService().getRecommendedGoldQuizzes(getBaiKeHeaders(), map);
    }

    /**
     * Sends the same request as the ArticleEnum overload; only the source of type differs. Java
     * picks the overload at compile time from the static type of the second argument.
     */
    public static Observable<ArticleDataResponse> getRecommendedGoldQuizzes(int pageNum, HotArticleEnum hotArticleType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 11);
        map.put("type", hotArticleType.getEnumValue());
        return RetrofitClient.getService().getRecommendedGoldQuizzes(getBaiKeHeaders(), map);
    }

    /**
     * Pages through the list for one profession, ten per page; categoryId is sent under the key
     * typeId.
     */
    public static Observable<DVListResponse> getDvListByType(int pageNum, String categoryId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("typeId", categoryId);
        return RetrofitClient.getService().getSavantListByProfession(getBaiKeHeaders(), map);
    }

    /**
     * Searches gold quizzes: keyword goes under content and goldType under sortType, ten per page.
     */
    public static Observable<GoldQuestionResponse> searchGoldQuestions(int pageNum, String keyword, int goldType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(4);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("sortType", goldType);
        map.put("content", keyword);
        return RetrofitClient.getService().searchGoldQuiz(getBaiKeHeaders(), map);
    }

    /**
     * Pages through shares with showComplex and needFree always true, and topCount sent as
     * pullTimes. province and city are added only when non-empty. With a province and an empty
     * city, the map has six entries and no cityValue.
     */
    public static Observable<ShareListResponse> getShareList(int pageNum, String province, String city, int topCount) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(7);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        if (!TextUtils.isEmpty(province)) {
            map.put("provinceValue", province);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("cityValue", city);
        }
        map.put("showComplex", true);
        map.put("needFree", true);
        map.put("pullTimes", topCount);
        return RetrofitClient.getService().getShareList(getBaiKeHeaders(), map);
    }

    /**
     * Searches shares by keyword. The province and city rules match getShareList, but there is no
     * needFree or pullTimes. A null or empty content is sent as an empty searchData string.
     */
    public static Observable<ShareListResponse> getShareListByKeyword(int pageNum, String province, String city, String content) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(6);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        if (!TextUtils.isEmpty(province)) {
            map.put("provinceValue", province);
        }
        if (!TextUtils.isEmpty(city)) {
            map.put("cityValue", city);
        }
        map.put("showComplex", true);
        map.put("searchData", TextUtils.isEmpty(content) ? "" : content);
        return RetrofitClient.getService().getAssociateShareList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches advertisements for one location, taken from the enum's value, with appType fixed at
     * 0 as in getArticleDataPage.
     */
    public static Observable<AdvertisementResponse> getAdvertisement(AdvertisementLocationEnum advertisementLocationEnum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("locationType", advertisementLocationEnum.getEnumValue());
        map.put("appType", 0);
        return RetrofitClient.getService().getAdvertisementList(getBaiKeHeaders(), map);
    }

    /**
     * Clears a red-point status using the enum's getValue. cancelRedPoint takes a raw int and
     * calls a different service method with a different response type.
     */
    public static Observable<BaiKeBaseResponse> markMessageTip(MessageTipEnum messageTipEnum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().cancelRedPointStatus(getBaiKeHeaders(), messageTipEnum.getValue());
    }

    /**
     * Creates a gold answer from the whole AnswerBean as the body. The two-string submitAnswer
     * overload goes to submitSavantAnswer instead.
     */
    public static Observable<BaiKeBaseResponse> submitAnswer(AnswerBean answerBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().createGoldAnswer(getBaiKeHeaders(), answerBean);
    }

    /**
     * Submits business-card identity data as a bean through submitIdentity;
     * getBusinessCardAuthentication reads it back.
     */
    public static Observable<BaiKeBaseResponse> submitBusinessCard(BusinessCardBean businessCardBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().submitIdentity(getBaiKeHeaders(), businessCardBean);
    }

    /**
     * Creates a gold quiz from the caller's bean.
     */
    public static Observable<BaiKeBaseResponse> submitGoldQuiz(GoldQuizBean goldQuizBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().createGoldQuiz(getBaiKeHeaders(), goldQuizBean);
    }

    /**
     * Saves a project note bean on the hard-coded project host.
     */
    public static Observable<BaiKeBaseResponse> saveNote(NoteSaveBean bean) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().saveProjectNote(getBaiKeHeaders(), bean);
    }

    /**
     * Creates a project quiz from the bean. The response type here is
     * ProjectDetailCreateQuizResponse, unlike createQuiz.
     */
    public static Observable<ProjectDetailCreateQuizResponse> submitProjectQuiz(ProjectQuizBean quizBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().createProjectQuiz(getBaiKeHeaders(), quizBean);
    }

    /**
     * Fetches company projects on the hard-coded project host, sending the search bean and pageNum
     * as separate arguments.
     */
    public static Observable<ProjectListResponse> getProjectList(ProjectSearchBean searchParams, int pageNum) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getCompanyProjects(getBaiKeHeaders(), searchParams, pageNum);
    }

    /**
     * Creates a specific project from the bean on BASE_URL.
     */
    public static Observable<CreateSpecificProjectResponse> createSpecificProject(SpecificProjectBean bean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().createSpecificProject(getBaiKeHeaders(), bean);
    }

    /**
     * Saves subscription conditions on the hard-coded project host. It takes the DataBean type
     * nested in SubscribeConditionResponse, which getSubscribeCondition returns.
     */
    public static Observable<BaiKeBaseResponse> submitSubscribeCondition(SubscribeConditionResponse.DataBean data) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().saveSubscribeCondition(getBaiKeHeaders(), data);
    }

    /**
     * Searches tender notices with the caller's bean on BASE_URL.
     */
    public static Observable<TenderNoticeListResponse> searchTenderNotice(TenderNoticeSearchBean searchBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().searchTenderNotice(getBaiKeHeaders(), searchBean);
    }

    /**
     * Fetches public web-API info from the caller's host. It sends no headers at all, so no stored
     * token is needed.
     */
    public static Observable<TokenResponse> getToken(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getPublicWebApiInfo();
    }

    /**
     * Creates a pay order. The map holds the order id, price as a double and the type value from
     * PayOrderEnum.getTypeValue.
     */
    public static Observable<CreateOrderResponse> createPayOrder(String orderId, double price, PayOrderEnum payOrderEnum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("id", orderId);
        map.put("amount", price);
        map.put("type", payOrderEnum.getTypeValue());
        return RetrofitClient.getService().createPayOrder(getBaiKeHeaders(), map);
    }

    /**
     * Pages an article's comments, twenty per page instead of the usual ten.
     */
    public static Observable<CommentResponse> getCommentsByArticle(String articleId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("articleId", articleId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getArticleCommentList(getBaiKeHeaders(), map);
    }

    /**
     * Pages another user's follow list, ten per page; the int type is passed through as given.
     */
    public static Observable<AttentionResponse> getAttentionList(String userId, int type, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(4);
        map.put("type", type);
        map.put("userId", userId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getOtherUserFocusList(getBaiKeHeaders(), map);
    }

    /**
     * Submits a shake-game score to the hard-coded game host: progress goes under shakeTimes and
     * the long round under shakeMillis. The map is built with no capacity hint.
     */
    public static Observable<BaiKeBaseResponse> submitShakeGame(String gameId, int progress, long round) {
        RetrofitClient.init("http://play.example");
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        map.put("shakeTimes", progress);
        map.put("shakeMillis", round);
        return RetrofitClient.getService().submitShakeGameScore(getBaiKeHeaders(), map);
    }

    /**
     * Pays with the envelope balance. id goes under orderId, type under consumeType and categoryId
     * under the key childCategray, spelled that way.
     */
    public static Observable<BaiKeBaseResponse> submitConsume(String id, int type, String categoryId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("orderId", id);
        map.put("consumeType", type);
        map.put("childCategray", categoryId);
        return RetrofitClient.getService().payByEnvelope(getBaiKeHeaders(), map);
    }

    /**
     * Submits an invitation record bean to the caller's host with "token"-based headers.
     */
    public static Observable<InvitationRecordResponse> submitInvitationRecord(String baseUrl, InvitationRecordBean bean) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForInvitationRecord(getTokenHeaders(), bean);
    }

    /**
     * Fetches the unread message count with a token the caller passes. getMessageNumByToken reads
     * the "token" preference itself and uses BASE_URL.
     */
    public static Observable<MessageNumResponse> getMessageNum(String baseUrl, String token) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getUnreadMessageCount(getBaiKeHeaders(), token);
    }

    /**
     * Searches suppliers. type goes under operationScope, keyword under searchData and pageType
     * under pageCurrent, ten per page.
     */
    public static Observable<SupplierSearchListResponse> searchSuppliers(String type, String keyword, int pageType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(4);
        map.put("operationScope", type);
        map.put("searchData", keyword);
        map.put("pageCurrent", pageType);
        map.put("pageSize", 10);
        return RetrofitClient.getService().searchSuppliers(getBaiKeHeaders(), map);
    }

    /**
     * Logs in with the caller's parameters and no headers, so it works before any token exists in
     * preferences. loginByCode returns the same LoginResponse type through loginWithPhone.
     */
    public static Observable<LoginResponse> login(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().loginWithAppUser(params);
    }

    /**
     * Fetches associated projects, with the host and the whole header map supplied by the caller.
     */
    public static Observable<AssociateProjectResponse> getAssociateProjects(String baseUrl, Map<String, String> headers, String content) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getAssociateProject(headers, content);
    }

    /**
     * Requests an SMS verification code with caller-supplied host, headers and parameters.
     */
    public static Observable<SmsVerificationResponse> sendSmsVerification(String baseUrl, Map<String, String> headers, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForSmsVerification(headers, paramMap);
    }

    /**
     * Creates an expert project from a caller-built RequestBody with caller headers;
     * editExpertProject takes the same inputs.
     */
    public static Observable<ProjectCreateResponse> createProject(String baseUrl, Map<String, String> headers, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createExpertProject(headers, file);
    }

    /**
     * Uploads a batch body with bai_ke_token headers. The deprecated overload with a headers
     * argument uses the caller's headers instead.
     */
    public static Observable<UploadImgResponse> uploadImage(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadBatch(getBaiKeHeaders(), file);
    }

    /**
     * Follows or unfollows a share by putting the boolean isFocus in the map. The overload taking
     * baseUrl and params sends a caller-built map instead.
     */
    public static Observable<BaiKeBaseResponse> setShareFocus(String shareId, boolean isFocus) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("shareId", shareId);
        map.put("isFocus", isFocus);
        return RetrofitClient.getService().setShareFocus(getBaiKeHeaders(), map);
    }

    /**
     * Uploads local images as one multipart form to the hard-coded file host. userId comes from
     * the Account_Id preference, and fromPlace is a fixed identifier string sent with every
     * upload.
     */
    public static Observable<UploadImgResponse> uploadImages(List<String> imgList) {
        RetrofitClient.init("http://files.example");
        String userId = (String) SpUtils.getPreference("Account_Id", "");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userId", userId);
        builder.addFormDataPart("fromPlace", "b7cdc099-3721-11e8-b0aa-88d7f6c46d53");
        // A null list sends a form with only userId and fromPlace. An empty list does the same,
        // because the loop body never runs.
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                File file = new File(imgList.get(i));
                // Each path becomes a part named "file" with the file's own name and the image/jpg
                // type. OkHttp reads the file when the body is written, not here, so a missing
                // file fails only when the request is sent.
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
            }
        }
        return RetrofitClient.getService().uploadBatch(getBaiKeHeaders(), builder.build());
    }

    /**
     * Fetches unanswered quizzes from BASE_URL with the caller's parameters; getWaitedAnswers
     * forwards here.
     */
    public static Observable<WaitedAnswerResponse> getWaitedAnswer(Map<String, Object> params) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getNoAnsweredQuizList(getBaiKeHeaders(), params);
    }

    /**
     * Uploads an identity image to the hard-coded account host with no headers. uploadIdentityFile
     * makes the same service call but on a host the caller chooses.
     */
    public static Observable<UploadIdentityResponse> uploadIdentity(RequestBody file) {
        RetrofitClient.init("http://account.example:8022/");
        return RetrofitClient.getService().uploadImage(file);
    }

    /**
     * Picks focusSavant when focus is true and unfocusSavant otherwise, both on BASE_URL.
     * focusUser forwards here, while the baseUrl overloads of focusSavant and unfocusSavant call
     * each side directly.
     */
    public static Observable<BaiKeBaseResponse> focusOrUnfocusSavant(boolean focus, String savantId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return focus ? RetrofitClient.getService().focusSavant(getBaiKeHeaders(), savantId) : RetrofitClient.getService().unfocusSavant(getBaiKeHeaders(), savantId);
    }

    // Headers authorized with the stored "bai_ke_token" preference
    private static Map<String, String> getBaiKeHeaders() {
        // Like the other builders, it reads the preference fresh on each call, so refreshing
        // bai_ke_token takes effect on the next request. Most requests in this class use these
        // headers.
        Map<String, String> map = new HashMap<>(3);
        map.put("Authorization", "Bearer " + SpUtils.getPreference("bai_ke_token", ""));
        map.put("Accept", "application/json, text/javascript, */*; q=0.01");
        map.put("App-Agent", "1.0-20-10003-" + AppUtils.getAppAgent());
        return map;
    }

    /**
     * Fetches personal identity info from the core service. The host comes from "webApiPath", and
     * the body holds a fixed Method name and the Account_Id preference, with "token"-based
     * headers.
     */
    public static Observable<IdentityInfoResponse> getIdentityInfo() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>();
        map.put("Method", "MarTian.BasicHandler.AjaxAuthentication.JResultGetPersonalInfoAuthentication");
        map.put("AccountId", (String) SpUtils.getPreference("Account_Id", ""));
        return RetrofitClient.getService().callCoreForIdentityInfo(getTokenHeaders(), map);
    }

    /**
     * Pages tour fee contributions, ten per page, with showComplex true. The HashMap capacity is
     * only an initial size, so the third entry still fits.
     */
    public static Observable<FeeOfPlayingTourResponse> getFeeOfPlayingTour(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("showComplex", true);
        return RetrofitClient.getService().getRewardContributeList(getBaiKeHeaders(), map);
    }

    /**
     * Pages gold quizzes the user was invited to; sortField is sent as sortType.
     */
    public static Observable<GoldQuestionResponse> getInvitedGoldQuizList(int pageNum, int sortField) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("sortType", sortField);
        return RetrofitClient.getService().getInvitedGoldQuizList(getBaiKeHeaders(), map);
    }

    /**
     * Pages one author's shares, ten per page, with showComplex true.
     */
    public static Observable<ShareListResponse> getShareListBySavant(int pageNum, String savantId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(4);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("savantId", savantId);
        map.put("showComplex", true);
        return RetrofitClient.getService().getSavantShareList(getBaiKeHeaders(), map);
    }

    /**
     * Refreshes the auth token at the caller's host by sending the current bai_ke_token headers.
     * getBaiKeTokenByUrl forwards here.
     */
    public static Observable<BaiKeTokenResponse> refreshAuthToken(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().refreshAuthToken(getBaiKeHeaders());
    }

    /**
     * Fetches one quiz's info by quizId, with quizType sent as type.
     */
    public static Observable<QuizDetailResponse> getQuizDetail(String quizId, int quizType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("quizId", quizId);
        map.put("type", quizType);
        return RetrofitClient.getService().getSavantQuizInfo(getBaiKeHeaders(), map);
    }

    /**
     * Fetches project types for a phase from the caller's host. getProjectTypeList calls a
     * different method on the hard-coded project host and takes no phase.
     */
    public static Observable<ProjectTypeListResponse> getProjectTypes(String baseUrl, String phaseId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getProjectTypeList(getBaiKeHeaders(), phaseId);
    }

    /**
     * Logs in by phone with the caller's parameters and no headers, through loginWithPhone.
     */
    public static Observable<LoginResponse> loginByCode(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().loginWithPhone(params);
    }

    /**
     * Fetches an associated single project by posting the caller's body string with caller headers
     * and host.
     */
    public static Observable<AssociateProjectResponse> getAssociateProjectsByPost(String baseUrl, Map<String, String> headers, String body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getAssociateSingleProject(headers, body);
    }

    /**
     * Changes the password. Headers and a string-only parameter map come from the caller.
     */
    public static Observable<ModifyPwdResponse> modifyPassword(String baseUrl, Map<String, String> headers, Map<String, String> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForModifyPwd(headers, params);
    }

    /**
     * Edits an expert project from a caller-built body, with the same inputs as createProject.
     */
    public static Observable<ProjectCreateResponse> editExpertProject(String baseUrl, Map<String, String> headers, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().editExpertProject(headers, file);
    }

    /**
     * Uploads an identity file to the caller's host with no headers, the same service call as
     * uploadIdentity.
     */
    public static Observable<UploadIdentityResponse> uploadIdentityFile(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadImage(file);
    }

    /**
     * Collects or uncollects a gold quiz: collect true sends type 0 and false sends type 1, so
     * collectGoldQuiz(id, false) puts 1 in the map.
     */
    public static Observable<BaiKeBaseResponse> collectGoldQuiz(String id, boolean collect) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("goldQuizId", id);
        map.put("type", collect ? 0 : 1);
        return RetrofitClient.getService().collectGoldQuiz(getBaiKeHeaders(), map);
    }

    /**
     * Cashes out gold with the caller's parameter map on BASE_URL; withdrawGold forwards here.
     */
    public static Observable<BaiKeBaseResponse> cashGold(Map<String, Object> params) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().cashGold(getBaiKeHeaders(), params);
    }

    /**
     * Picks praiseArticle when praise is true and unPraiseArticle otherwise, on BASE_URL.
     * praiseArticle(boolean, String) forwards here.
     */
    public static Observable<BaiKeBaseResponse> praiseOrUnpraiseArticle(boolean praise, String articleId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return praise ? RetrofitClient.getService().praiseArticle(getBaiKeHeaders(), articleId) : RetrofitClient.getService().unPraiseArticle(getBaiKeHeaders(), articleId);
    }

    /**
     * Fetches the unread count with the "token" preference passed as an argument, while the
     * headers carry bai_ke_token.
     */
    public static Observable<MessageNumResponse> getMessageNumByToken() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        String token = (String) SpUtils.getPreference("token", "");
        return RetrofitClient.getService().getUnreadMessageCount(getBaiKeHeaders(), token);
    }

    /**
     * Pages the user's rewards, ten per page, with showComplex true.
     */
    public static Observable<MyRewardListResponse> getMyRewardList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("showComplex", true);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getMyRewardList(getBaiKeHeaders(), map);
    }

    /**
     * Pages envelope spending for a month. This endpoint uses pageIndex rather than pageCurrent,
     * and dateStr is sent as monthStr.
     */
    public static Observable<RedBagListResponse> getRedBagList(int pageNum, String dateStr) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageIndex", pageNum);
        map.put("monthStr", dateStr);
        return RetrofitClient.getService().getEnvelopeConsumeDetails(getBaiKeHeaders(), map);
    }

    /**
     * Fetches a project's total detail on the hard-coded project host with summary true.
     * getTotalProjectDetail posts a caller-built body string instead.
     */
    public static Observable<TotalProjectDetail> getProjectDetail(String projectUid) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("id", projectUid);
        map.put("summary", true);
        return RetrofitClient.getService().getTotalProjectDetails(getBaiKeHeaders(), map);
    }

    /**
     * Searches authors through a DVAssociateBean holding the keyword, the page and a fixed page
     * size of 10, not through a map.
     */
    public static Observable<DVListResponse> getDvAssociates(String keyword, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        DVAssociateBean bean = new DVAssociateBean();
        bean.setSearchData(keyword);
        bean.setPageCurrent(pageNum);
        bean.setPageSize(10);
        return RetrofitClient.getService().getAssociateSavant(getBaiKeHeaders(), bean);
    }

    /**
     * Fetches one tour fee detail by toukeId from the caller's host; getPlayingTourDetail forwards
     * here.
     */
    public static Observable<FeeOfPlayingTourDetailResponse> getFeeOfPlayingTourDetail(String baseUrl, String toukeId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getRewardDetail(getBaiKeHeaders(), toukeId);
    }

    /**
     * Registers a client with "token"-based headers. registerClientSecond calls a different
     * service method with the same inputs.
     */
    public static Observable<RegisterClientResponse> registerClient(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForRegisterClient(getTokenHeaders(), params);
    }

    /**
     * Fetches a project's total detail with caller headers and a body string on the caller's host.
     */
    public static Observable<TotalProjectDetail> getTotalProjectDetail(String baseUrl, Map<String, String> headers, String body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getTotalProjectDetail(headers, body);
    }

    /**
     * Registers a user with caller-supplied headers and parameters.
     */
    public static Observable<RegisterResponse> register(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForRegister(headers, params);
    }

    /**
     * Uploads a batch body with caller headers. The non-deprecated uploadImage(String,
     * RequestBody) builds bai_ke_token headers itself.
     */
    @Deprecated
    public static Observable<UploadImgResponse> uploadImage(String baseUrl, Map<String, String> headers, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadBatch(headers, file);
    }

    /**
     * Uploads an attachment through uploadFileWithToken with no headers from this class.
     */
    public static Observable<UploadAccessoryResponse> uploadAccessory(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadFileWithToken(file);
    }

    /**
     * Agrees or disagrees with a gold answer: agree true sends type 0 and false sends 1.
     * agreeAnswer forwards here.
     */
    public static Observable<BaiKeBaseResponse> agreeGoldAnswer(String answerId, boolean agree) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("goldAnswerId", answerId);
        map.put("type", agree ? 0 : 1);
        return RetrofitClient.getService().agreeGoldAnswer(getBaiKeHeaders(), map);
    }

    /**
     * Checks login state by calling checkLogin with the flag true.
     */
    public static Observable<InfoResponse> getInfo() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().checkLogin(getBaiKeHeaders(), true);
    }

    /**
     * Pages recommended authors, ten per page; getDVList forwards here.
     */
    public static Observable<DVListResponse> getDvList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getRecommendedSavantList(getBaiKeHeaders(), map);
    }

    /**
     * Searches articles by searchContent, ten per page. getSearchArticles calls a different
     * service method and returns RecommendArticleListResponse.
     */
    public static Observable<ArticleDataResponse> searchArticles(int pageNum, String searchKey) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("searchContent", searchKey);
        return RetrofitClient.getService().getAllSearchArticles(getBaiKeHeaders(), map);
    }

    /**
     * Asks whether the user can race for a quiz, on the caller's host.
     */
    public static Observable<RaceQuizResponse> getRaceQuiz(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().canRaceQuiz(getBaiKeHeaders());
    }

    /**
     * Evaluates a share with an int result and an always-empty content. evaluateShare forwards
     * here.
     */
    public static Observable<BaiKeBaseResponse> submitShareResult(String shareId, int result) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("shareId", shareId);
        map.put("result", result);
        map.put("content", "");
        return RetrofitClient.getService().submitEvaluateShare(getBaiKeHeaders(), map);
    }

    /**
     * Fetches one bidding detail by biaoId from the caller's host; getBidingDetail forwards here.
     */
    public static Observable<FeeOfBidingDetailResponse> getFeeOfBidingDetail(String baseUrl, String biaoId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBiddingDetail(getBaiKeHeaders(), biaoId);
    }

    /**
     * Sends the second-stage client request with "token"-based headers. logoffClient forwards
     * here.
     */
    public static Observable<RegisterClientResponse> registerClientSecond(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForRegisterClientSecond(getTokenHeaders(), params);
    }

    /**
     * Fetches a single project's detail by posting a caller body string with caller headers.
     */
    public static Observable<SingleProjectDetail> getSingleProjectDetail(String baseUrl, Map<String, String> headers, String body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getSingleProjectDetail(headers, body);
    }

    /**
     * Recovers a password with caller headers and a string-only parameter map.
     */
    public static Observable<FindBackResponse> findPassword(String baseUrl, Map<String, String> headers, Map<String, String> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForFindBack(headers, params);
    }

    /**
     * Creates a project from an image body that the caller builds.
     */
    public static Observable<BaiKeBaseResponse> createProjectByImages(String baseUrl, Map<String, String> headers, RequestBody body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createProjectByImages(headers, body);
    }

    /**
     * Saves an article body through saveArticle. commitArticleImage sends its body through
     * publishArticle instead.
     */
    public static Observable<ArticleCommitResponse> commitArticle(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().saveArticle(getBaiKeHeaders(), file);
    }

    /**
     * Fetches referral reward settings from the core service using the "webApiPath" host. No cast
     * is needed on Account_Id because this map's values are Object.
     */
    public static Observable<InvitationResponse> getReferralRewardSet() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>(2);
        map.put("Method", "MarTian.MigrantWorkerManage.Handler.AjaxReferral.GetReferralRewardSet");
        map.put("AccountId", SpUtils.getPreference("Account_Id", ""));
        return RetrofitClient.getService().callCoreForInvitation(getTokenHeaders(), map);
    }

    /**
     * Pages quizzes needing an answer, ten per page. getHaveAnswerQuizList decodes into the same
     * response type.
     */
    public static Observable<QuestionToDVResponse> getQuestionToDv(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getNeedAnswerQuizList(getBaiKeHeaders(), map);
    }

    /**
     * Checks content for sensitive words on BASE_URL before it is used elsewhere.
     */
    public static Observable<SensitiveWordResponse> checkSensitiveWord(String content) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().checkSensitiveWord(getBaiKeHeaders(), content);
    }

    /**
     * Searches recommended articles by keyword, ten per page; searchRecommendArticles forwards
     * here.
     */
    public static Observable<RecommendArticleListResponse> getSearchArticles(String keyword, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("searchContent", keyword);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getSearchArticles(getBaiKeHeaders(), map);
    }

    /**
     * Follows an expert by id on the caller's host.
     */
    public static Observable<BaiKeBaseResponse> saveExpertFocus(String baseUrl, String id) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().saveExpertFocus(getBaiKeHeaders(), id);
    }

    /**
     * Creates a project root record from caller parameters and returns a DraftResponse.
     */
    public static Observable<DraftResponse> createProjectRoot(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createProjectRoot(getBaiKeHeaders(), params);
    }

    /**
     * Commits a project by id with caller headers and host.
     */
    public static Observable<BaiKeBaseResponse> commitProject(String baseUrl, Map<String, String> headers, String projectId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().commitProject(headers, projectId);
    }

    /**
     * Fetches company total projects with caller headers and parameter map.
     */
    public static Observable<ProjectListResponse> getProjectListByParams(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getCompanyTotalProjects(headers, params);
    }

    /**
     * Saves project contacts from a caller-built body. saveProjectContacts forwards here under the
     * corrected spelling.
     */
    public static Observable<BaiKeBaseResponse> saveProjectConcats(String baseUrl, Map<String, String> headers, RequestBody body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().saveProjectConcats(headers, body);
    }

    /**
     * Publishes an article body through publishArticle on the caller's host.
     */
    public static Observable<ArticleCommitResponse> commitArticleImage(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().publishArticle(getBaiKeHeaders(), file);
    }

    /**
     * Fetches wallet info on BASE_URL, sending bai_ke_token both in the headers and as the token
     * argument. getWalletMessageByToken takes the host and token from the caller.
     */
    public static Observable<WalletMessageResponse> getWalletMessage() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        String token = (String) SpUtils.getPreference("bai_ke_token", "");
        return RetrofitClient.getService().getAccountAmountInfo(getBaiKeHeaders(), token);
    }

    /**
     * Pages quizzes that already have answers, ten per page, with the same response type as
     * getQuestionToDv.
     */
    public static Observable<QuestionToDVResponse> getHaveAnswerQuizList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getHaveAnswerQuizList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the expert's home page info from the caller's host.
     */
    public static Observable<PersonalHomePageResponse> getPersonalHomePage(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getExpertHomePageInfo(getBaiKeHeaders());
    }

    /**
     * Pages a project's notes, ten per page, on the hard-coded project host.
     */
    public static Observable<NoteListResponse> getNoteList(String projectUid, int pageNum) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(3);
        map.put("projectId", projectUid);
        map.put("pageSize", 10);
        map.put("pageCurrent", pageNum);
        return RetrofitClient.getService().getProjectNotes(getBaiKeHeaders(), map);
    }

    /**
     * Marks an order successful by sending content to setOrderSuccess on the caller's host.
     */
    public static Observable<BaiKeBaseResponse> updateBaiKeRecord(String baseUrl, String content) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().setOrderSuccess(getBaiKeHeaders(), content);
    }

    /**
     * Fetches search history with caller headers and host.
     */
    public static Observable<SearchHistoryResponse> getSearchHistory(String baseUrl, Map<String, String> headers) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getSearchHistory(headers);
    }

    /**
     * Saves a search entry with caller headers; addSearchHistory forwards here.
     */
    public static Observable<BaiKeBaseResponse> saveSearchHistory(String baseUrl, Map<String, String> headers, String content) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().saveSearchHistory(headers, content);
    }

    /**
     * Fetches a company's single projects with caller headers and parameters.
     */
    public static Observable<ProjectListResponse> getCompanySingleProjects(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getCompanySingleProjects(headers, params);
    }

    /**
     * Fetches the app version from the core service on the "webApiPath" host. clientType 0 and
     * productType 7 are fixed values, sent with a fixed Method name.
     */
    public static Observable<AppVersionResponse> getAppVersion() {
        RetrofitClient.init((String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", ""));
        Map<String, Object> map = new HashMap<>(3);
        map.put("Method", "MarTian.YSInternalWorkManage.Handler.AjaxGetVersion.GetAppVersion");
        map.put("clientType", 0);
        map.put("productType", 7);
        return RetrofitClient.getService().callCoreForAppVersion(getTokenHeaders(), map);
    }

    /**
     * Fetches rolling messages, passing pageNum as a direct argument rather than in a map.
     */
    public static Observable<RollMessageResponse> getRollMessage(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRollMessages(getBaiKeHeaders(), pageNum);
    }

    /**
     * Fetches the profession list from the caller's host. getProfessionList makes the same service
     * call on BASE_URL.
     */
    public static Observable<ProfessionResponse> getProfession(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getProfessionList(getBaiKeHeaders());
    }

    /**
     * Pages a collection group's projects, ten per page; collectionId is sent under the key
     * groupId.
     */
    public static Observable<CollectionProjectResponse> getCollectionProjects(String collectionId, int pageNum) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("groupId", collectionId);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getCollectedProjects(getBaiKeHeaders(), map);
    }

    /**
     * Fetches one order by id from the caller's host.
     */
    public static Observable<OrderInfoResponse> getOrderInfo(String baseUrl, String orderId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getOrderByOrderId(getBaiKeHeaders(), orderId);
    }

    /**
     * Clears all search history with caller headers; deleteAllSearchHistory forwards here.
     */
    public static Observable<BaiKeBaseResponse> clearSearchHistory(String baseUrl, Map<String, String> headers) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().clearSearchHistory(headers);
    }

    /**
     * Asks whether a project was already created, returning its id response, with caller headers
     * and parameters.
     */
    public static Observable<ProjectIdResponse> getProjectId(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().checkProjectCreated(headers, params);
    }

    /**
     * Fetches the profession list on BASE_URL, the fixed-host twin of getProfession.
     */
    public static Observable<ProfessionResponse> getProfessionList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getProfessionList(getBaiKeHeaders());
    }

    /**
     * Pages the user's unanswered quizzes, ten per page.
     */
    public static Observable<QuestionWaitedAnswered> getQuestionWaitedAnswered(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getMyUnansweredQuizList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches an author's detail info by id. getDvProductionNum fetches the matching counts
     * through a separate service method.
     */
    public static Observable<DVInfoResponse> getDvInfo(String id) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSavantDetailInfo(getBaiKeHeaders(), id);
    }

    /**
     * Pages monthly article earnings, twenty per page. A null or empty month is sent as an empty
     * currentMonth, not null.
     */
    public static Observable<DVArticleEarningsResponse> getDvArticleEarnings(String month, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        map.put("currentMonth", TextUtils.isEmpty(month) ? "" : month);
        return RetrofitClient.getService().getSavantArticleEarnings(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the user's bank cards by userId from the caller's host.
     */
    public static Observable<MyBankListResponse> getMyBankList(String baseUrl, String userId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getMyCards(getBaiKeHeaders(), userId);
    }

    /**
     * Fetches personal messages with "token"-based headers and caller parameters.
     */
    public static Observable<PersonalMessageResponse> getPersonalMessage(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForPersonalMessage(getTokenHeaders(), params);
    }

    /**
     * Commits a phone-number change with caller headers and parameters.
     */
    public static Observable<ModifyPhoneOfCommitResponse> modifyPhoneCommit(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForModifyPhone(headers, params);
    }

    /**
     * Fetches the latest business authentication state from the core service on the "webApiPath"
     * host. getDVAuthenticationState forwards here.
     */
    public static Observable<DVAuthenticationStateResponse> getDvAuthenticationState() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>(2);
        map.put("Method", "MarTian.BasicHandler.AjaxAuthentication.GetLastestYSGBusinessAuthentication");
        map.put("AccountId", SpUtils.getPreference("Account_Id", ""));
        return RetrofitClient.getService().callCoreForDVAuthenticationState(getTokenHeaders(), map);
    }

    /**
     * Pages other authors' reward list, ten per page.
     */
    public static Observable<TwoRMBRewardListResponse> getTwoRmbRewardList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getOtherSavantRewardList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches an author's work counts by id, the companion of getDvInfo.
     */
    public static Observable<DVProductionNumResponse> getDvProductionNum(String id) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSavantDetailNumber(getBaiKeHeaders(), id);
    }

    /**
     * Pages another expert's products, twenty per page. A null or empty expertId is sent as an
     * empty userId.
     */
    public static Observable<OtherProductListResponse> getOtherProductList(String expertId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("userId", TextUtils.isEmpty(expertId) ? "" : expertId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getOtherMajorProducts(getBaiKeHeaders(), map);
    }

    /**
     * Fetches bank info, with the page passed as a String argument rather than in a map.
     */
    public static Observable<BankListResponse> getBankList(String baseUrl, String pageNum) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBankInfo(getBaiKeHeaders(), pageNum);
    }

    /**
     * Uploads a profile head with "token"-based headers and caller parameters.
     */
    public static Observable<UploadHeadResponse> uploadHead(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForUploadHead(getTokenHeaders(), params);
    }

    /**
     * Submits authentication with caller headers and parameters.
     */
    public static Observable<AuthenticationResponse> submitAuthentication(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().callCoreForAuthentication(headers, params);
    }

    public static Observable<String> getAutoNumber() {
        RetrofitClient.init((String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", ""));
        Map<String, Object> map = new HashMap<>(4);
        map.put("orderConfigId", "c2b90741-e4f0-4f17-b5f7-caf3004a91d9");
        map.put("pageName", "");
        map.put("Method", "KouFine.Handler.Core.AjaxOther.GetAutoNumber");
        map.put("AccountId", (String) SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
        return RetrofitClient.getService().callCoreForRawResponse(getTokenHeaders(), map);
    }

    /**
     * Pages subscribed projects, ten per page, on the hard-coded project host.
     */
    public static Observable<ProjectListResponse> getSubscribedProjectList(int pageNum) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getSubscribedProjectList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the user's own author detail from the caller's host.
     */
    public static Observable<DVSelfInfoResponse> getDvSelfInfo(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getMySavantDetail(getBaiKeHeaders());
    }

    /**
     * Sets share focus with a caller map on a caller host. The two-argument overload builds the
     * map from shareId and isFocus on BASE_URL.
     */
    public static Observable<BaiKeBaseResponse> setShareFocus(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().setShareFocus(getBaiKeHeaders(), params);
    }

    /**
     * Fetches wallet info with a caller host and token, in place of the preference values used by
     * getWalletMessage.
     */
    public static Observable<WalletMessageResponse> getWalletMessageByToken(String baseUrl, String token) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getAccountAmountInfo(getBaiKeHeaders(), token);
    }

    /**
     * Marks a gold quiz disliked. quizType is passed through as type unchanged, unlike
     * collectGoldQuiz, which maps a boolean to 0 or 1.
     */
    public static Observable<BaiKeBaseResponse> setGoldQuizDislike(String quizId, int quizType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("goldQuizId", quizId);
        map.put("type", quizType);
        return RetrofitClient.getService().setGoldQuizDislike(getBaiKeHeaders(), map);
    }

    /**
     * Pages unlocked projects, ten per page, on the hard-coded project host.
     */
    public static Observable<UnlockedProjectListResponse> getUnlockedProjects(int pageNum) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageSize", 10);
        map.put("pageCurrent", pageNum);
        return RetrofitClient.getService().getUnlockedProjectList(getBaiKeHeaders(), map);
    }

    /**
     * Clears all user messages through the core service on the "webApiPath" host, with a fixed
     * Method name and the Account_Id preference.
     */
    public static Observable<ClearMessageResponse> clearMessages() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>(2);
        map.put("AccountId", SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
        map.put("Method", "KouFine.Handler.Core.AjaxHome.ClearAllUserMessage");
        return RetrofitClient.getService().callCoreForClearMessage(getTokenHeaders(), map);
    }

    /**
     * Fetches personal home info from the caller's host.
     */
    public static Observable<PersonalInfoResponse> getPersonalInfo(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getPersonalHomeInfo(getBaiKeHeaders());
    }

    /**
     * Pages a gold quiz's answers, ten per page; siidaId is sent as goldQuizId.
     */
    public static Observable<AnswerListResponse> getAnswerList(String siidaId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("goldQuizId", siidaId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getGoldQuizAnswerList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the user's default card by userId. setDefaultCard changes it.
     */
    public static Observable<DefaultCardResponse> getDefaultCard(String baseUrl, String userId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDefaultCard(getBaiKeHeaders(), userId);
    }

    /**
     * Creates a user dislike record from caller parameters.
     */
    public static Observable<UserDislikeResponse> submitUserDislike(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createUserDislike(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the phase list on the hard-coded project host.
     */
    public static Observable<PhaseResponse> getPhaseList() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getPhaseList(getBaiKeHeaders());
    }

    /**
     * Pages turn-plate prizes, twenty per page, on the hard-coded game host. bai_ke_token is sent
     * in the body as token as well as in the headers.
     */
    public static Observable<PrizeRecordResponse> getPrizeRecords(int pageNum) {
        RetrofitClient.init("http://play.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        map.put("token", SpUtils.getPreference(BaseApplication.getInstance(), "bai_ke_token", ""));
        return RetrofitClient.getService().getTurnPlatePrizeList(getBaiKeHeaders(), map);
    }

    /**
     * Likes an article on BASE_URL. This is the same service call as the baseUrl overload and as
     * the true branch of praiseOrUnpraiseArticle.
     */
    @Deprecated
    public static Observable<BaiKeBaseResponse> praiseArticle(String articleId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().praiseArticle(getBaiKeHeaders(), articleId);
    }

    /**
     * Pages users invited to a gold quiz, ten per page. getFocusedGoldUsers sends the same map
     * shape to a different method.
     */
    public static Observable<GoldInviteUserResponse> getGoldInviteUsers(String quizId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("goldQuizId", quizId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getInvitedGoldUsers(getBaiKeHeaders(), map);
    }

    /**
     * Sends a pay-password SMS through the core service on the "webApiPath" host. It puts phone
     * and flag next to a fixed Method name in a map it builds itself.
     */
    public static Observable<PayPwdSmsResponse> sendPayPwdSms(String phone, String flag) {
        RetrofitClient.init((String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", ""));
        Map<String, Object> map = new HashMap<>(3);
        map.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.GetSMSVerificationCode");
        map.put("phone", phone);
        map.put("flag", flag);
        return RetrofitClient.getService().callCoreForPayPwdSms(getTokenHeaders(), map);
    }

    /**
     * Creates a quiz from caller parameters on the caller's host; createSavantQuiz uses another
     * service method.
     */
    public static Observable<CreateQuizResponse> createQuiz(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createQuiz(getBaiKeHeaders(), params);
    }

    /**
     * Fetches all project types on the hard-coded project host, with no phase filter.
     */
    public static Observable<ProjectTypeResponse> getProjectTypeList() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getProjectTypes(getBaiKeHeaders());
    }

    /**
     * Pages recommended articles, ten per page, as RecommendArticleListResponse.
     */
    public static Observable<RecommendArticleListResponse> getRecommendArticleList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getRecommendedArticles(getBaiKeHeaders(), map);
    }

    /**
     * Removes an article like on BASE_URL, the same service call as the baseUrl overload.
     */
    @Deprecated
    public static Observable<BaiKeBaseResponse> unPraiseArticle(String articleId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().unPraiseArticle(getBaiKeHeaders(), articleId);
    }

    /**
     * Pages users followed in the context of a gold quiz, ten per page.
     */
    public static Observable<GoldInviteUserResponse> getFocusedGoldUsers(String quizId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("goldQuizId", quizId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getFocusedGoldUsers(getBaiKeHeaders(), map);
    }

    /**
     * Checks whether a bid on a share was reneged. getContractState repeats this call from its own
     * body.
     */
    public static Observable<BaiKeBaseResponse> checkBiddingRenege(String baseUrl, String shareId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().checkBiddingRenege(getBaiKeHeaders(), shareId);
    }

    public static Observable<CreateQuizResponse> createSavantQuiz(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createSavantQuiz(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the user's subscription conditions on the hard-coded project host;
     * submitSubscribeCondition saves them.
     */
    public static Observable<SubscribeConditionResponse> getSubscribeCondition() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getSubscribeConditions(getBaiKeHeaders());
    }

    /**
     * Pages articles from followed authors as RecommendArticleListResponse. getAllFocusArticles
     * uses another method and returns ArticleDataResponse.
     */
    public static Observable<RecommendArticleListResponse> getFocusArticleList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getFocusArticles(getBaiKeHeaders(), map);
    }

    /**
     * Refreshes the saas token on the hard-coded account host, with headers that have no
     * Authorization and the token passed as an argument.
     */
    public static Observable<SaasTokenRefreshResponse> refreshSaasToken(String saasToken) {
        RetrofitClient.init("http://account.example:8022/");
        return RetrofitClient.getService().getAppWebApiInfo(getCommonHeaders(), saasToken);
    }

    /**
     * Pages data in one category, ten per page; category goes as its own argument beside the map.
     */
    public static Observable<HomePageDataListResponse> getHomePageListByCategory(String category, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getSavantDataList(getBaiKeHeaders(), category, map);
    }

    /**
     * Creates a WeChat pay order from caller parameters. createAliPayOrder and
     * updateBaiKeRecordMap call the other transfer methods.
     */
    public static Observable<PayOrderOfWXResponse> createWxPayOrder(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().transferQuizPayToPlatformWx(getBaiKeHeaders(), params);
    }

    /**
     * Follows an author on the caller's host, the same service call as the true branch of
     * focusOrUnfocusSavant.
     */
    public static Observable<BaiKeBaseResponse> focusSavant(String baseUrl, String savantId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().focusSavant(getBaiKeHeaders(), savantId);
    }

    /**
     * Pages procurement notices, ten per page.
     */
    public static Observable<TenderNoticeListResponse> getTenderNoticeList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getProcurementList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the user's envelope wallet info, with no parameters.
     */
    public static Observable<RedBagWalletResponse> getRedBagWallet() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getMyEnvelopeInfo(getBaiKeHeaders());
    }

    /**
     * Fetches one quiz's detail by id through getSavantQuizDetail, with no type argument, unlike
     * getQuizDetail.
     */
    public static Observable<DVQuizDetailResponse> getDvQuizDetail(String quizId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSavantQuizDetail(getBaiKeHeaders(), quizId);
    }

    /**
     * Pages all data for one author, ten per page.
     */
    public static Observable<HomePageDataListResponse> getHomePageListBySavant(String savantId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("savantId", savantId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getAllUserSavantData(getBaiKeHeaders(), map);
    }

    /**
     * Transfers a quiz payment to the platform with caller parameters.
     */
    public static Observable<BaiKeBaseResponse> updateBaiKeRecordMap(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().transferQuizPayToPlatform(getBaiKeHeaders(), params);
    }

    /**
     * Unfollows an author on the caller's host, the same service call as the false branch of
     * focusOrUnfocusSavant.
     */
    public static Observable<BaiKeBaseResponse> unfocusSavant(String baseUrl, String savantId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().unfocusSavant(getBaiKeHeaders(), savantId);
    }

    /**
     * Fetches the last shake game from the hard-coded game host.
     */
    public static Observable<LastShakeGameResponse> getLastShakeGame() {
        RetrofitClient.init("http://play.example");
        return RetrofitClient.getService().getLastShakeGame(getBaiKeHeaders());
    }

    /**
     * Cancels a red point by raw int type and returns a MessageTipResponse, unlike the enum-based
     * markMessageTip.
     */
    public static Observable<MessageTipResponse> cancelRedPoint(int redPointType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().cancelRedPoint(getBaiKeHeaders(), redPointType);
    }

    /**
     * Withdraws the user's answer to a quiz by quizId.
     */
    public static Observable<BaiKeBaseResponse> revokeSavantAnswer(String quizId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().revokeSavantAnswer(getBaiKeHeaders(), quizId);
    }

    /**
     * Creates an Alipay order from caller parameters.
     */
    public static Observable<PayOrderOfALiResponse> createAliPayOrder(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().transferQuizPayToAliPay(getBaiKeHeaders(), params);
    }

    /**
     * Deletes an article by id on the caller's host.
     */
    public static Observable<ArticleDeleteResponse> deleteArticle(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().deleteArticle(getBaiKeHeaders(), articleId);
    }

    /**
     * Pages one user's gold quizzes, ten per page.
     */
    public static Observable<UserGoldQuizListResponse> getUserGoldQuizList(String userId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("userId", userId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getAllUserGoldQuizzes(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the envelope point detail, with no parameters.
     */
    public static Observable<RedPacketsScoreResponse> getRedPacketsScore() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getEnvelopePointDetail(getBaiKeHeaders());
    }

    /**
     * Deletes a quiz from the answering side on BASE_URL; deleteQuizByQuestioner is the other
     * side.
     */
    public static Observable<BaiKeBaseResponse> deleteQuizBySavant(String quizId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().deleteQuizBySavant(getBaiKeHeaders(), quizId);
    }

    /**
     * Pages bidding contributions with caller parameters.
     */
    public static Observable<FeeOfBidingResponse> getFeeOfBiding(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBiddingContributeList(getBaiKeHeaders(), params);
    }

    /**
     * Moves an article back to drafts. updateArticleState repeats this call from its own body.
     */
    public static Observable<BaiKeBaseResponse> moveArticleToDraft(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().moveArticleToDraft(getBaiKeHeaders(), articleId);
    }

    /**
     * Searches data entries by keyword, ten per page.
     */
    public static Observable<HomePageDataListResponse> searchHomePageList(String keyword, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("searchContent", keyword);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().searchSavantData(getBaiKeHeaders(), map);
    }

    /**
     * Pages invite records, ten per page.
     */
    public static Observable<InviteRecordListResponse> getInviteRecordList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getInviteRecords(getBaiKeHeaders(), map);
    }

    /**
     * Opens a red packet, with no parameters.
     */
    public static Observable<OpenRedPacketResponse> openRedPacket() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().openEnvelope(getBaiKeHeaders());
    }

    /**
     * Fetches the user's own quiz detail by siidaId.
     */
    public static Observable<AlreadyAnsweredResponse> getAlreadyAnswered(String siidaId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getUserQuizDetail(getBaiKeHeaders(), siidaId);
    }

    /**
     * Modifies expert home page info. It uses another service method than
     * createOrModifyHomePageInfo.
     */
    public static Observable<BaiKeBaseResponse> modifyExpertHomePageInfo(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().modifyExpertHomePageInfo(getBaiKeHeaders(), params);
    }

    /**
     * Fetches an article's draft detail. getArticleDto fetches the published version instead.
     */
    public static Observable<ArticleDetailResponse> getArticleDetail(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getArticleDraftDetail(getBaiKeHeaders(), articleId);
    }

    /**
     * Pages the followed star list, ten per page.
     */
    public static Observable<StarListResponse> getStarList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getFocusedStarList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the newest pushed article, with no parameters.
     */
    public static Observable<NewestPushArticle> getNewestPushArticle() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getNewestPushArticle(getBaiKeHeaders());
    }

    /**
     * Fetches the bidding state for one bidId.
     */
    public static Observable<BiddingResponse> getBidding(String bidId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBiddingState(getBaiKeHeaders(), bidId);
    }

    /**
     * Fetches associated quizzes from the caller's host; searchWaitedAnswers forwards here.
     */
    public static Observable<WaitedAnswerResponse> getWaitedAnswerDetail(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getAssociateQuiz(getBaiKeHeaders(), params);
    }

    /**
     * Likes an article on the caller's host.
     */
    public static Observable<BaiKeBaseResponse> praiseArticle(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().praiseArticle(getBaiKeHeaders(), articleId);
    }

    /**
     * Pages all won envelopes, twenty per page, using pageIndex rather than pageCurrent.
     */
    public static Observable<RedPacketRecordResponse> getRedPacketRecords(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageIndex", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getTotalWinEnvelopes(getBaiKeHeaders(), map);
    }

    /**
     * Fetches note labels on the hard-coded project host.
     */
    public static Observable<NoteLabelListResponse> getNoteLabelList() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getProjectNoteLabels(getBaiKeHeaders());
    }

    /**
     * Shares a turn-plate game on the hard-coded game host, sending bai_ke_token in the body as
     * token.
     */
    public static Observable<TurnPlateShareResponse> getTurnPlateShare(String gameId) {
        RetrofitClient.init("http://play.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("gameId", gameId);
        map.put("token", SpUtils.getPreference(BaseApplication.getInstance(), "bai_ke_token", ""));
        return RetrofitClient.getService().shareTurnPlateGame(getBaiKeHeaders(), map);
    }

    /**
     * Removes an article like on the caller's host.
     */
    public static Observable<BaiKeBaseResponse> unPraiseArticle(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().unPraiseArticle(getBaiKeHeaders(), articleId);
    }

    /**
     * Fetches answered quizzes from the caller's host with caller parameters.
     */
    public static Observable<AskandAnsResponse> getAskAndAns(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getAnsweredQuizList(getBaiKeHeaders(), params);
    }

    /**
     * Pages shake-game history, twenty per page, on the hard-coded game host.
     */
    public static Observable<ShakeGameResultResponse> getShakeGameResults(int pageNum) {
        RetrofitClient.init("http://play.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getShakeGameResultHistory(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the user's collection groups on the hard-coded project host.
     */
    public static Observable<GroupResponse> getGroupList() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getMyCollectGroups(getBaiKeHeaders());
    }

    /**
     * Fetches the user's own result for one shake game.
     */
    public static Observable<CurShakeGameResultResponse> getCurShakeGameResult(String gameId) {
        RetrofitClient.init("http://play.example");
        return RetrofitClient.getService().getSelfShakeGameResult(getBaiKeHeaders(), gameId);
    }

    /**
     * Binds a wallet with caller parameters; unbindWallet reverses it.
     */
    public static Observable<BaiKeBaseResponse> bindWallet(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().bindWallet(getBaiKeHeaders(), params);
    }

    /**
     * Fetches a published article's detail as an ArticleDto.
     */
    public static Observable<ArticleDto> getArticleDto(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getPublishedArticleDetail(getBaiKeHeaders(), articleId);
    }

    /**
     * Fetches gold quizzes that carry gold, passing pageNum as a direct argument.
     */
    public static Observable<RecommendGoldQuizResponse> getRecommendGoldQuiz(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getGoldQuizzesWithGold(getBaiKeHeaders(), pageNum);
    }

    /**
     * Fetches authentication error info from the core service on the "webApiPath" host.
     */
    public static Observable<AuthenticationResultResponse> getAuthenticationResult() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>(2);
        map.put("AccountId", (String) SpUtils.getPreference("Account_Id", ""));
        map.put("Method", "MarTian.BasicHandler.AjaxAuthentication.GetAuthenticationErrorInfo");
        return RetrofitClient.getService().callCoreForAuthenticationResult(getTokenHeaders(), map);
    }

    /**
     * Pages the user's collected gold quizzes, ten per page.
     */
    public static Observable<GoldQuestionResponse> getCollectedGoldQuizList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getCollectedGoldQuizList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches one specific project's detail from BASE_URL.
     */
    public static Observable<SpecificProjectDetailResponse> getSpecificProjectDetail(String projectId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSpecificProjectDetail(getBaiKeHeaders(), projectId);
    }

    /**
     * Unbinds a wallet with caller parameters.
     */
    public static Observable<BaiKeBaseResponse> unbindWallet(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().unbindWallet(getBaiKeHeaders(), params);
    }

    /**
     * Likes a comment on the caller's host; unPraiseComment reverses it.
     */
    public static Observable<BaiKeBaseResponse> praiseComment(String baseUrl, String commentId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().praiseComment(getBaiKeHeaders(), commentId);
    }

    /**
     * Fetches red-point counts, decoded as MessageTipResponse like getMessageTip.
     */
    public static Observable<MessageTipResponse> getRedPointCount() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRedPoint(getBaiKeHeaders());
    }

    /**
     * Closes an article by id on BASE_URL.
     */
    public static Observable<BaiKeBaseResponse> closeArticle(String articleId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().closeArticle(getBaiKeHeaders(), articleId);
    }

    /**
     * Sets the default card with caller parameters.
     */
    public static Observable<BaiKeBaseResponse> setDefaultCard(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().setDefaultCard(getBaiKeHeaders(), params);
    }

    /**
     * Removes a comment like on the caller's host.
     */
    public static Observable<BaiKeBaseResponse> unPraiseComment(String baseUrl, String commentId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().unPraiseComment(getBaiKeHeaders(), commentId);
    }

    /**
     * Pages the user's own gold quizzes, ten per page.
     */
    public static Observable<MyGoldQuizListResponse> getMyGoldQuizList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getMyGoldQuizList(getBaiKeHeaders(), map);
    }

    /**
     * Fetches the business-card detail that submitBusinessCard sent.
     */
    public static Observable<BusinessCardAuthenticationResponse> getBusinessCardAuthentication() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBusinessCardDetail(getBaiKeHeaders());
    }

    /**
     * Pages the user's own gold answers, ten per page.
     */
    public static Observable<MyGoldAnswerListResponse> getMyGoldAnswerList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getMyGoldAnswerList(getBaiKeHeaders(), map);
    }

    /**
     * Deletes one project note by id on the hard-coded project host.
     */
    public static Observable<BaiKeBaseResponse> deleteProjectNote(String noteId) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().deleteProjectNote(getBaiKeHeaders(), noteId);
    }

    /**
     * Deletes an article comment by id.
     */
    public static Observable<BaiKeBaseResponse> deleteArticleComment(String baseUrl, String commentId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().deleteArticleComment(getBaiKeHeaders(), commentId);
    }

    /**
     * Fetches cash-out details with caller parameters.
     */
    public static Observable<WithdrawDetailResponse> getWithdrawDetail(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getCashDetails(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the product list, with no parameters.
     */
    public static Observable<ProductListResponse> getProductList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getProductList(getBaiKeHeaders());
    }

    /**
     * Pages gold cash-out records, twenty per page.
     */
    public static Observable<CoinCashRecordResponse> getCoinCashRecords(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getGoldCashRecords(getBaiKeHeaders(), map);
    }

    /**
     * Creates a collection group by wrapping the name in an AddGroupBean, on the hard-coded
     * project host.
     */
    public static Observable<BaiKeBaseResponse> addGroup(String groupName) {
        RetrofitClient.init("http://data.example");
        AddGroupBean groupBean = new AddGroupBean();
        groupBean.setGroupName(groupName);
        return RetrofitClient.getService().addCollectGroup(getBaiKeHeaders(), groupBean);
    }

    /**
     * Deletes a comment reply by id.
     */
    public static Observable<BaiKeBaseResponse> deleteCommentReply(String baseUrl, String commentId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().deleteCommentReply(getBaiKeHeaders(), commentId);
    }

    /**
     * Withdraws cash through getCash with caller parameters.
     */
    public static Observable<BaiKeBaseResponse> withdrawCash(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getCash(getBaiKeHeaders(), params);
    }

    /**
     * Fetches the list of verified authors, with no parameters.
     */
    public static Observable<RecommendDVResponse> getRecommendDv() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRealSavantList(getBaiKeHeaders());
    }

    /**
     * Deletes a collection group by id on the hard-coded project host.
     */
    public static Observable<BaiKeBaseResponse> deleteCollectGroup(String groupId) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().deleteCollectGroup(getBaiKeHeaders(), groupId);
    }

    /**
     * Creates or changes the pay password with caller parameters.
     */
    public static Observable<BaiKeBaseResponse> getBaiKeByMapAlt2(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createOrModifyPayPass(getBaiKeHeaders(), params);
    }

    /**
     * Fetches another user's quiz detail by answerId.
     */
    public static Observable<DVAnswerDetail> getDvAnswerDetail(String baseUrl, String answerId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getOtherUserQuizDetail(getBaiKeHeaders(), answerId);
    }

    /**
     * Fetches an author ranking list for an int type.
     */
    public static Observable<DvRankResponse> getDvRank(int type) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSavantRankingList(getBaiKeHeaders(), type);
    }

    /**
     * Alias that returns exactly what getVipList returns.
     */
    public static Observable<VipListResponse> getVipNeedPayList() {
        return getVipList();
    }

    /**
     * Accepts a gold answer with the same service call as acceptGoldAnswer, built in its own body.
     */
    public static Observable<BaiKeBaseResponse> acceptAnswer(String answerId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().acceptGoldAnswer(getBaiKeHeaders(), answerId);
    }

    /**
     * Forwards to agreeGoldAnswer, so agree true still sends type 0.
     */
    public static Observable<BaiKeBaseResponse> agreeAnswer(String answerId, boolean agree) {
        return agreeGoldAnswer(answerId, agree);
    }

    /**
     * Forwards to getBaiKeList, which sends the applyVip request.
     */
    public static Observable<BaiKeBaseResponse> applyProbation() {
        return getBaiKeList();
    }

    /**
     * Forwards to clearSearchHistory with the same host and headers.
     */
    public static Observable<BaiKeBaseResponse> deleteAllSearchHistory(String baseUrl, Map<String, String> headers) {
        return clearSearchHistory(baseUrl, headers);
    }

    /**
     * Forwards to focusOrUnfocusSavant, so userId is treated as the author id.
     */
    public static Observable<BaiKeBaseResponse> focusUser(boolean focus, String userId) {
        return focusOrUnfocusSavant(focus, userId);
    }

    /**
     * Forwards to submitShareResult, which always sends empty content.
     */
    public static Observable<BaiKeBaseResponse> evaluateShare(String shareId, int result) {
        return submitShareResult(shareId, result);
    }

    /**
     * Forwards to getApproveQuiz.
     */
    public static Observable<ApproveQuizResponse> getApproveQuizList() {
        return getApproveQuiz();
    }

    /**
     * Forwards to getArticleDataPage, with its page size of 7.
     */
    public static Observable<ArticleDataResponse> getArticleList(int pageNum) {
        return getArticleDataPage(pageNum);
    }

    /**
     * Forwards to refreshAuthToken on the given host.
     */
    public static Observable<BaiKeTokenResponse> getBaiKeTokenByUrl(String baseUrl) {
        return refreshAuthToken(baseUrl);
    }

    /**
     * Forwards to getFeeOfBidingDetail.
     */
    public static Observable<FeeOfBidingDetailResponse> getBidingDetail(String baseUrl, String biddingId) {
        return getFeeOfBidingDetail(baseUrl, biddingId);
    }

    /**
     * Deletes an identity product with the same call as deleteProduct, written out again here.
     */
    public static Observable<BaiKeBaseResponse> deleteIdentityProduct(String productId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().deleteIdentityProduct(getBaiKeHeaders(), productId);
    }

    /**
     * Makes the checkBiddingRenege request on the caller's host, repeating checkBiddingRenege's
     * body.
     */
    public static Observable<BaiKeBaseResponse> getContractState(String baseUrl, String shareId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().checkBiddingRenege(getBaiKeHeaders(), shareId);
    }

    /**
     * Forwards to getDvAuthenticationState.
     */
    public static Observable<DVAuthenticationStateResponse> getDVAuthenticationState() {
        return getDvAuthenticationState();
    }

    /**
     * Forwards to getDvList.
     */
    public static Observable<DVListResponse> getDVList(int pageNum) {
        return getDvList(pageNum);
    }

    /**
     * Forwards to getDailyTask.
     */
    public static Observable<DailyTaskResponse> getDailyTasks() {
        return getDailyTask();
    }

    /**
     * Forwards to getAllFocusArticles.
     */
    public static Observable<ArticleDataResponse> getFocusArticles(int pageNum) {
        return getAllFocusArticles(pageNum);
    }

    /**
     * Forwards to getFreeVip.
     */
    public static Observable<FreeVipResponse> getFreeVipInfo() {
        return getFreeVip();
    }

    /**
     * Forwards to the ArticleEnum overload of getRecommendedGoldQuizzes, eleven per page.
     */
    public static Observable<ArticleDataResponse> getHotQuizList(int pageNum, ArticleEnum articleType) {
        return getRecommendedGoldQuizzes(pageNum, articleType);
    }

    /**
     * Forwards both arguments to getInvertUserToReply in the order given.
     */
    public static Observable<InvertUserToReplyBean> getInviteUsers(String labelId, String quizId) {
        return getInvertUserToReply(labelId, quizId);
    }

    /**
     * Forwards lastId as approveId to getApproveQuizById.
     */
    public static Observable<ApproveQuizResponse> getMoreApproveQuizList(String lastId) {
        return getApproveQuizById(lastId);
    }

    /**
     * Forwards to getFeeOfPlayingTourDetail.
     */
    public static Observable<FeeOfPlayingTourDetailResponse> getPlayingTourDetail(String baseUrl, String id) {
        return getFeeOfPlayingTourDetail(baseUrl, id);
    }

    /**
     * Forwards dataId as the type id to getDataListByType.
     */
    public static Observable<DataListResponse> getRelatedDataList(String dataId) {
        return getDataListByType(dataId);
    }

    /**
     * Forwards to getWaitedAnswer on BASE_URL.
     */
    public static Observable<WaitedAnswerResponse> getWaitedAnswers(Map<String, Object> params) {
        return getWaitedAnswer(params);
    }

    /**
     * Forwards to inviteGoldQuizUser, so quizId becomes goldQuizId and userId becomes
     * inviteUserId.
     */
    public static Observable<BaiKeBaseResponse> inviteUserToAnswer(String quizId, String userId) {
        return inviteGoldQuizUser(quizId, userId);
    }

    /**
     * Forwards to registerClientSecond with the same host and parameters.
     */
    public static Observable<RegisterClientResponse> logoffClient(String baseUrl, Map<String, Object> params) {
        return registerClientSecond(baseUrl, params);
    }

    /**
     * Forwards to replyComment.
     */
    public static Observable<ArticleCommentResponse> postComment(String baseUrl, Map<String, Object> params) {
        return replyComment(baseUrl, params);
    }

    /**
     * Forwards to praiseOrUnpraiseArticle, which chooses like or unlike from praise.
     */
    public static Observable<BaiKeBaseResponse> praiseArticle(boolean praise, String articleId) {
        return praiseOrUnpraiseArticle(praise, articleId);
    }

    /**
     * Repeats dislikeAdvertisement's request in its own body.
     */
    public static Observable<BaiKeBaseResponse> reportAdvertisementDislike(String advertiseId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().dislikeAdvertisement(getBaiKeHeaders(), advertiseId);
    }

    /**
     * Forwards to getSearchArticles.
     */
    public static Observable<RecommendArticleListResponse> searchRecommendArticles(String keyword, int pageNum) {
        return getSearchArticles(keyword, pageNum);
    }

    /**
     * Forwards to getWaitedAnswerDetail.
     */
    public static Observable<WaitedAnswerResponse> searchWaitedAnswers(String baseUrl, Map<String, Object> params) {
        return getWaitedAnswerDetail(baseUrl, params);
    }

    /**
     * Forwards to signInGold.
     */
    public static Observable<BaiKeBaseResponse> signIn() {
        return signInGold();
    }

    /**
     * Forwards to submitSavantAnswer, not to the AnswerBean overload.
     */
    public static Observable<BaiKeBaseResponse> submitAnswer(String quizId, String content) {
        return submitSavantAnswer(quizId, content);
    }

    /**
     * Forwards to cashGold.
     */
    public static Observable<BaiKeBaseResponse> withdrawGold(Map<String, Object> params) {
        return cashGold(params);
    }

    /**
     * Forwards to saveSearchHistory.
     */
    public static Observable<BaiKeBaseResponse> addSearchHistory(String baseUrl, Map<String, String> headers, String content) {
        return saveSearchHistory(baseUrl, headers, content);
    }

    /**
     * Makes the shareGoldAnswer service call on BASE_URL from its own copy of the code.
     */
    public static Observable<BaiKeBaseResponse> unlockAnswer(String answerId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().shareGoldAnswer(getBaiKeHeaders(), answerId);
    }

    /**
     * Makes the moveArticleToDraft service call on the caller's host.
     */
    public static Observable<BaiKeBaseResponse> updateArticleState(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().moveArticleToDraft(getBaiKeHeaders(), articleId);
    }

    /**
     * Forwards to saveProjectConcats with the same host, headers and body.
     */
    public static Observable<BaiKeBaseResponse> saveProjectContacts(String baseUrl, Map<String, String> headers, RequestBody body) {
        return saveProjectConcats(baseUrl, headers, body);
    }
}
