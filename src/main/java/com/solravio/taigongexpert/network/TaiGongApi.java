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
import com.solravio.taigongexpert.entity.RedPointResponse;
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

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 太公专家项目的接口类
 */
public class TaiGongApi {
    public static io.reactivex.h<TenderNoticeIncreaseResponse> getTenderNoticeIncrease() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getTenderNoticeIncrease(getBaiKeHeaders());
    }

    public static io.reactivex.h<ArticleDataResponse> getArticleDataPage(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 7);
        map.put("appType", 0);
        return RetrofitClient.getService().getArticleDataPage(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> searchBaiKe(String keywords) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().searchBaiKe(getBaiKeHeaders(), keywords);
    }

    public static io.reactivex.h<CreateOrderResponse> createOrder(String payOrderId, String orderType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().createOrder(getBaiKeHeaders(), payOrderId, orderType);
    }

    public static io.reactivex.h<PayPwdSmsResponse> getPayPwdSms(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getPayPwdSms(getTokenHeaders(), paramMap);
    }

    public static io.reactivex.h<ApproveQuizResponse> getApproveQuiz() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getApproveQuiz(getBaiKeHeaders());
    }

    public static io.reactivex.h<ArticleDataResponse> getArticleListSimple(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getArticleListSimple(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<UserInfoResponse> getUserInfo(String userUid) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getUserInfo(getBaiKeHeaders(), userUid);
    }

    public static io.reactivex.h<BaiKeBaseResponse> fetchByHost(String baseUrl, String hostAddress) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().fetchByHost(getBaiKeHeaders(), hostAddress);
    }

    public static io.reactivex.h<BillResponse> getBill(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBill(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<UserInfoOfCoinResponse> getCoinUserInfo() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getCoinUserInfo(getBaiKeHeaders());
    }

    public static io.reactivex.h<HomePageDataListResponse> getHomePageList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getHomePageList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeItem(String unitCode) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeItem(getBaiKeHeaders(), unitCode);
    }

    public static io.reactivex.h<BaiKeBaseResponse> postBaiKeItem(String key, String value) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().postBaiKeItem(getBaiKeHeaders(), key, value);
    }

    public static io.reactivex.h<MyBiddingListResponse> getMyBiddingList(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getMyBiddingList(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<EarningsResponse> getEarnings() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getEarnings(getBaiKeHeaders());
    }

    public static io.reactivex.h<BoughtVipListResponse> getBoughtVipList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getBoughtVipList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeDetail(String unitCode) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeDetail(getBaiKeHeaders(), TextUtils.isEmpty(unitCode) ? "" : unitCode);
    }

    public static io.reactivex.h<BaiKeBaseResponse> renameGroup(String id, String name) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("id", id);
        map.put("groupName", name);
        return RetrofitClient.getService().renameGroup(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<DeleteAfterReadCheckResponse> getDeleteAfterReadCheck(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDeleteAfterReadCheck(getBaiKeHeaders(), paramMap);
    }

    public static io.reactivex.h<SignRecordResponse> getSignRecord() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSignRecord(getBaiKeHeaders());
    }

    public static io.reactivex.h<DesignInstituteResponse> getDesignInstituteList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getDesignInstituteList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeSuggestion(String query) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeSuggestion(getBaiKeHeaders(), TextUtils.isEmpty(query) ? "" : query);
    }

    public static io.reactivex.h<BaiKeBaseResponse> addProjectToGroup(String projectUid, String groupId) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("projectId", projectUid);
        map.put("groupId", groupId);
        return RetrofitClient.getService().addProjectToGroup(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BiddingRankResponse> getBiddingRank(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBiddingRank(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeHome() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeHome(getBaiKeHeaders());
    }

    public static io.reactivex.h<SingleProjectPriceResponse> getSingleProjectPrice(int phase) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(1);
        map.put("phase", phase);
        return RetrofitClient.getService().getSingleProjectPrice(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<RecommendArticleResponse> getRecommendArticle(String keywords) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRecommendArticle(getBaiKeHeaders(), keywords);
    }

    public static io.reactivex.h<BaiKeBaseResponse> inviteGoldQuizUser(String siidaId, String userUid) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("goldQuizId", siidaId);
        map.put("inviteUserId", userUid);
        return RetrofitClient.getService().inviteGoldQuizUser(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<ArticleResponse> getArticle(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getArticle(getBaiKeHeaders(), paramMap);
    }

    public static io.reactivex.h<DailyTaskResponse> getDailyTask() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDailyTask(getBaiKeHeaders());
    }

    public static io.reactivex.h<InviteCash> getInviteCash(String code) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getInviteCash(getBaiKeHeaders(), code);
    }

    public static io.reactivex.h<InvertUserToReplyBean> getInvertUserToReply(String quizId, String answerId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getInvertUserToReply(getBaiKeHeaders(), quizId, answerId);
    }

    public static io.reactivex.h<DVAnswerResponse> getDvAnswer(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDvAnswer(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<PeriodRewardResponse> getPeriodReward() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getPeriodReward(getBaiKeHeaders());
    }

    public static io.reactivex.h<ApproveQuizResponse> getApproveQuizById(String approveId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getApproveQuizById(getBaiKeHeaders(), approveId);
    }

    public static io.reactivex.h<DVSelfArticleListResponse> getDvSelfArticleList(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDvSelfArticleList(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitBaiKeForm(String key, String value) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().submitBaiKeForm(getBaiKeHeaders(), key, value);
    }

    public static io.reactivex.h<SurplusTimeResponse> getSurplusTime() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSurplusTime(getBaiKeHeaders());
    }

    public static io.reactivex.h<GoldQuizDetailResponse> getGoldQuizDetail(String goldQuizId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getGoldQuizDetail(getBaiKeHeaders(), goldQuizId);
    }

    public static io.reactivex.h<BaiKeBaseResponse> saveProjectSearchHistory(String keywords, String userId) {
        RetrofitClient.init("http://data.example");
        ProjectSearchHistoryBean bean = new ProjectSearchHistoryBean();
        bean.setName(keywords);
        bean.setUserUid(userId);
        return RetrofitClient.getService().saveProjectSearchHistory(getCommonHeaders(), bean);
    }

    public static io.reactivex.h<WaitedAnswerListResponse> getWaitedAnswerList(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getWaitedAnswerList(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<CoinCashInfoResponse> getCoinCashInfo() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getCoinCashInfo(getBaiKeHeaders());
    }

    public static io.reactivex.h<GoldQuizDetailResponse2> getGoldQuizDetail2(String siidaId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getGoldQuizDetail2(getBaiKeHeaders(), siidaId);
    }

    public static io.reactivex.h<DVAnsweredListResponse> getDvAnsweredList(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDvAnsweredList(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<MessageTipResponse> getMessageTip() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getMessageTip(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeItemById(String unitCode) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeItemById(getBaiKeHeaders(), unitCode);
    }

    public static io.reactivex.h<DVArticlePublishStateResponse> getDvArticlePublishState(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDvArticlePublishState(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<ProjectDetailCreateQuizAmountResponse> getQuizAmount() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getQuizAmount(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeById(String quizId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeById(getBaiKeHeaders(), quizId);
    }

    public static io.reactivex.h<CertificationResponse> getCertification(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getCertification(getTokenHeaders(), paramMap);
    }

    public static io.reactivex.h<ProvinceListResponse> getProvinceList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getProvinceList(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeStatus(String code) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeStatus(getBaiKeHeaders(), code);
    }

    public static io.reactivex.h<DVAuthenticationResponse> getDvAuthentication(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDvAuthentication(getTokenHeaders(), paramMap);
    }

    public static io.reactivex.h<DataLabelListResponse> getDataLabelList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDataLabelList(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeTag(String industry) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeTag(getBaiKeHeaders(), industry);
    }

    public static io.reactivex.h<BaiKeBaseResponse> postBaiKeSearch(String baseUrl, Map<String, Object> searchParams) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().postBaiKeSearch(getBaiKeHeaders(), searchParams);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeMenu() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeMenu(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> reportAdvertiseView(String advertisementId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("advertiseId", advertisementId);
        map.put("phoneName", Build.MODEL);
        return RetrofitClient.getService().reportAdvertiseView(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<VerificationCheckResponse> checkVerificationCode(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().checkVerificationCode(getTokenHeaders(), paramMap);
    }

    public static io.reactivex.h<HasApplyResponse> getHasApply() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getHasApply(getBaiKeHeaders());
    }

    public static io.reactivex.h<DataDetailResponse> getDataDetail(String phaseId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDataDetail(getBaiKeHeaders(), phaseId);
    }

    public static io.reactivex.h<CommentResponse> getComments(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getComments(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<VipListResponse> getVipList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getVipList(getBaiKeHeaders());
    }

    public static io.reactivex.h<DataListResponse> getDataList(String phaseId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDataList(getBaiKeHeaders(), phaseId);
    }

    public static io.reactivex.h<ArticleCommentResponse> getArticleComments(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getArticleComments(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<FreeVipResponse> getFreeVip() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getFreeVip(getBaiKeHeaders());
    }

    public static io.reactivex.h<DataListResponse> getDataListByType(String typeId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDataListByType(getBaiKeHeaders(), typeId);
    }

    public static io.reactivex.h<ArticleCommentResponse> getArticleCommentsAlt(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getArticleCommentsAlt(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<ProjectGoldResponse> getProjectGold() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getProjectGold(getBaiKeHeaders());
    }

    public static io.reactivex.h<DataListResponse> getDataListByFilter(String code) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDataListByFilter(getBaiKeHeaders(), code);
    }

    public static io.reactivex.h<DVAuthenticationInfoResponse> getDvAuthenticationInfo(String baseUrl, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDvAuthenticationInfo(getTokenHeaders(), paramMap);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeList(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeItemCount(String unitCode) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeItemCount(getBaiKeHeaders(), unitCode);
    }

    public static io.reactivex.h<VipStateResponse> getVipState() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getVipState(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeStatusById(String statusId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeStatusById(getBaiKeHeaders(), statusId);
    }

    public static io.reactivex.h<HasApplyResponse> getHasApplyStatus() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getHasApplyStatus(getBaiKeHeaders());
    }

    public static io.reactivex.h<ProjectSearchList> searchProjectsByUser(String userId) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageNum", 1);
        map.put("pageSize", 10);
        map.put("userUid", userId);
        return RetrofitClient.getService().searchProjectsByUser(getCommonHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeNews() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeNews(getBaiKeHeaders());
    }

    public static io.reactivex.h<DeteleSearchHistoryResponse> deleteSearchHistory(String historyId) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().deleteSearchHistory(getCommonHeaders(), historyId);
    }

    // Headers authorized with the stored "token" preference
    private static Map<String, String> getTokenHeaders() {
        Map<String, String> map = new HashMap<>(3);
        map.put("Authorization", "Bearer " + SpUtils.getPreference("token", ""));
        map.put("Accept", "application/json, text/javascript, */*; q=0.01");
        map.put("App-Agent", "1.0-20-10003-" + AppUtils.getAppAgent());
        return map;
    }

    // Headers without authorization
    private static Map<String, String> getCommonHeaders() {
        Map<String, String> map = new HashMap<>(2);
        map.put("Accept", "application/json, text/javascript, */*; q=0.01");
        map.put("App-Agent", "1.0-20-10003-" + AppUtils.getAppAgent());
        return map;
    }

    private static Map<String, String> getAppTokenHeaders() {
        Map<String, String> map = new HashMap<>(3);
        map.put("Authorization", "Bearer " + SpUtils.getPreference("token", ""));
        map.put("Accept", "application/json, text/javascript, */*; q=0.01");
        map.put("App-Agent", "1.0-20-10003-" + AppUtils.getAppAgent());
        return map;
    }

    public static io.reactivex.h<BaiKeTokenGetResponse> getBaiKeToken() {
        // 设置域名地址
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, String> map = new HashMap<>(2);
        map.put("AccountId", (String) SpUtils.getPreference("Account_Id", ""));
        map.put("Method", "MarTian.WebSitePortal.Handler.AjaxCommon.GetBaikeTokenByCurrerntEmp");
        return RetrofitClient.getService().getBaiKeToken(getAppTokenHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> giveRewardToShare(double amount, String shareId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("amount", amount);
        map.put("shareId", shareId);
        return RetrofitClient.getService().giveRewardToShare(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<MessageListResponse> getMessageList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("saasToken", SpUtils.getPreference(BaseApplication.getInstance(), "token", ""));
        return RetrofitClient.getService().getMessageList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<GoldQuestionResponse> getGoldQuestionList(int pageNum, int category) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("sortType", category);
        return RetrofitClient.getService().getGoldQuestionList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<ProjectSearchResponse> searchProjects(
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
        return RetrofitClient.getService().searchProjects(getCommonHeaders(), pageNum, pageSize, map);
    }

    public static io.reactivex.h<ArticleDataResponse> getArticlesByType(int pageNum, ArticleEnum articleType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 11);
        map.put("type", articleType.getEnumValue());
        return RetrofitClient.getService().getArticlesByType(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<ArticleDataResponse> getHotArticlesByType(int pageNum, HotArticleEnum hotArticleType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 11);
        map.put("type", hotArticleType.getEnumValue());
        return RetrofitClient.getService().getArticlesByType(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<DVListResponse> getDvListByType(int pageNum, String categoryId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("typeId", categoryId);
        return RetrofitClient.getService().getDvListByType(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<GoldQuestionResponse> searchGoldQuestions(int pageNum, String keyword, int goldType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(4);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("sortType", goldType);
        map.put("content", keyword);
        return RetrofitClient.getService().searchGoldQuestions(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<ShareListResponse> getShareList(int pageNum, String province, String city, int topCount) {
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

    public static io.reactivex.h<ShareListResponse> getShareListByKeyword(int pageNum, String province, String city, String content) {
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
        return RetrofitClient.getService().getShareListByKeyword(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<AdvertisementResponse> getAdvertisement(AdvertisementLocationEnum advertisementLocationEnum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("locationType", advertisementLocationEnum.getEnumValue());
        map.put("appType", 0);
        return RetrofitClient.getService().getAdvertisement(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> markMessageTip(MessageTipEnum messageTipEnum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().markMessageTip(getBaiKeHeaders(), messageTipEnum.getValue());
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitAnswer(AnswerBean answerBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().submitAnswer(getBaiKeHeaders(), answerBean);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitBusinessCard(BusinessCardBean businessCardBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().submitBusinessCard(getBaiKeHeaders(), businessCardBean);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitGoldQuiz(GoldQuizBean goldQuizBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().submitGoldQuiz(getBaiKeHeaders(), goldQuizBean);
    }

    public static io.reactivex.h<BaiKeBaseResponse> saveNote(NoteSaveBean bean) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().saveNote(getBaiKeHeaders(), bean);
    }

    public static io.reactivex.h<ProjectDetailCreateQuizResponse> submitProjectQuiz(ProjectQuizBean quizBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().submitProjectQuiz(getBaiKeHeaders(), quizBean);
    }

    public static io.reactivex.h<ProjectListResponse> getProjectList(ProjectSearchBean searchParams, int pageNum) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getProjectList(getBaiKeHeaders(), searchParams, pageNum);
    }

    public static io.reactivex.h<CreateSpecificProjectResponse> createSpecificProject(SpecificProjectBean bean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().createSpecificProject(getBaiKeHeaders(), bean);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitSubscribeCondition(SubscribeConditionResponse.DataBean data) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().submitSubscribeCondition(getBaiKeHeaders(), data);
    }

    public static io.reactivex.h<TenderNoticeListResponse> searchTenderNotice(TenderNoticeSearchBean searchBean) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().searchTenderNotice(getBaiKeHeaders(), searchBean);
    }

    public static io.reactivex.h<TokenResponse> getToken(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getToken();
    }

    public static io.reactivex.h<CreateOrderResponse> createPayOrder(String orderId, double price, PayOrderEnum payOrderEnum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("id", orderId);
        map.put("amount", price);
        map.put("type", payOrderEnum.getTypeValue());
        return RetrofitClient.getService().createPayOrder(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<CommentResponse> getCommentsByArticle(String articleId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("articleId", articleId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getCommentsByArticle(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<AttentionResponse> getAttentionList(String userId, int type, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(4);
        map.put("type", type);
        map.put("userId", userId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getAttentionList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitShakeGame(String gameId, int progress, long round) {
        RetrofitClient.init("http://play.example");
        Map<String, Object> map = new HashMap<>();
        map.put("gameId", gameId);
        map.put("shakeTimes", progress);
        map.put("shakeMillis", round);
        return RetrofitClient.getService().submitShakeGame(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitConsume(String id, int type, String categoryId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("orderId", id);
        map.put("consumeType", type);
        map.put("childCategray", categoryId);
        return RetrofitClient.getService().submitConsume(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<InvitationRecordResponse> submitInvitationRecord(String baseUrl, InvitationRecordBean bean) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().submitInvitationRecord(getTokenHeaders(), bean);
    }

    public static io.reactivex.h<MessageNumResponse> getMessageNum(String baseUrl, String token) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getMessageNum(getBaiKeHeaders(), token);
    }

    public static io.reactivex.h<SupplierSearchListResponse> searchSuppliers(String type, String keyword, int pageType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(4);
        map.put("operationScope", type);
        map.put("searchData", keyword);
        map.put("pageCurrent", pageType);
        map.put("pageSize", 10);
        return RetrofitClient.getService().searchSuppliers(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<LoginResponse> login(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().login(params);
    }

    public static io.reactivex.h<AssociateProjectResponse> getAssociateProjects(String baseUrl, Map<String, String> headers, String content) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getAssociateProjects(headers, content);
    }

    public static io.reactivex.h<SmsVerificationResponse> sendSmsVerification(String baseUrl, Map<String, String> headers, Map<String, Object> paramMap) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().sendSmsVerification(headers, paramMap);
    }

    public static io.reactivex.h<ProjectCreateResponse> createProject(String baseUrl, Map<String, String> headers, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createProject(headers, file);
    }

    public static io.reactivex.h<UploadImgResponse> uploadImage(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadImage(getBaiKeHeaders(), file);
    }

    public static io.reactivex.h<BaiKeBaseResponse> setShareFocus(String shareId, boolean isFocus) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("shareId", shareId);
        map.put("isFocus", isFocus);
        return RetrofitClient.getService().setShareFocus(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<UploadImgResponse> uploadImages(List<String> imgList) {
        RetrofitClient.init("http://files.example");
        String userId = (String) SpUtils.getPreference("Account_Id", "");
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("userId", userId);
        builder.addFormDataPart("fromPlace", "b7cdc099-3721-11e8-b0aa-88d7f6c46d53");
        if (imgList != null) {
            for (int i = 0; i < imgList.size(); i++) {
                File file = new File(imgList.get(i));
                builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
            }
        }
        return RetrofitClient.getService().uploadImage(getBaiKeHeaders(), builder.build());
    }

    public static io.reactivex.h<WaitedAnswerResponse> getWaitedAnswer(Map<String, Object> params) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getWaitedAnswer(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<UploadIdentityResponse> uploadIdentity(RequestBody file) {
        RetrofitClient.init("http://account.example:8022/");
        return RetrofitClient.getService().uploadIdentity(file);
    }

    public static io.reactivex.h<BaiKeBaseResponse> switchBaiKeByFlag(boolean flag, String id) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return flag ? RetrofitClient.getService().submitBaiKeOrder(getBaiKeHeaders(), id) : RetrofitClient.getService().deleteBaiKeRecord(getBaiKeHeaders(), id);
    }

    // Headers authorized with the stored "bai_ke_token" preference
    private static Map<String, String> getBaiKeHeaders() {
        Map<String, String> map = new HashMap<>(3);
        map.put("Authorization", "Bearer " + SpUtils.getPreference("bai_ke_token", ""));
        map.put("Accept", "application/json, text/javascript, */*; q=0.01");
        map.put("App-Agent", "1.0-20-10003-" + AppUtils.getAppAgent());
        return map;
    }

    public static io.reactivex.h<IdentityInfoResponse> getIdentityInfo() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>();
        map.put("Method", "MarTian.BasicHandler.AjaxAuthentication.JResultGetPersonalInfoAuthentication");
        map.put("AccountId", (String) SpUtils.getPreference("Account_Id", ""));
        return RetrofitClient.getService().getIdentityInfo(getTokenHeaders(), map);
    }

    public static io.reactivex.h<FeeOfPlayingTourResponse> getFeeOfPlayingTour(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("showComplex", true);
        return RetrofitClient.getService().getFeeOfPlayingTour(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<GoldQuestionResponse> getGoldQuestionsSorted(int pageNum, int sortField) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("sortType", sortField);
        return RetrofitClient.getService().getGoldQuestionsSorted(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<ShareListResponse> getShareListBySavant(int pageNum, String savantId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(4);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("savantId", savantId);
        map.put("showComplex", true);
        return RetrofitClient.getService().getShareListBySavant(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeTokenResponse> requestBaiKeByToggle(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().requestBaiKeToken(getBaiKeHeaders());
    }

    public static io.reactivex.h<QuizDetailResponse> getQuizDetail(String quizId, int quizType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("quizId", quizId);
        map.put("type", quizType);
        return RetrofitClient.getService().getQuizDetail(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<ProjectTypeListResponse> getProjectTypes(String baseUrl, String phaseId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getProjectTypes(getBaiKeHeaders(), phaseId);
    }

    public static io.reactivex.h<LoginResponse> loginByCode(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().loginByCode(params);
    }

    public static io.reactivex.h<AssociateProjectResponse> getAssociateProjectsByPost(String baseUrl, Map<String, String> headers, String body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getAssociateProjectsByPost(headers, body);
    }

    public static io.reactivex.h<ModifyPwdResponse> modifyPassword(String baseUrl, Map<String, String> headers, Map<String, String> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().modifyPassword(headers, params);
    }

    public static io.reactivex.h<ProjectCreateResponse> createProjectWithFile(String baseUrl, Map<String, String> headers, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createProjectWithFile(headers, file);
    }

    public static io.reactivex.h<UploadIdentityResponse> uploadIdentityFile(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadIdentity(file);
    }

    public static io.reactivex.h<BaiKeBaseResponse> setGoldQuizType(String id, boolean isGold) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("goldQuizId", id);
        map.put("type", isGold ? 0 : 1);
        return RetrofitClient.getService().setGoldQuizType(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> requestBaiKeByIdPost(Map<String, Object> params) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().requestBaiKeByIdPost(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> requestBaiKeByToggleId(boolean flag, String id) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return flag ? RetrofitClient.getService().getBaiKeEntry(getBaiKeHeaders(), id) : RetrofitClient.getService().getBaiKeItemByCode(getBaiKeHeaders(), id);
    }

    public static io.reactivex.h<MessageNumResponse> getMessageNumByToken() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        String token = (String) SpUtils.getPreference("token", "");
        return RetrofitClient.getService().getMessageNum(getBaiKeHeaders(), token);
    }

    public static io.reactivex.h<MyRewardListResponse> getMyRewardList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("showComplex", true);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getMyRewardList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<RedBagListResponse> getRedBagList(int pageNum, String dateStr) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", 10);
        map.put("pageIndex", pageNum);
        map.put("monthStr", dateStr);
        return RetrofitClient.getService().getRedBagList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<TotalProjectDetail> getProjectDetail(String projectUid) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("id", projectUid);
        map.put("summary", true);
        return RetrofitClient.getService().getProjectDetail(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<DVListResponse> getDvAssociates(String keyword, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        DVAssociateBean bean = new DVAssociateBean();
        bean.setSearchData(keyword);
        bean.setPageCurrent(pageNum);
        bean.setPageSize(10);
        return RetrofitClient.getService().getDvAssociates(getBaiKeHeaders(), bean);
    }

    public static io.reactivex.h<FeeOfPlayingTourDetailResponse> getFeeOfPlayingTourDetail(String baseUrl, String toukeId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getFeeOfPlayingTourDetail(getBaiKeHeaders(), toukeId);
    }

    public static io.reactivex.h<RegisterClientResponse> registerClient(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().registerClient(getTokenHeaders(), params);
    }

    public static io.reactivex.h<TotalProjectDetail> getTotalProjectDetail(String baseUrl, Map<String, String> headers, String body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getTotalProjectDetail(headers, body);
    }

    public static io.reactivex.h<RegisterResponse> register(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().register(headers, params);
    }

    @Deprecated
    public static io.reactivex.h<UploadImgResponse> uploadImageLegacy(String baseUrl, Map<String, String> headers, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadImage(headers, file);
    }

    public static io.reactivex.h<UploadAccessoryResponse> uploadAccessory(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadAccessory(file);
    }

    public static io.reactivex.h<BaiKeBaseResponse> setGoldAnswerType(String answerId, boolean isGold) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("goldAnswerId", answerId);
        map.put("type", isGold ? 0 : 1);
        return RetrofitClient.getService().setGoldAnswerType(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<InfoResponse> getInfo() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getInfo(getBaiKeHeaders(), true);
    }

    public static io.reactivex.h<DVListResponse> getDvList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getDvList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<ArticleDataResponse> searchArticles(int pageNum, String searchKey) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        map.put("searchContent", searchKey);
        return RetrofitClient.getService().searchArticles(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<RaceQuizResponse> getRaceQuiz(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getRaceQuiz(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitShareResult(String shareId, int result) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("shareId", shareId);
        map.put("result", result);
        map.put("content", "");
        return RetrofitClient.getService().submitShareResult(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<FeeOfBidingDetailResponse> getFeeOfBidingDetail(String baseUrl, String biaoId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getFeeOfBidingDetail(getBaiKeHeaders(), biaoId);
    }

    public static io.reactivex.h<RegisterClientResponse> registerClientV2(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().registerClientV2(getTokenHeaders(), params);
    }

    public static io.reactivex.h<SingleProjectDetail> getSingleProjectDetail(String baseUrl, Map<String, String> headers, String body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getSingleProjectDetail(headers, body);
    }

    public static io.reactivex.h<FindBackResponse> findPassword(String baseUrl, Map<String, String> headers, Map<String, String> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().findPassword(headers, params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> uploadBaiKeFile(String baseUrl, Map<String, String> headers, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadBaiKeFile(headers, file);
    }

    public static io.reactivex.h<ArticleCommitResponse> commitArticle(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().commitArticle(getBaiKeHeaders(), file);
    }

    public static io.reactivex.h<InvitationResponse> getReferralRewardSet() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>(2);
        map.put("Method", "MarTian.MigrantWorkerManage.Handler.AjaxReferral.GetReferralRewardSet");
        map.put("AccountId", SpUtils.getPreference("Account_Id", ""));
        return RetrofitClient.getService().getReferralRewardSet(getTokenHeaders(), map);
    }

    public static io.reactivex.h<QuestionToDVResponse> getQuestionToDv(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getQuestionToDv(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<SensitiveWordResponse> checkSensitiveWord(String content) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().checkSensitiveWord(getBaiKeHeaders(), content);
    }

    public static io.reactivex.h<RecommendArticleListResponse> getBaiKeRecommendByKeyword(String keyword, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("searchContent", keyword);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().searchRecommendArticles(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> updateBaiKeItem(String baseUrl, String content) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().updateBaiKeItem(getBaiKeHeaders(), content);
    }

    public static io.reactivex.h<DraftResponse> getDraft(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDraft(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> postBaiKeContent(String baseUrl, Map<String, String> headers, String body) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().postBaiKeContent(headers, body);
    }

    public static io.reactivex.h<ProjectListResponse> getProjectListByParams(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getProjectListByParams(headers, params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> requestBaiKeWithForm(String baseUrl, Map<String, String> headers, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().requestBaiKeWithForm(headers, file);
    }

    public static io.reactivex.h<ArticleCommitResponse> commitArticleImage(String baseUrl, RequestBody file) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().commitArticleImage(getBaiKeHeaders(), file);
    }

    public static io.reactivex.h<WalletMessageResponse> getWalletMessage() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        String token = (String) SpUtils.getPreference("bai_ke_token", "");
        return RetrofitClient.getService().getWalletMessage(getBaiKeHeaders(), token);
    }

    public static io.reactivex.h<QuestionToDVResponse> getQuestionToDvPage(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getQuestionToDvPage(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<PersonalHomePageResponse> getPersonalHomePage(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getPersonalHomePage(getBaiKeHeaders());
    }

    public static io.reactivex.h<NoteListResponse> getNoteList(String projectUid, int pageNum) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(3);
        map.put("projectId", projectUid);
        map.put("pageSize", 10);
        map.put("pageCurrent", pageNum);
        return RetrofitClient.getService().getNoteList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> updateBaiKeRecord(String baseUrl, String content) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().updateBaiKeRecord(getBaiKeHeaders(), content);
    }

    public static io.reactivex.h<SearchHistoryResponse> getSearchHistory(String baseUrl, Map<String, String> headers) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getSearchHistory(headers);
    }

    public static io.reactivex.h<BaiKeBaseResponse> requestBaiKeFormWithToken(String baseUrl, Map<String, String> headers, String content) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().requestBaiKeFormWithToken(headers, content);
    }

    public static io.reactivex.h<ProjectListResponse> getProjectListAlt(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getProjectListAlt(headers, params);
    }

    public static io.reactivex.h<AppVersionResponse> getAppVersion() {
        RetrofitClient.init((String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", ""));
        Map<String, Object> map = new HashMap<>(3);
        map.put("Method", "MarTian.YSInternalWorkManage.Handler.AjaxGetVersion.GetAppVersion");
        map.put("clientType", 0);
        map.put("productType", 7);
        return RetrofitClient.getService().getAppVersion(getTokenHeaders(), map);
    }

    public static io.reactivex.h<RollMessageResponse> getRollMessage(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRollMessage(getBaiKeHeaders(), pageNum);
    }

    public static io.reactivex.h<ProfessionResponse> getProfession(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getProfession(getBaiKeHeaders());
    }

    public static io.reactivex.h<CollectionProjectResponse> getCollectionProjects(String collectionId, int pageNum) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(3);
        map.put("pageCurrent", pageNum);
        map.put("groupId", collectionId);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getCollectionProjects(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<OrderInfoResponse> getOrderInfo(String baseUrl, String orderId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getOrderInfo(getBaiKeHeaders(), orderId);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByMap(String baseUrl, Map<String, String> headers) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeByMap(headers);
    }

    public static io.reactivex.h<ProjectIdResponse> getProjectId(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getProjectId(headers, params);
    }

    public static io.reactivex.h<ProfessionResponse> getProfessionList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getProfession(getBaiKeHeaders());
    }

    public static io.reactivex.h<QuestionWaitedAnswered> getQuestionWaitedAnswered(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getQuestionWaitedAnswered(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<DVInfoResponse> getDvInfo(String id) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDvInfo(getBaiKeHeaders(), id);
    }

    public static io.reactivex.h<DVArticleEarningsResponse> getDvArticleEarnings(String month, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        map.put("currentMonth", TextUtils.isEmpty(month) ? "" : month);
        return RetrofitClient.getService().getDvArticleEarnings(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<MyBankListResponse> getMyBankList(String baseUrl, String userId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getMyBankList(getBaiKeHeaders(), userId);
    }

    public static io.reactivex.h<PersonalMessageResponse> getPersonalMessage(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getPersonalMessage(getTokenHeaders(), params);
    }

    public static io.reactivex.h<ModifyPhoneOfCommitResponse> modifyPhoneCommit(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().modifyPhoneCommit(headers, params);
    }

    public static io.reactivex.h<DVAuthenticationStateResponse> getDvAuthenticationState() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>(2);
        map.put("Method", "MarTian.BasicHandler.AjaxAuthentication.GetLastestYSGBusinessAuthentication");
        map.put("AccountId", SpUtils.getPreference("Account_Id", ""));
        return RetrofitClient.getService().getDvAuthenticationState(getTokenHeaders(), map);
    }

    public static io.reactivex.h<TwoRMBRewardListResponse> getTwoRmbRewardList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getTwoRmbRewardList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<DVProductionNumResponse> getDvProductionNum(String id) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDvProductionNum(getBaiKeHeaders(), id);
    }

    public static io.reactivex.h<OtherProductListResponse> getOtherProductList(String expertId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("userId", TextUtils.isEmpty(expertId) ? "" : expertId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getOtherProductList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BankListResponse> getBankList(String baseUrl, String pageNum) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBankList(getBaiKeHeaders(), pageNum);
    }

    public static io.reactivex.h<UploadHeadResponse> uploadHead(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().uploadHead(getTokenHeaders(), params);
    }

    public static io.reactivex.h<AuthenticationResponse> submitAuthentication(String baseUrl, Map<String, String> headers, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().submitAuthentication(headers, params);
    }

    public static io.reactivex.h<String> getAutoNumber() {
        RetrofitClient.init((String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", ""));
        Map<String, Object> map = new HashMap<>(4);
        map.put("orderConfigId", "c2b90741-e4f0-4f17-b5f7-caf3004a91d9");
        map.put("pageName", "");
        map.put("Method", "KouFine.Handler.Core.AjaxOther.GetAutoNumber");
        map.put("AccountId", (String) SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
        return RetrofitClient.getService().getAutoNumber(getTokenHeaders(), map);
    }

    public static io.reactivex.h<ProjectListResponse> getProjectListByPage(int pageNum) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getProjectListByPage(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<DVSelfInfoResponse> getDvSelfInfo(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDvSelfInfo(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> setBaiKeFlag(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().setShareFocus(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<WalletMessageResponse> getWalletMessageByToken(String baseUrl, String token) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getWalletMessage(getBaiKeHeaders(), token);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getGoldQuizByType(String quizId, int quizType) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("goldQuizId", quizId);
        map.put("type", quizType);
        return RetrofitClient.getService().getGoldQuizByType(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<UnlockedProjectListResponse> getUnlockedProjects(int pageNum) {
        RetrofitClient.init("http://data.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageSize", 10);
        map.put("pageCurrent", pageNum);
        return RetrofitClient.getService().getUnlockedProjects(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<ClearMessageResponse> clearMessages() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>(2);
        map.put("AccountId", SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
        map.put("Method", "KouFine.Handler.Core.AjaxHome.ClearAllUserMessage");
        return RetrofitClient.getService().clearMessages(getTokenHeaders(), map);
    }

    public static io.reactivex.h<PersonalInfoResponse> getPersonalInfo(String baseUrl) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getPersonalInfo(getBaiKeHeaders());
    }

    public static io.reactivex.h<AnswerListResponse> getAnswerList(String siidaId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("goldQuizId", siidaId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getAnswerList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<DefaultCardResponse> getDefaultCard(String baseUrl, String userId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDefaultCard(getBaiKeHeaders(), userId);
    }

    public static io.reactivex.h<UserDislikeResponse> submitUserDislike(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().submitUserDislike(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<PhaseResponse> getPhaseList() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getPhaseList(getBaiKeHeaders());
    }

    public static io.reactivex.h<PrizeRecordResponse> getPrizeRecords(int pageNum) {
        RetrofitClient.init("http://play.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        map.put("token", SpUtils.getPreference(BaseApplication.getInstance(), "bai_ke_token", ""));
        return RetrofitClient.getService().getPrizeRecords(getBaiKeHeaders(), map);
    }

    @Deprecated
    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeLegacy(String unitCode) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeEntry(getBaiKeHeaders(), unitCode);
    }

    public static io.reactivex.h<GoldInviteUserResponse> getGoldInviteUsers(String quizId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("goldQuizId", quizId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getGoldInviteUsers(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<PayPwdSmsResponse> sendPayPwdSms(String phone, String flag) {
        RetrofitClient.init((String) SpUtils.getPreference(BaseApplication.getInstance(), "webApiPath", ""));
        Map<String, Object> map = new HashMap<>(3);
        map.put("Method", "MarTian.WebSitePortal.Handler.AjaxSignUp.GetSMSVerificationCode");
        map.put("phone", phone);
        map.put("flag", flag);
        return RetrofitClient.getService().getPayPwdSms(getTokenHeaders(), map);
    }

    public static io.reactivex.h<CreateQuizResponse> createQuiz(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createQuiz(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<ProjectTypeResponse> getProjectTypeList() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getProjectTypeList(getBaiKeHeaders());
    }

    public static io.reactivex.h<RecommendArticleListResponse> getRecommendArticleList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getRecommendArticleList(getBaiKeHeaders(), map);
    }

    @Deprecated
    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeLegacy2(String unitCode) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeItemByCode(getBaiKeHeaders(), unitCode);
    }

    public static io.reactivex.h<GoldInviteUserResponse> getGoldInviteUsersAlt(String quizId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("goldQuizId", quizId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getGoldInviteUsersAlt(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitBaiKeToken(String baseUrl, String token) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().submitBaiKeToken(getBaiKeHeaders(), token);
    }

    public static io.reactivex.h<CreateQuizResponse> updateQuiz(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().updateQuiz(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<SubscribeConditionResponse> getSubscribeCondition() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getSubscribeCondition(getBaiKeHeaders());
    }

    public static io.reactivex.h<RecommendArticleListResponse> getRecommendArticleListByPage(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getRecommendArticleListByPage(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<SaasTokenRefreshResponse> refreshSaasToken(String saasToken) {
        RetrofitClient.init("http://account.example:8022/");
        return RetrofitClient.getService().refreshSaasToken(getCommonHeaders(), saasToken);
    }

    public static io.reactivex.h<HomePageDataListResponse> getHomePageListByCategory(String category, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getHomePageListByCategory(getBaiKeHeaders(), category, map);
    }

    public static io.reactivex.h<PayOrderOfWXResponse> createWxPayOrder(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createWxPayOrder(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitBaiKeOrder(String baseUrl, String payOrderId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().submitBaiKeOrder(getBaiKeHeaders(), payOrderId);
    }

    public static io.reactivex.h<TenderNoticeListResponse> getTenderNoticeList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getTenderNoticeList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<RedBagWalletResponse> getRedBagWallet() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRedBagWallet(getBaiKeHeaders());
    }

    public static io.reactivex.h<DVQuizDetailResponse> getDvQuizDetail(String quizId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDvQuizDetail(getBaiKeHeaders(), quizId);
    }

    public static io.reactivex.h<HomePageDataListResponse> getHomePageListBySavant(String savantId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("savantId", savantId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getHomePageListBySavant(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> updateBaiKeRecordMap(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().updateBaiKeRecordMap(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> deleteBaiKeRecord(String baseUrl, String projectId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().deleteBaiKeRecord(getBaiKeHeaders(), projectId);
    }

    public static io.reactivex.h<LastShakeGameResponse> getLastShakeGame() {
        RetrofitClient.init("http://play.example");
        return RetrofitClient.getService().getLastShakeGame(getBaiKeHeaders());
    }

    public static io.reactivex.h<RedPointResponse> getRedPoint(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRedPoint(getBaiKeHeaders(), pageNum);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByCode(String code) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeByCode(getBaiKeHeaders(), code);
    }

    public static io.reactivex.h<PayOrderOfALiResponse> createAliPayOrder(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().createAliPayOrder(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<ArticleDeleteResponse> deleteArticle(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().deleteArticle(getBaiKeHeaders(), articleId);
    }

    public static io.reactivex.h<UserGoldQuizListResponse> getUserGoldQuizList(String userId, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("userId", userId);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getUserGoldQuizList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<RedPacketsScoreResponse> getRedPacketsScore() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRedPacketsScore(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeRecord(String recordId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeRecord(getBaiKeHeaders(), recordId);
    }

    public static io.reactivex.h<FeeOfBidingResponse> getFeeOfBiding(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getFeeOfBiding(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitBaiKeEntry(String baseUrl, String content) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().submitBaiKeEntry(getBaiKeHeaders(), content);
    }

    public static io.reactivex.h<HomePageDataListResponse> searchHomePageList(String keyword, int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(3);
        map.put("searchContent", keyword);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().searchHomePageList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<InviteRecordListResponse> getInviteRecordList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getInviteRecordList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<OpenRedPacketResponse> openRedPacket() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().openRedPacket(getBaiKeHeaders());
    }

    public static io.reactivex.h<AlreadyAnsweredResponse> getAlreadyAnswered(String siidaId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getAlreadyAnswered(getBaiKeHeaders(), siidaId);
    }

    public static io.reactivex.h<BaiKeBaseResponse> submitBaiKeByMap(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().submitBaiKeByMap(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<ArticleDetailResponse> getArticleDetail(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getArticleDetail(getBaiKeHeaders(), articleId);
    }

    public static io.reactivex.h<StarListResponse> getStarList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getStarList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<NewestPushArticle> getNewestPushArticle() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getNewestPushArticle(getBaiKeHeaders());
    }

    public static io.reactivex.h<BiddingResponse> getBidding(String bidId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBidding(getBaiKeHeaders(), bidId);
    }

    public static io.reactivex.h<WaitedAnswerResponse> getWaitedAnswerDetail(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getWaitedAnswerDetail(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeEntry(String baseUrl, String code) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeEntry(getBaiKeHeaders(), code);
    }

    public static io.reactivex.h<RedPacketRecordResponse> getRedPacketRecords(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageIndex", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getRedPacketRecords(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<NoteLabelListResponse> getNoteLabelList() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getNoteLabelList(getBaiKeHeaders());
    }

    public static io.reactivex.h<TurnPlateShareResponse> getTurnPlateShare(String gameId) {
        RetrofitClient.init("http://play.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("gameId", gameId);
        map.put("token", SpUtils.getPreference(BaseApplication.getInstance(), "bai_ke_token", ""));
        return RetrofitClient.getService().getTurnPlateShare(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeItemByCode(String baseUrl, String itemCode) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeItemByCode(getBaiKeHeaders(), itemCode);
    }

    public static io.reactivex.h<AskandAnsResponse> getAskAndAns(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getAskAndAns(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<ShakeGameResultResponse> getShakeGameResults(int pageNum) {
        RetrofitClient.init("http://play.example");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getShakeGameResults(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<GroupResponse> getGroupList() {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getGroupList(getBaiKeHeaders());
    }

    public static io.reactivex.h<CurShakeGameResultResponse> getCurShakeGameResult(String gameId) {
        RetrofitClient.init("http://play.example");
        return RetrofitClient.getService().getCurShakeGameResult(getBaiKeHeaders(), gameId);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByQuery(String baseUrl, Map<String, Object> queryParams) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeByQuery(getBaiKeHeaders(), queryParams);
    }

    public static io.reactivex.h<ArticleDto> getArticleDto(String baseUrl, String articleId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getArticleDto(getBaiKeHeaders(), articleId);
    }

    public static io.reactivex.h<RecommendGoldQuizResponse> getRecommendGoldQuiz(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRecommendGoldQuiz(getBaiKeHeaders(), pageNum);
    }

    public static io.reactivex.h<AuthenticationResultResponse> getAuthenticationResult() {
        RetrofitClient.init((String) SpUtils.getPreference("webApiPath", ""));
        Map<String, Object> map = new HashMap<>(2);
        map.put("AccountId", (String) SpUtils.getPreference("Account_Id", ""));
        map.put("Method", "MarTian.BasicHandler.AjaxAuthentication.GetAuthenticationErrorInfo");
        return RetrofitClient.getService().getAuthenticationResult(getTokenHeaders(), map);
    }

    public static io.reactivex.h<GoldQuestionResponse> getGoldQuestionsPage(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getGoldQuestionsPage(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<SpecificProjectDetailResponse> getSpecificProjectDetail(String projectId) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getSpecificProjectDetail(getBaiKeHeaders(), projectId);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeWithMap(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeWithMap(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeItemWithArg(String baseUrl, String code) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeItemWithArg(getBaiKeHeaders(), code);
    }

    public static io.reactivex.h<RedPointResponse> getRedPointCount() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRedPointCount(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByName(String name) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBaiKeByName(getBaiKeHeaders(), name);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeBySearch(String baseUrl, Map<String, Object> searchParams) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeBySearch(getBaiKeHeaders(), searchParams);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByIdAlt(String baseUrl, String code) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeByIdAlt(getBaiKeHeaders(), code);
    }

    public static io.reactivex.h<MyGoldQuizListResponse> getMyGoldQuizList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getMyGoldQuizList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BusinessCardAuthenticationResponse> getBusinessCardAuthentication() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getBusinessCardAuthentication(getBaiKeHeaders());
    }

    public static io.reactivex.h<MyGoldAnswerListResponse> getMyGoldAnswerList(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 10);
        return RetrofitClient.getService().getMyGoldAnswerList(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeWithHost(String id) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getBaiKeWithHost(getBaiKeHeaders(), id);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByHostAndKey(String baseUrl, String key) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeByHostAndKey(getBaiKeHeaders(), key);
    }

    public static io.reactivex.h<WithdrawDetailResponse> getWithdrawDetail(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getWithdrawDetail(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<ProductListResponse> getProductList() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getProductList(getBaiKeHeaders());
    }

    public static io.reactivex.h<CoinCashRecordResponse> getCoinCashRecords(int pageNum) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageCurrent", pageNum);
        map.put("pageSize", 20);
        return RetrofitClient.getService().getCoinCashRecords(getBaiKeHeaders(), map);
    }

    public static io.reactivex.h<BaiKeBaseResponse> addGroup(String groupName) {
        RetrofitClient.init("http://data.example");
        AddGroupBean groupBean = new AddGroupBean();
        groupBean.setGroupName(groupName);
        return RetrofitClient.getService().addGroup(getBaiKeHeaders(), groupBean);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByNameAlt(String baseUrl, String name) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeByNameAlt(getBaiKeHeaders(), name);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByMapAlt(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeByMapAlt(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<RecommendDVResponse> getRecommendDv() {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getRecommendDv(getBaiKeHeaders());
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByUrlAlt(String id) {
        RetrofitClient.init("http://data.example");
        return RetrofitClient.getService().getBaiKeByUrlAlt(getBaiKeHeaders(), id);
    }

    public static io.reactivex.h<BaiKeBaseResponse> getBaiKeByMapAlt2(String baseUrl, Map<String, Object> params) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getBaiKeByMapAlt2(getBaiKeHeaders(), params);
    }

    public static io.reactivex.h<DVAnswerDetail> getDvAnswerDetail(String baseUrl, String answerId) {
        RetrofitClient.init(baseUrl);
        return RetrofitClient.getService().getDvAnswerDetail(getBaiKeHeaders(), answerId);
    }

    public static io.reactivex.h<DvRankResponse> getDvRank(int type) {
        RetrofitClient.init(ApiUrls.BASE_URL);
        return RetrofitClient.getService().getDvRank(getBaiKeHeaders(), type);
    }
}
