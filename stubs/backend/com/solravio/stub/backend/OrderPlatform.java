// Stand-in for the app's backend servers (which can't be had here): the main host's order and
// payment platform, with what it sells here. In memory: paid questions (to everyone, to an
// expert, or about a project: /api/project/create/quiz), intelligence shares (reward or bidding mode;
// HomePlatform lists them to everyone), the bidding-deposit rate, and orders; a
// wallet-balance payment goes through WalletPlatform (balance, pay password, bill).
// Endpoints: /api/quiz/create, /api/quiz/savant/createQuiz, /api/share/reward/createSimple(+Same),
// /api/share/bidding/createSimpleByDateType(+Same), /share/configAmount/getEarnestAmount,
// /api/order/create/createForPayOrder (and /api/order/create/boughtProjectByPhase, a single project's unlock),
// /api/quizPay/transferToPlatform, the publisher's share lists
// (/api/share/{bidding,reward}/contributeList), the reward shares paid for (/api/share/reward/myList), a paid
// reward share's detail, burn check and evaluation,
// /api/envelope/payByEnvelope, /api/order/update/setSuccessState, /api/order/search/getOrderByOrderId;
// questions to an expert as the expert sees and answers them (/api/quiz/savant/manage/*, savantGetDetail,
// answer/submit), and the asker reads the answer once the staff's review (/__stand-in/order/answerReview) passed it;
// a public one (公开问题) is then handed to the expert's answers (ExpertPlatform), sold to other users for 2 RMB.
// A paid question to everyone is offered to other users in 赚现金 (HomePlatform), where it is raced and
// answered; the answer the staff's review passed there reaches the asker's 已回答 here.
// Goods other platforms keep (an expert's answer, an article reward, a course, a project's unlock, a project VIP)
// are sold through these orders too: the platform that keeps them prices them and hands them over once paid (sell).
// Billing: WeChat Pay and Alipay can't be reached, so those requests answer that the channel is not
// available and the order stays unpaid; a red packet (WalletPlatform) pays for no order. An order becomes paid only through
// a test's control call (/__stand-in/order/markPaid) or a wallet-balance payment that the user's
// balance covers with the pay password set through the app (balance seeded by a control call).
// Replies follow the app's entity classes: {"state":1,"message":..,"data":..}.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.state;
import static com.solravio.stub.backend.Router.text;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class OrderPlatform {

    /** PayOrderEnum type values the app sends as "type". */
    static final int REWARD = 0;
    static final int BIDDING_DEPOSIT = 1;
    static final int APPEND_REWARD = 2;
    static final int QUIZ_TO_ALL = 3;
    static final int BIDDING_SUCCESS_TO_PAY = 5;
    static final int ARTICLE_REWARD = 6;
    static final int QUIZ_TO_DV = 7;
    static final int TWO_RMB_REWARD = 8;
    static final int BOUGHT_DATA = 10;
    static final int PROJECT_VIP = 11;
    static final int SINGLE_PROJECT_UNLOCK = 12;

    /** transferToPlatform answers: 585 the order is already paid, 517 balance short, 522 wrong pay password. */
    static final int ALREADY_PAID = 585;
    static final int BALANCE_SHORT = 517;
    static final int WRONG_PAY_PASS = 522;

    static final class Quiz {
        final String id = nextId();
        final User asker;
        final String content;
        final String provinceKey, provinceValue, cityKey, cityValue;
        final BigDecimal rewardAmount;
        final String savantId; // null: asked to everyone
        final boolean isPublic;
        final long createTime = System.currentTimeMillis();
        boolean paid;
        /** The expert's answer (null: none yet); checkState 1 under review, 2 passed, 3 rejected. */
        String answerContent;
        String answerTime;
        int checkState;
        /** Questions to everyone: the answerer's shown (secret) name; the asker's rating (0 none, 1-3). */
        String answererName;
        int evaluateResult;
        /** The asker's complaint about the answer (BiddingPlatform), or null. */
        String complaint;

        Quiz(User asker, Request request, String savantId, boolean isPublic) {
            this.asker = asker;
            this.content = request.param("content").trim();
            this.provinceKey = request.param("provinceKey");
            this.provinceValue = request.param("provinceValue");
            this.cityKey = request.param("cityKey");
            this.cityValue = request.param("cityValue");
            this.rewardAmount = money(request.param("rewardAmount"));
            this.savantId = savantId;
            this.isPublic = isPublic;
        }

        /** A paid question about a project (ProjectQuizBean), asked to everyone. */
        Quiz(User asker, String content, JsonObject bean, BigDecimal rewardAmount) {
            this.asker = asker;
            this.content = content;
            this.provinceKey = text(bean, "provinceKey");
            this.provinceValue = text(bean, "provinceValue");
            this.cityKey = text(bean, "cityKey");
            this.cityValue = text(bean, "cityValue");
            this.rewardAmount = rewardAmount;
            this.savantId = null;
            this.isPublic = false;
        }
    }

    /** The fixed price, in yuan, of a question about a project, and the share of it (%) that goes to the love fund. */
    static final int PROJECT_QUIZ_AMOUNT = 10;
    static final int PROJECT_QUIZ_LOVE_PERCENT = 5;

    static final class Share {
        final String id = nextId();
        final User owner;
        final boolean bidding;
        final String title, content;
        final String provinceKey, provinceValue, cityKey, cityValue;
        final boolean burnAfterReading, anonymous;
        final int closeDelayDay, displayDay;
        final BigDecimal startAmount;
        final List<String> imgUrls = new ArrayList<>();
        final String parentId;
        /** False while a share sent on after a "looks like a duplicate" answer waits for review. */
        final boolean approved;
        final long createTime = System.currentTimeMillis();
        /** Account ids of users who paid to view it (reward) or paid the deposit (bidding). */
        final Set<String> payers = new LinkedHashSet<>();
        /** Account id -> the payer's evaluation (1 very satisfied, 2 satisfied, 3 normal). */
        final Map<String, Integer> evaluations = new LinkedHashMap<>();
        /** Account id -> the complaint a payer (or the bidding's winner) filed instead (BiddingPlatform). */
        final Map<String, String> complaints = new LinkedHashMap<>();
        /** Set when the publisher deletes it: it leaves the publisher's lists (payers keep it). */
        boolean deleted;
        /** A complex share's project as published (SpecificProjectBean JSON: BiddingPlatform), else null. */
        JsonObject projectDetail;
        /** Anyone signed in may read it without paying (set by HomePlatform's control call). */
        boolean freeLook;

        Share(User owner, boolean bidding, JsonObject bean, BigDecimal startAmount, String parentId) {
            this.owner = owner;
            this.bidding = bidding;
            this.title = text(bean, "title");
            this.content = text(bean, "content");
            this.provinceKey = text(bean, "provinceKey");
            this.provinceValue = text(bean, "provinceValue");
            this.cityKey = text(bean, "cityKey");
            this.cityValue = text(bean, "cityValue");
            this.burnAfterReading = bean.has("burnAfterReading") && bean.get("burnAfterReading").getAsBoolean();
            this.anonymous = bean.has("anonymous") && bean.get("anonymous").getAsBoolean();
            this.closeDelayDay = bean.has("closeDelayDay") ? bean.get("closeDelayDay").getAsInt() : 0;
            JsonObject reward = bean.has("shareRewardDetail") && bean.get("shareRewardDetail").isJsonObject()
                    ? bean.getAsJsonObject("shareRewardDetail") : null;
            this.displayDay = reward != null && reward.has("displayDay") ? reward.get("displayDay").getAsInt() : 0;
            this.startAmount = startAmount;
            if (bean.has("imgUrls") && bean.get("imgUrls").isJsonArray()) {
                for (JsonElement url : bean.getAsJsonArray("imgUrls")) {
                    imgUrls.add(url.getAsString());
                }
            }
            this.parentId = parentId;
            this.approved = parentId == null;
        }

        /** The app's contentType: 0 a simple share, 1 a complex (specific-project) one. */
        int contentType() {
            return projectDetail == null ? 0 : 1;
        }
    }

    static final class Order {
        final String orderId = nextId();
        final User buyer;
        final int type;
        final String businessId;
        final BigDecimal amount;
        final String orderName;
        /** 0 unpaid, 1 paid. */
        int state;
        String paidBy;
        long paidTime;

        Order(User buyer, int type, String businessId, BigDecimal amount, String orderName) {
            this.buyer = buyer;
            this.type = type;
            this.businessId = businessId;
            this.amount = amount;
            this.orderName = orderName;
        }
    }

    /** Prices goods another platform keeps for a buyer; throws Refused with the reason they can't be bought. */
    interface Pricing {
        BigDecimal price(User buyer, String id, Request request) throws Refused;
    }

    /** Hands the goods to the buyer once their order is paid. */
    interface Delivery {
        void deliver(User buyer, String id, String orderId);
    }

    static final class Refused extends Exception {
        Refused(String reason) {
            super(reason);
        }
    }

    private static final class Seller {
        final String orderName;
        final Pricing pricing;
        final Delivery delivery;

        Seller(String orderName, Pricing pricing, Delivery delivery) {
            this.orderName = orderName;
            this.pricing = pricing;
            this.delivery = delivery;
        }
    }

    private static long idSeq = 188880189754572800L;

    private final AccountPlatform accounts;
    private final WalletPlatform wallets;
    /** Questions, shares and orders by id; BiddingPlatform works on them too, holding this platform's lock. */
    final Map<String, Quiz> quizzes = new LinkedHashMap<>();
    final Map<String, Share> shares = new LinkedHashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    /** Bidding after the deposit: what a won bidding share's order costs (set by BiddingPlatform). */
    BiddingPlatform bidding;
    /** PayOrderEnum type -> the platform that keeps what orders of that type buy. */
    private final Map<Integer, Seller> sellers = new LinkedHashMap<>();
    /** Where a paid question to everyone is offered for other users to race and answer (HomePlatform's 赚现金; set in Backend). */
    java.util.function.Consumer<Quiz> toEveryone;
    /** Where a public question's passed answer is listed among the expert's answers (ExpertPlatform's 独解; set in Backend). */
    java.util.function.Consumer<Quiz> toSavantAnswers;
    /** Bidding deposit as a percentage of the start price; null until a control call sets it. */
    private BigDecimal earnestPercent;

    OrderPlatform(AccountPlatform accounts, WalletPlatform wallets) {
        this.accounts = accounts;
        this.wallets = wallets;
    }

    void register(Router router, String[] controlHosts) {
        registerControl(router, controlHosts);
        registerExpertAnswers(router, controlHosts);
        registerShareViews(router, controlHosts);
        router.on("POST", "/api/project/create/quiz/amount", this::projectQuizAmount)
                .on("POST", "/api/project/create/quiz", this::createProjectQuiz);
        router.on("POST", "/api/quiz/create", request -> createQuiz(request, false))
                .on("POST", "/api/quiz/savant/createQuiz", request -> createQuiz(request, true))
                .on("POST", "/api/share/reward/createSimple", request -> createShare(request, false, false))
                .on("POST", "/api/share/reward/createSameSimple", request -> createShare(request, false, true))
                .on("POST", "/api/share/bidding/createSimpleByDateType", request -> createShare(request, true, false))
                .on("POST", "/api/share/bidding/createSameSimpleByDateType", request -> createShare(request, true, true))
                .on("POST", "/share/configAmount/getEarnestAmount", this::earnestAmount)
                .on("POST", "/api/order/create/createForPayOrder", this::createPayOrder)
                .on("POST", "/api/order/create/boughtProjectByPhase", this::createProjectUnlockOrder)
                .on("POST", "/api/quizPay/transferToPlatform", this::transferToPlatform)
                .on("POST", "/api/envelope/payByEnvelope", this::payByEnvelope)
                .on("POST", "/api/order/update/setSuccessState", this::setSuccessState)
                .on("POST", "/api/order/search/getOrderByOrderId", this::orderByOrderId)
                .on("POST", "/api/quiz/myList/noAnswer", this::myWaitingQuizzes)
                .on("POST", "/api/quiz/quiz/delete", this::deleteQuiz)
                .on("POST", "/api/quiz/savant/quiz/needAnswerList", request -> myQuizzesToSavants(request, false))
                .on("POST", "/api/quiz/savant/quiz/haveAnswerList", request -> myQuizzesToSavants(request, true))
                .on("POST", "/api/quiz/savant/questionerDelete", this::questionerDelete)
                .on("POST", "/api/quiz/savant/detail", this::myQuizToSavantDetail)
                .on("POST", "/api/quiz/myList/haveAnswer", this::myAnsweredQuizzes)
                .on("POST", "/api/quiz/detail/haveAnswer", this::myAnsweredQuizDetail)
                .on("POST", "/api/evaluate/submit/quiz", this::evaluateQuiz);
    }

    private static synchronized String nextId() {
        return String.valueOf(++idSeq);
    }

    // ---- questions ----

    /** CreateQuizResponse: data = the new question's id, to be paid as the order's business id. */
    private synchronized Reply createQuiz(Request request, boolean toSavant) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String content = request.param("content") == null ? "" : request.param("content").trim();
        if (content.length() < 10) {
            return state(0, "问题内容不能少于10个字", null);
        }
        if (isEmpty(request.param("provinceKey")) || isEmpty(request.param("cityKey"))) {
            return state(0, "请选择信息所在地", null);
        }
        BigDecimal reward = money(request.param("rewardAmount"));
        if (reward == null || reward.compareTo(BigDecimal.valueOf(5)) < 0) {
            return state(0, "答题打赏金额需大于等于5元", null);
        }
        String savantId = null;
        if (toSavant) {
            savantId = request.param("savantId");
            if (isEmpty(savantId)) {
                return state(0, "请选择提问的专家", null);
            }
        }
        Quiz quiz = new Quiz(user, request, savantId, toSavant && "true".equals(request.param("isPublic")));
        quizzes.put(quiz.id, quiz);
        Backend.log("question " + quiz.id + " by " + user.phone + " (" + quiz.rewardAmount + " yuan, unpaid)");
        return state(1, "OK", quiz.id);
    }

    /** ProjectDetailCreateQuizAmountResponse: data = the share (%) of a project question's price that goes to the love fund. */
    private synchronized Reply projectQuizAmount(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        return state(1, "OK", PROJECT_QUIZ_LOVE_PERCENT);
    }

    /**
     * ProjectDetailCreateQuizResponse; JSON ProjectQuizBean {content, projectName, corpTypeStr,
     * province/city}. state 1: data {quizId, amount} (unpaid, listed with the asker's waiting
     * questions); state 4: the same question about this project is already waiting to be paid.
     */
    private synchronized Reply createProjectQuiz(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject bean = request.json != null && request.json.isJsonObject() ? request.json.getAsJsonObject() : new JsonObject();
        String projectName = text(bean, "projectName");
        String corpType = text(bean, "corpTypeStr");
        if (isEmpty(projectName) || isEmpty(corpType)) {
            return state(0, "请选择您想要询问的对象", null);
        }
        String tips = text(bean, "content");
        String content = "【" + projectName + "】询问" + corpType + (isEmpty(tips) ? "" : "：" + tips.trim());
        for (Quiz quiz : quizzes.values()) {
            if (quiz.asker == user && !quiz.paid && quiz.content.equals(content)) {
                return state(4, "订单已创建", null);
            }
        }
        Quiz quiz = new Quiz(user, content, bean, BigDecimal.valueOf(PROJECT_QUIZ_AMOUNT));
        quizzes.put(quiz.id, quiz);
        Backend.log("project question " + quiz.id + " by " + user.phone + " (" + quiz.rewardAmount + " yuan, unpaid)");
        return state(1, "OK", Reply.map("quizId", quiz.id, "amount", PROJECT_QUIZ_AMOUNT));
    }

    // ---- intelligence shares ----

    /**
     * IntelligenceBean as JSON. state 1 created (data = id), 2 the title is taken, 4 the content
     * matches an existing share (data = that share's id; sending it on as parentId through the
     * "same" endpoint creates the share waiting for review), 3 refused with a message.
     */
    private synchronized Reply createShare(Request request, boolean bidding, boolean same) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        if (request.json == null || !request.json.isJsonObject()) {
            return state(0, "参数错误", null);
        }
        JsonObject bean = request.json.getAsJsonObject();
        String title = text(bean, "title");
        String content = text(bean, "content");
        if (title == null || title.trim().length() < 10 || content == null || content.trim().length() < 10) {
            return state(3, "标题和内容不能少于10个字", null);
        }
        if (isEmpty(text(bean, "provinceKey")) || isEmpty(text(bean, "cityKey"))) {
            return state(3, "请选择信息所在地", null);
        }
        JsonObject detail = bean.has(bidding ? "shareBiddingDetail" : "shareRewardDetail")
                && bean.get(bidding ? "shareBiddingDetail" : "shareRewardDetail").isJsonObject()
                ? bean.getAsJsonObject(bidding ? "shareBiddingDetail" : "shareRewardDetail") : null;
        BigDecimal start = detail == null ? null : money(text(detail, "startAmount"));
        if (start == null || start.compareTo(BigDecimal.valueOf(bidding ? 6 : 1)) < 0) {
            return state(3, bidding ? "起拍价不得少于6元" : "打赏金额不得少于1元", null);
        }
        if (bidding && (!bean.has("closeDelayDay") || bean.get("closeDelayDay").getAsInt() < 1)) {
            return state(3, "请选择竞拍截止时间", null);
        }
        String parentId = null;
        if (same) {
            parentId = text(bean, "parentId");
            if (parentId == null || !shares.containsKey(parentId)) {
                return state(3, "原分享不存在", null);
            }
        } else {
            for (Share share : shares.values()) {
                if (share.title.equals(title.trim())) {
                    return state(2, "分享的标题已存在", null);
                }
            }
            for (Share share : shares.values()) {
                if (share.content.equals(content.trim())) {
                    return state(4, "疑似重复", share.id);
                }
            }
        }
        Share share = new Share(user, bidding, trimmed(bean), start, parentId);
        shares.put(share.id, share);
        Backend.log((bidding ? "bidding" : "reward") + " share " + share.id + " by " + user.phone
                + (share.approved ? "" : " (waiting for review)"));
        return state(1, "OK", share.id);
    }

    private static JsonObject trimmed(JsonObject bean) {
        JsonObject copy = bean.deepCopy();
        copy.addProperty("title", text(bean, "title").trim());
        copy.addProperty("content", text(bean, "content").trim());
        return copy;
    }

    /** Form startPrice; data = the deposit for a bidding share with that start price. */
    private synchronized Reply earnestAmount(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        BigDecimal start = money(request.param("startPrice"));
        if (start == null) {
            return state(0, "起拍价错误", null);
        }
        if (earnestPercent == null) {
            return state(0, "保证金未配置", null);
        }
        return state(1, "OK", earnest(start).doubleValue());
    }

    private BigDecimal earnest(BigDecimal startPrice) {
        return startPrice.multiply(earnestPercent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    // ---- orders ----

    /**
     * Form id (business id), amount, type (PayOrderEnum value). The amount of what this platform
     * sells is its own price: the question's reward, the reward share's price, the deposit of a
     * bidding share; only rewards the user chooses (article reward, appended reward) take the amount
     * sent. CreateOrderResponse data {orderAmount, orderId, orderName, payByEnvelop, state}.
     */
    private synchronized Reply createPayOrder(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String id = request.param("id");
        int type;
        try {
            type = Integer.parseInt(request.param("type"));
        } catch (RuntimeException e) {
            return state(0, "订单类型错误", null);
        }
        if (sellers.containsKey(type)) {
            return sellerOrder(user, type, id, request);
        }
        BigDecimal amount;
        String name;
        if (type == QUIZ_TO_ALL || type == QUIZ_TO_DV) {
            Quiz quiz = quizzes.get(id);
            if (quiz == null || quiz.asker != user || (quiz.savantId != null) != (type == QUIZ_TO_DV)) {
                return state(0, "问题不存在", null);
            }
            if (quiz.paid) {
                return state(0, "该问题已支付", null);
            }
            amount = quiz.rewardAmount;
            name = "提问支付";
        } else if (type == REWARD || type == BIDDING_DEPOSIT) {
            Share share = shares.get(id);
            if (share == null || share.bidding != (type == BIDDING_DEPOSIT) || !share.approved) {
                return state(0, "分享不存在", null);
            }
            if (share.owner == user) {
                return state(0, "不能购买自己的分享", null);
            }
            if (share.payers.contains(user.accountId)) {
                return state(0, type == REWARD ? "您已支付过该分享" : "您已缴纳保证金", null);
            }
            if (type == BIDDING_DEPOSIT) {
                if (earnestPercent == null) {
                    return state(0, "保证金未配置", null);
                }
                amount = earnest(share.startAmount);
                name = "竞价保证金";
            } else {
                amount = share.startAmount;
                name = "打赏查看分享";
            }
        } else if (type == BIDDING_SUCCESS_TO_PAY) {
            amount = bidding == null ? null : bidding.amountDue(shares.get(id), user);
            if (amount == null) {
                return state(0, "没有待支付的竞价", null);
            }
            name = "竞价成功支付";
        } else if (type == APPEND_REWARD) {
            amount = money(request.param("amount"));
            if (isEmpty(id) || amount == null || amount.signum() <= 0) {
                return state(0, "金额错误", null);
            }
            name = "追加打赏";
        } else {
            return state(0, "不支持的订单类型", null);
        }
        return newOrder(user, type, id, amount, name);
    }

    private Reply newOrder(User user, int type, String id, BigDecimal amount, String name) {
        Order order = new Order(user, type, id, amount, name);
        orders.put(order.orderId, order);
        Backend.log("order " + order.orderId + " (" + name + ", " + amount + " yuan) for " + user.phone);
        return state(1, "OK", Reply.map("orderAmount", amount.doubleValue(), "orderId", order.orderId,
                "orderName", name, "payByEnvelop", false, "state", order.state));
    }

    /** Another platform sells goods through orders of this PayOrderEnum type, under this order name. */
    synchronized void sell(int type, String orderName, Pricing pricing, Delivery delivery) {
        sellers.put(type, new Seller(orderName, pricing, delivery));
    }

    /** An order for goods another platform keeps, at the price it sets for this buyer. */
    private Reply sellerOrder(User user, int type, String id, Request request) {
        Seller seller = sellers.get(type);
        try {
            return newOrder(user, type, id, seller.pricing.price(user, id, request), seller.orderName);
        } catch (Refused e) {
            return state(0, e.getMessage(), null);
        }
    }

    /** Query id (the phase price item of /api/project/vip/phase/amount), projectId: a single project's unlock. */
    private synchronized Reply createProjectUnlockOrder(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        return sellerOrder(user, SINGLE_PROJECT_UNLOCK, request.param("projectId"), request);
    }

    /**
     * Form payProduct (0 WeChat, 1 Alipay, 2 wallet balance), payOrderId, payPass (balance only).
     * An already paid order answers 585. WeChat Pay / Alipay answer state 0 (not available here).
     * Balance: 522 wrong pay password, 517 balance short, 1 paid.
     */
    private synchronized Reply transferToPlatform(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Order order = orders.get(request.param("payOrderId"));
        if (order == null || order.buyer != user) {
            return state(0, "订单不存在", null);
        }
        if (order.state == 1) {
            return state(ALREADY_PAID, "订单已支付", null);
        }
        String product = request.param("payProduct");
        if ("0".equals(product)) {
            return state(0, "微信支付暂不可用", null);
        } else if ("1".equals(product)) {
            return state(0, "支付宝支付暂不可用", null);
        } else if (!"2".equals(product)) {
            return state(0, "支付方式错误", null);
        }
        int paid = wallets.payFromBalance(user, request.param("payPass"), order.amount.doubleValue(), order.orderName);
        if (paid == 545) {
            return state(WRONG_PAY_PASS, "请先设置交易密码", null);
        } else if (paid == WRONG_PAY_PASS) {
            return state(WRONG_PAY_PASS, "交易密码错误", null);
        } else if (paid == BALANCE_SHORT) {
            return state(BALANCE_SHORT, "余额不足", null);
        }
        markPaid(order, "balance");
        return state(1, "支付成功", null);
    }

    /** Form orderId, consumeType, childCategray. Red packets pay for no order here: only a paid order answers 1. */
    private synchronized Reply payByEnvelope(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Order order = orders.get(request.param("orderId"));
        if (order == null || order.buyer != user) {
            return state(0, "订单不存在", null);
        }
        if (order.state == 1) {
            return state(1, "订单已支付", null);
        }
        return state(0, "没有可用的红包", null);
    }

    /** Form orderId. Confirms a paid order (state 1); an unpaid one stays unpaid (state 0). */
    private synchronized Reply setSuccessState(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Order order = orders.get(request.param("orderId"));
        if (order == null || order.buyer != user) {
            return state(0, "订单不存在", null);
        }
        return order.state == 1 ? state(1, "OK", null) : state(0, "订单未支付", null);
    }

    /** Form orderId; OrderInfoResponse data {state: 0 unpaid, 1 paid}. */
    private synchronized Reply orderByOrderId(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Order order = orders.get(request.param("orderId"));
        if (order == null || order.buyer != user) {
            return state(0, "订单不存在", null);
        }
        return state(1, "OK", Reply.map("state", order.state, "orderId", order.orderId,
                "orderAmount", order.amount.doubleValue(), "orderName", order.orderName));
    }

    /** Marks the order paid and gives the buyer what it paid for. */
    private void markPaid(Order order, String paidBy) {
        order.state = 1;
        order.paidBy = paidBy;
        order.paidTime = System.currentTimeMillis();
        if (sellers.containsKey(order.type)) {
            sellers.get(order.type).delivery.deliver(order.buyer, order.businessId, order.orderId);
        }
        if (order.type == QUIZ_TO_ALL || order.type == QUIZ_TO_DV) {
            Quiz quiz = quizzes.get(order.businessId);
            quiz.paid = true;
            if (order.type == QUIZ_TO_ALL && quiz.answerContent == null && toEveryone != null) {
                toEveryone.accept(quiz);
            }
        } else if (order.type == REWARD || order.type == BIDDING_DEPOSIT) {
            shares.get(order.businessId).payers.add(order.buyer.accountId);
        }
        Backend.log("order " + order.orderId + " paid (" + paidBy + ")");
    }

    // ---- helpers ----

    static BigDecimal money(String value) {
        if (value == null) {
            return null;
        }
        try {
            return new BigDecimal(value.trim()).setScale(2, RoundingMode.HALF_UP);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    /** QuestionWaitedAnswered: my questions to everyone, newest first; orderState 0 unpaid, 1 paid. */
    private synchronized Reply myWaitingQuizzes(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (Quiz quiz : quizzes.values()) {
            if (quiz.asker == user && quiz.savantId == null && quiz.answerContent == null) {
                rows.add(0, Reply.map("id", quiz.id, "content", quiz.content, "provinceValue", quiz.provinceValue,
                        "cityValue", quiz.cityValue, "createTime", time(quiz.createTime),
                        "rewardAmount", quiz.rewardAmount.doubleValue(), "orderState", quiz.paid ? 1 : 0));
            }
        }
        return state(1, null, request.page(rows, 10));
    }

    /** Form quizId: the asker deletes an unpaid question; {"state":1} or state 0 with the reason in data. */
    private synchronized Reply deleteQuiz(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quizzes.get(request.param("quizId"));
        if (quiz == null || quiz.asker != user) {
            return state(0, null, "问题不存在");
        }
        if (quiz.paid) {
            return state(0, null, "已支付的问题不能删除");
        }
        quizzes.remove(quiz.id);
        Backend.log("question " + quiz.id + " deleted by " + user.phone);
        return state(1, null, "删除成功");
    }

    /**
     * QuestionToDVResponse: my questions to experts, newest first; waiting (unpaid, or paid with no
     * reviewed answer yet) or answered (paid, answer passed review). orderState 0 unpaid, 1 paid.
     */
    private synchronized Reply myQuizzesToSavants(Request request, boolean answered) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (Quiz quiz : quizzes.values()) {
            if (quiz.asker == user && quiz.savantId != null && (quiz.paid && quiz.checkState == 2) == answered) {
                rows.add(0, Reply.map("id", quiz.id, "content", quiz.content, "provinceValue", quiz.provinceValue,
                        "cityValue", quiz.cityValue, "createTime", time(quiz.createTime),
                        "rewardAmount", quiz.rewardAmount.doubleValue(), "orderState", quiz.paid ? 1 : 0,
                        "checkState", quiz.checkState));
            }
        }
        return state(1, null, request.page(rows, 10));
    }

    /** {data: {pageData: [DhdEntiy]}}: my answered questions to everyone, newest first. */
    private synchronized Reply myAnsweredQuizzes(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (Quiz quiz : quizzes.values()) {
            if (quiz.asker == user && quiz.savantId == null && quiz.answerContent != null) {
                rows.add(0, Reply.map("id", quiz.id, "content", quiz.content, "provinceValue", quiz.provinceValue,
                        "cityValue", quiz.cityValue, "createTime", time(quiz.createTime),
                        "rewardAmount", quiz.rewardAmount.doubleValue(), "orderState", 1));
            }
        }
        return state(1, null, request.page(rows, 10));
    }

    /** The answered question to everyone with form quizId asked by this user, or null. */
    private Quiz myAnsweredQuiz(User user, Request request) {
        Quiz quiz = quizzes.get(request.param("quizId"));
        return quiz != null && quiz.asker == user && quiz.savantId == null && quiz.answerContent != null ? quiz : null;
    }

    /** YhdDetail: my answered question with its answer and my rating (no complaints here). */
    private synchronized Reply myAnsweredQuizDetail(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = myAnsweredQuiz(user, request);
        if (quiz == null) {
            return state(0, "问题不存在", null);
        }
        return state(1, null, Reply.map("id", quiz.id, "quizContent", quiz.content, "createTime", time(quiz.createTime),
                "provinceValue", quiz.provinceValue, "cityValue", quiz.cityValue, "secretName", quiz.answererName,
                "answerContent", quiz.answerContent, "complainState", quiz.complaint == null ? 0 : 1,
                "complainContent", quiz.complaint, "evaluateResult", quiz.evaluateResult));
    }

    /** Form quizId, result (1-3), content: the asker rates the answer once. */
    private synchronized Reply evaluateQuiz(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = myAnsweredQuiz(user, request);
        if (quiz == null) {
            return state(0, "问题不存在", null);
        }
        int result = request.intParam("result", 0);
        if (result < 1 || result > 3) {
            return state(0, "评价错误", null);
        }
        if (quiz.evaluateResult != 0) {
            return state(0, "您已评价过", null);
        }
        quiz.evaluateResult = result;
        return state(1, "OK", null);
    }

    /** Form quizId: the asker deletes an unpaid question to an expert. */
    private synchronized Reply questionerDelete(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quizzes.get(request.param("quizId"));
        if (quiz == null || quiz.asker != user || quiz.savantId == null) {
            return state(0, "问题不存在", null);
        }
        if (quiz.paid) {
            return state(0, "已支付的问题不能删除", null);
        }
        quizzes.remove(quiz.id);
        Backend.log("question to expert " + quiz.id + " deleted by " + user.phone);
        return state(1, "删除成功", null);
    }

    /**
     * QuizDetailResponse for the asker of a paid question to an expert (form quizId, type 0). Ids
     * this platform doesn't know answer null: the request passes on (ExpertPlatform's paid answers).
     * A public question's passed answer is ExpertPlatform's (it answers the asker and the buyers first).
     */
    private synchronized Reply myQuizToSavantDetail(Request request) {
        Quiz quiz = quizzes.get(request.param("quizId"));
        if (quiz == null || quiz.savantId == null) {
            return null;
        }
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        if (quiz.asker != user || !quiz.paid) {
            return state(0, "问题不存在", null);
        }
        boolean passed = quiz.checkState == 2;
        return state(1, null, Reply.map("quizId", quiz.id, "quizContent", quiz.content,
                "provinceValue", quiz.provinceValue, "cityValue", quiz.cityValue, "createTime", time(quiz.createTime),
                "rewardAmount", quiz.rewardAmount.doubleValue(), "questioner", true, "savantId", quiz.savantId,
                "answerContent", passed ? quiz.answerContent : null, "answerTime", passed ? quiz.answerTime : null,
                "checkState", quiz.checkState));
    }

    // ---- shares seen by their publisher and their payers ----

    /** The shares each account published (reviewed ones), by account id: an expert's or user's shareTimes. */
    synchronized Map<String, Integer> sharesByOwner() {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Share share : shares.values()) {
            if (share.approved) {
                counts.merge(share.owner.accountId, 1, Integer::sum);
            }
        }
        return counts;
    }

    private void registerShareViews(Router router, String[] hosts) {
        router.on("POST", "/api/share/bidding/contributeList", request -> contributeList(request, true))
                .on("POST", "/api/share/reward/contributeList", request -> contributeList(request, false))
                .on("POST", "/api/share/reward/detail", this::rewardDetail)
                .on("POST", "/api/share/reward/myList", this::myPaidRewards)
                .on("POST", "/api/burn/isBurnAfterReading", this::burnAfterReadingCheck)
                .on("POST", "/api/evaluate/submit/share", this::evaluateShare)
                .on("POST", "/__stand-in/share/pay", hosts, this::controlPayShare);
    }

    /**
     * FeeOfBidingResponse / FeeOfPlayingTourResponse: the signed-in user's own shares of that mode,
     * newest first; checkState 0 waiting for review, 1 passed; shareType 0 bidding, 1 reward; contentType 0 simple.
     */
    private synchronized Reply contributeList(Request request, boolean bidding) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (Share share : shares.values()) {
            if (share.owner == user && share.bidding == bidding && !share.deleted) {
                rows.add(0, Reply.map("id", share.id, "title", share.title, "content", share.content,
                        "createTime", time(share.createTime), "provinceKey", share.provinceKey,
                        "provinceValue", share.provinceValue, "cityKey", share.cityKey, "cityValue", share.cityValue,
                        "shareType", bidding ? 0 : 1, "contentType", share.contentType(),
                        "checkState", share.approved ? 1 : 0,
                        "delete", false, "offShelve", false, "haveComplain", false));
            }
        }
        return state(1, null, request.page(rows, 10));
    }

    /** MyRewardListResponse: the reward shares the signed-in user paid to view, latest payment first. */
    private synchronized Reply myPaidRewards(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.type == REWARD && order.state == 1 && order.buyer == user) {
                Share share = shares.get(order.businessId);
                rows.add(0, Reply.map("shareId", share.id, "title", share.title, "contentType", share.contentType(),
                        "payRewardTime", time(order.paidTime)));
            }
        }
        return state(1, null, request.page(rows, 10));
    }

    /** A reward share the signed-in user may read: its publisher, a payer, anyone for a free one; else null. */
    private Share readableRewardShare(User user, String id) {
        Share share = shares.get(id);
        return share != null && !share.bidding
                && (share.owner == user || share.freeLook || share.payers.contains(user.accountId)) ? share : null;
    }

    /** Form id; FeeOfPlayingTourDetailResponse for the publisher or a payer, state 0 for anyone else. */
    private synchronized Reply rewardDetail(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Share share = readableRewardShare(user, request.param("id"));
        if (share == null) {
            return state(0, "请先打赏后查看", null);
        }
        BigDecimal appended = BigDecimal.ZERO;
        BigDecimal mine = BigDecimal.ZERO;
        for (Order order : orders.values()) {
            if (order.type == APPEND_REWARD && order.state == 1 && share.id.equals(order.businessId)) {
                appended = appended.add(order.amount);
                if (order.buyer == user) {
                    mine = mine.add(order.amount);
                }
            }
        }
        int[] counts = new int[4];
        for (int result : share.evaluations.values()) {
            counts[result]++;
        }
        Integer evaluation = share.evaluations.get(user.accountId);
        return state(1, null, Reply.map("title", share.title, "content", share.content,
                "createTime", time(share.createTime), "provinceValue", share.provinceValue, "cityValue", share.cityValue,
                "imgUrls", new ArrayList<>(share.imgUrls), "checkState", share.approved ? 1 : 0, "haveRefund", false,
                "evaluateTimes", Reply.map("verySatisfy", counts[1], "satisfy", counts[2], "normal", counts[3],
                        "complain", share.complaints.size()),
                "shareRewardDetail", Reply.map("startAmount", share.startAmount.doubleValue(),
                        "currentUserAppendRewardAmount", mine.doubleValue(),
                        "totalRewardAmount", share.startAmount.multiply(BigDecimal.valueOf(share.payers.size()))
                                .add(appended).doubleValue(),
                        "totalRewardTimes", share.payers.size(),
                        "evaluateResult", evaluation == null ? 0 : evaluation,
                        "complainState", share.complaints.containsKey(user.accountId) ? 1 : 0,
                        "complainContent", share.complaints.get(user.accountId))));
    }

    /** Form objectId, type; DeleteAfterReadCheckResponse data {burnAfterReading, burnRemainingTime} of that share. */
    private synchronized Reply burnAfterReadingCheck(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        if (quizzes.containsKey(request.param("objectId"))) {
            return state(1, null, Reply.map("burnAfterReading", false, "burnRemainingTime", 0)); // answers to questions
        }
        Share share = shares.get(request.param("objectId"));
        if (share == null) {
            return state(0, "分享不存在", null);
        }
        return state(1, null, Reply.map("burnAfterReading", share.burnAfterReading, "burnRemainingTime", 0));
    }

    /**
     * Form shareId, result (1 very satisfied, 2 satisfied, 3 normal), content: a payer (the bidding's
     * winner once paid) rates a share once, instead of complaining.
     */
    private synchronized Reply evaluateShare(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Share share = shares.get(request.param("shareId"));
        if (share == null
                || !(share.bidding ? bidding.payState(share, user) == 1 : share.payers.contains(user.accountId))) {
            return state(0, "只有付费用户可以评价", null);
        }
        int result = request.intParam("result", 0);
        if (result < 1 || result > 3) {
            return state(0, "评价错误", null);
        }
        if (share.evaluations.containsKey(user.accountId) || share.complaints.containsKey(user.accountId)) {
            return state(0, "您已评价过", null);
        }
        share.evaluations.put(user.accountId, result);
        Backend.log("share " + share.id + " rated " + result + " by " + user.phone);
        return state(1, "评价成功", null);
    }

    /**
     * Query phone, id: that user pays to view the reward share (or pays the bidding deposit), as a
     * completed WeChat/Alipay payment would: the order is created and marked paid; {orderId}.
     */
    private synchronized Reply controlPayShare(Request request) {
        User user = accounts.userByPhone(request.param("phone"));
        Share share = shares.get(request.param("id"));
        if (user == null || share == null) {
            return Reply.status(404, Reply.map("message", "no such user or share"));
        }
        Order order = new Order(user, share.bidding ? BIDDING_DEPOSIT : REWARD, share.id,
                share.bidding && earnestPercent != null ? earnest(share.startAmount) : share.startAmount,
                share.bidding ? "竞价保证金" : "打赏查看分享");
        orders.put(order.orderId, order);
        markPaid(order, "control");
        return Reply.ok(Reply.map("orderId", order.orderId));
    }

    // ---- control endpoints for tests (Host 127.0.0.1 or localhost only; see Backend) ----

    private void registerControl(Router router, String[] hosts) {
        router.on("POST", "/__stand-in/order/markPaid", hosts, this::controlMarkPaid)
                .on("GET", "/__stand-in/order", hosts, this::controlOrder)
                .on("POST", "/__stand-in/earnestRate", hosts, this::controlEarnestRate)
                .on("GET", "/__stand-in/quizzes", hosts, this::controlQuizzes)
                .on("POST", "/__stand-in/share", hosts, this::controlCreateShare)
                .on("GET", "/__stand-in/shares", hosts, this::controlShares)
                .on("POST", "/__stand-in/order/quiz", hosts, this::controlCreateQuiz);
    }

    /** Query orderId: marks it paid (as a completed WeChat/Alipay payment would). */
    private synchronized Reply controlMarkPaid(Request request) {
        Order order = orders.get(request.param("orderId"));
        if (order == null) {
            return Reply.status(404, Reply.map("message", "no order " + request.param("orderId")));
        }
        if (order.state != 1) {
            markPaid(order, "control");
        }
        return Reply.ok(Reply.map("paid", true));
    }

    /** Query orderId, or phone for that user's latest order: {orderId, state, amount, type, businessId, paidBy}. */
    private synchronized Reply controlOrder(Request request) {
        Order order = orders.get(request.param("orderId"));
        if (order == null && request.param("phone") != null) {
            for (Order o : orders.values()) {
                if (o.buyer.phone.equals(request.param("phone"))) {
                    order = o;
                }
            }
        }
        if (order == null) {
            return Reply.ok(Reply.map());
        }
        return Reply.ok(Reply.map("orderId", order.orderId, "state", order.state, "amount", order.amount.doubleValue(),
                "type", order.type, "businessId", order.businessId, "paidBy", order.paidBy));
    }

    /** Query percent: the bidding deposit as a percentage of the start price. */
    private synchronized Reply controlEarnestRate(Request request) {
        earnestPercent = money(request.param("percent"));
        return Reply.ok(Reply.map("percent", earnestPercent == null ? null : earnestPercent.doubleValue()));
    }

    /** Query phone: that user's questions, oldest first. */
    private synchronized Reply controlQuizzes(Request request) {
        List<Object> list = new ArrayList<>();
        for (Quiz quiz : quizzes.values()) {
            if (quiz.asker.phone.equals(request.param("phone"))) {
                list.add(Reply.map("id", quiz.id, "content", quiz.content, "rewardAmount", quiz.rewardAmount.doubleValue(),
                        "provinceValue", quiz.provinceValue, "cityValue", quiz.cityValue, "savantId", quiz.savantId,
                        "paid", quiz.paid));
            }
        }
        return Reply.ok(Reply.map("quizzes", list));
    }

    /**
     * Query phone, content, provinceValue, cityValue, rewardAmount, savantId (optional), paid: a question that
     * user asked (as the app's /api/quiz/create would store it); paid=true also creates its order and marks it
     * paid, as a completed payment would; answer (with paid=true): the expert's (or, to everyone, the answerer's: name in answerer) answer, passed review; {id, orderId}.
     */
    private synchronized Reply controlCreateQuiz(Request request) {
        User user = accounts.userByPhone(request.param("phone"));
        if (user == null) {
            return Reply.status(404, Reply.map("message", "no user " + request.param("phone")));
        }
        String savantId = isEmpty(request.param("savantId")) ? null : request.param("savantId");
        Quiz quiz = new Quiz(user, request, savantId, false);
        quizzes.put(quiz.id, quiz);
        boolean paid = "true".equals(request.param("paid"));
        if (paid && request.param("answer") != null) {
            // the expert's answer, already passed the staff's review (so not offered to race)
            quiz.answerContent = request.param("answer");
            quiz.answerTime = time(System.currentTimeMillis());
            quiz.checkState = 2;
            quiz.answererName = request.param("answerer");
        }
        String orderId = null;
        if (paid) {
            Order order = new Order(user, savantId == null ? QUIZ_TO_ALL : QUIZ_TO_DV, quiz.id, quiz.rewardAmount, "提问支付");
            orders.put(order.orderId, order);
            markPaid(order, "control");
            orderId = order.orderId;
        }
        return Reply.ok(Reply.map("id", quiz.id, "orderId", orderId));
    }

    /** Query phone, mode (reward|bidding), title, content, startAmount: a share another user publishes; {id}. */
    private synchronized Reply controlCreateShare(Request request) {
        User user = accounts.userByPhone(request.param("phone"));
        if (user == null) {
            return Reply.status(404, Reply.map("message", "no user " + request.param("phone")));
        }
        boolean bidding = "bidding".equals(request.param("mode"));
        JsonObject bean = new JsonObject();
        bean.addProperty("title", request.param("title"));
        bean.addProperty("content", request.param("content"));
        bean.addProperty("provinceKey", "110000");
        bean.addProperty("provinceValue", "北京");
        bean.addProperty("cityKey", "110100");
        bean.addProperty("cityValue", "北京市");
        bean.addProperty("closeDelayDay", bidding ? 1 : 0);
        Share share = new Share(user, bidding, bean, money(request.param("startAmount")), null);
        shares.put(share.id, share);
        return Reply.ok(Reply.map("id", share.id));
    }

    /** Query phone: that user's shares, oldest first. */
    private synchronized Reply controlShares(Request request) {
        List<Object> list = new ArrayList<>();
        for (Share share : shares.values()) {
            if (share.owner.phone.equals(request.param("phone"))) {
                list.add(Reply.map("id", share.id, "mode", share.bidding ? "bidding" : "reward", "title", share.title,
                        "content", share.content, "startAmount", share.startAmount.doubleValue(),
                        "displayDay", share.displayDay, "closeDelayDay", share.closeDelayDay,
                        "burnAfterReading", share.burnAfterReading, "approved", share.approved,
                        "payers", share.payers.size()));
            }
        }
        return Reply.ok(Reply.map("shares", list));
    }

    // ---- questions to an expert, seen by the expert (a certified user: savant id = account id) ----

    private void registerExpertAnswers(Router router, String[] hosts) {
        router.on("POST", "/api/quiz/savant/manage/haveNoAnswerList", request -> savantQuizzes(request, false))
                .on("POST", "/api/quiz/savant/manage/haveAnswerList", request -> savantQuizzes(request, true))
                .on("POST", "/api/quiz/savant/savantGetDetail", this::savantQuizDetail)
                .on("POST", "/api/quiz/savant/answer/submit", this::submitSavantAnswer)
                .on("POST", "/api/quiz/savant/otherUserGetDetail", this::askerAnswerDetail)
                .on("POST", "/api/quiz/savant/answer/revoke", this::revokeSavantAnswer)
                .on("POST", "/api/quiz/savant/deleteBySavant", this::deleteBySavant)
                .on("POST", "/__stand-in/order/answerReview", hosts, this::controlAnswerReview);
    }

    /** The paid question with form quizId asked to the signed-in expert, or null. */
    private Quiz quizToSavant(User user, Request request) {
        Quiz quiz = quizzes.get(request.param("quizId"));
        return quiz != null && quiz.paid && user.savant && user.accountId.equals(quiz.savantId) ? quiz : null;
    }

    /**
     * WaitedAnswerListResponse / DVAnsweredListResponse: the paid questions asked to the signed-in
     * expert that wait for an answer, or that have one (checkState 1 under review, 2 passed, 3 rejected).
     */
    private synchronized Reply savantQuizzes(Request request, boolean answered) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        if (!user.savant) {
            return state(0, "您还不是专家", null);
        }
        List<Object> rows = new ArrayList<>();
        for (Quiz quiz : quizzes.values()) {
            if (deletedBySavant.contains(quiz.id)) {
                continue;
            }
            if (quiz.paid && user.accountId.equals(quiz.savantId) && (quiz.answerContent != null) == answered) {
                rows.add(0, Reply.map("quizId", quiz.id, "quizContent", quiz.content,
                        "provinceValue", quiz.provinceValue, "cityValue", quiz.cityValue,
                        "createTime", time(quiz.createTime), "expireAmount", quiz.rewardAmount.doubleValue(),
                        "rewardAmount", quiz.rewardAmount.doubleValue(), "haveExpiry", false, "rewardTimes", 0,
                        "answerContent", quiz.answerContent, "answerTime", quiz.answerTime, "checkState", quiz.checkState));
            }
        }
        return state(1, null, request.page(rows, 10));
    }

    /** DVQuizDetailResponse: the question and the expert's answer so far (checkState 0 none yet). */
    private synchronized Reply savantQuizDetail(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quizToSavant(user, request);
        if (quiz == null) {
            return state(0, "问题不存在", null);
        }
        return state(1, null, Reply.map("quizContent", quiz.content, "provinceValue", quiz.provinceValue,
                "cityValue", quiz.cityValue, "createTime", time(quiz.createTime),
                "rewardAmount", quiz.rewardAmount.doubleValue(), "answerContent", quiz.answerContent,
                "answerTime", quiz.answerTime, "checkState", quiz.checkState));
    }

    /** Form quizId, content: the expert's answer goes to review (checkState 1). */
    private synchronized Reply submitSavantAnswer(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quizToSavant(user, request);
        if (quiz == null) {
            return state(0, "问题不存在", null);
        }
        if (quiz.checkState == 1 || quiz.checkState == 2) {
            return state(0, "该问题已回答", null);
        }
        String content = request.param("content") == null ? "" : request.param("content").trim();
        if (content.length() < 10) {
            return state(0, "回答内容不能少于10个汉字", null);
        }
        quiz.answerContent = content;
        quiz.answerTime = time(System.currentTimeMillis());
        quiz.checkState = 1;
        Backend.log("question " + quiz.id + " answered by expert " + user.phone + " (under review)");
        return state(1, "OK", null);
    }

    /**
     * DVAnswerDetail for the asker: the question with the expert's answer once the review passed it.
     * A public question's passed answer is ExpertPlatform's (it answers the asker and the buyers first).
     */
    private synchronized Reply askerAnswerDetail(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quizzes.get(request.param("quizId"));
        if (quiz == null || quiz.asker != user || quiz.savantId == null || !quiz.paid) {
            return state(0, "问题不存在", null);
        }
        return state(1, null, Reply.map("quizContent", quiz.content, "provinceValue", quiz.provinceValue,
                "cityValue", quiz.cityValue, "createTime", quiz.checkState == 2 ? quiz.answerTime : time(quiz.createTime),
                "answerContent", quiz.checkState == 2 ? quiz.answerContent : null, "savantId", quiz.savantId));
    }

    /** The staff's review of an expert's answer: query quizId, pass (true/false). */
    private synchronized Reply controlAnswerReview(Request request) {
        Quiz quiz = quizzes.get(request.param("quizId"));
        if (quiz == null || quiz.checkState != 1) {
            return Reply.ok(Reply.map("reviewed", false));
        }
        quiz.checkState = "true".equals(request.param("pass")) ? 2 : 3;
        if (quiz.checkState == 2 && quiz.isPublic && toSavantAnswers != null) {
            toSavantAnswers.accept(quiz);
        }
        return Reply.ok(Reply.map("reviewed", true, "checkState", quiz.checkState));
    }

    /** A published share, for its share links' pages: {title, province, city, amount, bidding, createTime, payers}; null when none. */
    synchronized Map<String, Object> publicShare(String id) {
        Share s = id == null ? null : shares.get(id);
        return s == null || !s.approved ? null : Reply.map("title", s.title, "province", s.provinceValue,
                "city", s.cityValue, "amount", s.startAmount, "bidding", s.bidding, "createTime", time(s.createTime),
                "payers", s.payers.size());
    }

    /** A paid question to everyone, for its share link's page: {content, province, city, reward, createTime, answerState}; null when none. */
    synchronized Map<String, Object> publicQuiz(String id) {
        Quiz q = id == null ? null : quizzes.get(id);
        return q == null || !q.paid ? null : Reply.map("content", q.content,
                "province", q.provinceValue, "city", q.cityValue, "reward", q.rewardAmount,
                "createTime", time(q.createTime), "answerState", q.answerContent == null ? 0 : q.checkState);
    }

    private static String time(long millis) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.ROOT).format(new java.util.Date(millis));
    }

    /** Questions the expert deleted from the own answered list (the asker keeps them). */
    private final Set<String> deletedBySavant = new java.util.HashSet<>();

    /** Form quizId: the expert takes back an answer under review (checkState 4 revoked; it may be answered again). */
    private synchronized Reply revokeSavantAnswer(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quizToSavant(user, request);
        if (quiz == null || quiz.checkState != 1) {
            return state(0, quiz == null ? "问题不存在" : "只能撤销审核中的回答", null);
        }
        quiz.checkState = 4;
        return state(1, "OK", null);
    }

    /** Form quizId: the expert removes a finished (passed) answer from the own list. */
    private synchronized Reply deleteBySavant(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Quiz quiz = quizToSavant(user, request);
        if (quiz == null || deletedBySavant.contains(quiz.id) || quiz.checkState != 2) {
            return state(0, quiz == null ? "问题不存在" : "只能删除已完结的回答", null);
        }
        deletedBySavant.add(quiz.id);
        return state(1, "OK", null);
    }
}
