// Stand-in for the app's backend servers (which can't be had here): the main host's (quiz.example)
// home and browse endpoints - courses (课程) and their labels, adverts (splash; not-interested),
// the hourly coin reward, partner app downloads (管工 page), site-intelligence shares
// with follow / not-interested and the roll messages, and the paid questions waiting for an answer
// with race-to-answer ("赚现金"). All data lives in memory; content other users would have created
// (courses, adverts, shares, paid questions, roll messages) is put in through the control
// endpoints under /__stand-in/home/ (see Control). The article feed (资讯) is served by
// ExpertPlatform, over the experts' articles it keeps. Replies are {"state":1,"message":..,"data":..}
// in the shapes of the app's entity classes. Actions need a live bai_ke_token (Bearer); lists may
// be browsed without one.
package com.solravio.stub.backend;

import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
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

    private static final class Share {
        final String id = UUID.randomUUID().toString();
        int shareType;
        String title;
        String content;
        String provinceValue;
        String cityValue;
        double startAmount;
        boolean freeLook;
        final String createTime = now();
        final Set<String> focusers = new HashSet<>();
    }

    private static final class Quiz {
        final String id = UUID.randomUUID().toString();
        String askerId;
        String content;
        String provinceValue;
        String cityValue;
        double rewardAmount;
        final String createTime = now();
        String racerId;
    }

    /** Per-account state kept by this platform. */
    private static final class UserState {
        long lastHourClaim;
        boolean dataApplied;
        final Set<String> dislikedShares = new HashSet<>();
        final Set<String> dislikedQuizzes = new HashSet<>();
        final Set<String> dislikedAdverts = new HashSet<>();
        /** Days (yyyy-MM-dd) of this user's race cancels, one entry per cancel. */
        final List<String> cancelDays = new ArrayList<>();
    }

    private final Map<String, String> labels = new LinkedHashMap<>(); // labelName -> labelId
    private final List<Course> courses = new ArrayList<>();
    private final List<Advert> adverts = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Quiz> quizzes = new ArrayList<>();
    private final List<String> rollMessages = new ArrayList<>();
    private final Map<String, String> apps = new HashMap<>(); // package file name -> content
    private final Map<String, UserState> states = new HashMap<>();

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
                .on("POST", "/api/advertise/simple/list", this::advertList)
                .on("POST", "/api/advertise/dislike", this::dislikeAdvert)
                .on("POST", "/api/advertise/view/record/add", this::recordAdvertView)
                .on("POST", "/api/gold/hours", this::claimHourReward)
                .on("POST", "/api/gold/hours/next", this::hourRewardSurplus)
                .on("POST", "/api/shareList/get", request -> shareList(request, null))
                .on("POST", "/api/associate/share", request -> shareList(request, orEmpty(request.param("searchData"))))
                .on("POST", "/api/shareFocus/setFocus", this::focusShare)
                .on("POST", "/api/makeAnswer/createUserDisLike", this::dislike)
                .on("POST", "/api/basic/rotation/message", this::rollMessageList)
                .on("POST", "/api/makeAnswer/getNoAnsweredQuizList", request -> waitedQuizzes(request, null))
                .on("POST", "/api/associate/quiz", request -> waitedQuizzes(request, orEmpty(request.param("searchData"))))
                .on("POST", "/api/makeAnswer/canRaceQuiz", this::canRaceQuiz)
                .on("POST", "/api/makeAnswer/getNoAnsweredQuizDetail", this::quizDetail)
                .on("POST", "/api/makeAnswer/raceQuiz", this::raceQuiz)
                .on("POST", "/api/makeAnswer/cancelRaceQuiz", this::cancelRaceQuiz);
        router.on("POST", "/__stand-in/home/course", controlHosts, this::addCourse)
                .on("POST", "/__stand-in/home/courseBought", controlHosts, this::markCourseBought)
                .on("GET", "/__stand-in/home/course", controlHosts, this::courseState)
                .on("POST", "/__stand-in/home/advert", controlHosts, this::addAdvert)
                .on("GET", "/__stand-in/home/advert", controlHosts, this::advertViews)
                .on("POST", "/__stand-in/home/share", controlHosts, this::addShare)
                .on("POST", "/__stand-in/home/rollMessage", controlHosts, this::addRollMessage)
                .on("POST", "/__stand-in/home/quiz", controlHosts, this::addQuiz)
                .on("GET", "/__stand-in/home/share", controlHosts, this::shareState)
                .on("GET", "/__stand-in/home/quiz", controlHosts, this::quizState)
                .on("POST", "/__stand-in/home/app", controlHosts, this::publishApp);
        // the partner apps the 管工 page (H7) offers for download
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
        String keyword = orEmpty(request.param("searchContent")); // search (H3): titles holding the keyword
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
        return ok(Reply.map("pageData", page(rows, request)));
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
        return ok(Reply.map("pageData", page(rows, request)));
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
        int location = toInt(request.param("locationType"), -1);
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

    // ---- site intelligence shares ----

    /**
     * ShareListResponse; form pageCurrent, pageSize, provinceValue, cityValue (optional filters),
     * searchData (keyword search only). Newest first; shares this user marked not interested are left out.
     */
    private synchronized Reply shareList(Request request, String keyword) {
        if (badToken(request)) {
            return Reply.unauthorized();
        }
        User user = user(request);
        String province = request.param("provinceValue");
        String city = request.param("cityValue");
        List<Object> rows = new ArrayList<>();
        for (Share share : newestFirst(shares)) {
            if ((province != null && !province.isEmpty() && !province.equals(share.provinceValue))
                    || (city != null && !city.isEmpty() && !city.equals(share.cityValue))
                    || (keyword != null && !share.title.contains(keyword) && !share.content.contains(keyword))
                    || (user != null && state(user).dislikedShares.contains(share.id))) {
                continue;
            }
            Map<String, Object> row = Reply.map("shareId", share.id, "shareType", share.shareType,
                    "title", share.title, "content", share.content, "createTime", share.createTime,
                    "provinceValue", share.provinceValue, "cityValue", share.cityValue,
                    "focus", user != null && share.focusers.contains(user.accountId),
                    "freeLook", share.freeLook, "free", share.freeLook, "canReadContent", share.freeLook,
                    "biddingBidTimes", 0, "rewardTotalRewardTimes", 0, "rewardTotalRewardAmount", "0",
                    "biddingCurrentAmount", share.shareType == 0 ? share.startAmount : 0,
                    "biddingCloseRemainTimeMillis", share.shareType == 0 ? TimeUnit.DAYS.toMillis(3) : 0);
            row.put(share.shareType == 0 ? "biddingStartAmount" : "rewardStartAmount", share.startAmount);
            rows.add(row);
        }
        List<Object> pageRows = page(rows, request);
        return ok(Reply.map("pageCurrent", toInt(request.param("pageCurrent"), 1),
                "pageSize", toInt(request.param("pageSize"), 10), "rowCount", rows.size(), "pageData", pageRows));
    }

    /** Follow / unfollow a share; form shareId, isFocus. */
    private synchronized Reply focusShare(Request request) {
        User user = user(request);
        if (user == null) {
            return Reply.unauthorized();
        }
        Share share = find(shares, request.param("shareId"));
        if (share == null) {
            return refused("情报不存在");
        }
        if (Boolean.parseBoolean(request.param("isFocus"))) {
            share.focusers.add(user.accountId);
        } else {
            share.focusers.remove(user.accountId);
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
        int type = toInt(request.param("type"), -1);
        if (type == 1 && find(shares, id) != null) {
            state(user).dislikedShares.add(id);
        } else if (type == 0 && find(quizzes, id) != null) {
            state(user).dislikedQuizzes.add(id);
        } else {
            return refused("对象不存在");
        }
        return ok(null);
    }

    /** RollMessageResponse; form pageSize: the newest messages. */
    private synchronized Reply rollMessageList(Request request) {
        List<Object> rows = new ArrayList<>();
        for (String message : newestFirst(rollMessages)) {
            rows.add(Reply.map("content", message));
        }
        int size = toInt(request.param("pageSize"), 10);
        return ok(Reply.map("pageData", rows.subList(0, Math.min(size, rows.size()))));
    }

    // ---- paid questions waiting for an answer (赚现金) ----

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
            if ((quiz.racerId != null && !quiz.racerId.equals(me))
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
        return ok(Reply.map("pageData", page(rows, request)));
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
        List<String> days = state(user).cancelDays;
        if (Collections.frequency(days, today()) >= DAILY_CANCELS) {
            return refused("您今天已经取消了" + DAILY_CANCELS + "次抢答，本次抢答将无法取消！");
        }
        days.add(today());
        quiz.racerId = null;
        return ok(null);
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
        course.dataType = toInt(request.param("dataType"), 0);
        course.expireAmount = Double.parseDouble(orDefault(request.param("amount"), "0"));
        course.author = request.param("author");
        course.content = request.param("content");
        course.fileUrl = request.param("fileUrl");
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
        if (course.buyers.add(user.accountId)) {
            course.downloadTimes++;
        }
        return Reply.ok(Reply.map("bought", true));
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
        advert.locationType = toInt(request.param("locationType"), 0);
        advert.imgPath = orEmpty(request.param("imgPath"));
        advert.postFixLink = orEmpty(request.param("link"));
        advert.title = orEmpty(request.param("title"));
        adverts.add(advert);
        return Reply.ok(Reply.map("id", advert.id));
    }

    private synchronized Reply addShare(Request request) {
        Share share = new Share();
        share.shareType = toInt(request.param("shareType"), 1);
        share.title = orEmpty(request.param("title"));
        share.content = orEmpty(request.param("content"));
        share.provinceValue = orEmpty(request.param("province"));
        share.cityValue = orEmpty(request.param("city"));
        share.startAmount = Double.parseDouble(orDefault(request.param("amount"), "0"));
        share.freeLook = Boolean.parseBoolean(request.param("freeLook"));
        shares.add(share);
        return Reply.ok(Reply.map("id", share.id));
    }

    /** A partner app package other people published: name (e.g. partner.apk) and its content. */
    private synchronized Reply publishApp(Request request) {
        apps.put(orEmpty(request.param("name")), orEmpty(request.param("content")));
        return Reply.ok(Reply.map("url", "http://www.appshare.example/download/" + request.param("name")));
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
        Quiz quiz = new Quiz();
        quiz.askerId = UUID.randomUUID().toString();
        quiz.content = orEmpty(request.param("content"));
        quiz.provinceValue = orEmpty(request.param("province"));
        quiz.cityValue = orEmpty(request.param("city"));
        quiz.rewardAmount = Double.parseDouble(orDefault(request.param("amount"), "0"));
        quizzes.add(quiz);
        return Reply.ok(Reply.map("id", quiz.id));
    }

    private synchronized Reply shareState(Request request) {
        Share share = find(shares, request.param("id"));
        return share == null ? Reply.status(404, Reply.map("message", "no share"))
                : Reply.ok(Reply.map("focusCount", share.focusers.size()));
    }

    private synchronized Reply quizState(Request request) {
        Quiz quiz = find(quizzes, request.param("id"));
        if (quiz == null) {
            return Reply.status(404, Reply.map("message", "no quiz"));
        }
        return Reply.ok(Reply.map("raced", quiz.racerId != null));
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
                    : item instanceof Share ? ((Share) item).id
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

    private static List<Object> page(List<Object> rows, Request request) {
        int current = Math.max(1, toInt(request.param("pageCurrent"), 1));
        int size = Math.max(1, toInt(request.param("pageSize"), 10));
        int from = Math.min(rows.size(), (current - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static Reply ok(Object data) {
        return Reply.ok(Reply.map("state", 1, "message", "OK", "data", data));
    }

    private static Reply refused(String message) {
        return Reply.ok(Reply.map("state", 0, "message", message));
    }

    private static int toInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Test-side calls of the control endpoints above (they reach the stand-in over HTTP). */
    public static final class Control {
        private static final String URL = "http://127.0.0.1:8022/__stand-in/";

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

        /** A share (0 bidding, 1 reward) published by another user; returns its id. */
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
            Backend.ensureStarted();
            try {
                StringBuilder query = new StringBuilder();
                for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
                    query.append(query.length() == 0 ? "?" : "&").append(namesAndValues[i]).append('=')
                            .append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(URL + path + query)
                        .openConnection(Proxy.NO_PROXY);
                connection.setRequestMethod(method);
                if ("POST".equals(method)) {
                    connection.setDoOutput(true);
                    try (OutputStream out = connection.getOutputStream()) {
                        out.flush();
                    }
                }
                if (connection.getResponseCode() != 200) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        body.write(buffer, 0, n);
                    }
                }
                Map<String, String> result = new HashMap<>();
                com.google.gson.JsonObject object = new com.google.gson.JsonParser()
                        .parse(new String(body.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, com.google.gson.JsonElement> entry : object.entrySet()) {
                    result.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                            ? entry.getValue().getAsString() : entry.getValue().toString());
                }
                return result;
            } catch (IOException e) {
                throw new IllegalStateException("home control call " + path + " failed: " + e, e);
            }
        }
    }
}
