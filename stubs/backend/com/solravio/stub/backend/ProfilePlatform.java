// Stand-in for the app's backend servers (which can't be had here): the personal centre's profile
// side. In memory per account: head portrait (pictures uploaded to the account platform), the
// personal home page (nick name, region, industry, ...), real-name (identity) authentication orders, the
// business card with its products (listed on the owner's page once the card passed review, and
// praised by other users), expert (DV) certification orders (with their certificates, picked
// from the basic data's catalogues, and their photos, kept by FilePlatform; the project type tree
// of the form's 工程类别) and the articles an expert writes (drafts and published ones).
// (Unread count and red points are WalletPlatform's and GoldQuizPlatform's; the income waiting to be
// settled is the wallet's, the project VIP state ProjectPlatform's, both set in Backend.) CallMethod
// Methods go through AccountPlatform's router (onMethod); main-host endpoints read
// "Authorization: Bearer <bai_ke_token>". Reviews by the platform's staff are played by the tests'
// control call /__stand-in/profile/review (articles: /__stand-in/profile/articleReview; a passed
// article goes public in ExpertPlatform's store).
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.now;
import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.refused;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class ProfilePlatform {

    /** What the stand-in keeps of one account beyond AccountPlatform.User. */
    private static final class Profile {
        /** The identity form last submitted (IdentityInfoResponse.ResultBean shape), or null. */
        JsonObject identityForm;
        /** Business card: -1 none submitted, 0 under review, 1 passed, 2 rejected. */
        int cardCheckState = -1;
        String cardFront;
        String cardReverse;
        final List<Map<String, Object>> products = new ArrayList<>();
        /** Expert certification order: id, workflow state (1 under review, 3 passed, -1 rejected), json. */
        String dvOrderId;
        int dvWorkflowState;
        String dvOrderJson;
        String rejectReason;
        /** The personal home page (PersonalInfoResponse.DataBean fields), null until first saved. */
        Map<String, Object> homePage;
    }

    static final class Article {
        final String id = UUID.randomUUID().toString();
        final String authorId;
        String title;
        String content;
        JsonArray imgList = new JsonArray();
        /** "draft", "published" (waiting for review), then "public" or "rejected" after the review. */
        String state;
        String checkResult;
        final String time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new java.util.Date());

        Article(String authorId) {
            this.authorId = authorId;
        }
    }

    /** The file servers the app uploads pictures to (TaiGongApi.uploadImages, ApiService.uploadImage). */
    private static final String[] FILE_HOSTS = {"files.example", "attach.files.example"};

    private final AccountPlatform accounts;
    /** Where an article goes public once the staff passed it (readers, article detail). */
    private final ExpertPlatform experts;
    /** Where the income waiting to be settled is kept. */
    WalletPlatform wallets;
    /** Where the project VIP state is kept. */
    ProjectPlatform projects;
    /** Where uploaded pictures keep their bytes and are served back. */
    private final FilePlatform files;
    /** Uploaded files: stored path -> uploader's account id. */
    private final Map<String, String> uploads = new LinkedHashMap<>();
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, Article> articles = new LinkedHashMap<>();
    private int autoNumber;

    ProfilePlatform(AccountPlatform accounts, ExpertPlatform experts, FilePlatform files) {
        this.accounts = accounts;
        this.experts = experts;
        this.files = files;
    }

    void register(Router router, String[] controlHosts) {
        registerControl(router, controlHosts);
        accounts.onMethod("KouFine.Handler.Core.AjaxOther.GetEmployeeByPropertys", this::employee);
        accounts.onMethod("KouFine.Handler.Core.AjaxOther.UserHeadPortrait", this::headPortrait);
        accounts.onMethod("MarTian.BasicHandler.AjaxAuthentication.GetLastestYSGBusinessAuthentication", this::dvState);
        accounts.onMethod("MarTian.BasicHandler.AjaxAuthentication.GetAuthenticationErrorInfo", this::authErrorInfo);
        accounts.onMethod("MarTian.BasicHandler.AjaxAuthentication.JResultGetPersonalInfoAuthentication", this::identityInfo);
        accounts.onMethod("KouFine.Handler.Core.AjaxOther.GetAutoNumber", this::autoNumber);
        accounts.onMethod("MarTian.WebSitePortal.Handler.AjaxCommon.OrderDataSubmit", this::identitySubmit);
        accounts.onMethod("MarTian.BasicHandler.AjaxOperation.GetEntityOrderByOrderID", this::dvOrder);
        accounts.onMethod("MarTian.BasicHandler.AjaxOperation.SubmitProcess", this::dvSubmit);
        accounts.onMethod("KouFine.Handler.Core.AjaxOperate.FindPagingEntityData", this::certificateCatalog);
        router.on("POST", "/api/savant/simple/info", this::simpleInfo)
                .on("POST", "/api/homePage/getInfo", this::homePage)
                .on("POST", "/api/homePage/createOrModInfo", this::saveHomePage)
                .on("POST", "/KouFine.Web.Core.AjaxUpload.ImageUploadAndCreateApp.kf", this::imageUpload)
                .on("POST", "/api/identity/card/detail", this::cardDetail)
                .on("POST", "/api/identity/product/list", this::productList)
                .on("POST", "/api/identity/product/delete", this::productDelete)
                .on("POST", "/api/identity/submit", this::cardSubmit)
                .on("POST", "/api/identity/product/other/major/list", this::otherProducts)
                .on("POST", "/api/identity/product/praise", request -> praiseProduct(request, true))
                .on("POST", "/api/identity/product/unPraise", request -> praiseProduct(request, false))
                .on("POST", "/api/article/save", request -> saveArticle(request, "draft"))
                .on("POST", "/api/article/publish", request -> saveArticle(request, "published"))
                .on("POST", "/api/article/detail/draft", this::draftDetail)
                .on("POST", "/api/savant/getMyDetail", this::myDetail)
                .on("POST", "/api/article/list/myself/publish", this::myPublicArticles)
                .on("POST", "/api/article/list/myself", this::myArticlesByState)
                .on("POST", "/api/article/delete", this::deleteArticle)
                .on("POST", "/api/article/moveToDraft", this::moveToDraft)
                .on("POST", "/ftp/uploadBatch", FILE_HOSTS, this::uploadBatch)
                .on("POST", "/api/basic/projectTypeList", this::projectTypeList);
    }

    private Profile profile(User user) {
        Profile profile = profiles.get(user.accountId);
        if (profile == null) {
            profile = new Profile();
            profiles.put(user.accountId, profile);
        }
        return profile;
    }

    // ---- CallMethod (Bearer account token) ----

    /**
     * PersonalMessageResponse {ID, Name, Portrait, User:{UserLevel}, Company:{CertificationStatus}}:
     * the employee id is the account id, the name the real name once an identity form was submitted.
     */
    private synchronized Reply employee(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Profile profile = profile(user);
        String name = profile.identityForm == null ? user.nickName : text(profile.identityForm, "Name");
        synchronized (accounts) {
            return Reply.ok(Reply.map("ID", user.accountId, "Name", name, "Portrait", user.headPicture,
                    "User", Reply.map("UserLevel", 0),
                    "Company", Reply.map("CertificationStatus", user.certificationStatus)));
        }
    }

    /** UploadHeadResponse-like {"State":1,"Result":url}; form AccountId, url (the uploaded photo). */
    private synchronized Reply headPortrait(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String url = request.param("url");
        if (url == null || url.isEmpty()) {
            return Reply.ok(Reply.map("State", 0, "Err", "没有图片"));
        }
        user.headPicture = url;
        return Reply.ok(Reply.map("State", 1, "Result", url));
    }

    /** DVAuthenticationStateResponse {"State":1,"Result":{ID,WorkflowState} or absent}. */
    private synchronized Reply dvState(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Profile profile = profile(user);
        Object result = profile.dvOrderId == null ? null
                : Reply.map("ID", profile.dvOrderId, "WorkflowState", profile.dvWorkflowState);
        return Reply.ok(Reply.map("State", 1, "Result", result));
    }

    /** AuthenticationResultResponse: State 1 with the reviewer's reason after a rejection, else State 0. */
    private synchronized Reply authErrorInfo(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String reason = profile(user).rejectReason;
        return Reply.ok(reason == null ? Reply.map("State", 0, "Result", "")
                : Reply.map("State", 1, "Result", reason));
    }

    /** IdentityInfoResponse {"Result": the submitted identity form, or {}}. */
    private synchronized Reply identityInfo(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject form = profile(user).identityForm;
        return Reply.ok(Reply.map("Result", form == null ? new JsonObject() : form));
    }

    /** The next order number as plain text: the app takes the raw body as it is (callCoreForRawResponse). */
    private synchronized Reply autoNumber(Request request) {
        if (accounts.accountUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        autoNumber++;
        return Reply.file("text/plain;charset=UTF-8",
                String.format(Locale.ROOT, "NO%08d", autoNumber).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * AuthenticationResponse {"State":1} or {"State":0,"Err":..}; form jsonData = {ID, Form:{Name,
     * IDCard, Photo, IDCardSmartImageList, ...}}. The account's certification status becomes 1 (under review).
     */
    private synchronized Reply identitySubmit(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        if (!"MarTian.Edit.GeRenXinXiRenZheng".equals(request.param("pageName"))) {
            return Reply.ok(Reply.map("State", 0, "Err", "没有该表单")); // the real-name form is the only one submitted here
        }
        JsonObject data = parse(request.param("jsonData"));
        JsonObject form = data.has("Form") && data.get("Form").isJsonObject() ? data.getAsJsonObject("Form") : null;
        if (form == null || isEmpty(text(form, "IDCard")) || !form.has("IDCardSmartImageList")) {
            return Reply.ok(Reply.map("State", 0, "Err", "身份信息不完整"));
        }
        if (user.certificationStatus == 1 || user.certificationStatus == 2) {
            return Reply.ok(Reply.map("State", 0, "Err", "身份认证已提交"));
        }
        form.addProperty("ID", text(data, "ID"));
        profile(user).identityForm = form;
        user.certificationStatus = 1;
        return Reply.ok(Reply.map("State", 1, "Msg", "提交成功"));
    }

    /** DVAuthenticationInfoResponse {"State":1,"Result": the order JSON as a string, "" when none}. */
    private synchronized Reply dvOrder(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        if (!"MarTian.BasicEntity.YSGBusinessAuthentication".equals(request.param("typeFullName"))) {
            return Reply.ok(Reply.map("State", 0, "Err", "没有该实体"));
        }
        Profile profile = profile(user);
        boolean same = profile.dvOrderId != null && profile.dvOrderId.equals(request.param("orderID"));
        return Reply.ok(Reply.map("State", 1, "Result", same && profile.dvOrderJson != null ? profile.dvOrderJson : ""));
    }

    /**
     * DVAuthenticationResponse {"State":1} or {"State":0,"Err":..}; form orderId, operate, jsonData
     * (DVAuthenticationBean). Real-name authentication must have been passed; the order goes to review.
     */
    private synchronized Reply dvSubmit(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        if (user.certificationStatus != 2) {
            return Reply.ok(Reply.map("State", 0, "Err", "请先完成实名认证"));
        }
        Profile profile = profile(user);
        if (profile.dvWorkflowState == 1 || profile.dvWorkflowState == 2) {
            return Reply.ok(Reply.map("State", 0, "Err", "审核中，请耐心等待"));
        }
        JsonObject order = parse(request.param("jsonData"));
        String orderId = request.param("orderId");
        if (isEmpty(orderId) || !order.has("Form")) {
            return Reply.ok(Reply.map("State", 0, "Err", "资料不完整"));
        }
        String refusal = resolveCertificates(user, order);
        if (refusal != null) {
            return Reply.ok(Reply.map("State", 0, "Err", refusal));
        }
        profile.dvOrderId = orderId;
        profile.dvOrderJson = order.toString();
        profile.dvWorkflowState = 1;
        profile.rejectReason = null;
        return Reply.ok(Reply.map("State", 1, "Msg", "提交成功"));
    }

    // ---- main host (Bearer bai_ke_token): {"state":..,"message":..,"data":..} ----

    /** Labels of the home page's experienceYearsEnum (0..4). */
    private static final String[] EXPERIENCE_YEARS = {"不满3年", "3年及以上，不满5年", "5年及以上，不满10年",
            "10年及以上，不满15年", "15年及以上"};
    private static final String[] HOME_PAGE_FIELDS = {"nickName", "provinceValue", "provinceId", "cityValue",
            "cityId", "regionValue", "regionId", "companyName", "professional", "brief"};

    /** PersonalInfoResponse.DataBean: the saved home page, or (never saved) just the account's nick name. */
    private synchronized Reply homePage(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Map<String, Object> page = profile(user).homePage;
        if (page == null) {
            synchronized (accounts) {
                return ok(Reply.map("nickName", user.nickName));
            }
        }
        return ok(page);
    }

    /**
     * BaiKeBaseResponse; form nickName, province/city/region Value+Id, companyName, experienceYearsEnum,
     * professional, brief. The nick name also becomes the account's.
     */
    private synchronized Reply saveHomePage(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String nickName = request.param("nickName") == null ? "" : request.param("nickName").trim();
        if (nickName.isEmpty()) {
            return refused("昵称不能为空");
        }
        int experience = request.intParam("experienceYearsEnum", 0);
        if (experience < 0 || experience >= EXPERIENCE_YEARS.length) {
            return refused("工作年限有误");
        }
        Map<String, Object> page = new LinkedHashMap<>();
        for (String field : HOME_PAGE_FIELDS) {
            page.put(field, request.param(field) == null ? "" : request.param(field));
        }
        page.put("nickName", nickName);
        page.put("experienceYearsEnum", experience);
        page.put("experienceYearsEnumValue", EXPERIENCE_YEARS[experience]);
        profile(user).homePage = page;
        synchronized (accounts) {
            user.nickName = nickName;
        }
        return ok(null);
    }

    /** UserInfoResponse.DataBean: card check state, savant, counters, VIP state. */
    private synchronized Reply simpleInfo(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Profile profile = profile(user);
        int published = 0;
        for (Article article : articles.values()) {
            if (article.authorId.equals(user.accountId) && "published".equals(article.state)) {
                published++;
            }
        }
        return ok(Reply.map("authenCheckState", profile.cardCheckState, "savant", user.savant,
                "hasArticleAmount", published > 0, "settleAmt", wallets.pendingOf(user),
                "projectVipState", projects.vipStateOf(user), "hasApplyVipTimeOut", false, "noteNum", 0));
    }

    /** BusinessCardAuthenticationResponse: the card, or state 0 when none was submitted. */
    private synchronized Reply cardDetail(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Profile profile = profile(user);
        if (profile.cardCheckState < 0) {
            return refused("未提交名片认证");
        }
        return ok(Reply.map("positiveImgUrl", profile.cardFront, "contraryImgUrl", profile.cardReverse,
                "checkState", profile.cardCheckState, "productList", profile.products));
    }

    /** ProductListResponse: the products of the card. */
    private synchronized Reply productList(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        return ok(profile(user).products);
    }

    /** productId -> account ids that praise that product (the product's praiseTimes is their count). */
    private final Map<String, java.util.Set<String>> productPraisers = new HashMap<>();

    /**
     * OtherProductListResponse: the products on another user's card once the card passed review,
     * each read once more; form userId, pageCurrent, pageSize. Open to visitors.
     */
    private synchronized Reply otherProducts(Request request) {
        User caller = accounts.baiKeUser(request.bearer());
        if (request.bearer() != null && caller == null) {
            return Reply.unauthorized();
        }
        User owner = accounts.userById(request.param("userId") == null ? "" : request.param("userId").toLowerCase(Locale.ROOT));
        List<Map<String, Object>> rows = new ArrayList<>();
        if (owner != null && profile(owner).cardCheckState == 1) {
            for (Map<String, Object> product : profile(owner).products) {
                product.put("readTimes", ((Number) product.get("readTimes")).intValue() + 1);
                Map<String, Object> row = new LinkedHashMap<>(product);
                java.util.Set<String> praisers = productPraisers.get(String.valueOf(product.get("productId")));
                row.put("praised", caller != null && praisers != null && praisers.contains(caller.accountId));
                rows.add(row);
            }
        }
        return ok(Reply.map("pageData", request.pageRows(rows, 20)));
    }

    /** Praises each account's card products got, by account id. */
    synchronized Map<String, Integer> praisesByOwner() {
        Map<String, Integer> praised = new HashMap<>();
        for (Map.Entry<String, Profile> owner : profiles.entrySet()) {
            for (Map<String, Object> product : owner.getValue().products) {
                java.util.Set<String> praisers = productPraisers.get(String.valueOf(product.get("productId")));
                praised.merge(owner.getKey(), praisers == null ? 0 : praisers.size(), Integer::sum);
            }
        }
        return praised;
    }

    /** BaiKeBaseResponse; form productId: the caller praises a product, or takes the praise back. */
    private synchronized Reply praiseProduct(Request request, boolean praise) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String productId = request.param("productId");
        for (Profile profile : profiles.values()) {
            for (Map<String, Object> product : profile.products) {
                if (product.get("productId").equals(productId)) {
                    java.util.Set<String> praisers = productPraisers.computeIfAbsent(productId, k -> new java.util.HashSet<>());
                    if (praise) {
                        praisers.add(user.accountId);
                    } else {
                        praisers.remove(user.accountId);
                    }
                    product.put("praiseTimes", praisers.size());
                    return ok(null);
                }
            }
        }
        return refused("产品不存在");
    }

    /** BaiKeBaseResponse; form productId. */
    private synchronized Reply productDelete(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> products = profile(user).products;
        for (int i = 0; i < products.size(); i++) {
            if (products.get(i).get("productId").equals(request.param("productId"))) {
                products.remove(i);
                return ok(null);
            }
        }
        return refused("产品不存在");
    }

    /** BaiKeBaseResponse; JSON body BusinessCardBean. The card goes to review (checkState 0). */
    private synchronized Reply cardSubmit(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject card = request.json != null && request.json.isJsonObject() ? request.json.getAsJsonObject() : new JsonObject();
        String front = text(card, "positiveImgUrl");
        if (isEmpty(front) || !user.accountId.equals(uploads.get(front))) {
            return refused("请上传名片或工牌正面");
        }
        Profile profile = profile(user);
        if (profile.cardCheckState == 0) {
            return refused("审核中");
        }
        profile.cardFront = front;
        profile.cardReverse = text(card, "contraryImgUrl");
        List<Map<String, Object>> products = new ArrayList<>();
        JsonElement list = card.get("productList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement element : list.getAsJsonArray()) {
                JsonObject item = element.getAsJsonObject();
                String id = text(item, "productId");
                products.add(Reply.map("productId", isEmpty(id) ? UUID.randomUUID().toString() : id,
                        "imgUrl", text(item, "imgUrl"), "content", text(item, "content"),
                        "createTime", now(),
                        "readTimes", 0, "praiseTimes", 0, "praised", false));
            }
        }
        profile.products.clear();
        profile.products.addAll(products);
        profile.cardCheckState = 0;
        return ok(null);
    }

    /**
     * ArticleCommitResponse {"state":1,"data":articleId}; JSON body ArticlePublishBean {id, title,
     * content, imgList}. A published article waits for review; a draft stays the author's own.
     */
    private synchronized Reply saveArticle(Request request, String state) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject bean = request.json != null && request.json.isJsonObject() ? request.json.getAsJsonObject() : new JsonObject();
        String title = text(bean, "title");
        String content = text(bean, "content");
        if (isEmpty(title) || isEmpty(content)) {
            return refused("标题和内容不能为空");
        }
        String id = text(bean, "id");
        Article article = id == null ? null : articles.get(id);
        if (article != null && !article.authorId.equals(user.accountId)) {
            return refused("不是你的文章");
        }
        if (article == null) {
            article = new Article(user.accountId);
            articles.put(article.id, article);
        }
        article.title = title;
        article.content = content;
        JsonElement imgList = bean.get("imgList");
        article.imgList = imgList != null && imgList.isJsonArray() ? imgList.getAsJsonArray() : new JsonArray();
        article.state = state;
        return ok(article.id);
    }

    /** The picture paths of an article a user wrote (the same id once it is public); empty for any other. */
    synchronized List<String> articleImages(String articleId) {
        List<String> paths = new ArrayList<>();
        Article article = articleId == null ? null : articles.get(articleId);
        for (JsonElement image : article == null ? new JsonArray() : article.imgList) {
            if (image.isJsonObject() && image.getAsJsonObject().has("imgPath")) {
                paths.add(image.getAsJsonObject().get("imgPath").getAsString());
            }
        }
        return paths;
    }

    /** The caller's own article with form articleId, or null. */
    private Article ownArticle(User user, Request request) {
        Article article = articles.get(request.param("articleId"));
        return article != null && article.authorId.equals(user.accountId) ? article : null;
    }

    /** ArticleDetailResponse.DataBean {title, content, imgList} of the caller's own article; form articleId. */
    private synchronized Reply draftDetail(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Article article = ownArticle(user, request);
        if (article == null) {
            return refused("文章不存在");
        }
        return ok(Reply.map("title", article.title, "content", article.content, "imgList", article.imgList));
    }

    /**
     * UploadImgResponse {"state":1,"data":[{id,path,sourceName,fileType,uploadTime,userId}]}: one
     * entry per multipart file part, stored under a new path; Bearer bai_ke_token.
     */
    private synchronized Reply uploadBatch(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        if (request.fileNames.isEmpty()) {
            return refused("没有文件");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 0; i < request.fileNames.size(); i++) {
            String name = request.fileNames.get(i);
            FilePlatform.StoredFile file = files.store(user.accountId, name, request.fileBytes.get(i));
            String id = file.id;
            String path = file.path;
            uploads.put(path, user.accountId);
            data.add(Reply.map("id", id, "path", path, "sourceName", name, "fileType", 1,
                    "uploadTime", System.currentTimeMillis(), "userId", user.accountId));
        }
        return ok(data);
    }

    /**
     * UploadIdentityResponse {"success":true,"Items":[{ID,Name,success,url}]}: a picture uploaded to
     * the account platform (multipart: token = the account token, accountId, the file part).
     */
    private synchronized Reply imageUpload(Request request) {
        User user = accounts.accountUser(request.param("token"));
        if (user == null) {
            user = accounts.accountUser(request.bearer());
        }
        if (user == null) {
            return Reply.unauthorized();
        }
        if (request.fileNames.isEmpty()) {
            return Reply.ok(Reply.map("success", false, "Items", new ArrayList<>()));
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (int i = 0; i < request.fileNames.size(); i++) {
            String name = request.fileNames.get(i);
            FilePlatform.StoredFile file = files.store(user.accountId, name, request.fileBytes.get(i));
            String id = file.id;
            String path = file.path;
            uploads.put(path, user.accountId);
            items.add(Reply.map("ID", id, "Name", name, "success", true, "url", path));
        }
        return Reply.ok(Reply.map("success", true, "Items", items));
    }

    // ---- control endpoints for tests ----

    private void registerControl(Router router, String[] hosts) {
        router.on("POST", "/__stand-in/profile/review", hosts, this::review)
                .on("GET", "/__stand-in/profile/articles", hosts, this::listArticles)
                .on("POST", "/__stand-in/profile/articleReview", hosts, this::reviewArticle)
                .on("GET", "/__stand-in/profile/state", hosts, this::state);
    }

    /**
     * The staff's review of what a user submitted: query phone, what (identity | card | dv), pass
     * (true/false), reason (on rejection).
     */
    private synchronized Reply review(Request request) {
        User user = accounts.userByPhone(request.param("phone"));
        if (user == null) {
            return Reply.status(404, Reply.map("message", "no such user"));
        }
        Profile profile = profile(user);
        boolean pass = "true".equals(request.param("pass"));
        String what = request.param("what");
        if ("identity".equals(what) && user.certificationStatus == 1) {
            user.certificationStatus = pass ? 2 : -1;
        } else if ("card".equals(what) && profile.cardCheckState == 0) {
            profile.cardCheckState = pass ? 1 : 2;
        } else if ("dv".equals(what) && profile.dvWorkflowState == 1) {
            profile.dvWorkflowState = pass ? 3 : -1;
            user.savant = pass;
            profile.rejectReason = pass ? null : request.param("reason");
        } else {
            return Reply.ok(Reply.map("reviewed", false));
        }
        return Reply.ok(Reply.map("reviewed", true));
    }

    /** What the stand-in holds for the user with query phone: states, the expert order, the upload count. */
    private synchronized Reply state(Request request) {
        User user = accounts.userByPhone(request.param("phone"));
        if (user == null) {
            return Reply.status(404, Reply.map("message", "no such user"));
        }
        Profile profile = profile(user);
        int uploaded = 0;
        for (String owner : uploads.values()) {
            uploaded += owner.equals(user.accountId) ? 1 : 0;
        }
        return Reply.ok(Reply.map("certificationStatus", user.certificationStatus, "savant", user.savant,
                "cardCheckState", profile.cardCheckState, "products", profile.products.size(),
                "dvWorkflowState", profile.dvWorkflowState, "dvOrder", profile.dvOrderJson, "uploads", uploaded,
                "homePage", profile.homePage, "headPicture", user.headPicture));
    }

    /** {"articles":[{id,title,content,state}]} of the user with query phone. */
    private synchronized Reply listArticles(Request request) {
        User user = accounts.userByPhone(request.param("phone"));
        List<Map<String, Object>> list = new ArrayList<>();
        for (Article article : articles.values()) {
            if (user != null && article.authorId.equals(user.accountId)) {
                list.add(Reply.map("id", article.id, "title", article.title, "content", article.content,
                        "state", article.state));
            }
        }
        return Reply.ok(Reply.map("articles", list));
    }

    // ---- helpers ----

    private static JsonObject parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(json);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    // ---- an expert's own column and article management ----

    /** Article state codes of the article manager: 0 draft, 1 waiting for review, 2 public, 3 rejected. */
    private static int stateCode(Article article) {
        return "draft".equals(article.state) ? 0 : "published".equals(article.state) ? 1
                : "public".equals(article.state) ? 2 : 3;
    }

    /**
     * DVSelfInfoResponse.DataBean of the signed-in expert (state 0 for a user who is not one): the
     * industry from the certification order, counters of the public articles.
     */
    private synchronized Reply myDetail(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        if (!user.savant) {
            return refused("您还不是专家");
        }
        Profile profile = profile(user);
        JsonObject form = parse(profile.dvOrderJson).has("Form") && parse(profile.dvOrderJson).get("Form").isJsonObject()
                ? parse(profile.dvOrderJson).getAsJsonObject("Form") : new JsonObject();
        String professional = "";
        JsonElement industries = form.get("YSGIndustryTypeList");
        if (industries != null && industries.isJsonArray() && industries.getAsJsonArray().size() > 0
                && industries.getAsJsonArray().get(0).isJsonObject()) {
            professional = text(industries.getAsJsonArray().get(0).getAsJsonObject(), "Name");
        }
        int[] counters = experts.counters(user.accountId);
        return ok(Reply.map("id", user.accountId, "nickName", user.nickName, "headImgPath", user.headPicture,
                "shareTimes", counters[0], "praiseTimes", counters[1], "fansNumber", counters[2], "professional", professional,
                "certificateValue", "", "jobLevelValue", "", "brief", "", "focus", false));
    }

    /** DVSelfArticleListResponse: the signed-in author's public articles, newest first. */
    private synchronized Reply myPublicArticles(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (Article article : articles.values()) {
            if (article.authorId.equals(user.accountId) && stateCode(article) == 2) {
                rows.add(0, Reply.map("id", article.id, "title", article.title, "pureText", article.content,
                        "createTime", article.time, "readTimes", 0, "commentTimes", 0, "praiseTimes", 0,
                        "praised", false, "imgList", new JsonArray()));
            }
        }
        return ok(request.page(rows, 10));
    }

    /** DVArticlePublishStateResponse: the signed-in author's articles in form state (0..3), newest first. */
    private synchronized Reply myArticlesByState(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        int state = request.intParam("state", 0);
        List<Object> rows = new ArrayList<>();
        for (Article article : articles.values()) {
            if (article.authorId.equals(user.accountId) && stateCode(article) == state) {
                rows.add(0, Reply.map("id", article.id, "title", article.title, "publishTime", article.time,
                        "checkResult", article.checkResult, "transmitTimes", 0, "praiseTimes", 0,
                        "commentTimes", 0, "rewardTimes", 0));
            }
        }
        return ok(request.page(rows, 10));
    }

    /** BaiKeBaseResponse; form articleId: the author deletes an own article. */
    private synchronized Reply deleteArticle(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Article article = ownArticle(user, request);
        if (article == null) {
            return refused("文章不存在");
        }
        articles.remove(article.id);
        experts.withdrawOwnArticle(article.id);
        return ok(null);
    }

    /** BaiKeBaseResponse; form articleId: an article waiting for review or public goes back to the drafts. */
    private synchronized Reply moveToDraft(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Article article = ownArticle(user, request);
        if (article == null) {
            return refused("文章不存在");
        }
        if (stateCode(article) != 1 && stateCode(article) != 2) {
            return refused("只能撤销待审核或已发布的文章");
        }
        article.state = "draft";
        experts.withdrawOwnArticle(article.id);
        return ok(null);
    }

    /** The staff's review of an article waiting for it: query id, pass (true/false), reason. */
    private synchronized Reply reviewArticle(Request request) {
        Article article = articles.get(request.param("id"));
        if (article == null || !"published".equals(article.state)) {
            return Reply.ok(Reply.map("reviewed", false));
        }
        boolean pass = "true".equals(request.param("pass"));
        article.state = pass ? "public" : "rejected";
        article.checkResult = pass ? null : request.param("reason");
        if (pass) {
            experts.publishOwnArticle(accounts.userById(article.authorId), article.id, article.title, article.content);
        }
        return Reply.ok(Reply.map("reviewed", true));
    }

    // ---- the expert certification's certificates ----

    /** Certificate catalogues of the platform's basic data, by FindPagingEntityData's typeFullName. */
    private static final String[] INDUSTRY_TITLES = {"建筑工程", "结构工程", "给水排水工程", "暖通空调工程",
            "电气工程", "道路与桥梁工程", "岩土工程", "工程造价", "工程管理", "市政工程"};
    private static final String[] EMPLOYEE_CERTIFICATES = {"注册建造师", "注册结构工程师", "注册建筑师",
            "注册造价工程师", "注册监理工程师", "注册岩土工程师", "注册安全工程师", "注册公用设备工程师", "注册电气工程师"};

    private static String[] catalog(String typeFullName) {
        return "MarTian.BasicEntity.IndustryTitle".equals(typeFullName) ? INDUSTRY_TITLES
                : "MarTian.BasicEntity.EmployeeCertificate".equals(typeFullName) ? EMPLOYEE_CERTIFICATES : null;
    }

    private static String catalogId(String typeFullName, String name) {
        return UUID.nameUUIDFromBytes((typeFullName + "/" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)).toString();
    }

    /**
     * CertificationResponse {"Items":[{ID,Number,Name,Remark}],"Total":n}: a page of a certificate
     * catalogue; form typeFullName, pageName (the expert certification form), sql "Name.Contains(@Name)"
     * with sqlParam {Items:[{Value: keyword}]} (empty sql: all), start, limit.
     */
    private Reply certificateCatalog(Request request) {
        if (accounts.accountUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        String type = request.param("typeFullName");
        String[] names = catalog(type);
        if (names == null || !FilePlatform.EXPERT_PAGE.equals(request.param("pageName"))) {
            return Reply.ok(Reply.map("State", 0, "Err", "没有该实体"));
        }
        String keyword = null;
        JsonElement items = parse(request.param("sqlParam")).get("Items");
        if (!isEmpty(request.param("sql")) && items != null && items.isJsonArray() && items.getAsJsonArray().size() > 0) {
            keyword = text(items.getAsJsonArray().get(0).getAsJsonObject(), "Value");
        }
        List<Object> rows = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            if (keyword == null || names[i].contains(keyword)) {
                rows.add(Reply.map("ID", catalogId(type, names[i]), "Number", String.format(Locale.ROOT, "%03d", i + 1),
                        "Name", names[i], "Remark", ""));
            }
        }
        int start = Math.min(rows.size(), Math.max(0, request.intParam("start", 0)));
        int limit = Math.max(1, request.intParam("limit", 25));
        return Reply.ok(Reply.map("Items", new ArrayList<>(rows.subList(start, Math.min(rows.size(), start + limit))),
                "Total", rows.size()));
    }

    /**
     * Fills in what the app sends only by id: each certificate's name from its catalogue and each
     * photo's path from the user's own uploads; entries the app marked deleted (Operate 3) go.
     * Returns the refusal, or null.
     */
    private String resolveCertificates(User user, JsonObject order) {
        String[][] lists = {{"ZhiChenZhengShuLieBiao", "IndustryTitle", "ProTitAttachmentInfoList"},
                {"ZhiYeZiGeZhengShuLieBiao", "EmployeeCertificate", "PracticeQualificationAttachmentList"}};
        for (String[] list : lists) {
            JsonArray kept = new JsonArray();
            JsonElement entries = order.get(list[0]);
            for (JsonElement element : entries != null && entries.isJsonArray() ? entries.getAsJsonArray() : new JsonArray()) {
                JsonObject entry = element.getAsJsonObject();
                if (entry.has("Operate") && entry.get("Operate").getAsInt() == 3) {
                    continue;
                }
                JsonObject certificate = entry.has(list[1]) && entry.get(list[1]).isJsonObject()
                        ? entry.getAsJsonObject(list[1]) : new JsonObject();
                String[] names = catalog("MarTian.BasicEntity." + list[1]);
                String id = text(certificate, "ID");
                certificate.remove("Name");
                for (String name : names) {
                    if (catalogId("MarTian.BasicEntity." + list[1], name).equals(id)) {
                        certificate.addProperty("Name", name);
                    }
                }
                if (!certificate.has("Name")) {
                    return "请选择证书";
                }
                JsonElement photos = entry.get(list[2]);
                for (JsonElement photo : photos != null && photos.isJsonArray() ? photos.getAsJsonArray() : new JsonArray()) {
                    FilePlatform.StoredFile file = files.byId(text(photo.getAsJsonObject(), "ID"));
                    if (file == null || !file.ownerId.equals(user.accountId)) {
                        return "证书照片不存在";
                    }
                    photo.getAsJsonObject().addProperty("Path", file.path);
                }
                kept.add(entry);
            }
            order.add(list[0], kept);
        }
        return null;
    }

    /** The project type tree of the basic data (the form's 工程类别): each type, then its leaves. */
    private static final String[][] PROJECT_TYPES = {{"房建", "住宅", "商业综合体", "学校医院", "工业厂房"},
            {"市政", "道路", "桥梁", "给排水管网", "综合管廊"}, {"装饰装修", "公共装修", "住宅装修", "幕墙"},
            {"园林绿化", "公园景观", "道路绿化"}, {"水利", "河道整治", "水库", "泵站"},
            {"机电安装", "暖通", "强电", "弱电智能化", "消防"}};

    /** ProjectTypeListResponse: form pid empty for the types, a type's id for its leaves ({id, value, isLeaf}). */
    private Reply projectTypeList(Request request) {
        if (request.bearer() != null && accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        String pid = request.param("pid");
        List<Object> data = new ArrayList<>();
        for (int i = 0; i < PROJECT_TYPES.length; i++) {
            String id = String.valueOf(i + 1);
            if (isEmpty(pid)) {
                data.add(Reply.map("id", id, "value", PROJECT_TYPES[i][0], "isLeaf", 0));
            }
            for (int j = 1; id.equals(pid) && j < PROJECT_TYPES[i].length; j++) {
                data.add(Reply.map("id", id + "0" + j, "value", PROJECT_TYPES[i][j], "isLeaf", 1));
            }
        }
        return ok(data);
    }
}
