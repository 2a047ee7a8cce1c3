// Stand-in for the app's backend servers (which can't be had here): the main host's (quiz.example)
// home and browse endpoints - courses (课程) and their labels, adverts (splash; not-interested),
// the hourly coin reward, partner app downloads (管工 page), site-intelligence shares
// with follow / not-interested and the roll messages, and the paid questions waiting for an answer
// with race-to-answer ("赚现金"): the racer answers within ANSWER_MINUTES (may give it back within
// CANCEL_MINUTES), the staff's review (control call) passes or rejects the answer, and the racer sees
// the questions raced and their expected income (回答征集). The paid questions are those put in by a
// control call and the questions to everyone asked and paid in the app (OrderPlatform's, offered here
// once paid; their passed answer reaches the asker's 已回答, whose rating the racer sees). Courses are
// sold through OrderPlatform's orders (BOUGHT_DATA). All data lives in memory; content other users
// would have created (courses, adverts, shares, paid questions, roll messages) is put in through the
// control endpoints under /__stand-in/home/ (see Control). The shares are OrderPlatform's, the ones users
// publish in the app; one put in here has a publisher of its own. The article feed (资讯) is served by
// ExpertPlatform, over the experts' articles it keeps. Replies are {"state":1,"message":..,"data":..}
// in the shapes of the app's entity classes. Actions need a live bai_ke_token (Bearer); lists may
// be browsed without one.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.now;
import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.orEmpty;
import static com.solravio.stub.backend.Router.refused;
import static com.solravio.stub.backend.Router.time;

import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class HomePlatform {

    /** Coins granted per hourly claim. */
    public static final int HOURLY_REWARD = 10;
    static final long HOUR = TimeUnit.HOURS.toMillis(1);
    /** Race-quiz cancels allowed per day. */
    static final int DAILY_CANCELS = 3;
    /** Minutes a racer has to submit the answer, and to give the question back. */
    static final int ANSWER_MINUTES = 15;
    static final int CANCEL_MINUTES = 5;

    private final AccountPlatform accounts;

    private static final class Course {
        final String id = UUID.randomUUID().toString();
        String labelId;
        String title;
        int dataType;
        double expireAmount;
        String coverImgUrl = "";
        int downloadTimes;
        /** The author's nickname (optional), the introduction, and the video file (video courses). */
        String author;
        String content;
        String fileUrl;
        /** The expert (savant id) whose course it is, or null. */
        String savantId;
        /** Account ids of the buyers (a purchase is marked by a test's control call), e-mails sent. */
        final Set<String> buyers = new HashSet<>();
        final List<String> sentTo = new ArrayList<>();
    }

    private static final class Advert {
        final String id = UUID.randomUUID().toString();
        int locationType;
        String imgPath;
        String postFixLink;
        String title;
        /** One entry per view of the advert's page: the viewer's account id ("" signed out) and phone model. */
        final List<String> views = new ArrayList<>();
    }

    private static final class Quiz {
        final String id;
        String askerId;
        String content;
        String provinceValue;
        String cityValue;
        double rewardAmount;
        String createTime = now();
        String racerId;
        long pickTime;
        /** The racer's answer (null: none yet); answerState 1 under review, 2 passed, 3 rejected (deleteReason). */
        String answerContent;
        int answerState;
        String deleteReason;
        /** The asker's rating of the answer (0 none, 1-3). */
        int evaluateResult;
        /** The question as asked and paid in the app (OrderPlatform: the asker's rating is kept there), or null. */
        OrderPlatform.Quiz asked;

        Quiz(String id) {
            this.id = id;
        }
    }

    /** Per-account state kept by this platform. */
    private static final class UserState {
        long lastHourClaim;
        boolean dataApplied;
        final Set<String> dislikedShares = new HashSet<>();
        final Set<String> focusedShares = new HashSet<>();
        final Set<String> dislikedQuizzes = new HashSet<>();
        final Set<String> dislikedAdverts = new HashSet<>();
        /** Days (yyyy-MM-dd) of this user's race cancels, one entry per cancel. */
        final List<String> cancelDays = new ArrayList<>();
    }

    private final Map<String, String> labels = new LinkedHashMap<>(); // labelName -> labelId
    private final List<Course> courses = new ArrayList<>();
    private final List<Advert> adverts = new ArrayList<>();
    private final List<Quiz> quizzes = new ArrayList<>();
    private final List<String> rollMessages = new ArrayList<>();
    private final Map<String, String> apps = new HashMap<>(); // package file name -> content
    private final Map<String, UserState> states = new HashMap<>();
    /** Keeps the intelligence shares (set in sellThrough); the share calls hold its lock, then this platform's. */
    private OrderPlatform orders;
    /** Who publishes the shares the control call puts in (not a registered account). */
    private final User publisher = new User("19800000000", "", null);

    HomePlatform(AccountPlatform accounts) {
        this.accounts = accounts;
    }

    void register(Router router, String[] controlHosts) {
        router.on("POST", "/api/savant/data/label/list", this::dataLabels)
                .on("POST", "/api/savant/data/list", this::dataList)
                .on("POST", "/api/savant/data/search", this::dataList)
                .on("POST", "/api/savant/data/user/hasApply", this::hasApplied)
                .on("POST", "/api/savant/data/user/apply", this::applyData)
                .on("POST", "/api/savant/data/bought/list", this::boughtCourses)
                .on("POST", "/api/savant/data/detail", this::courseDetail)
                .on("POST", "/api/savant/data/other/list", this::authorOtherCourses)
                .on("POST", "/api/savant/data/recommend/label/list", this::sameLabelCourses)
                .on("POST", "/api/savant/data/send", this::sendCourse)
                .on("POST", "/api/savant/data/user/all", this::expertCourses)
                .on("POST", "/api/advertise/simple/list", this::advertList)
                .on("POST", "/api/advertise/dislike", this::dislikeAdvert)
                .on("POST", "/api/advertise/view/record/add", this::recordAdvertView)
                .on("POST", "/api/gold/hours", this::claimHourReward)
                .on("POST", "/api/gold/hours/next", this::hourRewardSurplus)
                .on("POST", "/api/shareList/get", overShares(request -> shareList(request, null)))
                .on("POST", "/api/associate/share",
                        overShares(request -> shareList(request, orEmpty(request.param("searchData")))))
                .on("POST", "/api/shareFocus/setFocus", overShares(this::focusShare))
                .on("POST", "/api/shareFocus/list", overShares(request -> shareList(request, null)))
                .on("POST", "/api/makeAnswer/createUserDisLike", overShares(this::dislike))
                .on("POST", "/api/basic/rotation/message", this::rollMessageList)
                .on("POST", "/api/makeAnswer/getNoAnsweredQuizList", request -> waitedQuizzes(request, null))
                .on("POST", "/api/associate/quiz", request -> waitedQuizzes(request, orEmpty(request.param("searchData"))))
                .on("POST", "/api/makeAnswer/canRaceQuiz", this::canRaceQuiz)
                .on("POST", "/api/makeAnswer/getNoAnsweredQuizDetail", this::quizDetail)
                .on("POST", "/api/makeAnswer/raceQuiz", this::raceQuiz)
                .on("POST", "/api/makeAnswer/cancelRaceQuiz", this::cancelRaceQuiz);
        registerRacedAnswers(router, controlHosts);
        router.on("POST", "/__stand-in/home/course", controlHosts, this::addCourse)
                .on("POST", "/__stand-in/home/courseBought", controlHosts, this::markCourseBought)
                .on("GET", "/__stand-in/home/course", controlHosts, this::courseState)
                .on("POST", "/__stand-in/home/advert", controlHosts, this::addAdvert)
                .on("GET", "/__stand-in/home/advert", controlHosts, this::advertViews)
                .on("POST", "/__stand-in/home/share", controlHosts, overShares(this::addShare))
                .on("POST", "/__stand-in/home/rollMessage", controlHosts, this::addRollMessage)
                .on("POST", "/__stand-in/home/quiz", controlHosts, this::addQuiz)
                .on("GET", "/__stand-in/home/share", controlHosts, overShares(this::shareState))
                .on("GET", "/__stand-in/home/quiz", controlHosts, this::quizState)
                .on("POST", "/__stand-in/home/app", controlHosts, this::publishApp);
        // the partner apps the 管工 page offers for download
        router.on("GET", "/download/*", new String[] {"www.appshare.example"}, this::downloadApp);
    }

    // ---- courses (课程) ----

    /** DataLabelListResponse: the labels in the order they were first used. */
    private synchronized Reply dataLabels(Request request) {
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, String> label : labels.entrySet()) {
            data.add(Reply.map("labelId", label.getValue(), "labelName", label.getKey()));
        }
        return ok(data);
    }

    /** HomePageDataListResponse; form labelId (empty: all labels) or searchContent, pageCurrent, pageSize. Newest first. */
    private synchronized Reply dataList(Request request) {
        String labelId = orEmpty(request.param("labelId"));
        String keyword = orEmpty(request.param("searchContent")); // course search: titles holding the keyword
        User user = user(request);
        List<Object> rows = new ArrayList<>();
        for (Course course : newestFirst(courses)) {
            if ((labelId.isEmpty() || labelId.equals(course.labelId)) && course.title.contains(keyword)) {
                // hasBuy: only a purchase a test's control call marked paid (payments here stay unpaid).
                rows.add(Reply.map("id", course.id, "title", course.title, "coverImgUrl", course.coverImgUrl,
                        "dataType", course.dataType, "downloadTimes", course.downloadTimes,
                        "expireAmount", course.expireAmount, "hasBuy", bought(course, user)));
            }
        }
        return ok(Reply.map("pageData", request.pageRows(rows, 10)));
    }

    private static boolean bought(Course course, User user) {
        return user != null && course.buyers.contains(user.accountId);
    }

    private Course course(String id) {
        for (Course course : courses) {
            if (course.id.equals(id)) {
                return course;
            }
        }
        return null;
    }

    private Map<String, Object> courseRow(Course course, User user) {
        return Reply.map("id", course.id, "title", course.title, "coverImgUrl", course.coverImgUrl,
                "dataType", course.dataType, "downloadTimes", course.downloadTimes,
                "expireAmount", course.expireAmount, "hasBuy", bought(course, user));
    }

    /** HomePageDataListResponse: the courses this user bought, newest first. */
    private synchronized Reply boughtCourses(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (Course course : newestFirst(courses)) {
            if (bought(course, user)) {
                rows.add(courseRow(course, user));
            }
        }
        return ok(Reply.map("pageData", request.pageRows(rows, 10)));
    }

    /** DataDetailResponse; form dataId. The video file is listed only to its buyers. */
    private synchronized Reply courseDetail(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        User user = user(request);
        Course course = course(request.param("dataId"));
        if (course == null) {
            return refused("资料不存在");
        }
        Map<String, Object> data = courseRow(course, user);
        data.put("nickName", course.author);
        data.put("userId", course.savantId);
        data.put("content", course.content);
        List<Object> files = new ArrayList<>();
        if (course.fileUrl != null && bought(course, user)) {
            files.add(Reply.map("dataId", course.id, "fileUrl", course.fileUrl, "fileName", course.title));
        }
        data.put("fileList", files);
        return ok(data);
    }

    /** DataListResponse; form dataId: the same author's other courses. */
    private synchronized Reply authorOtherCourses(Request request) {
        User user = user(request);
        Course course = course(request.param("dataId"));
        List<Object> rows = new ArrayList<>();
        for (Course other : newestFirst(courses)) {
            if (course != null && other != course && course.author != null && course.author.equals(other.author)) {
                rows.add(courseRow(other, user));
            }
        }
        return ok(rows);
    }

    /** DataListResponse; form dataId: other courses under the same label. */
    private synchronized Reply sameLabelCourses(Request request) {
        User user = user(request);
        Course course = course(request.param("dataId"));
        List<Object> rows = new ArrayList<>();
        for (Course other : newestFirst(courses)) {
            if (course != null && other != course && other.labelId.equals(course.labelId)) {
                rows.add(courseRow(other, user));
            }
        }
        return ok(rows);
    }

    /** HomePageDataListResponse; form savantId, pageCurrent, pageSize: that expert's courses (课程 tab), newest first. */
    private synchronized Reply expertCourses(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        User user = user(request);
        List<Object> rows = new ArrayList<>();
        for (Course course : newestFirst(courses)) {
            if (course.savantId != null && course.savantId.equalsIgnoreCase(orEmpty(request.param("savantId")))) {
                rows.add(courseRow(course, user));
            }
        }
        return ok(Reply.map("pageData", request.pageRows(rows, 10)));
    }

    /** Sold through OrderPlatform's orders (BOUGHT_DATA): a course at its price; paid, the buyer has it. */
    void sellThrough(OrderPlatform orders) {
        this.orders = orders;
        orders.sell(OrderPlatform.BOUGHT_DATA, "购买课程", (buyer, id, request) -> {
            synchronized (this) {
                Course course = course(id);
                if (course == null) {
                    throw new OrderPlatform.Refused("资料不存在");
                } else if (bought(course, buyer)) {
                    throw new OrderPlatform.Refused("您已购买该资料");
                }
                return OrderPlatform.money(String.valueOf(course.expireAmount));
            }
        }, (buyer, id, orderId) -> {
            synchronized (this) {
                buy(course(id), buyer.accountId);
            }
        });
    }

    /** Form dataId, email: sends a bought course's material to that address. */
    private synchronized Reply sendCourse(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        Course course = course(request.param("dataId"));
        if (course == null || !bought(course, user)) {
            return refused("请先购买该资料");
        }
        String email = orEmpty(request.param("email")).trim();
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return refused("邮箱格式不正确");
        }
        course.sentTo.add(email);
        Backend.log("course " + course.id + " sent to " + email);
        return ok(null);
    }

    /** HasApplyResponse {"data":boolean}: whether this user applied to sell courses. */
    private synchronized Reply hasApplied(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        User user = user(request);
        return ok(user != null && state(user).dataApplied);
    }

    private synchronized Reply applyData(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        state(user).dataApplied = true;
        return ok(null);
    }

    // ---- adverts ----

    /** AdvertisementResponse; form locationType (AdvertisementLocationEnum value). Newest first. */
    private synchronized Reply advertList(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        User user = user(request);
        int location = request.intParam("locationType", -1);
        List<Object> data = new ArrayList<>();
        for (Advert advert : newestFirst(adverts)) {
            if (advert.locationType == location && (user == null || !state(user).dislikedAdverts.contains(advert.id))) {
                data.add(Reply.map("advertiseId", advert.id, "imgPath", advert.imgPath,
                        "postFixLink", advert.postFixLink, "title", advert.title));
            }
        }
        return ok(data);
    }

    private synchronized Reply dislikeAdvert(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        if (find(adverts, request.param("advertiseId")) == null) {
            return refused("广告不存在");
        }
        state(user).dislikedAdverts.add(request.param("advertiseId"));
        return ok(null);
    }

    // ---- what the web pages (WebPagePlatform) show ----

    /** The advert whose link is this page (host and path), as {title, imgPath}; null when none. */
    synchronized Map<String, String> advertAt(String host, String path) {
        for (Advert advert : newestFirst(adverts)) {
            java.net.URI link;
            try {
                link = new java.net.URI(advert.postFixLink);
            } catch (java.net.URISyntaxException e) {
                continue; // not a web address
            }
            if (host.equalsIgnoreCase(link.getHost()) && path.equals(link.getPath())) {
                Map<String, String> page = new HashMap<>();
                page.put("title", advert.title);
                page.put("imgPath", advert.imgPath);
                return page;
            }
        }
        return null;
    }

    /** The download links of the published partner apps, by name. */
    synchronized Map<String, String> appLinks() {
        Map<String, String> links = new java.util.TreeMap<>();
        for (String name : apps.keySet()) {
            links.put(name, "http://www.appshare.example/download/" + name);
        }
        return links;
    }

    /** The intelligence shares on the list, highest start amount first: {title, province, city, amount, bidding}. */
    List<Map<String, Object>> sharesByAmount() {
        synchronized (orders) {
            List<OrderPlatform.Share> sorted = listedShares();
            Collections.sort(sorted, (a, b) -> b.startAmount.compareTo(a.startAmount));
            List<Map<String, Object>> list = new ArrayList<>();
            for (OrderPlatform.Share share : sorted) {
                list.add(Reply.map("title", share.title, "province", share.provinceValue, "city", share.cityValue,
                        "amount", share.startAmount.doubleValue(), "bidding", share.bidding));
            }
            return list;
        }
    }

    /** A paid question, for its share links' pages: {content, province, city, reward, createTime, answerState, rating}; null when none. */
    synchronized Map<String, Object> publicQuiz(String id) {
        Quiz q = find(quizzes, id);
        return q == null ? null : Reply.map("content", q.content, "province", q.provinceValue, "city", q.cityValue,
                "reward", q.rewardAmount, "createTime", q.createTime, "answerState", q.answerState, "rating", q.evaluateResult);
    }

    /** A course, for its share link's page: {title, author, content, amount, video, buyers}; null when none. */
    synchronized Map<String, Object> publicCourse(String id) {
        Course c = course(id);
        return c == null ? null : Reply.map("title", c.title, "author", c.author, "content", c.content,
                "amount", c.expireAmount, "video", c.dataType == 1, "buyers", c.buyers.size());
    }

    /** Form advertiseId, phoneName: the advert's page was opened (signed in or not). */
    private synchronized Reply recordAdvertView(Request request) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        Advert advert = find(adverts, request.param("advertiseId"));
        if (advert == null) {
            return refused("广告不存在");
        }
        User user = user(request);
        advert.views.add((user == null ? "" : user.accountId) + " " + orEmpty(request.param("phoneName")));
        return ok(null);
    }

    /** Query id: {views: [the viewer's account id and phone model, one per view]} of an advert. */
    private synchronized Reply advertViews(Request request) {
        Advert advert = find(adverts, request.param("id"));
        return advert == null ? Reply.status(404, Reply.map("message", "no advert"))
                : Reply.ok(Reply.map("views", new ArrayList<>(advert.views)));
    }

    // ---- hourly coin reward ----

    /** PeriodRewardResponse: coins granted, once per hour; else state 0 with the reason. */
    private synchronized Reply claimHourReward(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        UserState state = state(user);
        long now = System.currentTimeMillis();
        if (state.lastHourClaim != 0 && now - state.lastHourClaim < HOUR) {
            return refused("还没到领取时间，请稍后再来");
        }
        state.lastHourClaim = now;
        synchronized (accounts) {
            user.goldNum += HOURLY_REWARD;
        }
        Backend.log("hourly reward of " + HOURLY_REWARD + " coins to " + user.phone);
        return ok(HOURLY_REWARD);
    }

    /** SurplusTimeResponse: milliseconds until the next claim (0 when it can be claimed). */
    private synchronized Reply hourRewardSurplus(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        UserState state = state(user);
        long left = state.lastHourClaim == 0 ? 0 : state.lastHourClaim + HOUR - System.currentTimeMillis();
        return ok(Math.max(0L, left));
    }

    // ---- site intelligence shares (OrderPlatform's) ----

    /** Runs a share call holding OrderPlatform's lock first, the order its sellers take this platform's lock in. */
    private Router.Handler overShares(Router.Handler handler) {
        return request -> {
            synchronized (orders) {
                return handler.handle(request);
            }
        };
    }

    /** The shares on the list: those published and passed review, not deleted by their publisher; oldest first. */
    private List<OrderPlatform.Share> listedShares() {
        List<OrderPlatform.Share> listed = new ArrayList<>();
        for (OrderPlatform.Share share : orders.shares.values()) {
            if (share.approved && !share.deleted) {
                listed.add(share);
            }
        }
        return listed;
    }

    private OrderPlatform.Share listedShare(String id) {
        OrderPlatform.Share share = id == null ? null : orders.shares.get(id);
        return share != null && share.approved && !share.deleted ? share : null;
    }

    /**
     * ShareListResponse; form pageCurrent, pageSize, provinceValue, cityValue (optional filters),
     * searchData (keyword search only). Newest first; shares this user marked not interested are left out;
     * /api/shareFocus/list: only the shares this user follows.
     */
    private synchronized Reply shareList(Request request, String keyword) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        User user = user(request);
        String province = request.param("provinceValue");
        String city = request.param("cityValue");
        List<Object> rows = new ArrayList<>();
        for (OrderPlatform.Share share : newestFirst(listedShares())) {
            boolean focus = user != null && state(user).focusedShares.contains(share.id);
            if ((province != null && !province.isEmpty() && !province.equals(share.provinceValue))
                    || (city != null && !city.isEmpty() && !city.equals(share.cityValue))
                    || (keyword != null && !share.title.contains(keyword) && !share.content.contains(keyword))
                    || (user != null && state(user).dislikedShares.contains(share.id))
                    || (request.path.equals("/api/shareFocus/list") && !focus)) {
                continue;
            }
            double amount = share.startAmount.doubleValue();
            int payers = share.payers.size();
            Map<String, Object> row = Reply.map("shareId", share.id, "shareType", share.bidding ? 0 : 1,
                    "contentType", share.contentType(), "title", share.title, "content", share.content,
                    "createTime", time(share.createTime),
                    "provinceValue", share.provinceValue, "cityValue", share.cityValue, "focus", focus,
                    "freeLook", share.freeLook, "free", share.freeLook, "canReadContent", share.freeLook
                            || user != null && (share.owner == user || share.payers.contains(user.accountId)),
                    "biddingBidTimes", share.bidding ? orders.bidding.bidTimes(share) : 0,
                    "rewardTotalRewardTimes", share.bidding ? 0 : payers,
                    "rewardTotalRewardAmount", String.valueOf(share.bidding ? 0 : amount * payers),
                    "biddingCurrentAmount", share.bidding ? orders.bidding.currentAmount(share) : 0,
                    "biddingCloseRemainTimeMillis", share.bidding ? orders.bidding.closeRemainMillis(share) : 0);
            row.put(share.bidding ? "biddingStartAmount" : "rewardStartAmount", amount);
            rows.add(row);
        }
        return ok(request.page(rows, 10));
    }

    /** Follow / unfollow a share; form shareId, isFocus. */
    private synchronized Reply focusShare(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        OrderPlatform.Share share = listedShare(request.param("shareId"));
        if (share == null) {
            return refused("情报不存在");
        }
        if (Boolean.parseBoolean(request.param("isFocus"))) {
            state(user).focusedShares.add(share.id);
        } else {
            state(user).focusedShares.remove(share.id);
        }
        return ok(null);
    }

    /** Not interested; form objectId, type (1 a share, 0 a paid question). */
    private synchronized Reply dislike(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        String id = request.param("objectId");
        int type = request.intParam("type", -1);
        OrderPlatform.Share share = type == 1 ? listedShare(id) : null;
        if (share != null && share.owner != user) {
            state(user).dislikedShares.add(id);
        } else if (type == 0 && find(quizzes, id) != null) {
            state(user).dislikedQuizzes.add(id);
        } else {
            return null; // passes on: one of the user's own shares is deleted by BiddingPlatform
        }
        return ok(null);
    }

    /** RollMessageResponse; form pageSize: the newest messages. */
    private synchronized Reply rollMessageList(Request request) {
        List<Object> rows = new ArrayList<>();
        for (String message : newestFirst(rollMessages)) {
            rows.add(Reply.map("content", message));
        }
        int size = request.intParam("pageSize", 10);
        return ok(Reply.map("pageData", rows.subList(0, Math.min(size, rows.size()))));
    }

    // ---- paid questions waiting for an answer (赚现金) ----

    /** A question to everyone asked and paid in the app (OrderPlatform calls this once it is paid): it waits here, under its id. */
    synchronized void offer(OrderPlatform.Quiz asked) {
        Quiz quiz = new Quiz(asked.id);
        quiz.asked = asked;
        quiz.askerId = asked.asker.accountId;
        quiz.content = asked.content;
        quiz.provinceValue = asked.provinceValue;
        quiz.cityValue = asked.cityValue;
        quiz.rewardAmount = asked.rewardAmount.doubleValue();
        quiz.createTime = time(asked.createTime);
        quizzes.add(quiz);
    }

    /**
     * WaitedAnswerResponse; form pageCurrent, pageSize, provinceValue, cityValue, searchData.
     * Questions nobody has raced yet (or this user raced), not marked not interested; newest first.
     */
    private synchronized Reply waitedQuizzes(Request request, String keyword) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        User user = user(request);
        String me = user == null ? null : user.accountId;
        String province = request.param("provinceValue");
        String city = request.param("cityValue");
        List<Object> rows = new ArrayList<>();
        for (Quiz quiz : newestFirst(quizzes)) {
            if ((quiz.racerId != null && !quiz.racerId.equals(me)) || quiz.answerContent != null
                    || (province != null && !province.isEmpty() && !province.equals(quiz.provinceValue))
                    || (city != null && !city.isEmpty() && !city.equals(quiz.cityValue))
                    || (keyword != null && !quiz.content.contains(keyword))
                    || (user != null && state(user).dislikedQuizzes.contains(quiz.id))) {
                continue;
            }
            rows.add(Reply.map("quizId", quiz.id, "content", quiz.content, "provinceValue", quiz.provinceValue,
                    "cityValue", quiz.cityValue, "createTime", quiz.createTime, "rewardAmount", quiz.rewardAmount,
                    "self", quiz.askerId.equals(me)));
        }
        return ok(Reply.map("pageData", request.pageRows(rows, 10)));
    }

    /** RaceQuizResponse: whether this user may still cancel a race today. */
    private synchronized Reply canRaceQuiz(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        int cancels = Collections.frequency(state(user).cancelDays, today());
        return ok(Reply.map("cancelCount", cancels, "cancelRaceQuiz", cancels < DAILY_CANCELS,
                "answerOvertime", false));
    }

    /** AnswerCommitResponse; form quizId. haveSuccessPiker: 0 nobody raced, 1 this user, 2 another. */
    private synchronized Reply quizDetail(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = find(quizzes, request.param("quizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        int picker = quiz.racerId == null ? 0 : quiz.racerId.equals(user.accountId) ? 1 : 2;
        return ok(Reply.map("quizContent", quiz.content, "provinceValue", quiz.provinceValue,
                "cityValue", quiz.cityValue, "createTime", quiz.createTime, "rewardAmount", quiz.rewardAmount,
                "haveSuccessPiker", picker, "createUser", quiz.askerId, "delete", false));
    }

    /** Race to answer; form quizId. The first racer wins; askers can't race their own question. */
    private synchronized Reply raceQuiz(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = find(quizzes, request.param("quizId"));
        if (quiz == null) {
            return refused("问题不存在");
        }
        if (quiz.askerId.equals(user.accountId)) {
            return refused("不能抢答自己的问题");
        }
        if (quiz.racerId != null) {
            return quiz.racerId.equals(user.accountId) ? ok(null) : refused("该问题已被抢答");
        }
        quiz.racerId = user.accountId;
        quiz.pickTime = System.currentTimeMillis();
        Backend.log("question " + quiz.id + " raced by " + user.phone);
        return ok(null);
    }

    /** Gives a raced question back to the list; form quizId, cancelRaceTime. At most DAILY_CANCELS a day. */
    private synchronized Reply cancelRaceQuiz(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = find(quizzes, request.param("quizId"));
        if (quiz == null || !user.accountId.equals(quiz.racerId)) {
            return refused("您没有抢答该问题");
        }
        if (quiz.answerContent != null || System.currentTimeMillis() - quiz.pickTime > TimeUnit.MINUTES.toMillis(CANCEL_MINUTES)) {
            return refused("已超过取消答题的时间");
        }
        List<String> days = state(user).cancelDays;
        if (Collections.frequency(days, today()) >= DAILY_CANCELS) {
            return refused("您今天已经取消了" + DAILY_CANCELS + "次抢答，本次抢答将无法取消！");
        }
        days.add(today());
        quiz.racerId = null;
        return ok(null);
    }

    // ---- the racer's answers (写答案, 回答征集) ----

    private void registerRacedAnswers(Router router, String[] controlHosts) {
        router.on("POST", "/api/makeAnswer/getAnsweredQuizByMeDeadline", this::answerDeadline)
                .on("POST", "/api/makeAnswer/submitQuizAnswer", this::submitAnswer)
                .on("POST", "/api/makeAnswer/getAnsweredQuizList", this::racedQuizzes)
                .on("POST", "/api/makeAnswer/getAnseweredByMeQuizDetail", this::racedQuizDetail)
                .on("POST", "/__stand-in/home/answerReview", controlHosts, this::reviewAnswer);
    }

    /** The question (form quizId) this user raced, or null. */
    private Quiz racedBy(User user, Request request) {
        Quiz quiz = find(quizzes, request.param("quizId"));
        return quiz != null && user.accountId.equals(quiz.racerId) ? quiz : null;
    }

    private static boolean overtime(Quiz quiz) {
        return quiz.answerContent == null
                && System.currentTimeMillis() - quiz.pickTime > TimeUnit.MINUTES.toMillis(ANSWER_MINUTES);
    }

    /** Form quizId: milliseconds left to answer and to give it back, and whether a cancel is left today. */
    private synchronized Reply answerDeadline(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = racedBy(user, request);
        if (quiz == null) {
            return refused("您没有抢答该问题");
        }
        long since = System.currentTimeMillis() - quiz.pickTime;
        return ok(Reply.map("answerRemainTime", Math.max(0L, TimeUnit.MINUTES.toMillis(ANSWER_MINUTES) - since),
                "qickRemainTime", Math.max(0L, TimeUnit.MINUTES.toMillis(CANCEL_MINUTES) - since),
                "cancelRaceQuiz", Collections.frequency(state(user).cancelDays, today()) < DAILY_CANCELS,
                "answerOvertime", overtime(quiz)));
    }

    /** Form quizId, content: the racer's answer, in time, goes to the staff's review. */
    private synchronized Reply submitAnswer(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = racedBy(user, request);
        String content = orEmpty(request.param("content")).trim();
        if (quiz == null) {
            return refused("您没有抢答该问题");
        } else if (quiz.answerContent != null) {
            return refused("该问题已回答");
        } else if (overtime(quiz)) {
            return refused("答题已超时");
        } else if (content.length() < 10) {
            return refused("回答内容不能少于10个字");
        }
        quiz.answerContent = content;
        quiz.answerState = 1;
        Backend.log("question " + quiz.id + " answered by " + user.phone + " (under review)");
        return ok(null);
    }

    /**
     * AskandAnsResponse; form pageCurrent, pageSize: the questions this user raced (not deleted),
     * latest race first; checkState 2 the answer was rejected; rewardAmount the expected income.
     */
    private synchronized Reply racedQuizzes(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Quiz> raced = new ArrayList<>(quizzes);
        raced.sort((a, b) -> Long.compare(b.pickTime, a.pickTime));
        List<Object> rows = new ArrayList<>();
        for (Quiz quiz : raced) {
            if (user.accountId.equals(quiz.racerId) && !state(user).dislikedQuizzes.contains(quiz.id)) {
                rows.add(Reply.map("id", quiz.id, "content", quiz.content, "provinceValue", quiz.provinceValue,
                        "cityValue", quiz.cityValue, "createTime", quiz.createTime,
                        "pickTime", time(quiz.pickTime),
                        "rewardAmount", quiz.rewardAmount, "checkState", quiz.answerState == 3 ? 2 : quiz.answerState == 2 ? 1 : 0,
                        "answerOvertime", overtime(quiz), "haveAnswer", quiz.answerContent != null,
                        "haveComplain", false, "offShelve", false));
            }
        }
        return ok(Reply.map("pageData", request.pageRows(rows, 10)));
    }

    /** AnswerDetailResponse; form quizId: the racer's answer, its review state, the asker's rating and the expected income. */
    private synchronized Reply racedQuizDetail(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = racedBy(user, request);
        if (quiz == null || quiz.answerContent == null) {
            return refused("问题不存在");
        }
        return ok(Reply.map("quizContent", quiz.content, "provinceValue", quiz.provinceValue, "cityValue", quiz.cityValue,
                "createTime", quiz.createTime, "rewardAmount", quiz.rewardAmount, "answerContent", quiz.answerContent,
                "answerState", quiz.answerState, "deleteReason", quiz.deleteReason,
                "evaluateResult", quiz.asked != null ? quiz.asked.evaluateResult : quiz.evaluateResult, "complainState", 0));
    }

    /**
     * The staff's review of a raced answer: query quizId, pass (true/false), reason; rating (the asker's 1-3) once passed,
     * for a question put in here (one asked in the app gets the passed answer, and its asker rates it there).
     */
    private synchronized Reply reviewAnswer(Request request) {
        Quiz quiz = find(quizzes, request.param("quizId"));
        if (quiz == null || quiz.answerContent == null) {
            return Reply.status(404, Reply.map("message", "no answer"));
        }
        quiz.answerState = Boolean.parseBoolean(request.param("pass")) ? 2 : 3;
        quiz.deleteReason = quiz.answerState == 3 ? orEmpty(request.param("reason")) : null;
        quiz.evaluateResult = quiz.answerState == 2 ? request.intParam("rating", 0) : 0;
        if (quiz.asked != null && quiz.answerState == 2) {
            // the passed answer reaches the asker's 已回答 (OrderPlatform), under the racer's shown name
            quiz.asked.answererName = accounts.userById(quiz.racerId).nickName;
            quiz.asked.answerContent = quiz.answerContent;
        }
        return Reply.ok(Reply.map("answerState", quiz.answerState));
    }

    // ---- control endpoints (content other users would have created; state for tests) ----

    private synchronized Reply addCourse(Request request) {
        String label = orEmpty(request.param("label"));
        if (!labels.containsKey(label)) {
            labels.put(label, UUID.randomUUID().toString());
        }
        Course course = new Course();
        course.labelId = labels.get(label);
        course.title = orEmpty(request.param("title"));
        course.dataType = request.intParam("dataType", 0);
        course.expireAmount = Double.parseDouble(orDefault(request.param("amount"), "0"));
        course.author = request.param("author");
        course.content = request.param("content");
        course.fileUrl = request.param("fileUrl");
        course.savantId = request.param("savantId");
        courses.add(course);
        return Reply.ok(Reply.map("id", course.id, "labelId", course.labelId));
    }

    /** Query id, phone: that user's purchase of the course is paid (as a completed payment would). */
    private synchronized Reply markCourseBought(Request request) {
        Course course = course(request.param("id"));
        User user = accounts.userByPhone(request.param("phone"));
        if (course == null || user == null) {
            return Reply.status(404, Reply.map("message", "no course or user"));
        }
        buy(course, user.accountId);
        return Reply.ok(Reply.map("bought", true));
    }

    private static void buy(Course course, String accountId) {
        if (course.buyers.add(accountId)) {
            course.downloadTimes++;
        }
    }

    /** Query id: {buyers, sentTo} of a course. */
    private synchronized Reply courseState(Request request) {
        Course course = course(request.param("id"));
        if (course == null) {
            return Reply.status(404, Reply.map("message", "no course"));
        }
        return Reply.ok(Reply.map("buyers", course.buyers.size(), "sentTo", new ArrayList<>(course.sentTo)));
    }

    private synchronized Reply addAdvert(Request request) {
        Advert advert = new Advert();
        advert.locationType = request.intParam("locationType", 0);
        advert.imgPath = orEmpty(request.param("imgPath"));
        advert.postFixLink = orEmpty(request.param("link"));
        advert.title = orEmpty(request.param("title"));
        adverts.add(advert);
        return Reply.ok(Reply.map("id", advert.id));
    }

    /** Query shareType (0 bidding, open 3 days; 1 reward), title, content, province, city, amount, freeLook. */
    private synchronized Reply addShare(Request request) {
        boolean bidding = request.intParam("shareType", 1) == 0;
        com.google.gson.JsonObject bean = new com.google.gson.JsonObject();
        bean.addProperty("title", orEmpty(request.param("title")));
        bean.addProperty("content", orEmpty(request.param("content")));
        bean.addProperty("provinceValue", orEmpty(request.param("province")));
        bean.addProperty("cityValue", orEmpty(request.param("city")));
        bean.addProperty("closeDelayDay", bidding ? 3 : 0);
        OrderPlatform.Share share = new OrderPlatform.Share(publisher, bidding, bean,
                OrderPlatform.money(orDefault(request.param("amount"), "0")), null);
        share.freeLook = Boolean.parseBoolean(request.param("freeLook"));
        orders.shares.put(share.id, share);
        return Reply.ok(Reply.map("id", share.id));
    }

    /** A partner app package other people published: name (e.g. partner.apk; the link always ends in .apk) and its content. */
    private synchronized Reply publishApp(Request request) {
        String name = orEmpty(request.param("name"));
        name = name.endsWith(".apk") ? name : name + ".apk"; // the 管工 page downloads only .apk links
        apps.put(name, orEmpty(request.param("content")));
        return Reply.ok(Reply.map("url", "http://www.appshare.example/download/" + name));
    }

    /** The published package (its content sent as a JSON text); 404 for one never published. */
    private synchronized Reply downloadApp(Request request) {
        String content = apps.get(request.path.substring(request.path.lastIndexOf('/') + 1));
        return content == null ? Reply.status(404, Reply.map("message", "not found")) : Reply.ok(content);
    }

    private synchronized Reply addRollMessage(Request request) {
        rollMessages.add(orEmpty(request.param("content")));
        return Reply.ok(Reply.map("count", rollMessages.size()));
    }

    /** A paid question of another user (its payment done), waiting for an answer. */
    private synchronized Reply addQuiz(Request request) {
        Quiz quiz = new Quiz(UUID.randomUUID().toString());
        quiz.askerId = UUID.randomUUID().toString();
        quiz.content = orEmpty(request.param("content"));
        quiz.provinceValue = orEmpty(request.param("province"));
        quiz.cityValue = orEmpty(request.param("city"));
        quiz.rewardAmount = Double.parseDouble(orDefault(request.param("amount"), "0"));
        quizzes.add(quiz);
        return Reply.ok(Reply.map("id", quiz.id));
    }

    private synchronized Reply shareState(Request request) {
        OrderPlatform.Share share = listedShare(request.param("id"));
        int focusers = 0;
        for (UserState state : states.values()) {
            focusers += share != null && state.focusedShares.contains(share.id) ? 1 : 0;
        }
        return share == null ? Reply.status(404, Reply.map("message", "no share"))
                : Reply.ok(Reply.map("focusCount", focusers));
    }

    private synchronized Reply quizState(Request request) {
        Quiz quiz = find(quizzes, request.param("id"));
        if (quiz == null) {
            return Reply.status(404, Reply.map("message", "no quiz"));
        }
        return Reply.ok(Reply.map("raced", quiz.racerId != null, "answer", quiz.answerContent));
    }

    // ---- helpers ----

    private User user(Request request) {
        return accounts.baiKeUser(request.bearer());
    }

    /** A token was sent but is unknown or expired (no token at all is an anonymous visitor). */
    private boolean badToken(Request request) {
        return request.bearer() != null && user(request) == null;
    }

    private UserState state(User user) {
        UserState state = states.get(user.accountId);
        if (state == null) {
            state = new UserState();
            states.put(user.accountId, state);
        }
        return state;
    }

    private static <T> T find(List<T> items, String id) {
        if (id == null) {
            return null;
        }
        for (T item : items) {
            String itemId = item instanceof Course ? ((Course) item).id
                    : item instanceof Advert ? ((Advert) item).id
                    : item instanceof Quiz ? ((Quiz) item).id : null;
            if (id.equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    private static <T> List<T> newestFirst(List<T> items) {
        List<T> copy = new ArrayList<>(items);
        Collections.reverse(copy);
        return copy;
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Test-side calls of the control endpoints above (they reach the stand-in over HTTP). */
    public static final class Control {
        private Control() {
        }

        /** A course (dataType 0 document, 1 video) under a label; returns its id. */
        public static String addCourse(String label, String title, int dataType, double amount) {
            return call("POST", "home/course", "label", label, "title", title, "dataType", "" + dataType,
                    "amount", "" + amount).get("id");
        }

        public static String addAdvert(int locationType, String title, String imgPath, String link) {
            return call("POST", "home/advert", "locationType", "" + locationType, "title", title,
                    "imgPath", imgPath, "link", link).get("id");
        }

        /** A share (0 bidding, 1 reward) another user published (OrderPlatform's); returns its id. */
        public static String addShare(int shareType, String title, String content, String province, String city,
                                      double amount, boolean freeLook) {
            return call("POST", "home/share", "shareType", "" + shareType, "title", title, "content", content,
                    "province", province, "city", city, "amount", "" + amount, "freeLook", "" + freeLook).get("id");
        }

        /** Publishes a partner app package; returns its download URL. */
        public static String publishApp(String name, String content) {
            return call("POST", "home/app", "name", name, "content", content).get("url");
        }

        public static void addRollMessage(String content) {
            call("POST", "home/rollMessage", "content", content);
        }

        /** A paid question another user asked (and paid for); returns its id. */
        public static String addPaidQuiz(String content, String province, String city, double amount) {
            return call("POST", "home/quiz", "content", content, "province", province, "city", city,
                    "amount", "" + amount).get("id");
        }

        public static int shareFocusCount(String id) {
            return Integer.parseInt(call("GET", "home/share", "id", id).get("focusCount"));
        }

        public static boolean quizRaced(String id) {
            return Boolean.parseBoolean(call("GET", "home/quiz", "id", id).get("raced"));
        }

        /**
         * Any control endpoint under /__stand-in/ (also other platforms', e.g. "expert", "article"):
         * parameters go in the query; returns the reply's top-level members as text.
         */
        public static Map<String, String> call(String method, String path, String... namesAndValues) {
            Map<String, String> result = new HashMap<>();
            for (Map.Entry<String, com.google.gson.JsonElement> entry
                    : Backend.control(method, path, namesAndValues).entrySet()) {
                result.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                        ? entry.getValue().getAsString() : entry.getValue().toString());
            }
            return result;
        }
    }
}
