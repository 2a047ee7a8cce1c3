// Stand-in for the app's backend servers (which can't be had here): the gold-coin Q&A and task
// platform on the main host (http://quiz.example). In memory: gold-coin questions (asker, content,
// place, images, collectors, invitees, who hid them), their answers, each user's sign-in days and
// coin earnings. The coin balance is the user's goldNum of AccountPlatform (the same number
// /api/basic/checkLogin reports). Stand-in rules: each question pays its first two answers
// ANSWER_GOLD coins each (the app's rule text: "每一个题目，有两次获得金币的机会"); a sign-in pays
// SIGN_GOLD[day of the 7-day streak]. Replies {"state":1,"message":..,"data":..} shaped by the
// app's entity classes (GoldQuestionResponse, AnswerListResponse, SignRecordResponse, ...).
// An accepted answer pays its author ACCEPT_GOLD coins (the app's accept dialog: "采纳后，平台将奖励给答题者
// 500金币"). A coin cash-out (/api/gold/cash) checks the wallet's pay password (WalletPlatform), takes
// the coins off (COINS_PER_YUAN coins a yuan) and pays the amount into the wallet balance.
// An accepted answer is hidden from other readers (not the asker or its author) until they unlock it
// for UNLOCK_GOLD coins. Who follows whom is ExpertPlatform's (experts, set in Backend): the people a
// user follows are the friends the invite screen offers.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.number;
import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.refused;
import static com.solravio.stub.backend.Router.state;
import static com.solravio.stub.backend.Router.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class GoldQuizPlatform {

    /** Coins each of a question's first ANSWER_CHANCES answers earns. */
    static final int ANSWER_GOLD = 100;
    static final int ANSWER_CHANCES = 2;
    /** Coins of sign-in day 1..7 of a streak; day 7 is the gift day. */
    static final int[] SIGN_GOLD = {10, 20, 30, 40, 50, 60, 100};
    /** Coins an accepted answer earns its author. */
    static final int ACCEPT_GOLD = 500;
    /** Coins a yuan of cash-out costs (the app shows goldNum / 10000 as yuan). */
    static final int COINS_PER_YUAN = 10000;
    /** Coins that unlock an accepted answer. */
    static final int UNLOCK_GOLD = 100;

    private static final class Quiz {
        final String id = UUID.randomUUID().toString();
        final AccountPlatform.User asker;
        final String content;
        final String provinceValue;
        final String cityValue;
        final String regionValue;
        final JsonArray imageList;
        final long createdAt = System.currentTimeMillis();
        final long seq;
        final List<Answer> answers = new ArrayList<>();
        final Set<AccountPlatform.User> collectors = new HashSet<>();
        final Set<AccountPlatform.User> hiddenFor = new HashSet<>();
        final Map<AccountPlatform.User, Long> invitedAt = new HashMap<>();
        int goldChancesLeft = ANSWER_CHANCES;

        Quiz(AccountPlatform.User asker, JsonObject bean, long seq) {
            this.asker = asker;
            this.content = text(bean, "content").trim();
            this.provinceValue = text(bean, "provinceValue");
            this.cityValue = text(bean, "cityValue");
            this.regionValue = text(bean, "regionValue");
            JsonElement images = bean.get("imageList");
            this.imageList = images != null && images.isJsonArray() ? images.getAsJsonArray() : new JsonArray();
            this.seq = seq;
        }

        boolean hasAccept() {
            for (Answer answer : answers) {
                if (answer.accepted) {
                    return true;
                }
            }
            return false;
        }

        Answer answerOf(AccountPlatform.User user) {
            for (Answer answer : answers) {
                if (answer.author == user) {
                    return answer;
                }
            }
            return null;
        }
    }

    private static final class Answer {
        final String id = UUID.randomUUID().toString();
        final Quiz quiz;
        final AccountPlatform.User author;
        final String answer;
        final String provinceValue;
        final String cityValue;
        final long createdAt = System.currentTimeMillis();
        final Set<AccountPlatform.User> agreedBy = new HashSet<>();
        final Set<AccountPlatform.User> unlockedBy = new HashSet<>();
        final int goldEarned;
        boolean accepted;

        Answer(Quiz quiz, AccountPlatform.User author, JsonObject bean, int goldEarned) {
            this.quiz = quiz;
            this.author = author;
            this.answer = text(bean, "answer").trim();
            this.provinceValue = text(bean, "provinceValue");
            this.cityValue = text(bean, "cityValue");
            this.goldEarned = goldEarned;
        }
    }

    /** A user's coin history on this platform. */
    private static final class Ledger {
        final LocalDate joined = LocalDate.now();
        LocalDate lastSign;
        int continueSignNum;
        LocalDate goldDay = LocalDate.now();
        int todayGold;
        int answerGold;
        /** Coins cashed out. */
        int cashGold;
        /** Cash-out records, newest first: CoinCashRecordResponse.DataBean.PageDataBean. */
        final List<Map<String, Object>> cashRecords = new ArrayList<>();
        boolean answerRedPoint;
        boolean inviteRedPoint;
        boolean quizRedPoint;
        final Set<LocalDate> askedOn = new HashSet<>();

        void earn(int gold) {
            if (!LocalDate.now().equals(goldDay)) {
                goldDay = LocalDate.now();
                todayGold = 0;
            }
            todayGold += gold;
        }

        int todayGold() {
            return LocalDate.now().equals(goldDay) ? todayGold : 0;
        }

        /** The streak as of today: 0 when the last sign-in is older than yesterday. */
        int streak() {
            if (lastSign == null || ChronoUnit.DAYS.between(lastSign, LocalDate.now()) > 1) {
                return 0;
            }
            return continueSignNum;
        }

        boolean signedToday() {
            return LocalDate.now().equals(lastSign);
        }
    }

    private final AccountPlatform accounts;
    private final WalletPlatform wallets;
    private final List<Quiz> quizzes = new ArrayList<>();
    private final Map<AccountPlatform.User, Ledger> ledgers = new HashMap<>();
    private long seq;
    /** Who follows whom. */
    ExpertPlatform experts;

    GoldQuizPlatform(AccountPlatform accounts, WalletPlatform wallets) {
        this.accounts = accounts;
        this.wallets = wallets;
    }

    void register(Router router, String[] controlHosts) {
        router.on("POST", "/api/quiz/gold/list", this::listAll)
                .on("POST", "/api/quiz/gold/list/invite", this::listInvited)
                .on("POST", "/api/quiz/gold/invite", this::invite)
                .on("POST", "/api/quiz/gold/userInfo", this::coinUserInfo)
                .on("POST", "/api/basic/user/redPoint", this::redPoints)
                .on("POST", "/api/quiz/gold/detail", this::detail)
                .on("POST", "/api/quiz/gold/detail/simple", this::simpleDetail)
                .on("POST", "/api/makeAnswer/gold/goldQuiz/listAnswer", this::listAnswers)
                .on("POST", "/api/makeAnswer/gold/create", this::createAnswer)
                .on("POST", "/api/quiz/gold/list/new", this::listNew)
                .on("POST", "/api/quiz/gold/list/think", this::listSimilar)
                .on("POST", "/api/quiz/gold/create", this::createQuiz)
                .on("POST", "/api/gold/mission/userInfo", this::signRecord)
                .on("POST", "/api/gold/mission/list", this::dailyTasks)
                .on("POST", "/api/gold/sign", this::signIn)
                .on("POST", "/api/gold/myGold", this::myGold)
                .on("POST", "/api/quiz/gold/earnings", this::earnings)
                .on("POST", "/api/quiz/gold/list/hasGold", this::listWithGold)
                .on("POST", "/api/quiz/gold/set/dislike", this::dislike)
                .on("POST", "/api/quiz/gold/collect", this::collect)
                .on("POST", "/api/quiz/gold/list/collect", this::listCollected)
                .on("POST", "/api/quiz/gold/list/myQuiz", this::myQuizzes)
                .on("POST", "/api/makeAnswer/gold/list/myAnswer", this::myAnswers)
                .on("POST", "/api/makeAnswer/gold/accept", this::accept)
                .on("POST", "/api/makeAnswer/gold/agree", this::agree)
                .on("POST", "/api/makeAnswer/gold/share", this::unlock)
                .on("POST", "/api/quiz/gold/list/focus/user", this::inviteFriends)
                .on("POST", "/api/quiz/gold/list/invite/user", this::inviteCandidates)
                .on("POST", "/api/basic/user/redPoint/cancel", this::cancelRedPoint)
                .on("POST", "/api/gold/cash", this::cash)
                .on("POST", "/api/gold/list/cash", this::cashRecords)
                .on("POST", "/api/quiz/gold/recommend/list", this::hotRanking)
                .on("POST", "/api/quiz/gold/search", this::search)
                .on("POST", "/api/quiz/gold/user/all", this::userAll);
        router.on("POST", "/__stand-in/gold/grant", controlHosts, this::grant)
                .on("GET", "/__stand-in/gold/balance", controlHosts, this::balance);
    }

    // ---- questions ----

    /** GoldQuestionResponse; form pageCurrent, pageSize, sortType (0 newest, 1 oldest, 2 most coins, 3 fewest). */
    private synchronized Reply listAll(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (request.bearer() != null && user == null) {
            return Reply.unauthorized();
        }
        List<Quiz> list = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            if (user == null || !quiz.hiddenFor.contains(user)) {
                list.add(quiz);
            }
        }
        sort(list, request, null);
        return page(list, request, user);
    }

    /** GoldQuestionResponse of the questions the caller was invited to; sortType 0/1 by invitation time, 2/3 by coins. */
    private synchronized Reply listInvited(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Quiz> list = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            if (quiz.invitedAt.containsKey(user) && !quiz.hiddenFor.contains(user)) {
                list.add(quiz);
            }
        }
        sort(list, request, user);
        ledger(user).inviteRedPoint = false;
        return page(list, request, user);
    }

    /** BaiKeBaseResponse; form goldQuizId, inviteUserId (an account id). */
    private synchronized Reply invite(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quiz(request.param("goldQuizId"));
        AccountPlatform.User invitee = accounts.userById(request.param("inviteUserId"));
        if (quiz == null || invitee == null) {
            return refused("问题或用户不存在");
        }
        if (invitee == quiz.asker) {
            return refused("不能邀请提问者本人");
        }
        if (!quiz.invitedAt.containsKey(invitee)) {
            quiz.invitedAt.put(invitee, seq++);
            ledger(invitee).inviteRedPoint = true;
        }
        return state(1, "邀请成功", null);
    }

    /** GoldQuizDetailResponse: one question as a list item; form goldQuizId. */
    private synchronized Reply detail(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (request.bearer() != null && user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quiz(request.param("goldQuizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        if (user == quiz.asker) {
            ledger(user).quizRedPoint = false;
        }
        return ok(item(quiz, user));
    }

    /** GoldQuizDetailResponse2; form goldQuizId. */
    private synchronized Reply simpleDetail(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quiz(request.param("goldQuizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        return ok(Reply.map("content", quiz.content, "createTime", time(quiz.createdAt),
                "imageList", quiz.imageList, "answerNum", quiz.answers.size(), "collectNum", quiz.collectors.size(),
                "hasAccept", quiz.hasAccept(), "hasAnswer", quiz.answerOf(user) != null));
    }

    /** AnswerListResponse; form goldQuizId, pageCurrent, pageSize. Newest first. */
    private synchronized Reply listAnswers(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (request.bearer() != null && user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quiz(request.param("goldQuizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        List<Answer> answers = new ArrayList<>(quiz.answers);
        Collections.reverse(answers);
        List<String> followed = user == null ? new ArrayList<>() : experts.followedBy(user.accountId);
        List<Object> pageData = new ArrayList<>();
        for (Answer answer : request.pageRows(answers, 10)) {
            AccountPlatform.User author = answer.author;
            pageData.add(Reply.map("id", answer.id, "answer", answer.answer, "agreeNum", answer.agreedBy.size(),
                    "provinceValue", answer.provinceValue, "cityValue", answer.cityValue,
                    "createTime", time(answer.createdAt), "optimalAmount", UNLOCK_GOLD,
                    "userInfoDto", Reply.map("id", author.accountId, "headPicture", author.headPicture,
                            "nickName", author.nickName, "savant", author.savant),
                    "focus", followed.contains(author.accountId), "hasAccept", answer.accepted,
                    "hasAgree", answer.agreedBy.contains(user), "hasHide", hidden(quiz, answer, user)));
        }
        return ok(Reply.map("pageData", pageData));
    }

    /**
     * BaiKeBaseResponse; JSON AnswerBean {goldQuizId, answer, provinceValue, cityValue, regionValue}.
     * state 1 with the coins earned, state 2 when refused (own question, answered already, too short).
     */
    private synchronized Reply createAnswer(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject bean = object(request.json);
        Quiz quiz = quiz(text(bean, "goldQuizId"));
        if (quiz == null) {
            return state(2, "问题不存在", null);
        }
        if (quiz.asker == user) {
            return state(2, "不能回答自己的提问", null);
        }
        if (quiz.answerOf(user) != null) {
            return state(2, "您已回答过该问题", null);
        }
        if (text(bean, "answer").trim().length() < 10) {
            return state(2, "答案不能少于10个字", null);
        }
        int gold = 0;
        if (quiz.goldChancesLeft > 0) {
            quiz.goldChancesLeft--;
            gold = ANSWER_GOLD;
        }
        quiz.answers.add(new Answer(quiz, user, bean, gold));
        quiz.invitedAt.remove(user);
        ledger(quiz.asker).quizRedPoint = true;
        Ledger ledger = ledger(user);
        if (gold > 0) {
            user.goldNum += gold;
            ledger.answerGold += gold;
            ledger.earn(gold);
        }
        Backend.log("gold answer by " + user.phone + " to " + quiz.id + " (+" + gold + " coins)");
        return state(1, gold > 0 ? "回答成功，获得" + gold + "金币" : "回答成功", null);
    }

    /** ApproveQuizResponse: the newest questions (list under the ask screen). */
    private synchronized Reply listNew(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        List<Object> data = new ArrayList<>();
        for (int i = quizzes.size() - 1; i >= 0 && data.size() < 10; i--) {
            data.add(approveItem(quizzes.get(i)));
        }
        return ok(data);
    }

    /** ApproveQuizResponse: questions sharing a two-character word with form content (most shared first). */
    private synchronized Reply listSimilar(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        String content = request.param("content") == null ? "" : request.param("content").trim();
        Set<String> words = bigrams(content);
        List<Quiz> found = new ArrayList<>();
        Map<Quiz, Integer> score = new HashMap<>();
        for (Quiz quiz : quizzes) {
            Set<String> shared = bigrams(quiz.content);
            shared.retainAll(words);
            if (!shared.isEmpty()) {
                found.add(quiz);
                score.put(quiz, shared.size());
            }
        }
        found.sort(Comparator.comparing((Quiz q) -> -score.get(q)).thenComparing(q -> -q.seq));
        List<Object> data = new ArrayList<>();
        for (Quiz quiz : found.subList(0, Math.min(10, found.size()))) {
            data.add(approveItem(quiz));
        }
        return ok(data);
    }

    /** BaiKeBaseResponse; JSON GoldQuizBean {content, provinceValue, cityValue, regionValue, imageList}. */
    private synchronized Reply createQuiz(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject bean = object(request.json);
        if (text(bean, "content").trim().length() < 5) {
            return refused("提问内容不少于5个字");
        }
        Quiz quiz = new Quiz(user, bean, seq++);
        quizzes.add(quiz);
        ledger(user).askedOn.add(LocalDate.now());
        Backend.log("gold question by " + user.phone + ": " + quiz.id);
        return state(1, "提问发布成功", null);
    }

    /** RecommendGoldQuizResponse: questions whose next answer still earns coins, newest first; form pageSize. */
    private synchronized Reply listWithGold(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (request.bearer() != null && user == null) {
            return Reply.unauthorized();
        }
        int size = number(request.param("pageSize"), 10);
        List<Object> data = new ArrayList<>();
        for (int i = quizzes.size() - 1; i >= 0 && data.size() < size; i--) {
            Quiz quiz = quizzes.get(i);
            if (quiz.goldChancesLeft > 0 && (user == null
                    || (quiz.asker != user && quiz.answerOf(user) == null && !quiz.hiddenFor.contains(user)))) {
                data.add(item(quiz, user));
            }
        }
        return ok(data);
    }

    /** BaiKeBaseResponse; form goldQuizId, type (0 all-questions list, 1 invitations): hides it from the caller's lists. */
    private synchronized Reply dislike(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quiz(request.param("goldQuizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        quiz.hiddenFor.add(user);
        return state(1, "将减少此类问题推荐", null);
    }

    /** BaiKeBaseResponse; form goldQuizId, type (0 collect, 1 un-collect). */
    private synchronized Reply collect(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quiz(request.param("goldQuizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        if (number(request.param("type"), 0) == 0) {
            quiz.collectors.add(user);
            return state(1, "收藏成功", null);
        }
        quiz.collectors.remove(user);
        return state(1, "已取消收藏", null);
    }

    /** GoldQuestionResponse of the questions the caller collected, newest question first; form pageCurrent, pageSize. */
    private synchronized Reply listCollected(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Quiz> list = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            if (quiz.collectors.contains(user)) {
                list.add(quiz);
            }
        }
        list.sort(Comparator.comparingLong((Quiz q) -> -q.seq));
        return page(list, request, user);
    }

    /** GoldQuestionResponse of the questions whose content holds form content; sortType, pageCurrent, pageSize. */
    private synchronized Reply search(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (request.bearer() != null && user == null) {
            return Reply.unauthorized();
        }
        String keyword = request.param("content") == null ? "" : request.param("content").trim();
        List<Quiz> list = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            if (!keyword.isEmpty() && quiz.content.contains(keyword) && (user == null || !quiz.hiddenFor.contains(user))) {
                list.add(quiz);
            }
        }
        sort(list, request, null);
        return page(list, request, user);
    }

    /**
     * ArticleDataResponse of the 技术解答 ranking (type 1 rows with a hotListDTO); form type (0 week,
     * 1 day, 2 month), pageCurrent, pageSize. Hot value: answers given within the period; questions
     * without any are not ranked. The best agreed answer is shown with the question.
     */
    private synchronized Reply hotRanking(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (request.bearer() != null && user == null) {
            return Reply.unauthorized();
        }
        int type = number(request.param("type"), 0);
        long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(type == 1 ? 1 : type == 2 ? 30 : 7);
        List<Quiz> ranked = new ArrayList<>();
        Map<Quiz, Integer> hot = new HashMap<>();
        for (Quiz quiz : quizzes) {
            int value = 0;
            for (Answer answer : quiz.answers) {
                if (answer.createdAt >= since) {
                    value++;
                }
            }
            if (value > 0 && (user == null || !quiz.hiddenFor.contains(user))) {
                ranked.add(quiz);
                hot.put(quiz, value);
            }
        }
        ranked.sort((a, b) -> hot.get(b) - hot.get(a));
        List<Object> rows = new ArrayList<>();
        for (Quiz quiz : request.pageRows(ranked, 10)) {
            Answer best = quiz.answers.get(0);
            for (Answer answer : quiz.answers) {
                if (answer.agreedBy.size() > best.agreedBy.size()) {
                    best = answer;
                }
            }
            rows.add(Reply.map("type", 1, "hotListDTO", Reply.map("goldQuizId", quiz.id, "content", quiz.content,
                    "answer", best.answer, "nickName", best.author.nickName, "headPicture", best.author.headPicture,
                    "hotValue", hot.get(quiz), "modelType", Math.min(3, quiz.imageList.size()),
                    "imageDtoList", new ArrayList<>())));
        }
        return ok(Reply.map("pageData", rows));
    }

    /** MyGoldQuizListResponse: the caller's questions, newest first (no review here: checkState 1). */
    private synchronized Reply myQuizzes(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Quiz> mine = new ArrayList<>();
        for (int i = quizzes.size() - 1; i >= 0; i--) {
            if (quizzes.get(i).asker == user) {
                mine.add(quizzes.get(i));
            }
        }
        List<Object> pageData = new ArrayList<>();
        for (Quiz quiz : request.pageRows(mine, 10)) {
            pageData.add(Reply.map("id", quiz.id, "content", quiz.content, "createTime", time(quiz.createdAt),
                    "answerNum", quiz.answers.size(), "collectNum", quiz.collectors.size(), "checkState", 1));
        }
        return ok(Reply.map("pageData", pageData));
    }

    /** MyGoldAnswerListResponse: the caller's answers with their questions, newest first. */
    private synchronized Reply myAnswers(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object[]> mine = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            Answer answer = quiz.answerOf(user);
            if (answer != null) {
                mine.add(new Object[]{quiz, answer});
            }
        }
        mine.sort(Comparator.comparingLong((Object[] pair) -> -((Answer) pair[1]).createdAt));
        List<Object> pageData = new ArrayList<>();
        for (Object[] pair : request.pageRows(mine, 10)) {
            Quiz quiz = (Quiz) pair[0];
            Answer answer = (Answer) pair[1];
            pageData.add(Reply.map("id", answer.id, "goldQuizId", quiz.id, "content", quiz.content,
                    "answer", answer.answer, "agreeNum", answer.agreedBy.size(), "createTime", time(answer.createdAt),
                    "hasAccept", answer.accepted, "checkState", 1));
        }
        return ok(Reply.map("pageData", pageData));
    }

    /** BaiKeBaseResponse; form goldAnswerId. Only the asker, once per question; pays the author ACCEPT_GOLD. */
    private synchronized Reply accept(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Answer answer = answer(request);
        if (answer == null) {
            return refused("回答不存在");
        }
        if (answer.quiz.asker != user) {
            return refused("只有提问者可以采纳答案");
        }
        if (answer.quiz.hasAccept()) {
            return refused("该问题已采纳过答案");
        }
        answer.accepted = true;
        answer.author.goldNum += ACCEPT_GOLD;
        Ledger ledger = ledger(answer.author);
        ledger.answerGold += ACCEPT_GOLD;
        ledger.earn(ACCEPT_GOLD);
        ledger.answerRedPoint = true;
        Backend.log("gold answer " + answer.id + " accepted (+" + ACCEPT_GOLD + " coins)");
        return state(1, "采纳成功", null);
    }

    /** The answer with form goldAnswerId, or null. */
    private Answer answer(Request request) {
        for (Quiz quiz : quizzes) {
            for (Answer answer : quiz.answers) {
                if (answer.id.equals(request.param("goldAnswerId"))) {
                    return answer;
                }
            }
        }
        return null;
    }

    /**
     * GoldInviteUserResponse: people to invite to question goldQuizId (form; pageCurrent, pageSize):
     * those who have answered gold questions, latest answer first, except the caller, the asker and
     * who answered this one; canInvite until invited.
     */
    private synchronized Reply inviteCandidates(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quiz(request.param("goldQuizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        List<Answer> answers = new ArrayList<>();
        for (Quiz other : quizzes) {
            answers.addAll(other.answers);
        }
        answers.sort(Comparator.comparingLong((Answer a) -> -a.createdAt));
        List<AccountPlatform.User> candidates = new ArrayList<>();
        for (Answer answer : answers) {
            AccountPlatform.User author = answer.author;
            if (author != user && author != quiz.asker && quiz.answerOf(author) == null && !candidates.contains(author)) {
                candidates.add(author);
            }
        }
        return invitees(quiz, candidates, request);
    }

    /** GoldInviteUserResponse of the page of people asked for; canInvite until invited to the question. */
    private static Reply invitees(Quiz quiz, List<AccountPlatform.User> people, Request request) {
        List<Object> pageData = new ArrayList<>();
        for (AccountPlatform.User person : request.pageRows(people, 10)) {
            pageData.add(Reply.map("id", person.accountId, "nickName", person.nickName,
                    "headPicture", person.headPicture, "currentGoldNum", person.goldNum,
                    "canInvite", !quiz.invitedAt.containsKey(person)));
        }
        return ok(Reply.map("pageData", pageData));
    }

    /** An accepted answer is hidden from readers other than the asker and its author until they unlock it. */
    private static boolean hidden(Quiz quiz, Answer answer, AccountPlatform.User user) {
        return answer.accepted && user != quiz.asker && user != answer.author && !answer.unlockedBy.contains(user);
    }

    /** BaiKeBaseResponse; form goldAnswerId: unlocks a hidden answer for UNLOCK_GOLD coins (state 3: too few coins). */
    private synchronized Reply unlock(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Answer answer = answer(request);
        if (answer == null) {
            return refused("回答不存在");
        }
        if (!hidden(answer.quiz, answer, user)) {
            return refused("该回答无需解锁");
        }
        if (user.goldNum < UNLOCK_GOLD) {
            return state(3, "金币不足", null);
        }
        user.goldNum -= UNLOCK_GOLD;
        answer.unlockedBy.add(user);
        return state(1, "解锁成功，扣除" + UNLOCK_GOLD + "金币", null);
    }

    /**
     * GoldInviteUserResponse: the people the caller follows whom question goldQuizId (form; pageCurrent,
     * pageSize) may be put to: not its asker, nor who answered it; canInvite until invited.
     */
    private synchronized Reply inviteFriends(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quiz(request.param("goldQuizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        List<AccountPlatform.User> friends = new ArrayList<>();
        for (String id : experts.followedBy(user.accountId)) {
            AccountPlatform.User friend = accounts.userById(id);
            if (friend != null && friend != quiz.asker && quiz.answerOf(friend) == null) {
                friends.add(friend);
            }
        }
        return invitees(quiz, friends, request);
    }

    /** Agreements each account's answers got (praises counted on the user's page), by account id. */
    synchronized Map<String, Integer> agreesByAuthor() {
        Map<String, Integer> agrees = new HashMap<>();
        for (Quiz quiz : quizzes) {
            for (Answer answer : quiz.answers) {
                agrees.merge(answer.author.accountId, answer.agreedBy.size(), Integer::sum);
            }
        }
        return agrees;
    }

    /** BaiKeBaseResponse; form goldAnswerId, type (0 agree, 1 withdraw the agreement). */
    private synchronized Reply agree(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Answer answer = answer(request);
        if (answer == null) {
            return refused("回答不存在");
        }
        if (number(request.param("type"), 0) == 0) {
            return answer.agreedBy.add(user) ? state(1, "已赞同", null) : refused("您已赞同过该回答");
        }
        return answer.agreedBy.remove(user) ? state(1, "已取消赞同", null) : refused("您还没有赞同该回答");
    }

    /** BaiKeBaseResponse; form redPointType (MessageTipEnum: 6 gold questions, 7 gold answers; others have none here). */
    private synchronized Reply cancelRedPoint(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        int type = number(request.param("redPointType"), 0);
        if (type == 6) {
            ledger(user).quizRedPoint = false;
        } else if (type == 7) {
            ledger(user).answerRedPoint = false;
        }
        return ok(null);
    }

    /**
     * BaiKeBaseResponse; form goldNum, amt (yuan), payPass, (acctNo, bankName, userName, ...). The coins
     * must cover goldNum and match amt; the wallet checks the pay password (545 none set, 522 wrong);
     * then the coins go off and amt goes into the wallet balance.
     */
    private synchronized Reply cash(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        int gold = number(request.param("goldNum"), 0);
        double amount;
        try {
            amount = Double.parseDouble(request.param("amt") == null ? "" : request.param("amt").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (gold <= 0 || Math.abs(amount * COINS_PER_YUAN - gold) > 0.5) {
            return refused("兑现金额不正确");
        }
        if (gold > user.goldNum) {
            return refused("您的金币余额不足");
        }
        int state = wallets.creditCoinCash(user, request.param("payPass"), amount);
        if (state == 545) {
            return state(545, "请先设置支付密码", null);
        }
        if (state == 522) {
            return state(522, "支付密码错误", null);
        }
        user.goldNum -= gold;
        Ledger ledger = ledger(user);
        ledger.cashGold += gold;
        ledger.cashRecords.add(0, Reply.map("amount", amount, "createTime", time(System.currentTimeMillis()),
                "state", 1));
        Backend.log("coin cash-out of " + gold + " coins (" + amount + " yuan) by " + user.phone);
        return state(1, "兑现成功", null);
    }

    /** CoinCashRecordResponse: the caller's cash-outs, newest first; form pageCurrent, pageSize. */
    private synchronized Reply cashRecords(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        return ok(Reply.map("pageData", request.pageRows(ledger(user).cashRecords, 10)));
    }

    // ---- coins, sign-in, tasks ----

    /** UserInfoOfCoinResponse. */
    private synchronized Reply coinUserInfo(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        return ok(Reply.map("id", user.accountId, "nickName", user.nickName, "headPicture", user.headPicture,
                "currentGoldNum", user.goldNum, "canInvite", true));
    }

    /** MessageTipResponse: the gold-coin red points (new answers to my questions, new invitations). */
    private synchronized Reply redPoints(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Ledger ledger = ledger(user);
        return ok(Reply.map("goldAnswerRedPoint", ledger.answerRedPoint, "goldInviteRedPoint", ledger.inviteRedPoint,
                "goldQuizRedPoint", ledger.quizRedPoint));
    }

    /** SignRecordResponse: profile, coins, the 7-day sign strip. */
    private synchronized Reply signRecord(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            // A reader who is not logged in (no token) gets no record; the article page asks for it too.
            return request.bearer() == null ? state(0, "请先登录", null) : Reply.unauthorized();
        }
        Ledger ledger = ledger(user);
        List<Object> days = new ArrayList<>();
        for (int day = 1; day <= SIGN_GOLD.length; day++) {
            days.add(Reply.map("day", day, "goldNum", SIGN_GOLD[day - 1], "hasGift", day == SIGN_GOLD.length));
        }
        return ok(Reply.map("id", user.accountId, "nickName", user.nickName, "headPicture", user.headPicture,
                "savant", user.savant, "currentGoldNum", user.goldNum, "cashAmount", ledger.cashGold / 10000.0,
                "continueSignNum", ledger.streak(), "hasSign", ledger.signedToday(),
                "todayGoldNum", ledger.todayGold(), "goldSignDTOList", days));
    }

    /** DailyTaskResponse: log-in, sign-in, answer and ask tasks with today's state. */
    private synchronized Reply dailyTasks(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Ledger ledger = ledger(user);
        int signGold = ledger.signedToday() ? SIGN_GOLD[(ledger.streak() - 1) % SIGN_GOLD.length] : 0;
        int answerGoldToday = 0;
        for (Quiz quiz : quizzes) {
            Answer answer = quiz.answerOf(user);
            if (answer != null && isToday(answer.createdAt)) {
                answerGoldToday += answer.goldEarned;
            }
        }
        List<Object> tasks = new ArrayList<>();
        tasks.add(task(0, "登录有奖", "登录太公问答", "", 0, true));
        tasks.add(task(1, "每日签到", "连续签到金币越来越多", "+" + SIGN_GOLD[0] + "~" + SIGN_GOLD[SIGN_GOLD.length - 1] + "金币",
                signGold, ledger.signedToday()));
        tasks.add(task(6, "每日答题", "每个问题的前" + ANSWER_CHANCES + "个回答可获得金币", "+" + ANSWER_GOLD + "金币/题",
                answerGoldToday, false));
        tasks.add(task(7, "提问", "发布与工程建筑相关的问题", "", 0, ledger.askedOn.contains(LocalDate.now())));
        return ok(tasks);
    }

    /** BaiKeBaseResponse: signs in for today and pays the streak day's coins; state 0 when already signed. */
    private synchronized Reply signIn(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Ledger ledger = ledger(user);
        if (ledger.signedToday()) {
            return refused("今天已经签到过了");
        }
        ledger.continueSignNum = ledger.streak() + 1;
        ledger.lastSign = LocalDate.now();
        int gold = SIGN_GOLD[(ledger.continueSignNum - 1) % SIGN_GOLD.length];
        user.goldNum += gold;
        ledger.earn(gold);
        Backend.log("sign-in of " + user.phone + ", day " + ledger.continueSignNum + " (+" + gold + " coins)");
        return state(1, "签到成功，获得" + gold + "金币", null);
    }

    /** CoinCashInfoResponse: balance, coins cashed so far, whether the user has cashed before. */
    private synchronized Reply myGold(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Ledger ledger = ledger(user);
        return ok(Reply.map("currentGoldNum", user.goldNum, "cashGoldNum", ledger.cashGold,
                "hasCash", ledger.cashGold > 0));
    }

    /** EarningsResponse: days since joining, coins from answers (asking pays none here; articles and shares are elsewhere). */
    private synchronized Reply earnings(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Ledger ledger = ledger(user);
        return ok(Reply.map("joinDay", ChronoUnit.DAYS.between(ledger.joined, LocalDate.now()) + 1,
                "savant", user.savant, "userId", user.accountId, "shareAmount", 0.0, "articleAmount", 0.0,
                "goldQuizNum", 0, "articleGoldNum", 0, "answerGoldQuizNum", ledger.answerGold));
    }

    // ---- control endpoints for tests (Host 127.0.0.1 or localhost only) ----

    /** Credits coins (form/query gold) to the account (accountId), as the platform's rewards would. */
    private synchronized Reply grant(Request request) {
        AccountPlatform.User user = accounts.userById(request.param("accountId"));
        if (user == null) {
            return Reply.status(404, Reply.map("message", "no such account"));
        }
        int gold = number(request.param("gold"), 0);
        user.goldNum += gold;
        ledger(user).earn(gold);
        return Reply.ok(Reply.map("goldNum", user.goldNum));
    }

    /** {"goldNum": the balance of account accountId}. */
    private synchronized Reply balance(Request request) {
        AccountPlatform.User user = accounts.userById(request.param("accountId"));
        return Reply.ok(Reply.map("goldNum", user == null ? null : user.goldNum));
    }

    /**
     * UserGoldQuizListResponse: a user's questions (type 0, modelType = number of pictures, at most
     * 3) and answers (type 1, with the question and the answer), newest first; form userId,
     * pageCurrent, pageSize. Open to visitors.
     */
    private synchronized Reply userAll(Request request) {
        if (request.bearer() != null && accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        String userId = request.param("userId") == null ? "" : request.param("userId").toLowerCase(Locale.ROOT);
        List<Object[]> rows = new ArrayList<>();
        for (Quiz quiz : quizzes) {
            if (quiz.asker.accountId.equals(userId)) {
                rows.add(new Object[]{quiz.createdAt, Reply.map("type", 0, "modelType", Math.min(3, quiz.imageList.size()),
                        "goldQuizId", quiz.id, "headPicture", quiz.asker.headPicture, "content", quiz.content,
                        "imageList", quiz.imageList, "hotValue", quiz.answers.size() + quiz.collectors.size(),
                        "answerNum", quiz.answers.size(), "createTime", time(quiz.createdAt))});
            }
            for (Answer answer : quiz.answers) {
                if (answer.author.accountId.equals(userId)) {
                    rows.add(new Object[]{answer.createdAt, Reply.map("type", 1, "modelType", 0, "goldQuizId", quiz.id,
                            "headPicture", answer.author.headPicture, "content", quiz.content, "answer", answer.answer,
                            "imageList", new JsonArray(), "hotValue", 0, "answerNum", quiz.answers.size(),
                            "createTime", time(answer.createdAt))});
                }
            }
        }
        List<Object> data = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            data.add(rows.get(i)[1]);
        }
        return ok(Reply.map("pageData", request.pageRows(data, 10)));
    }

    // ---- helpers ----

    private Ledger ledger(AccountPlatform.User user) {
        Ledger ledger = ledgers.get(user);
        if (ledger == null) {
            ledger = new Ledger();
            ledgers.put(user, ledger);
        }
        return ledger;
    }

    /**
     * A question (objectType 0) or one answer (1, by its id) with its question, for the share link's page:
     * {content, asker, province, city, createTime, answerNum, gold (coins the next answer earns),
     * answers [{author, answer; an accepted one without its text: it is unlocked in the app}]}; null when none.
     */
    synchronized Map<String, Object> publicQuestion(String objectId, int objectType) {
        for (Quiz quiz : quizzes) {
            List<Object> shown = new ArrayList<>();
            for (Answer answer : quiz.answers) {
                if (objectType == 0 || answer.id.equals(objectId)) {
                    shown.add(Reply.map("author", answer.author.nickName, "answer", answer.accepted ? null : answer.answer));
                }
            }
            if (objectType == 0 ? quiz.id.equals(objectId) : !shown.isEmpty()) {
                return Reply.map("content", quiz.content, "asker", quiz.asker.nickName, "province", quiz.provinceValue,
                        "city", quiz.cityValue, "createTime", time(quiz.createdAt), "answerNum", quiz.answers.size(),
                        "gold", quiz.goldChancesLeft > 0 ? ANSWER_GOLD : 0, "answers", shown);
            }
        }
        return null;
    }

    private Quiz quiz(String id) {
        for (Quiz quiz : quizzes) {
            if (quiz.id.equals(id)) {
                return quiz;
            }
        }
        return null;
    }

    private static void sort(List<Quiz> list, Request request, AccountPlatform.User invitee) {
        Comparator<Quiz> byTime = invitee == null ? Comparator.comparingLong((Quiz q) -> q.seq)
                : Comparator.comparingLong((Quiz q) -> q.invitedAt.get(invitee));
        Comparator<Quiz> byGold = Comparator.comparingInt((Quiz q) -> q.goldChancesLeft > 0 ? ANSWER_GOLD : 0);
        switch (number(request.param("sortType"), 0)) {
            case 1:
                list.sort(byTime);
                break;
            case 2:
                list.sort(byGold.reversed().thenComparing(byTime.reversed()));
                break;
            case 3:
                list.sort(byGold.thenComparing(byTime.reversed()));
                break;
            default:
                list.sort(byTime.reversed());
                break;
        }
    }

    private Reply page(List<Quiz> list, Request request, AccountPlatform.User user) {
        List<Object> pageData = new ArrayList<>();
        for (Quiz quiz : request.pageRows(list, 10)) {
            pageData.add(item(quiz, user));
        }
        return ok(Reply.map("pageData", pageData));
    }

    /** GoldQuestionResponse.DataBean.PageDataBean. */
    private static Map<String, Object> item(Quiz quiz, AccountPlatform.User user) {
        return Reply.map("id", quiz.id, "content", quiz.content, "provinceValue", quiz.provinceValue,
                "cityValue", quiz.cityValue, "createTime", time(quiz.createdAt), "imageList", quiz.imageList,
                "answerNum", quiz.answers.size(), "collectNum", quiz.collectors.size(), "answerGoldNum", ANSWER_GOLD,
                "nextAnswerHasGold", quiz.goldChancesLeft > 0, "hasCollect", quiz.collectors.contains(user),
                "userInfoDto", Reply.map("id", quiz.asker.accountId, "nickName", quiz.asker.nickName,
                        "headPicture", quiz.asker.headPicture, "savant", quiz.asker.savant));
    }

    private static Map<String, Object> approveItem(Quiz quiz) {
        return Reply.map("id", quiz.id, "content", quiz.content, "answerNum", quiz.answers.size());
    }

    private static Map<String, Object> task(int type, String name, String message, String label, int gainAmount,
                                            boolean hasFinish) {
        return Reply.map("type", type, "name", name, "message", message, "label", label, "gainAmount", gainAmount,
                "hasFinish", hasFinish);
    }

    private static Set<String> bigrams(String text) {
        Set<String> set = new HashSet<>();
        String s = text.replaceAll("[\\s\\p{Punct}，。？！、；：]", "");
        for (int i = 0; i + 2 <= s.length(); i++) {
            set.add(s.substring(i, i + 2));
        }
        return set;
    }

    private static boolean isToday(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(millis))
                .equals(LocalDate.now().toString());
    }

    private static JsonObject object(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
