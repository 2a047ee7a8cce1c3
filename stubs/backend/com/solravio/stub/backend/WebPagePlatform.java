// Stand-in for the app's backend servers (which can't be had here): the web pages the app's screens
// load into their WebViews, each a plain HTML page built from the stand-in's data, on the host and
// path the code names, with a button for each call the page makes into the JavaScript object its
// screen registers:
// - the registration terms (ServiceClauseActivity): a short plain terms text of the stand-in's own;
// - myInvite.html (NewInvitationActivity): the user's referral code and how many signed up with it;
//   androidMethod.copyCode(code), shareAction({"type":0..4}), checkDetail();
// - recommended.html (RecommendFragment): the partner apps published for download; androidMethod.downloadApp(url);
// - send.html (IntelligenceIntroduceActivity): the intelligence shares on the list by their rewards;
// - purchase.html (TenderNoticeDetailActivity): a tender notice by id; its text once the page has the
//   user's token from method.transmitToken() (a shared page, isShare=1, shows the notice without it);
// - article.html (ArticleDetailFragment): an expert's public article; its pictures call androidMethod.imgClick;
// - companyDetail.html (SupplierDetailActivity): a supplier's company;
// - an advert's own link (AdvWebActivity), for an advert whose link is on a host stubs/hosts maps;
// - the share links the app hands to ShareSDK, a QR code or an SMS, opened in the recipient's browser:
//   answerGain.html?id= / quizShare.html?quizId= (a paid question and its reward), lookAnswer.html?objectId=
//   &objectType= (a gold-coin question, 0, or one answer, 1, and the coins an answer earns), myAnswerGain.html
//   ?quizId= (my raced answer's review and gain), bidPrice / reward / myBidPrice / myReward / myIntelligence
//   .html?id= (a share: mode, price, takers; its content stays in the app), courseDetail.html?dataId=,
//   projectList.html?projectId= (contacts counted, not shown), share.html?savantId= (the expert's profile
//   and articles), myInviteShare.html / taskCenter.html?referralCode= (the inviter and the code to sign up
//   with). An unknown id gets a plain "not found" page (HTTP 404).
// A page that needs the user gets the token from the screen's call into the page's script
// (requestData / getToken): the script loads the page again with it as the query parameter "token".
// The game pages are GamePlatform's; it builds them with the helpers here.
package com.solravio.stub.backend;

import com.google.gson.Gson;
import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WebPagePlatform {

    /** ServiceClauseActivity's address (the app sends it encoded). */
    private static final String TERMS_PATH = decode("/upload/files/%E6%B3%A8%E5%86%8C%E5%8D%8F%E8%AE%AE/%E5%A4%AA%E5%85%AC%E9%97%AE%E7%AD%94%E6%B3%A8%E5%86%8C%E6%9C%8D%E5%8A%A1%E6%9D%A1%E6%AC%BE.html");
    /** The hosts the app's share lists build bidPrice.html / reward.html on. */
    private static final String[] SHARE_LIST_HOSTS = {"www.project-share.example", "www.share-host.example", "share.example"};
    /** Where the app loads the article's pictures from (as its article lists do). */
    private static final String PICTURE_HOST = "http://attach.files.example/";

    private final AccountPlatform accounts;
    private final HomePlatform home;
    private final TenderPlatform tenders;
    private final ExpertPlatform experts;
    private final ProfilePlatform profiles;
    private final DirectoryPlatform directory;
    private final OrderPlatform orders;
    private final GoldQuizPlatform goldQuiz;
    private final ProjectPlatform projects;

    WebPagePlatform(AccountPlatform accounts, HomePlatform home, TenderPlatform tenders, ExpertPlatform experts,
                    ProfilePlatform profiles, DirectoryPlatform directory, OrderPlatform orders,
                    GoldQuizPlatform goldQuiz, ProjectPlatform projects) {
        this.accounts = accounts;
        this.home = home;
        this.tenders = tenders;
        this.experts = experts;
        this.profiles = profiles;
        this.directory = directory;
        this.orders = orders;
        this.goldQuiz = goldQuiz;
        this.projects = projects;
    }

    void register(Router router) {
        router.on("GET", TERMS_PATH, new String[] {"auth.service.example"}, this::terms)
                .on("GET", "/wdShare/myInvite.html", new String[] {"www.invite-site.example"}, this::invite)
                .on("GET", "/wdShare/recommended.html", new String[] {"www.appshare.example"}, this::recommended)
                .on("GET", "/quizProject/send.html", new String[] {"www.quiz-portal.example"}, this::send)
                .on("GET", "/wdShare/purchase.html", new String[] {"www.share-site.example"}, this::purchase)
                .on("GET", "/wdShare/article.html", new String[] {"www.share.example"}, this::article)
                .on("GET", "/wdShare/companyDetail.html", new String[] {"www.qa-share.example"}, this::company)
                .on("GET", "/wdShare/answerGain.html", new String[] {"www.share.example"}, request -> question(request, "id"))
                .on("GET", "/wdShare/quizShare.html", new String[] {"www.quiz-share.example"}, request -> question(request, "quizId"))
                .on("GET", "/wdShare/myAnswerGain.html", new String[] {"www.share-site.example"}, this::answerGain)
                .on("GET", "/wdShare/lookAnswer.html", new String[] {"www.qa-share.example"}, this::lookAnswer)
                .on("GET", "/wdShare/bidPrice.html", SHARE_LIST_HOSTS, this::share)
                .on("GET", "/wdShare/reward.html", SHARE_LIST_HOSTS, this::share)
                .on("GET", "/wdShare/myBidPrice.html", new String[] {"share.example"}, this::share)
                .on("GET", "/wdShare/myReward.html", new String[] {"www.sharepage.example"}, this::share)
                .on("GET", "/wdShare/myIntelligence.html", new String[] {"www.share-site.example"}, this::share)
                .on("GET", "/wdShare/courseDetail.html", new String[] {"www.course.example"}, this::course)
                .on("GET", "/wdShare/projectList.html", new String[] {"www.project-share.example"}, this::project)
                .on("GET", "/wdShare/share.html", new String[] {"www.share.example"}, this::expert)
                .on("GET", "/wdShare/myInviteShare.html", new String[] {"www.qa-share.example"},
                        request -> invitation(request, "邀请您加入太公问答"))
                .on("GET", "/wdShare/taskCenter.html", new String[] {"www.qa-share.example"},
                        request -> invitation(request, "邀请您来太公问答提问、答题、找资料赚钱"))
                // any other page: an advert's link, else passed on (null)
                .on("GET", "/*", this::advert);
    }

    private Reply terms(Request request) {
        return Reply.html(page("太公问答注册服务条款", "<h2>太公问答注册服务条款</h2>\n"
                + "<p>一、您注册太公问答，即表示同意本条款。请用真实手机号注册，并妥善保管密码和验证码。</p>\n"
                + "<p>二、您在平台发布的提问、回答、文章和情报须真实合法，不得侵犯他人权益。</p>\n"
                + "<p>三、付费内容、悬赏和提现按页面所示规则办理，支付完成后不因个人原因退款。</p>\n"
                + "<p>四、平台会保护您的个人信息，仅为提供服务而使用，不向无关第三方提供。</p>\n"
                + "<p>五、违反本条款的账号，平台可限制或停止其使用。</p>\n"));
    }

    /** NewInvitationActivity hands the page {baikeToken, saasToken, accountId, referralCode} through requestData. */
    private Reply invite(Request request) {
        String token = request.param("token");
        if (token == null) {
            return Reply.html(awaitToken("邀请好友", "requestData", "baikeToken"));
        }
        User user = accounts.baiKeUser(token);
        if (user == null) {
            return Reply.html(signInAgain("邀请好友", "requestData"));
        }
        int invited = accounts.referredBy(user.referralCode).size();
        return Reply.html(page("邀请好友", "<h2>我的邀请码</h2>\n<p>" + esc(user.referralCode) + "</p>\n"
                + button("复制邀请码", "androidMethod", "copyCode", user.referralCode)
                + "<p>已有 " + invited + " 位好友用您的邀请码注册</p>\n"
                + button("微信好友", "androidMethod", "shareAction", "{\"type\":0}")
                + button("朋友圈", "androidMethod", "shareAction", "{\"type\":1}")
                + button("面对面邀请", "androidMethod", "shareAction", "{\"type\":2}")
                + button("QQ好友", "androidMethod", "shareAction", "{\"type\":3}")
                + button("通讯录邀请", "androidMethod", "shareAction", "{\"type\":4}")
                + button("邀请记录", "androidMethod", "checkDetail", null)
                + ignoreToken("requestData")));
    }

    private Reply recommended(Request request) {
        StringBuilder body = new StringBuilder("<h2>推荐应用</h2>\n");
        for (Map.Entry<String, String> app : home.appLinks().entrySet()) {
            body.append("<p>").append(esc(app.getKey())).append("</p>\n")
                    .append(button("下载", "androidMethod", "downloadApp", app.getValue()));
        }
        if (home.appLinks().isEmpty()) {
            body.append("<p>暂无可下载的应用</p>\n");
        }
        return Reply.html(page("推荐应用", body.toString()));
    }

    private Reply send(Request request) {
        List<Map<String, Object>> shares = home.sharesByAmount();
        StringBuilder body = new StringBuilder("<h2>发情报，赚赏金</h2>\n<p>平台上现有 " + shares.size()
                + " 条情报，赏金高的情报在前：</p>\n<ol>\n");
        for (Map<String, Object> share : shares.subList(0, Math.min(10, shares.size()))) {
            body.append("<li>").append(esc(share.get("title"))).append("（").append(esc(share.get("province")))
                    .append(esc(share.get("city"))).append("，").append(Boolean.TRUE.equals(share.get("bidding")) ? "竞价" : "悬赏")
                    .append("）￥").append(esc(share.get("amount"))).append("</li>\n");
        }
        return Reply.html(page("发情报，赚赏金", body.append("</ol>\n").toString()));
    }

    private Reply purchase(Request request) {
        Map<String, Object> notice = tenders.notice(request.param("procurementId"));
        if (notice == null) {
            return Reply.html(page("招采详情", "<p>公告不存在或已下架</p>\n"));
        }
        String token = request.param("token");
        StringBuilder body = new StringBuilder("<h2>" + esc(notice.get("projectName")) + "</h2>\n<p>"
                + esc(notice.get("province")) + " " + esc(notice.get("city")) + " · " + esc(notice.get("projectType"))
                + " · 更新于 " + esc(notice.get("updateTime")) + "</p>\n");
        if (token != null && accounts.baiKeUser(token) != null) {
            body.append(paragraphs(notice.get("content")));
        } else if (token != null) {
            body.append("<p>登录已失效，请重新登录后查看公告全文</p>\n");
        } else if ("1".equals(request.param("isShare"))) {
            body.append("<p>下载太公问答，登录后查看公告全文</p>\n");
        } else {
            body.append("<p><button onclick=\"location.href += '&amp;token=' + encodeURIComponent(method.transmitToken())\">"
                    + "查看公告全文</button></p>\n");
        }
        return Reply.html(page(String.valueOf(notice.get("projectName")), body.toString()));
    }

    private Reply article(Request request) {
        String id = request.param("articleId");
        Map<String, Object> article = experts.publicArticle(id);
        if (article == null) {
            return Reply.html(page("文章", "<p>文章不存在或已删除</p>\n"));
        }
        StringBuilder body = new StringBuilder("<h2>" + esc(article.get("title")) + "</h2>\n<p>"
                + esc(article.get("author")) + " · " + esc(article.get("createTime")) + "</p>\n"
                + paragraphs(article.get("pureText")));
        List<String> urls = new ArrayList<>();
        for (String path : profiles.articleImages(id)) {
            urls.add(PICTURE_HOST + path);
        }
        for (int i = 0; i < urls.size(); i++) {
            String click = "{\"imgs\":" + new Gson().toJson(urls) + ",\"curImg\":" + i + "}";
            body.append("<p><img src=\"").append(esc(urls.get(i))).append("\" width=\"100%\" onclick=\"")
                    .append(esc("androidMethod.imgClick(" + jsString(click) + ")")).append("\"></p>\n");
        }
        return Reply.html(page(String.valueOf(article.get("title")), body.toString()));
    }

    private Reply company(Request request) {
        Map<String, Object> s = directory.supplier(request.param("id"));
        if (s == null) {
            return Reply.html(page("供应商详情", "<p>供应商不存在</p>\n"));
        }
        StringBuilder body = new StringBuilder("<h2>" + esc(s.get("companyName")) + "</h2>\n<p>联系人："
                + esc(s.get("name")) + " " + esc(s.get("position")) + "</p>\n<p>电话：<a href=\"tel:"
                + esc(s.get("telephone")) + "\">" + esc(s.get("telephone")) + "</a></p>\n<p>主营："
                + esc(s.get("mainProduct")) + "</p>\n<p>经营范围：" + esc(s.get("operationScope")) + "</p>\n<ul>\n");
        for (Object product : (List<?>) s.get("products")) {
            body.append("<li>").append(esc(product)).append("</li>\n");
        }
        return Reply.html(page(String.valueOf(s.get("companyName")), body.append("</ul>\n").toString()));
    }

    /** An advert's own page (its link), or null for a path no advert links to. */
    private Reply advert(Request request) {
        Map<String, String> advert = home.advertAt(request.host, request.path);
        if (advert == null) {
            return null;
        }
        return Reply.html(page(advert.get("title"), "<h2>" + esc(advert.get("title")) + "</h2>\n<p><img src=\""
                + esc(advert.get("imgPath")) + "\" width=\"100%\"></p>\n"));
    }

    // ---- share links ----

    /** A paid question (a question to everyone that I asked, or one waiting for a racer) and its reward. */
    private Reply question(Request request, String idParam) {
        String id = request.param(idParam);
        Map<String, Object> q = orders.publicQuiz(id);
        q = q != null ? q : home.publicQuiz(id);
        if (q == null) {
            return notFound("悬赏问题", "问题不存在或已删除");
        }
        int state = (Integer) q.get("answerState");
        return Reply.html(page("悬赏问题", "<h2>悬赏问题</h2>\n<p>" + esc(q.get("content")) + "</p>\n<p>"
                + esc(q.get("province")) + " " + esc(q.get("city")) + " · 提问时间 " + esc(q.get("createTime")) + "</p>\n"
                + "<p>悬赏金额：￥" + yuan(q.get("reward")) + "</p>\n<p>" + (state == 2 ? "已有回答通过审核"
                : state == 1 ? "已有回答，审核中" : "等待回答：抢答并回答，通过审核即得悬赏") + "</p>\n"
                + "<p>下载太公问答，回答问题赚现金</p>\n"));
    }

    /** My answer to a raced question: its review and what it earns. */
    private Reply answerGain(Request request) {
        Map<String, Object> q = home.publicQuiz(request.param("quizId"));
        int state = q == null ? 0 : (Integer) q.get("answerState");
        if (state == 0) {
            return notFound("回答收益", "回答不存在");
        }
        String[] ratings = {"还未收到评价", "非常好", "好评", "一般"};
        String result = state == 1 ? "回答审核中，通过后可得 ￥" + yuan(q.get("reward"))
                : state == 2 ? "回答已通过审核，获得 ￥" + yuan(q.get("reward")) + "</p>\n<p>提问者评价："
                + ratings[(Integer) q.get("rating")] : "回答未通过审核";
        return Reply.html(page("回答收益", "<h2>我的回答收益</h2>\n<p>" + esc(q.get("content")) + "</p>\n<p>"
                + esc(q.get("province")) + " " + esc(q.get("city")) + "</p>\n<p>" + result + "</p>\n"
                + "<p>下载太公问答，回答问题赚现金</p>\n"));
    }

    /** A gold-coin question with its answers (objectType 0), or one answer with its question (1). */
    private Reply lookAnswer(Request request) {
        Map<String, Object> q = goldQuiz.publicQuestion(request.param("objectId"), "1".equals(request.param("objectType")) ? 1 : 0);
        if (q == null) {
            return notFound("问答", "问题或回答不存在");
        }
        StringBuilder body = new StringBuilder("<h2>" + esc(q.get("content")) + "</h2>\n<p>" + esc(q.get("asker"))
                + " 提问 · " + esc(q.get("province")) + " " + esc(q.get("city")) + " · " + esc(q.get("createTime"))
                + "</p>\n<p>" + ((Integer) q.get("gold") > 0 ? "回答可赚 " + q.get("gold") + " 金币" : "本题的金币已被领完")
                + " · " + q.get("answerNum") + " 个回答</p>\n");
        for (Object item : (List<?>) q.get("answers")) {
            Map<?, ?> answer = (Map<?, ?>) item;
            body.append("<p><b>").append(esc(answer.get("author"))).append("</b>：").append(answer.containsKey("answer")
                    ? esc(answer.get("answer")) : "被采纳的回答，在太公问答解锁后查看").append("</p>\n");
        }
        return Reply.html(page(String.valueOf(q.get("content")), body + referral(request)));
    }

    /** A share: mode, price and takers; its content is bought in the app. */
    private Reply share(Request request) {
        Map<String, Object> s = orders.publicShare(request.param("id"));
        if (s == null) {
            return notFound("情报", "情报不存在或已下架");
        }
        boolean bidding = Boolean.TRUE.equals(s.get("bidding"));
        return Reply.html(page(String.valueOf(s.get("title")), "<h2>" + esc(s.get("title")) + "</h2>\n<p>"
                + esc(s.get("province")) + " " + esc(s.get("city")) + " · " + (bidding ? "竞价情报" : "打赏情报")
                + " · 发布于 " + esc(s.get("createTime")) + "</p>\n<p>" + (bidding ? "起拍价：￥" : "打赏 ￥")
                + yuan(s.get("amount")) + (bidding ? "" : " 即可查看")
                + "，已有 " + s.get("payers") + (bidding ? " 人参与竞价" : " 人打赏") + "</p>\n"
                + "<p>下载太公问答，登录后查看情报内容</p>\n"));
    }

    private Reply course(Request request) {
        Map<String, Object> c = home.publicCourse(request.param("dataId"));
        if (c == null) {
            return notFound("课程", "课程不存在或已下架");
        }
        return Reply.html(page(String.valueOf(c.get("title")), "<h2>" + esc(c.get("title")) + "</h2>\n"
                + (c.containsKey("author") ? "<p>讲师：" + esc(c.get("author")) + "</p>\n" : "")
                + "<p>" + (Boolean.TRUE.equals(c.get("video")) ? "视频课程" : "文档资料") + " · ￥" + yuan(c.get("amount"))
                + " · " + c.get("buyers") + " 人已购买</p>\n" + (c.containsKey("content") ? paragraphs(c.get("content")) : "")
                + "<p>下载太公问答，购买后观看或下载</p>\n"));
    }

    /** A project: where, phase, type and its companies; the contacts are unlocked in the app. */
    private Reply project(Request request) {
        Map<String, Object> p = projects.publicProject(request.param("projectId"));
        if (p == null) {
            return notFound("项目", "项目不存在");
        }
        StringBuilder body = new StringBuilder("<h2>" + esc(p.get("name")) + "</h2>\n<p>" + esc(p.get("province")) + " "
                + esc(p.get("city")) + " · " + esc(p.get("phase")) + " · " + esc(p.get("type")) + "</p>\n"
                + (String.valueOf(p.get("investment")).isEmpty() ? "" : "<p>总投资：" + esc(p.get("investment")) + "万元</p>\n")
                + paragraphs(p.get("summary")) + "<ul>\n");
        for (Object item : (List<?>) p.get("companies")) {
            Map<?, ?> company = (Map<?, ?>) item;
            body.append("<li>").append(esc(company.get("type"))).append("：").append(esc(company.get("name")))
                    .append("（").append(company.get("persons")).append(" 位联系人）</li>\n");
        }
        return Reply.html(page(String.valueOf(p.get("name")), body + "</ul>\n<p>下载太公问答，解锁查看联系人电话</p>\n"));
    }

    /** An expert's profile and articles (shared from one of the articles). */
    private Reply expert(Request request) {
        Map<String, Object> e = experts.publicProfile(request.param("savantId"));
        if (e == null) {
            return notFound("专家", "专家不存在");
        }
        StringBuilder body = new StringBuilder("<h2>" + esc(e.get("nickName")) + "</h2>\n<p>");
        for (String key : new String[] {"profession", "jobLevel", "certificate"}) {
            body.append(String.valueOf(e.getOrDefault(key, "")).isEmpty() ? "" : esc(e.get(key)) + " · ");
        }
        body.append("从业 ").append(esc(e.get("years"))).append(" 年 · 粉丝 ").append(e.get("fans")).append("</p>\n")
                .append(paragraphs(e.get("brief"))).append("<h3>TA 的文章</h3>\n<ul>\n");
        for (Object title : (List<?>) e.get("articles")) {
            body.append("<li>").append(esc(title)).append("</li>\n");
        }
        return Reply.html(page(String.valueOf(e.get("nickName")), body + "</ul>\n" + referral(request)));
    }

    /** The inviter (by the referral code in the link) and how to sign up with the code. */
    private Reply invitation(Request request, String title) {
        User inviter = accounts.userByReferralCode(request.param("referralCode"));
        if (inviter == null) {
            return notFound("邀请", "邀请码不存在");
        }
        return Reply.html(page(title, "<h2>" + esc(inviter.nickName) + " " + title + "</h2>\n<p>邀请码："
                + esc(inviter.referralCode) + "</p>\n" + referral(request)));
    }

    /** The sign-up hint for the referral code a link carries, when it is a user's. */
    private String referral(Request request) {
        User inviter = accounts.userByReferralCode(request.param("referralCode"));
        return inviter == null ? "" : "<p>下载太公问答，注册时填写邀请码 " + esc(inviter.referralCode) + "，即可成为 "
                + esc(inviter.nickName) + " 的好友</p>\n";
    }

    private static Reply notFound(String title, String message) {
        return Reply.pageNotFound(page(title, "<p>" + esc(message) + "</p>\n"));
    }

    /** An amount of money in yuan, two decimals. */
    private static String yuan(Object amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String decode(String path) {
        try {
            return URLDecoder.decode(path, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- page helpers (GamePlatform's pages use them too) ----

    static String page(String title, String body) {
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title></head>\n<body>\n" + body + "</body></html>\n";
    }

    /** A button calling object.method(argument) on the screen's JavaScript object; argument null: none. */
    static String button(String label, String object, String method, String argument) {
        String call = object + "." + method + "(" + (argument == null ? "" : jsString(argument)) + ")";
        return "<p><button onclick=\"" + esc(call) + "\">" + esc(label) + "</button></p>\n";
    }

    /**
     * The page before the screen has handed over the user's token: the script function the screen
     * calls with a JSON object loads the page again with the object's member (the token) as "token".
     */
    static String awaitToken(String title, String function, String member) {
        return page(title, "<p>加载中……</p>\n<script>function " + function + "(data) { if (data && data." + member
                + ") location.replace(location.href + (location.search ? '&' : '?') + 'token=' + encodeURIComponent(data."
                + member + ")); }</script>\n");
    }

    /** A page with a token the stand-in does not know (expired, or signed out). */
    static String signInAgain(String title, String function) {
        return page(title, "<p>登录已失效，请重新登录</p>\n" + ignoreToken(function));
    }

    /** On a page that has the token, the screen's later calls (each page load) change nothing. */
    static String ignoreToken(String function) {
        return "<script>function " + function + "(data) {}</script>\n";
    }

    /** Each line of the text as a paragraph. */
    static String paragraphs(Object text) {
        StringBuilder html = new StringBuilder();
        for (String line : String.valueOf(text).split("\n")) {
            if (!line.trim().isEmpty()) {
                html.append("<p>").append(esc(line.trim())).append("</p>\n");
            }
        }
        return html.toString();
    }

    static String esc(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** A JavaScript string literal. */
    static String jsString(String text) {
        return "'" + text.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n") + "'";
    }
}
