// Stand-in for the app's backend servers (which can't be had here): the expert ("大V", savant)
// platform of the main host. In memory: professions, experts (profile, incomes, certification
// order), who follows whom (experts and ordinary users alike), experts' articles (reads, praises,
// comments and their praises, paid rewards, who took the read reward), experts' answers and who paid
// to see them. Endpoints: expert lists / ranking / search / home page (also an ordinary user's) /
// follow / followed and fans lists, the answers list, article detail, the read reward (READ_GOLD coins
// a reader once per article), comments and their replies, praises (the article page's sign record is
// GoldQuizPlatform's). A user's shares (OrderPlatform) and the praises they got elsewhere (gold-coin
// answers, card products) are counted through sharesByAccount and praiseSources, set in Backend.
// Experts, articles, answers and other users'
// comments are content other users create: tests put them in through the control endpoints under
// /__stand-in/ (control hosts only); a public question asked and answered in the app joins the
// expert's answers once the staff's review passed it (OrderPlatform hands it over: publishAnswer).
// Payments stay unpaid unless a control call marks one paid.
// Replies follow the app's entity classes: {"state":1,"message":..,"data":..}.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.now;
import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.orEmpty;
import static com.solravio.stub.backend.Router.refused;
import static com.solravio.stub.backend.Router.state;
import static com.solravio.stub.backend.Router.time;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Supplier;

final class ExpertPlatform {

    private static final class Profession {
        final String id = String.valueOf(++professionSeq);
        final String uuid = UUID.randomUUID().toString();
        final String value;

        Profession(String value) {
            this.value = value;
        }
    }

    private static final class Expert {
        final String id;
        final long certifiedOrder = ++certifySeq;
        String nickName;
        String headPicture = "";
        Profession profession;
        String certificateValue;
        String jobLevelValue;
        String brief;
        String professionYears;
        double totalIncome;
        double coinIncome;
        /** Account ids (or expert ids) that follow this expert. */
        final Set<String> fans = new LinkedHashSet<>();

        Expert() {
            this(UUID.randomUUID().toString());
        }

        /** A certified user of the app: the expert id is the account id. */
        Expert(String id) {
            this.id = id;
        }
    }

    private static final class Article {
        final String id;
        String createTime = now();
        Expert author;
        String title;
        String brief;
        String pureText;
        int readTimes;
        final Set<String> praisedBy = new HashSet<>();
        final List<Comment> comments = new ArrayList<>();
        final List<String> paidRewards = new ArrayList<>();

        Article() {
            this(UUID.randomUUID().toString());
        }

        Article(String id) {
            this.id = id;
        }
    }

    private static final class Comment {
        final String id = UUID.randomUUID().toString();
        final String createTime = now();
        String authorId;
        String authorName;
        String authorHead = "";
        String authorSavantId;
        String content;
        final Set<String> praisedBy = new HashSet<>();
        /** Replies under this (top-level) comment, oldest first; a reply's own list stays empty. */
        final List<Comment> replies = new ArrayList<>();
        /** For a reply: the thread's top comment, and the comment it answers. */
        Comment root;
        Comment repliedTo;
    }

    private static final class Answer {
        final String quizId;
        final String createTime;
        Expert savant;
        String questionerId;
        String quizContent;
        String answerContent;
        String provinceValue;
        String cityValue;
        final Set<String> paidBy = new HashSet<>();
        /** Account id -> when that account's 2 RMB payment was made. */
        final Map<String, String> paidAt = new LinkedHashMap<>();

        Answer() {
            this(UUID.randomUUID().toString(), now());
        }

        /** A question asked in the app (OrderPlatform), under its id and the time it was asked. */
        Answer(String quizId, String createTime) {
            this.quizId = quizId;
            this.createTime = createTime;
        }
    }

    /** Coins the read reward of an article pays. */
    static final int READ_GOLD = 10;

    private static int professionSeq;
    private static long certifySeq;

    private final AccountPlatform accounts;
    private final List<Profession> professions = new ArrayList<>();
    private final Map<String, Expert> experts = new LinkedHashMap<>();
    private final Map<String, Article> articles = new LinkedHashMap<>();
    private final Map<String, Answer> answers = new LinkedHashMap<>();
    /** Fans (account ids) of ordinary users, by account id (an expert's are in Expert.fans). */
    private final Map<String, Set<String>> userFans = new HashMap<>();
    /** Article ids whose read reward each account took. */
    private final Map<String, Set<String>> readRewards = new HashMap<>();

    /** Shares each account published and praises it got elsewhere; read before this platform's lock is taken. */
    Supplier<Map<String, Integer>> sharesByAccount = HashMap::new;
    List<Supplier<Map<String, Integer>>> praiseSources = new ArrayList<>();
    /** What they answered for the request being handled. */
    private Map<String, Integer> shares = new HashMap<>();
    private Map<String, Integer> praises = new HashMap<>();

    ExpertPlatform(AccountPlatform accounts) {
        this.accounts = accounts;
    }

    void register(Router router, String[] controlHosts) {
        router.on("POST", "/api/basic/professionList", this::professionList)
                .on("POST", "/api/savant/list/recommend", this::recommendList)
                .on("POST", "/api/savant/list/profession", this::professionExperts)
                .on("POST", "/api/associate/savant", this::searchExperts)
                .on("POST", "/api/savant/ranking/list", this::ranking)
                .on("POST", "/api/savant/real/savant/list", this::realSavants)
                .on("POST", "/api/savant/focus", request -> follow(request, true))
                .on("POST", "/api/savant/unFocus", request -> follow(request, false))
                .on("POST", "/api/savant/detail/info", this::detailInfo)
                .on("POST", "/api/savant/detailNumber", this::detailNumber)
                .on("POST", "/api/savant/list/other/user/focus", this::focusList)
                .on("POST", "/api/quiz/savant/manage/getHaveAnsweredList", this::answeredList)
                .on("POST", "/api/article/list/savant", this::savantArticles)
                .on("POST", "/api/article/detail/publish", this::articleDetail)
                .on("POST", "/api/gold/view/article", this::readReward)
                .on("POST", "/api/article/detail/label/article/list", this::relatedArticles)
                .on("POST", "/api/article/relation/savantData/list", this::relatedCourses)
                .on("POST", "/api/article/praiseArticle", request -> praiseArticle(request, true))
                .on("POST", "/api/article/unPraiseArticle", request -> praiseArticle(request, false))
                .on("POST", "/api/comment/list/article", this::articleComments)
                .on("POST", "/api/comment/replayArticle/gold", this::commentArticle)
                .on("POST", "/api/comment/praise/comment", request -> praiseComment(request, true))
                .on("POST", "/api/comment/unPraise/comment", request -> praiseComment(request, false))
                .on("POST", "/api/comment/delComment/article", this::deleteComment)
                .on("POST", "/api/comment/list/comment", this::commentReplies)
                .on("POST", "/api/comment/replayComment", this::replyComment)
                .on("POST", "/api/comment/delComment/reply", this::deleteReply);
        router.on("POST", "/api/article/recommend/all", this::recommendedArticles); // home feed 资讯 (a home page job, served here rather than by HomePlatform)
        router.on("POST", "/api/article/search/all", this::recommendedArticles); // 资讯 search: form searchContent
        router.on("POST", "/__stand-in/expert", controlHosts, this::addExpert)
                .on("GET", "/__stand-in/expert", controlHosts, this::expertState)
                .on("POST", "/__stand-in/article", controlHosts, this::addArticle)
                .on("GET", "/__stand-in/article", controlHosts, this::articleState)
                .on("POST", "/__stand-in/articleComment", controlHosts, this::addComment)
                .on("POST", "/__stand-in/articleRewardPaid", controlHosts, this::markRewardPaid)
                .on("POST", "/api/quiz/savant/other/rewardList", this::myPaidAnswers)
                .on("POST", "/api/quiz/savant/detail", this::paidAnswerDetail)
                .on("POST", "/api/quiz/savant/otherUserGetDetail", this::paidAnswerDetail)
                .on("POST", "/api/quiz/savant/userGetDetail", this::paidAnswerDetail);
        router.on("POST", "/__stand-in/expertAnswer", controlHosts, this::addAnswer)
                .on("POST", "/__stand-in/expertAnswerPaid", controlHosts, this::markAnswerPaid);
        router.on("POST", "/api/article/new/push", this::newestPush)
                .on("POST", "/api/article/close", this::closePush)
                .on("POST", "/api/article/savant/amount/list", this::publishEarnings)
                .on("POST", "/__stand-in/articlePush", controlHosts, this::pushArticle);
    }

    // ---- ProfilePlatform's link: the articles certified users write go public here once reviewed ----

    /** The article (same id as in ProfilePlatform) goes public under its author, an expert keyed by account id. */
    synchronized void publishOwnArticle(User author, String articleId, String title, String pureText) {
        Expert e = expertOf(author);
        Article a = new Article(articleId);
        a.author = e;
        a.title = title;
        a.brief = pureText.length() > 60 ? pureText.substring(0, 60) : pureText;
        a.pureText = pureText;
        articles.put(a.id, a);
    }

    /** A public article for its page (WebPagePlatform): title, author, createTime, pureText; or null. */
    synchronized Map<String, Object> publicArticle(String articleId) {
        Article a = articleId == null ? null : articles.get(articleId);
        return a == null ? null : Reply.map("title", a.title, "author", a.author.nickName,
                "createTime", a.createTime, "pureText", a.pureText);
    }

    /** An expert's public profile for the share link's page: {nickName, profession, certificate, jobLevel, years, brief, fans, articles (titles)}; or null. */
    synchronized Map<String, Object> publicProfile(String savantId) {
        Expert e = savantId == null ? null : experts.get(lower(savantId));
        if (e == null) {
            return null;
        }
        List<String> titles = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.author == e) {
                titles.add(0, a.title);
            }
        }
        return Reply.map("nickName", e.nickName, "profession", e.profession == null ? null : e.profession.value,
                "certificate", e.certificateValue, "jobLevel", e.jobLevelValue, "years", e.professionYears,
                "brief", e.brief, "fans", e.fans.size(), "articles", titles);
    }

    /** The certified user's expert entry (keyed by account id), made with the fans they had as a user. */
    private Expert expertOf(User user) {
        Expert e = experts.get(lower(user.accountId));
        if (e == null) {
            e = new Expert(lower(user.accountId));
            e.nickName = user.nickName;
            e.headPicture = user.headPicture;
            e.fans.addAll(fansOf(e.id));
            userFans.remove(e.id);
            experts.put(e.id, e);
        }
        return e;
    }

    /** The fans of an expert or an ordinary user (account ids). */
    private Set<String> fansOf(String id) {
        Expert e = experts.get(id);
        return e != null ? e.fans : userFans.computeIfAbsent(id, k -> new LinkedHashSet<>());
    }

    /** The ids (experts' and users') the account follows. */
    private List<String> following(String id) {
        List<String> ids = new ArrayList<>();
        for (Expert e : experts.values()) {
            if (e.fans.contains(id)) {
                ids.add(e.id);
            }
        }
        for (Map.Entry<String, Set<String>> user : userFans.entrySet()) {
            if (user.getValue().contains(id)) {
                ids.add(user.getKey());
            }
        }
        return ids;
    }

    /** The ids the account follows (GoldQuizPlatform's friends to invite, answerers' follow state). */
    synchronized List<String> followedBy(String accountId) {
        return following(lower(accountId));
    }

    /** {shares, praises, fans} of an account, for ProfilePlatform's own column of an expert. */
    int[] counters(String accountId) {
        Map<String, Integer> shareCounts = sharesByAccount.get();
        Map<String, Integer> praiseCounts = praisesByAccount();
        synchronized (this) {
            shares = shareCounts;
            praises = praiseCounts;
            String id = lower(accountId);
            return new int[]{shares.getOrDefault(id, 0), praiseOf(id), fansOf(id).size()};
        }
    }

    private Map<String, Integer> praisesByAccount() {
        Map<String, Integer> sum = new HashMap<>();
        for (Supplier<Map<String, Integer>> source : praiseSources) {
            source.get().forEach((id, n) -> sum.merge(id, n, Integer::sum));
        }
        return sum;
    }

    /** Praises an expert's articles got, and those the account got elsewhere. */
    private int praiseOf(String id) {
        int praised = praises.getOrDefault(id, 0);
        Expert e = experts.get(id);
        for (Article a : e == null ? new ArrayList<Article>() : articlesOf(e)) {
            praised += a.praisedBy.size();
        }
        return praised;
    }

    /** The author moved the article back to the drafts or deleted it: no longer public. */
    synchronized void withdrawOwnArticle(String articleId) {
        articles.remove(articleId);
    }

    // ---- callers ----

    /** Unknown: no token at all (browsing signed out). */
    private static final User ANONYMOUS = null;

    /** The caller of a request that may be anonymous; throws 401 for a token that is not live. */
    private User caller(Request request) throws Unauthorized {
        String token = request.bearer();
        if (token == null) {
            return ANONYMOUS;
        }
        User user = accounts.baiKeUser(token);
        if (user == null) {
            throw new Unauthorized();
        }
        return user;
    }

    private User signedIn(Request request) throws Unauthorized {
        User user = caller(request);
        if (user == null) {
            throw new Unauthorized();
        }
        return user;
    }

    private static final class Unauthorized extends Exception {
    }

    private interface Body {
        Reply answer(User user) throws Exception;
    }

    private Reply as(Request request, boolean mustSignIn, Body body) throws Exception {
        // read outside this platform's lock: those platforms call into this one under theirs
        Map<String, Integer> shareCounts = sharesByAccount.get();
        Map<String, Integer> praiseCounts = praisesByAccount();
        synchronized (this) {
            shares = shareCounts;
            praises = praiseCounts;
            User user;
            try {
                user = mustSignIn ? signedIn(request) : caller(request);
            } catch (Unauthorized e) {
                return Reply.unauthorized();
            }
            return body.answer(user);
        }
    }

    private static String idOf(User user) {
        return user == null ? "" : user.accountId;
    }

    // ---- experts ----

    private Reply professionList(Request request) throws Exception {
        return as(request, false, user -> {
            List<Object> list = new ArrayList<>();
            for (Profession p : professions) {
                list.add(Reply.map("id", p.id, "uuid", p.uuid, "value", p.value, "imgPath", "profession/" + p.id + ".png"));
            }
            return ok(list);
        });
    }

    /** DVListResponse; form pageCurrent, pageSize. Most followed first, then the newest. */
    private Reply recommendList(Request request) throws Exception {
        return as(request, false, user -> {
            List<Expert> list = new ArrayList<>(experts.values());
            list.sort(Comparator.comparingInt((Expert e) -> -e.fans.size())
                    .thenComparingLong(e -> -e.certifiedOrder));
            return ok(request.page(dvBeans(list, user), 10));
        });
    }

    /** DVListResponse; form typeId (a profession id), pageCurrent, pageSize. */
    private Reply professionExperts(Request request) throws Exception {
        return as(request, false, user -> {
            String typeId = request.param("typeId");
            List<Expert> list = new ArrayList<>();
            for (Expert e : experts.values()) {
                if (e.profession != null && e.profession.id.equals(typeId)) {
                    list.add(e);
                }
            }
            return ok(request.page(dvBeans(list, user), 10));
        });
    }

    /** DVListResponse; JSON body {searchData, professions, pageCurrent, pageSize}. */
    private Reply searchExperts(Request request) throws Exception {
        return as(request, false, user -> {
            JsonObject body = request.json != null && request.json.isJsonObject() ? request.json.getAsJsonObject() : new JsonObject();
            String keyword = text(body, "searchData").trim().toLowerCase(Locale.ROOT);
            List<Expert> list = new ArrayList<>();
            for (Expert e : experts.values()) {
                String haystack = (e.nickName + " " + (e.profession == null ? "" : e.profession.value) + " "
                        + e.brief).toLowerCase(Locale.ROOT);
                if (keyword.isEmpty() || haystack.contains(keyword)) {
                    list.add(e);
                }
            }
            int pageCurrent = body.has("pageCurrent") ? body.get("pageCurrent").getAsInt() : 1;
            int pageSize = body.has("pageSize") ? body.get("pageSize").getAsInt() : 10;
            return ok(Reply.page(dvBeans(list, user), pageCurrent, pageSize));
        });
    }

    /** DvRankResponse; form type 0 total income, 1 coin income, 2 newest certified. */
    private Reply ranking(Request request) throws Exception {
        return as(request, false, user -> {
            int type = request.intParam("type", 0);
            List<Expert> list = new ArrayList<>(experts.values());
            if (type == 0) {
                list.sort(Comparator.comparingDouble((Expert e) -> -e.totalIncome));
            } else if (type == 1) {
                list.sort(Comparator.comparingDouble((Expert e) -> -e.coinIncome));
            } else {
                list.sort(Comparator.comparingLong((Expert e) -> -e.certifiedOrder));
            }
            List<Object> rows = new ArrayList<>();
            for (Expert e : list) {
                rows.add(Reply.map("id", e.id, "nickName", e.nickName, "headPicture", e.headPicture,
                        "professional", professionOf(e), "certificateValue", e.certificateValue,
                        "savant", true, "focus", e.fans.contains(idOf(user))));
            }
            return ok(rows);
        });
    }

    /** RecommendDVResponse: the certified experts, most followed first (at most 8). */
    private Reply realSavants(Request request) throws Exception {
        return as(request, false, user -> {
            List<Expert> list = new ArrayList<>(experts.values());
            list.sort(Comparator.comparingInt((Expert e) -> -e.fans.size()));
            List<Object> beans = dvBeans(list, user);
            return ok(beans.subList(0, Math.min(8, beans.size())));
        });
    }

    /** BaiKeBaseResponse; form savantId. */
    private Reply follow(Request request, boolean follow) throws Exception {
        return as(request, true, user -> {
            String id = lower(request.param("savantId"));
            if (!experts.containsKey(id) && accounts.userById(id) == null) {
                return refused("用户不存在");
            }
            if (id.equals(user.accountId)) {
                return refused("不能关注自己");
            }
            if (follow) {
                fansOf(id).add(user.accountId);
            } else {
                fansOf(id).remove(user.accountId);
            }
            return state(1, follow ? "关注成功" : "取消关注成功", null);
        });
    }

    /** DVInfoResponse; form savantId. */
    private Reply detailInfo(Request request) throws Exception {
        return as(request, false, user -> {
            Expert e = experts.get(lower(request.param("savantId")));
            User member = e == null ? accounts.userById(lower(request.param("savantId"))) : null;
            if (member != null) {
                // an ordinary user's home page (GeneralUserHomeActivity): no expert profile
                Set<String> fans = fansOf(member.accountId);
                return ok(Reply.map("id", member.accountId, "nickName", member.nickName, "headPicture", member.headPicture,
                        "headImgPath", member.headPicture, "brief", "", "fansNumber", fans.size(),
                        "praiseTimes", praiseOf(member.accountId), "shareTimes", shares.getOrDefault(member.accountId, 0),
                        "focusNumber", following(member.accountId).size(), "savant", false, "focus", fans.contains(idOf(user))));
            }
            if (e == null) {
                return refused("专家不存在");
            }
            Map<String, Object> info = dvBean(e, user);
            info.put("focusNumber", following(e.id).size());
            int noAnswer = 0;
            for (Answer a : answers.values()) {
                noAnswer += a.savant == e && a.answerContent == null ? 1 : 0;
            }
            info.put("noAnswerNumber", String.valueOf(noAnswer));
            return ok(info);
        });
    }

    /**
     * AttentionResponse; form userId, type (0 whom the user follows, 1 the user's fans), pageCurrent,
     * pageSize. focus: the caller follows that row; bothFocus: the row and the caller follow each other.
     */
    private Reply focusList(Request request) throws Exception {
        return as(request, false, user -> {
            String userId = lower(request.param("userId"));
            String me = idOf(user);
            List<Object> rows = new ArrayList<>();
            for (String id : request.intParam("type", 0) == 0 ? following(userId) : new ArrayList<>(fansOf(userId))) {
                Expert e = experts.get(id);
                User member = e == null ? accounts.userById(id) : null;
                boolean focus = fansOf(id).contains(me);
                boolean bothFocus = focus && fansOf(me).contains(id);
                if (e != null) {
                    rows.add(Reply.map("id", e.id, "nickName", e.nickName, "headPicture", e.headPicture,
                            "certificateValue", e.certificateValue, "brief", e.brief, "savant", true,
                            "focus", focus, "bothFocus", bothFocus));
                } else if (member != null) {
                    rows.add(Reply.map("id", member.accountId, "nickName", member.nickName, "headPicture", member.headPicture,
                            "certificateValue", "", "brief", "", "savant", false, "focus", focus, "bothFocus", bothFocus));
                }
            }
            return ok(request.page(rows, 10));
        });
    }

    /** DVProductionNumResponse; form savantId. */
    private Reply detailNumber(Request request) throws Exception {
        return as(request, false, user -> {
            Expert e = experts.get(lower(request.param("savantId")));
            return ok(Reply.map("answer", e == null ? 0 : answersOf(e).size(),
                    "article", e == null ? 0 : articlesOf(e).size(), "product", 0,
                    "share", shares.getOrDefault(lower(request.param("savantId")), 0)));
        });
    }

    /**
     * DVAnswerResponse; form savantId, pageCurrent, pageSize. The answer text is sent only to the
     * asker and to those who paid to see it.
     */
    private Reply answeredList(Request request) throws Exception {
        return as(request, false, user -> {
            Expert e = experts.get(lower(request.param("savantId")));
            List<Object> rows = new ArrayList<>();
            for (Answer a : e == null ? new ArrayList<Answer>() : answersOf(e)) {
                boolean questioner = user != null && user.accountId.equals(a.questionerId);
                boolean paid = user != null && a.paidBy.contains(user.accountId);
                rows.add(Reply.map("quizId", a.quizId, "quizContent", a.quizContent,
                        "answerContent", questioner || paid ? a.answerContent : null,
                        "provinceValue", a.provinceValue, "cityValue", a.cityValue,
                        "createTime", a.createTime, "rewardTimes", a.paidBy.size(), "rewardAmount", 2.0,
                        "questioner", questioner, "havePayReward", paid, "checkState", 1));
            }
            return ok(request.page(rows, 10));
        });
    }

    /** TwoRMBRewardListResponse: the answers this user paid 2 RMB to see, latest payment first. */
    private Reply myPaidAnswers(Request request) throws Exception {
        return as(request, true, user -> {
            List<Answer> paid = new ArrayList<>();
            for (Answer a : answers.values()) {
                if (a.paidBy.contains(user.accountId)) {
                    paid.add(0, a);
                }
            }
            List<Object> rows = new ArrayList<>();
            for (Answer a : paid) {
                rows.add(Reply.map("quizId", a.quizId, "content", a.quizContent, "provinceValue", a.provinceValue,
                        "cityValue", a.cityValue, "rewardTime", a.paidAt.get(user.accountId)));
            }
            return ok(request.page(rows, 10));
        });
    }

    /**
     * QuizDetailResponse (and DVAnswerDetail, which AnswerOfDVActivity reads from otherUserGetDetail, and
     * AlreadyAnsweredResponse, which DVAlreadyAnsweredActivity reads from userGetDetail for the questioner);
     * form quizId: an expert's answer for its questioner or a user who paid to see it. Ids of other
     * platforms' questions answer null (the request passes on).
     */
    private Reply paidAnswerDetail(Request request) throws Exception {
        synchronized (this) {
            if (!answers.containsKey(request.param("quizId"))) {
                return null;
            }
        }
        return as(request, true, user -> {
            Answer a = answers.get(request.param("quizId"));
            boolean questioner = user.accountId.equals(a.questionerId);
            boolean paid = a.paidBy.contains(user.accountId);
            if (!questioner && !paid) {
                return refused("支付后才能查看答案");
            }
            return ok(Reply.map("quizId", a.quizId, "quizContent", a.quizContent, "provinceValue", a.provinceValue,
                    "cityValue", a.cityValue, "createTime", a.createTime, "answerContent", a.answerContent,
                    "savantId", a.savant.id, "savantNickName", a.savant.nickName, "questioner", questioner,
                    "havePayReward", paid, "rewardAmount", 2.0, "rewardTimes", a.paidBy.size(), "checkState", 2));
        });
    }

    /**
     * A public question (公开问题) asked in the app whose expert's answer passed the staff's review
     * (OrderPlatform hands it over): listed among the expert's answers under its id, sold like the others.
     */
    synchronized void publishAnswer(OrderPlatform.Quiz asked) {
        Answer a = new Answer(asked.id, time(asked.createTime));
        a.savant = expertOf(accounts.userById(asked.savantId));
        a.questionerId = asked.asker.accountId;
        a.quizContent = asked.content;
        a.answerContent = asked.answerContent;
        a.provinceValue = asked.provinceValue;
        a.cityValue = asked.cityValue;
        answers.put(a.quizId, a);
    }

    /**
     * Sold through OrderPlatform's orders: a look at an expert's answer for 2 RMB, and an article
     * reward of the amount the reader chose; paid, the answer opens to the buyer and the reward counts.
     */
    void sellThrough(OrderPlatform orders) {
        orders.sell(OrderPlatform.TWO_RMB_REWARD, "2元打赏查看", (buyer, id, request) -> {
            synchronized (this) {
                Answer a = answers.get(id);
                if (a == null || a.answerContent == null) {
                    throw new OrderPlatform.Refused("答案不存在");
                } else if (buyer.accountId.equals(a.questionerId) || buyer.accountId.equals(a.savant.id)) {
                    throw new OrderPlatform.Refused("2元打赏暂不支持自己");
                } else if (a.paidBy.contains(buyer.accountId)) {
                    throw new OrderPlatform.Refused("您已打赏过该答案");
                }
                return new java.math.BigDecimal("2.00");
            }
        }, (buyer, id, orderId) -> {
            synchronized (this) {
                answers.get(id).paidBy.add(buyer.accountId);
                answers.get(id).paidAt.put(buyer.accountId, now());
            }
        });
        orders.sell(OrderPlatform.ARTICLE_REWARD, "文章打赏", (buyer, id, request) -> {
            java.math.BigDecimal amount = OrderPlatform.money(request.param("amount"));
            synchronized (this) {
                if (!articles.containsKey(id)) {
                    throw new OrderPlatform.Refused("文章不存在");
                } else if (amount == null || amount.signum() <= 0) {
                    throw new OrderPlatform.Refused("金额错误");
                }
                return amount;
            }
        }, (buyer, id, orderId) -> {
            synchronized (this) {
                articles.get(id).paidRewards.add(orderId);
            }
        });
    }

    // ---- articles ----

    /** ArticleResponse; form savantId, pageCurrent, pageSize: the expert's articles, newest first. */
    private Reply savantArticles(Request request) throws Exception {
        return as(request, false, user -> {
            Expert e = experts.get(lower(request.param("savantId")));
            List<Object> rows = new ArrayList<>();
            for (Article a : e == null ? new ArrayList<Article>() : articlesOf(e)) {
                rows.add(Reply.map("id", a.id, "title", a.title, "pureText", a.pureText, "createTime", a.createTime,
                        "readTimes", a.readTimes, "commentTimes", a.comments.size(), "praiseTimes", a.praisedBy.size(),
                        "praised", a.praisedBy.contains(idOf(user)), "imgList", new ArrayList<>()));
            }
            return ok(request.page(rows, 10));
        });
    }

    /**
     * ArticleDataResponse; form pageCurrent, pageSize (appType): the home feed (资讯) - every
     * expert's articles, newest first, as title-and-text items (modelType 1).
     */
    private Reply recommendedArticles(Request request) throws Exception {
        return as(request, false, user -> {
            List<Object> rows = new ArrayList<>();
            List<Article> newest = new ArrayList<>(articles.values());
            Collections.reverse(newest);
            String keyword = request.param("searchContent");
            for (Article a : newest) {
                if (keyword != null && !a.title.contains(keyword) && !a.pureText.contains(keyword)) {
                    continue;
                }
                rows.add(Reply.map("type", 0, "articleRecommendListVO", Reply.map("top", false, "modelType", 1,
                        "article", Reply.map("id", a.id, "title", a.title, "pureText", a.pureText,
                                "createTime", a.createTime, "coverImgUrl", "", "imgList", new ArrayList<>(),
                                "readTimes", a.readTimes, "commentTimes", a.comments.size(),
                                "praiseTimes", a.praisedBy.size(), "praised", a.praisedBy.contains(idOf(user))))));
            }
            return ok(request.page(rows, 10));
        });
    }

    /** ArticleDto; form articleId. Counts a read. */
    private Reply articleDetail(Request request) throws Exception {
        return as(request, false, user -> {
            Article a = articles.get(request.param("articleId"));
            if (a == null) {
                return refused("文章不存在");
            }
            a.readTimes++;
            return ok(Reply.map("id", a.id, "title", a.title, "brief", a.brief, "pureText", a.pureText,
                    "createTime", a.createTime, "savantId", a.author.id, "nickName", a.author.nickName,
                    "headImgPath", a.author.headPicture, "savant", true, "focus", a.author.fans.contains(idOf(user)),
                    "praised", a.praisedBy.contains(idOf(user)), "hasGainGoldNum", user == null || canTakeReadReward(user, a),
                    "readTimes", a.readTimes, "commentTimes", a.comments.size(), "praiseTimes", a.praisedBy.size(),
                    "rewardTimes", a.paidRewards.size()));
        });
    }

    /** A reader other than the author who has not taken the article's read reward yet. */
    private boolean canTakeReadReward(User user, Article a) {
        return !a.author.id.equals(user.accountId)
                && !readRewards.computeIfAbsent(user.accountId, k -> new HashSet<>()).contains(a.id);
    }

    /** BaiKeBaseResponse; form articleId: the reader takes the read reward (READ_GOLD coins), once per article. */
    private Reply readReward(Request request) throws Exception {
        return as(request, true, user -> {
            Article a = articles.get(request.param("articleId"));
            if (a == null) {
                return refused("文章不存在");
            }
            if (!canTakeReadReward(user, a)) {
                return refused("已领取过阅读收益");
            }
            readRewards.get(user.accountId).add(a.id);
            user.goldNum += READ_GOLD;
            return state(1, "获得" + READ_GOLD + "金币", null);
        });
    }

    /** RecommendArticleResponse; form articleId: the author's other articles. */
    private Reply relatedArticles(Request request) throws Exception {
        return as(request, false, user -> {
            Article a = articles.get(request.param("articleId"));
            List<Object> rows = new ArrayList<>();
            for (Article other : a == null ? new ArrayList<Article>() : articlesOf(a.author)) {
                if (other != a) {
                    rows.add(Reply.map("articleId", other.id, "title", other.title, "content", other.pureText));
                }
            }
            return ok(rows);
        });
    }

    /** DataListResponse; form articleId. This platform holds no expert courses, so none relate. */
    private Reply relatedCourses(Request request) throws Exception {
        return as(request, false, user -> ok(new ArrayList<>()));
    }

    /** BaiKeBaseResponse; form articleId. */
    private Reply praiseArticle(Request request, boolean praise) throws Exception {
        return as(request, true, user -> {
            Article a = articles.get(request.param("articleId"));
            if (a == null) {
                return refused("文章不存在");
            }
            if (praise) {
                a.praisedBy.add(user.accountId);
            } else {
                a.praisedBy.remove(user.accountId);
            }
            return ok(null);
        });
    }

    /** CommentResponse; form articleId, pageCurrent, pageSize: newest first. */
    private Reply articleComments(Request request) throws Exception {
        return as(request, false, user -> {
            Article a = articles.get(request.param("articleId"));
            List<Object> rows = new ArrayList<>();
            if (a != null) {
                for (int i = a.comments.size() - 1; i >= 0; i--) {
                    rows.add(commentBean(a.comments.get(i), user));
                }
            }
            return ok(request.pageRows(rows, 20));
        });
    }

    /** ArticleCommentResponse: the new comment; form articleId, content. */
    private Reply commentArticle(Request request) throws Exception {
        return as(request, true, user -> {
            Article a = articles.get(request.param("articleId"));
            String content = request.param("content") == null ? "" : request.param("content").trim();
            if (a == null) {
                return refused("文章不存在");
            }
            if (content.isEmpty()) {
                return refused("评论内容不能为空");
            }
            Comment c = new Comment();
            c.authorId = user.accountId;
            c.authorName = user.nickName;
            c.authorHead = user.headPicture;
            c.authorSavantId = experts.containsKey(user.accountId) ? user.accountId : null;
            c.content = content;
            a.comments.add(c);
            return ok(commentBean(c, user));
        });
    }

    /** BaiKeBaseResponse; form commentId. */
    private Reply praiseComment(Request request, boolean praise) throws Exception {
        return as(request, true, user -> {
            Comment c = comment(request.param("commentId"));
            if (c == null) {
                return refused("评论不存在");
            }
            if (praise) {
                c.praisedBy.add(user.accountId);
            } else {
                c.praisedBy.remove(user.accountId);
            }
            return ok(null);
        });
    }

    /** BaiKeBaseResponse; form commentId: only the comment's author may delete it. */
    private Reply deleteComment(Request request) throws Exception {
        return as(request, true, user -> {
            String id = request.param("commentId");
            for (Article a : articles.values()) {
                for (Comment c : a.comments) {
                    if (c.id.equals(id)) {
                        if (!c.authorId.equals(user.accountId)) {
                            return refused("只能删除自己的评论");
                        }
                        a.comments.remove(c);
                        return state(1, "删除成功", null);
                    }
                }
            }
            return refused("评论不存在");
        });
    }

    /** CommentResponse: the replies in the thread of form commentId, newest first; pageCurrent, pageSize. */
    private Reply commentReplies(Request request) throws Exception {
        return as(request, false, user -> {
            Comment c = comment(request.param("commentId"));
            List<Object> rows = new ArrayList<>();
            if (c != null) {
                Comment root = c.root == null ? c : c.root;
                for (int i = root.replies.size() - 1; i >= 0; i--) {
                    rows.add(commentBean(root.replies.get(i), user));
                }
            }
            return ok(request.pageRows(rows, 10));
        });
    }

    /** ArticleCommentResponse: the new reply; form commentId (a comment or a reply), content. */
    private Reply replyComment(Request request) throws Exception {
        return as(request, true, user -> {
            Comment target = comment(request.param("commentId"));
            String content = request.param("content") == null ? "" : request.param("content").trim();
            if (target == null) {
                return refused("评论不存在");
            }
            if (content.isEmpty()) {
                return refused("回复内容不能为空");
            }
            Comment r = new Comment();
            r.authorId = user.accountId;
            r.authorName = user.nickName;
            r.authorHead = user.headPicture;
            r.authorSavantId = experts.containsKey(user.accountId) ? user.accountId : null;
            r.content = content;
            r.root = target.root == null ? target : target.root;
            r.repliedTo = target;
            r.root.replies.add(r);
            return ok(commentBean(r, user));
        });
    }

    /** BaiKeBaseResponse; form commentId: only the reply's author may delete it. */
    private Reply deleteReply(Request request) throws Exception {
        return as(request, true, user -> {
            Comment r = comment(request.param("commentId"));
            if (r == null || r.root == null) {
                return refused("回复不存在");
            }
            if (!r.authorId.equals(user.accountId)) {
                return refused("只能删除自己的回复");
            }
            r.root.replies.remove(r);
            return state(1, "删除成功", null);
        });
    }

    // ---- shapes ----

    private List<Object> dvBeans(List<Expert> list, User user) {
        List<Object> beans = new ArrayList<>();
        for (Expert e : list) {
            beans.add(dvBean(e, user));
        }
        return beans;
    }

    private Map<String, Object> dvBean(Expert e, User user) {
        return Reply.map("id", e.id, "nickName", e.nickName, "headPicture", e.headPicture, "headImgPath", e.headPicture,
                "professional", professionOf(e), "certificateValue", e.certificateValue,
                "jobLevelValue", e.jobLevelValue, "brief", e.brief, "professionYears", e.professionYears,
                "fansNumber", e.fans.size(), "praiseTimes", praiseOf(e.id), "shareTimes", shares.getOrDefault(e.id, 0),
                "savant", true,
                "focus", e.fans.contains(idOf(user)));
    }

    private Map<String, Object> commentBean(Comment c, User user) {
        Map<String, Object> bean = Reply.map("id", c.id, "content", c.content, "createTime", c.createTime,
                "praiseTimes", c.praisedBy.size(), "replyTimes", c.replies.size(), "praised", c.praisedBy.contains(idOf(user)),
                "currentUser", c.authorId.equals(idOf(user)),
                "thisUser", Reply.map("savantId", c.authorSavantId, "name", c.authorName, "headPicture", c.authorHead));
        if (c.repliedTo != null && c.repliedTo.root != null) {
            // a reply to a reply quotes what it answers
            bean.put("sourceContent", c.repliedTo.content);
            bean.put("repliedUser", Reply.map("name", c.repliedTo.authorName));
        }
        return bean;
    }

    private List<Article> articlesOf(Expert e) {
        List<Article> list = new ArrayList<>();
        for (Article a : articles.values()) {
            if (a.author == e) {
                list.add(0, a);
            }
        }
        return list;
    }

    private List<Answer> answersOf(Expert e) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : answers.values()) {
            if (a.savant == e && a.answerContent != null) {
                list.add(0, a);
            }
        }
        return list;
    }

    private Comment comment(String id) {
        for (Article a : articles.values()) {
            for (Comment c : a.comments) {
                if (c.id.equals(id)) {
                    return c;
                }
                for (Comment r : c.replies) {
                    if (r.id.equals(id)) {
                        return r;
                    }
                }
            }
        }
        return null;
    }

    private static String professionOf(Expert e) {
        return e.profession == null ? "" : e.profession.value;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String lower(String id) {
        return id == null ? "" : id.toLowerCase(Locale.ROOT);
    }

    // ---- control endpoints (content other users create; payments marked paid) ----

    /**
     * Form nickName, profession, certificate, jobLevel, brief, years, totalIncome, coinIncome → {"id"};
     * with phone, the expert is that registered user (certified; the id is the account id).
     */
    private synchronized Reply addExpert(Request request) {
        User member = request.param("phone") == null ? null : accounts.userByPhone(request.param("phone"));
        Expert e = member == null ? new Expert() : expertOf(member);
        if (member != null) {
            member.savant = true;
        }
        e.nickName = orEmpty(request.param("nickName"));
        String professionName = orEmpty(request.param("profession"));
        for (Profession p : professions) {
            if (p.value.equals(professionName)) {
                e.profession = p;
            }
        }
        if (e.profession == null && !professionName.isEmpty()) {
            e.profession = new Profession(professionName);
            professions.add(e.profession);
        }
        e.certificateValue = orEmpty(request.param("certificate"));
        e.jobLevelValue = orEmpty(request.param("jobLevel"));
        e.brief = orEmpty(request.param("brief"));
        e.professionYears = orEmpty(request.param("years"));
        e.totalIncome = request.param("totalIncome") == null ? 0 : Double.parseDouble(request.param("totalIncome"));
        e.coinIncome = request.param("coinIncome") == null ? 0 : Double.parseDouble(request.param("coinIncome"));
        experts.put(e.id, e);
        return Reply.ok(Reply.map("id", e.id, "professionId", e.profession == null ? null : e.profession.id));
    }

    /** Query id (an expert's or a user's) → {"fans": [account ids following them]}. */
    private synchronized Reply expertState(Request request) {
        return Reply.ok(Reply.map("fans", new ArrayList<>(fansOf(lower(request.param("id"))))));
    }

    /** Form savantId, title, brief, pureText, createTime (yyyy-MM-dd HH:mm:ss, default now) → {"id"}. */
    private synchronized Reply addArticle(Request request) {
        Expert e = experts.get(lower(request.param("savantId")));
        if (e == null) {
            return Reply.status(400, Reply.map("message", "no expert " + request.param("savantId")));
        }
        Article a = new Article();
        a.author = e;
        a.title = orEmpty(request.param("title"));
        a.brief = orEmpty(request.param("brief"));
        a.pureText = orEmpty(request.param("pureText"));
        if (request.param("createTime") != null) {
            a.createTime = request.param("createTime");
        }
        articles.put(a.id, a);
        return Reply.ok(Reply.map("id", a.id));
    }

    /** Query id → read/praise/comment/reward counts, who praised, and the comments' praises. */
    private synchronized Reply articleState(Request request) {
        Article a = articles.get(request.param("id"));
        if (a == null) {
            return Reply.ok(Reply.map());
        }
        Map<String, Object> commentPraises = new LinkedHashMap<>();
        for (Comment c : a.comments) {
            commentPraises.put(c.content, c.praisedBy.size());
        }
        return Reply.ok(Reply.map("readTimes", a.readTimes, "praisedBy", new ArrayList<>(a.praisedBy),
                "commentTimes", a.comments.size(), "rewardTimes", a.paidRewards.size(), "commentPraises", commentPraises));
    }

    /** Form articleId, name, content: a comment another user wrote → {"id"}. */
    private synchronized Reply addComment(Request request) {
        Article a = articles.get(request.param("articleId"));
        if (a == null) {
            return Reply.status(400, Reply.map("message", "no article"));
        }
        Comment c = new Comment();
        c.authorId = UUID.randomUUID().toString();
        c.authorName = orEmpty(request.param("name"));
        c.content = orEmpty(request.param("content"));
        a.comments.add(c);
        return Reply.ok(Reply.map("id", c.id));
    }

    /** Form articleId, orderId: marks a reward order paid (only a test's own call does this). */
    private synchronized Reply markRewardPaid(Request request) {
        Article a = articles.get(request.param("articleId"));
        if (a != null) {
            a.paidRewards.add(orEmpty(request.param("orderId")));
        }
        return Reply.ok(Reply.map("paid", a != null));
    }

    /** Form savantId, questionerId, quizContent, answerContent, province, city → {"quizId"}. */
    private synchronized Reply addAnswer(Request request) {
        Expert e = experts.get(lower(request.param("savantId")));
        if (e == null) {
            return Reply.status(400, Reply.map("message", "no expert"));
        }
        Answer a = new Answer();
        a.savant = e;
        a.questionerId = request.param("questionerId") == null ? UUID.randomUUID().toString() : request.param("questionerId");
        a.quizContent = orEmpty(request.param("quizContent"));
        a.answerContent = request.param("answerContent");
        a.provinceValue = orEmpty(request.param("province"));
        a.cityValue = orEmpty(request.param("city"));
        answers.put(a.quizId, a);
        return Reply.ok(Reply.map("quizId", a.quizId));
    }

    /** Form quizId, accountId: marks that account's 2 RMB order for the answer paid. */
    private synchronized Reply markAnswerPaid(Request request) {
        Answer a = answers.get(request.param("quizId"));
        if (a != null) {
            a.paidBy.add(orEmpty(request.param("accountId")));
            a.paidAt.put(orEmpty(request.param("accountId")), now());
        }
        return Reply.ok(Reply.map("paid", a != null));
    }

    // ---- the main screen's pushed article; an expert's publishing allowance ----

    private static final class Push {
        final Article article;
        final String subtitle;
        final String img;
        /** Account ids of the users who closed this push. */
        final Set<String> closedBy = new HashSet<>();

        Push(Article article, String subtitle, String img) {
            this.article = article;
            this.subtitle = subtitle;
            this.img = img;
        }
    }

    /** Articles the platform's editors pushed, oldest first. */
    private final List<Push> pushes = new ArrayList<>();

    /** NewestPushArticle: the newest push of a still public article that this user has not closed (state 0: none). */
    private Reply newestPush(Request request) throws Exception {
        return as(request, true, user -> {
            for (int i = pushes.size() - 1; i >= 0; i--) {
                Push push = pushes.get(i);
                if (articles.get(push.article.id) == push.article && !push.closedBy.contains(user.accountId)) {
                    return ok(Reply.map("id", push.article.id, "title", push.article.title, "subtitle", push.subtitle,
                            "img", push.img));
                }
            }
            return refused("没有推送");
        });
    }

    /** Form articleId: the user closed the pushed article's dialog; it is not pushed to them again. */
    private Reply closePush(Request request) throws Exception {
        return as(request, true, user -> {
            boolean found = false;
            for (Push push : pushes) {
                if (push.article.id.equals(request.param("articleId"))) {
                    push.closedBy.add(user.accountId);
                    found = true;
                }
            }
            return found ? ok(null) : refused("文章不存在");
        });
    }

    /** The allowance per publishing day, for a whole cycle published every day, and for 365 days unbroken. */
    private static final int DAY_ALLOWANCE = 2;
    private static final int CYCLE_ALLOWANCE = 200;
    private static final int YEAR_BONUS = 2000;

    /**
     * DVArticleEarningsResponse: the signed-in expert's publishing allowance by 30-day cycle, counted
     * from the day of the first public article, newest first (form currentMonth yyyy-MM: cycles ending
     * in it; pageCurrent, pageSize). The rule the app's page states: an article every day of a cycle
     * earns 200 yuan, else 2 yuan per publishing day; 365 days unbroken earn 2000 more. expireAmount
     * is what the cycle earns if the expert keeps publishing daily, realAmount what it has earned.
     */
    private Reply publishEarnings(Request request) throws Exception {
        return as(request, true, user -> {
            if (!user.savant) {
                return refused("您还不是专家");
            }
            Expert e = experts.get(lower(user.accountId));
            Set<java.time.LocalDate> days = new java.util.TreeSet<>();
            for (Article a : e == null ? new ArrayList<Article>() : articlesOf(e)) {
                days.add(java.time.LocalDate.parse(a.createTime.substring(0, 10)));
            }
            java.time.LocalDate today = java.time.LocalDate.now();
            String month = orEmpty(request.param("currentMonth"));
            List<Object> rows = new ArrayList<>();
            java.time.LocalDate first = days.isEmpty() ? today.plusDays(1) : days.iterator().next();
            int streak = 0;
            while (days.contains(first.plusDays(streak))) {
                streak++;
            }
            for (int cycle = 0; !first.plusDays(30L * cycle).isAfter(today); cycle++) {
                java.time.LocalDate start = first.plusDays(30L * cycle);
                java.time.LocalDate end = start.plusDays(29);
                int published = 0;
                boolean daily = true;
                for (java.time.LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                    published += days.contains(d) ? 1 : 0;
                    daily &= days.contains(d) || !d.isBefore(today);
                }
                boolean ended = end.isBefore(today);
                int bonus = streak >= 365 && !first.plusDays(364).isBefore(start) && !first.plusDays(364).isAfter(end)
                        ? YEAR_BONUS : 0;
                int expected = (daily ? CYCLE_ALLOWANCE : DAY_ALLOWANCE * published) + bonus;
                if (end.toString().startsWith(month)) {
                    rows.add(0, Reply.map("id", e.id + "-" + cycle, "savantId", e.id, "endDate", end.toString(),
                            "realAmount", ended ? expected : DAY_ALLOWANCE * published + bonus,
                            "expireAmount", expected, "endStatus", ended));
                }
            }
            return ok(request.page(rows, 10));
        });
    }

    /** Form articleId, subtitle, img: the platform's editors push the article to every user's main screen. */
    private synchronized Reply pushArticle(Request request) {
        Article a = articles.get(request.param("articleId"));
        if (a != null) {
            pushes.add(new Push(a, orEmpty(request.param("subtitle")), orEmpty(request.param("img"))));
        }
        return Reply.ok(Reply.map("pushed", a != null));
    }
}
