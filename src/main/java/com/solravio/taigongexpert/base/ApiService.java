/*
 * Static wrappers that turn app actions into TaiGongApi requests and hand back RxJava Observables
 * for the caller to subscribe to. Most calls target ApiUrls.BASE_URL and either pack their
 * arguments into a map or pass ids straight through. getMyBiddingList takes its base URL from the
 * caller, getAttentionList passes none, and the two upload calls use fixed hosts. Login data is
 * read from SpUtils preferences at call time, so a call made before login sends the empty-string
 * default.
 */
package com.solravio.taigongexpert.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.solravio.taigongexpert.constant.ApiUrls;
import com.solravio.taigongexpert.entity.AttentionResponse;
import com.solravio.taigongexpert.entity.BaiKeBaseResponse;
import com.solravio.taigongexpert.entity.DVArticlePublishStateResponse;
import com.solravio.taigongexpert.entity.DeleteAfterReadCheckResponse;
import com.solravio.taigongexpert.entity.MyBiddingListResponse;
import com.solravio.taigongexpert.entity.ProfessionResponse;
import com.solravio.taigongexpert.entity.UploadAccessoryResponse;
import com.solravio.taigongexpert.entity.UploadImgResponse;
import com.solravio.taigongexpert.entity.UserDislikeResponse;
import com.solravio.taigongexpert.entity.WalletMessageResponse;
import com.solravio.taigongexpert.network.TaiGongApi;
import com.solravio.taigongexpert.utils.SpUtils;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ApiService {

    public static Observable<ProfessionResponse> getProfessionList() {
        // Logs the name of the thread that calls this method, which need not be the thread the
        // request later runs on.
        Log.d("thread", "获取专业列表接口所在线程 = [" + Thread.currentThread().getName() + "]");
        return TaiGongApi.getProfession(ApiUrls.BASE_URL);
    }

    public static Observable<DVArticlePublishStateResponse> getPublishStates(int state, int pageCurrent) {
        // Page size is fixed at 10, the same as BaseListFragment's default pageSize, so a page
        // shorter than that ends paging there. Example: state 1 and pageCurrent 2 send state=1,
        // pageCurrent=2, pageSize=10.
        Map<String, Object> map = new HashMap<>(3);
        map.put("state", state);
        map.put("pageCurrent", pageCurrent);
        map.put("pageSize", 10);
        return TaiGongApi.getDvArticlePublishState(ApiUrls.BASE_URL, map);
    }

    /**
     * Alias of getPublishStates with identical arguments and result.
     */
    public static Observable<DVArticlePublishStateResponse> getArticlePublishStates(int state, int pageCurrent) {
        return getPublishStates(state, pageCurrent);
    }

    public static Observable<WalletMessageResponse> getWalletMessage(Context context) {
        // Reads the token under the bai_ke_token key on every call; with no stored value the empty
        // string is sent.
        return TaiGongApi.getWalletMessageByToken(ApiUrls.BASE_URL, (String) SpUtils.getPreference(context, "bai_ke_token", ""));
    }

    public static Observable<BaiKeBaseResponse> focusExpert(String savantId) {
        return TaiGongApi.focusSavant(ApiUrls.BASE_URL, savantId);
    }

    /**
     * true follows the expert and false unfollows, issuing the same requests as focusExpert and
     * unfocusExpert.
     */
    public static Observable<BaiKeBaseResponse> setExpertFocus(boolean isFocus, String savantId) {
        return isFocus ? TaiGongApi.focusSavant(ApiUrls.BASE_URL, savantId) : TaiGongApi.unfocusSavant(ApiUrls.BASE_URL, savantId);
    }

    public static Observable<AttentionResponse> getAttentionList(String userId, int type, int pageCurrent) {
        // Unlike the other calls this passes no base URL, so the host is chosen inside TaiGongApi.
        return TaiGongApi.getAttentionList(userId, type, pageCurrent);
    }

    public static Observable<MyBiddingListResponse> getMyBiddingList(String baseUrl, Map<String, Object> params) {
        return TaiGongApi.getMyBiddingList(baseUrl, params);
    }

    public static Observable<UserDislikeResponse> postUserDislike(String objectId, int type) {
        // objectId and type go as map entries; checkDeleteAfterRead sends the same shape.
        Map<String, Object> map = new HashMap<>(2);
        map.put("objectId", objectId);
        map.put("type", type);
        return TaiGongApi.submitUserDislike(ApiUrls.BASE_URL, map);
    }

    public static Observable<UploadAccessoryResponse> uploadAuthPhotos(String positive, String reverse) {
        // Builds a multipart form from two string fields read from preferences, a fixed page name,
        // then up to two image parts.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        //以下是类型, 图片, 和其他信息
        builder.addFormDataPart("token", (String) SpUtils.getPreference(BaseApplication.getInstance(), "token", ""));
        // This form reads the token and Account_Id keys, not the bai_ke_token key that
        // getWalletMessage uses.
        builder.addFormDataPart("accountId", (String) SpUtils.getPreference(BaseApplication.getInstance(), "Account_Id", ""));
        builder.addFormDataPart("pageName", "MarTian.Edit.TaiGongZhuanJiaRenZheng");
        // Both images share the field name Photo and differ only by file name. An empty or null
        // path skips its part, so the form can carry zero, one or two photos. The file's existence
        // is not checked here.
        if (!TextUtils.isEmpty(positive)) {
            File file = new File(positive);
            builder.addFormDataPart("Photo", "positive.jpg", RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        if (!TextUtils.isEmpty(reverse)) {
            File file = new File(reverse);
            builder.addFormDataPart("Photo", "reverse.jpg", RequestBody.create(MediaType.parse("image/jpg"), file));
        }
        return TaiGongApi.uploadAccessory("http://auth.service.example:8022/", builder.build());
    }

    /**
     * The caller builds the request body itself.
     */
    public static Observable<UploadImgResponse> uploadImage(RequestBody file) {
        return TaiGongApi.uploadImage("http://attach.files.example", file);
    }

    public static Observable<BaiKeBaseResponse> unfocusExpert(String savantId) {
        return TaiGongApi.unfocusSavant(ApiUrls.BASE_URL, savantId);
    }

    public static Observable<DeleteAfterReadCheckResponse> checkDeleteAfterRead(String objectId, int type) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("objectId", objectId);
        map.put("type", type);
        return TaiGongApi.getDeleteAfterReadCheck(ApiUrls.BASE_URL, map);
    }

    public static Observable<BaiKeBaseResponse> toggleArticlePraise(String articleId, int cancel) {
        // cancel 0 sends a praise and any other value withdraws it; for example, cancel 1 calls
        // unPraiseArticle.
        return cancel == 0 ? TaiGongApi.praiseArticle(ApiUrls.BASE_URL, articleId) : TaiGongApi.unPraiseArticle(ApiUrls.BASE_URL, articleId);
    }

    public static Observable<BaiKeBaseResponse> toggleCommentPraise(String commentId, int cancel) {
        // Same cancel rule as toggleArticlePraise, applied to comments.
        return cancel == 0 ? TaiGongApi.praiseComment(ApiUrls.BASE_URL, commentId) : TaiGongApi.unPraiseComment(ApiUrls.BASE_URL, commentId);
    }
}
