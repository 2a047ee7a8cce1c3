// Stand-in for the app's backend servers (which can't be had here): the main host's bidding on
// intelligence shares, complaints, and complex (specific-project) shares, over OrderPlatform's
// shares, questions and orders (under its lock). A bidding share opens when it is published and
// closes closeDelayDay days later; a user who paid its deposit may bid (the start price first, then
// at least the highest bid plus STEP_AMOUNT, in whole yuan); the highest bidder wins and has PAY_WINDOW
// after the close to pay the bid less the deposit (order type BIDDING_SUCCESS_TO_PAY, created through
// OrderPlatform's createForPayOrder; it stays unpaid unless a test's control call marks it paid), after
// which the content is shown; a winner who lets the window pass has reneged; the other bidders get
// their deposit back (into the wallet balance when it was paid from there).
// Endpoints: /api/share/bidding/{myList,detail,content,doBid,biddingState,getBiddingUserList,
// getIsPayAfterEarnest,successRemainTimeMillis,getIsRefund,getIsRenege}, /api/order/search/getOrderInfo,
// /api/quizPay/refund, /api/complain/submit/{share,quiz}, /api/commonUtil/getIsSensitiveWord (words
// the editors list through a control call), /api/share/project/createComplex,
// /api/share/project/project/detail, and deleting one of the user's own shares
// (/api/makeAnswer/createUserDisLike, passed on by HomePlatform). Replies: {"state":..,"message":..,"data":..}.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.OrderPlatform.money;
import static com.solravio.stub.backend.Router.state;
import static com.solravio.stub.backend.Router.text;
import static com.solravio.stub.backend.Router.trim;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.OrderPlatform.Order;
import com.solravio.stub.backend.OrderPlatform.Quiz;
import com.solravio.stub.backend.OrderPlatform.Share;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

final class BiddingPlatform {

    /** What a bid must add to the highest one (阶梯价), in yuan. */
    static final BigDecimal STEP_AMOUNT = BigDecimal.ONE;
    /** How long the winner has to pay once bidding closed. */
    static final long PAY_WINDOW = TimeUnit.MINUTES.toMillis(30);

    /** The names of a complex share's construction nature, phase and company types; the app sends the index. */
    private static final String[] CONSTRUCT_NATURES = {"新建", "改建", "扩建", "迁建", "恢复"};
    private static final String[] PHASES = {"立项", "可研", "环评", "设计", "报建", "招标",
            "施工准备", "基础施工", "主体施工", "装饰装修", "竣工验收", "已完工"};
    private static final String[] COMPANY_TYPES = {"建设单位", "设计单位", "施工单位", "监理单位", "勘察单位",
            "招标代理"};

    private static final class Bid {
        final User user;
        final BigDecimal amount;
        final long time = System.currentTimeMillis();

        Bid(User user, BigDecimal amount) {
            this.user = user;
            this.amount = amount;
        }
    }

    /** A bidding share's bids (each higher than the one before), close time and refunded deposits. */
    private static final class Auction {
        long closeTime;
        final List<Bid> bids = new ArrayList<>();
        final Set<String> refunded = new LinkedHashSet<>();

        Bid highest() {
            return bids.isEmpty() ? null : bids.get(bids.size() - 1);
        }
    }

    private final AccountPlatform accounts;
    private final WalletPlatform wallets;
    private final OrderPlatform orders;
    private final Map<String, Auction> auctions = new HashMap<>();
    private final Set<String> sensitiveWords = new LinkedHashSet<>();

    BiddingPlatform(AccountPlatform accounts, WalletPlatform wallets, OrderPlatform orders) {
        this.accounts = accounts;
        this.wallets = wallets;
        this.orders = orders;
        orders.bidding = this;
    }

    void register(Router router, String[] controlHosts) {
        on(router, "/api/share/bidding/myList", this::myList);
        on(router, "/api/share/bidding/detail", this::detail);
        on(router, "/api/share/bidding/content", this::content);
        on(router, "/api/share/bidding/doBid", this::doBid);
        on(router, "/api/share/bidding/biddingState", this::biddingState);
        on(router, "/api/share/bidding/getBiddingUserList", this::rank);
        on(router, "/api/share/bidding/getIsPayAfterEarnest", (user, request) -> withShare(user, request, "shareId",
                share -> state(payState(share, user), null, null)));
        on(router, "/api/share/bidding/successRemainTimeMillis", this::payTimeLeft);
        on(router, "/api/share/bidding/getIsRefund", (user, request) -> withShare(user, request, "shareId", share ->
                state(refundable(share, user) ? 2 : auction(share).refunded.contains(user.accountId) ? 1 : 0, null, null)));
        on(router, "/api/share/bidding/getIsRenege", this::renege);
        on(router, "/api/order/search/getOrderInfo", this::depositOrder);
        on(router, "/api/quizPay/refund", this::refund);
        on(router, "/api/complain/submit/share", this::complainShare);
        on(router, "/api/complain/submit/quiz", this::complainQuiz);
        on(router, "/api/commonUtil/getIsSensitiveWord", this::sensitive);
        on(router, "/api/share/project/createComplex", this::createComplex);
        on(router, "/api/share/project/project/detail", this::complexDetail);
        on(router, "/api/makeAnswer/createUserDisLike", this::deleteMyShare);
        router.on("POST", "/__stand-in/bidding/close", controlHosts, locked(this::controlClose))
                .on("POST", "/__stand-in/bidding/bid", controlHosts, locked(this::controlBid))
                .on("POST", "/__stand-in/complexShare", controlHosts, locked(this::controlComplexShare))
                .on("GET", "/__stand-in/bidding", controlHosts, locked(this::controlBidding))
                .on("GET", "/__stand-in/complaints", controlHosts, locked(this::controlComplaints))
                .on("POST", "/__stand-in/sensitiveWord", controlHosts, locked(request -> {
                    sensitiveWords.add(request.param("word"));
                    return Reply.ok(Reply.map("words", sensitiveWords.size()));
                }));
    }

    /** A signed-in call: POST on any host, run under OrderPlatform's lock. */
    private void on(Router router, String path, UserHandler handler) {
        router.on("POST", path, locked(request -> {
            User user = accounts.baiKeUser(request.bearer());
            return user == null ? Reply.unauthorized() : handler.handle(user, request);
        }));
    }

    private interface UserHandler {
        Reply handle(User user, Request request);
    }

    private interface ShareHandler {
        Reply handle(Share share);
    }

    private Router.Handler locked(Router.Handler handler) {
        return request -> {
            synchronized (orders) {
                return handler.handle(request);
            }
        };
    }

    // ---- the auction ----

    private Auction auction(Share share) {
        return auctions.computeIfAbsent(share.id, id -> {
            Auction auction = new Auction();
            auction.closeTime = share.createTime + TimeUnit.DAYS.toMillis(share.closeDelayDay);
            return auction;
        });
    }

    private static boolean closed(Auction auction) {
        return System.currentTimeMillis() >= auction.closeTime;
    }

    /**
     * The bidding share named by a form field, passed with the user to the handler; state 0 for
     * others (and for one waiting for review, except to its publisher).
     */
    private Reply withShare(User user, Request request, String field, ShareHandler handler) {
        Share share = orders.shares.get(request.param(field));
        return share == null || !share.bidding || !share.approved && share.owner != user
                ? state(0, "竞价信息不存在", null) : handler.handle(share);
    }

    /** The user's paid order of this type for the share, or null. */
    private Order paidOrder(Share share, User user, int type) {
        for (Order order : orders.orders.values()) {
            if (order.type == type && order.state == 1 && order.buyer == user && share.id.equals(order.businessId)) {
                return order;
            }
        }
        return null;
    }

    /** For the winner of a closed bidding: 1 paid, 2 may still pay, 3 the pay window passed; else 0. */
    int payState(Share share, User user) {
        Auction auction = auction(share);
        Bid top = auction.highest();
        if (!closed(auction) || top == null || top.user != user) {
            return 0;
        }
        if (paidOrder(share, user, OrderPlatform.BIDDING_SUCCESS_TO_PAY) != null) {
            return 1;
        }
        return System.currentTimeMillis() < auction.closeTime + PAY_WINDOW ? 2 : 3;
    }

    /** How many bids a bidding share has had, for the share list's rows. */
    int bidTimes(Share share) {
        return auction(share).bids.size();
    }

    /** A bidding share's highest bid, 0 before the first (as the detail answers it), for the share list's rows. */
    double currentAmount(Share share) {
        Bid top = auction(share).highest();
        return top == null ? 0 : top.amount.doubleValue();
    }

    /** Milliseconds until a bidding share closes (0 once closed), for the share list's rows. */
    long closeRemainMillis(Share share) {
        return Math.max(0L, auction(share).closeTime - System.currentTimeMillis());
    }

    /** What the winner still pays (the bid less the deposit) while the pay window is open; else null. */
    BigDecimal amountDue(Share share, User user) {
        if (share == null || !share.bidding || payState(share, user) != 2) {
            return null;
        }
        return auction(share).highest().amount.subtract(paidOrder(share, user, OrderPlatform.BIDDING_DEPOSIT).amount);
    }

    /** A bidder other than the winner gets the deposit back once bidding closed, once. */
    private boolean refundable(Share share, User user) {
        Auction auction = auction(share);
        Bid top = auction.highest();
        return closed(auction) && (top == null || top.user != user) && !auction.refunded.contains(user.accountId)
                && paidOrder(share, user, OrderPlatform.BIDDING_DEPOSIT) != null;
    }

    private static BigDecimal highestOf(Auction auction, User user) {
        for (int i = auction.bids.size() - 1; i >= 0; i--) {
            if (auction.bids.get(i).user == user) {
                return auction.bids.get(i).amount;
            }
        }
        return null;
    }

    /** MyBiddingListResponse: the bidding shares this user paid the deposit for, latest first. */
    private Reply myList(User user, Request request) {
        List<Object> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Order order : orders.orders.values()) {
            if (order.type != OrderPlatform.BIDDING_DEPOSIT || order.state != 1 || order.buyer != user) {
                continue;
            }
            Share share = orders.shares.get(order.businessId);
            Auction auction = auction(share);
            int bids = 0;
            for (Bid bid : auction.bids) {
                bids += bid.user == user ? 1 : 0;
            }
            rows.add(0, Reply.map("shareId", share.id, "title", share.title, "provinceValue", share.provinceValue,
                    "cityValue", share.cityValue, "createTime", time(share.createTime), "startTime", time(share.createTime),
                    "closeTime", time(auction.closeTime), "closeRemainTimeMillis", Math.max(0, auction.closeTime - now),
                    "payEarnestTime", time(order.paidTime), "userBidTimes", bids,
                    "haveRefund", auction.refunded.contains(user.accountId), "biddingState", biddingState(share, user)));
        }
        return state(1, null, request.page(rows, 10));
    }

    /** The row's state: 0 lost, 1 won and paid, 2 won (to pay), 3 may bid, 4 leading, 5 won but reneged. */
    private int biddingState(Share share, User user) {
        Auction auction = auction(share);
        Bid top = auction.highest();
        if (!closed(auction)) {
            return top != null && top.user == user ? 4 : 3;
        }
        int pay = payState(share, user);
        return pay == 0 ? 0 : pay == 3 ? 5 : pay;
    }

    /**
     * Form id; JJiaDetailBean / FeeOfBidingDetailResponse for the publisher or a bidder who paid the
     * deposit. The content and pictures only to the publisher and to the winner who paid; evaluation
     * and complaint are the user's own (the publisher sees the winner's).
     */
    private Reply detail(User user, Request request) {
        return withShare(user, request, "id", share -> {
            boolean owner = share.owner == user;
            if (!owner && paidOrder(share, user, OrderPlatform.BIDDING_DEPOSIT) == null) {
                return state(0, "请先缴纳保证金", null);
            }
            Auction auction = auction(share);
            Bid top = auction.highest();
            String judge = owner ? (top == null ? null : top.user.accountId) : user.accountId;
            Integer evaluation = share.evaluations.get(judge);
            String complaint = share.complaints.get(judge);
            BigDecimal mine = highestOf(auction, user);
            long now = System.currentTimeMillis();
            boolean readable = owner || payState(share, user) == 1;
            Map<String, Object> bidding = Reply.map("shareId", share.id, "startTime", time(share.createTime),
                    "closeTime", time(auction.closeTime), "startAmount", share.startAmount.doubleValue(),
                    "stepAmount", STEP_AMOUNT.doubleValue(), "currentAmount", top == null ? 0 : top.amount.doubleValue(),
                    "bidTimes", auction.bids.size(), "myAmount", mine == null ? null : mine.doubleValue(),
                    "lastBidTime", top == null ? null : time(top.time), "currentUser", top != null && top.user == user,
                    "remainStartTimeMiles", share.createTime - now, "remainCloseTimeMiles", auction.closeTime - now,
                    "evaluateResult", evaluation == null ? 0 : evaluation, "complainState", complaint == null ? 0 : 1,
                    "complainContent", complaint, "haveRefund", auction.refunded.contains(user.accountId));
            return state(1, null, Reply.map("shareId", share.id, "title", share.title,
                    "content", readable ? share.content : null, "createTime", time(share.createTime),
                    "provinceKey", share.provinceKey, "provinceValue", share.provinceValue, "cityKey", share.cityKey,
                    "cityValue", share.cityValue, "imgUrls", readable ? new ArrayList<>(share.imgUrls) : new ArrayList<>(),
                    "checkState", share.approved ? 1 : 0, "shareType", 0, "contentType", 0, "shareBiddingDetail", bidding));
        });
    }

    /** Form id; data = the content, for the publisher and the winner who paid. */
    private Reply content(User user, Request request) {
        return withShare(user, request, "id", share -> share.owner == user || payState(share, user) == 1
                ? state(1, null, share.content) : state(0, "竞价成功并支付后可查看", null));
    }

    /**
     * Form amount, shareId: a bid by a user who paid the deposit, while bidding is open. State 2: the
     * amount is below the start price (no bid yet) or the highest bid plus the step.
     */
    private Reply doBid(User user, Request request) {
        return withShare(user, request, "shareId", share -> bid(user, share, request.param("amount")));
    }

    private Reply bid(User user, Share share, String amountText) {
        Auction auction = auction(share);
        BigDecimal amount = money(amountText);
        Bid top = auction.highest();
        if (share.owner == user) {
            return state(0, "不能竞价自己的分享", null);
        } else if (paidOrder(share, user, OrderPlatform.BIDDING_DEPOSIT) == null) {
            return state(0, "请先缴纳保证金", null);
        } else if (closed(auction)) {
            return state(0, "竞价已结束", null);
        } else if (amount == null || amount.stripTrailingZeros().scale() > 0) {
            return state(0, "竞价金额须为整数", null);
        } else if (top != null && top.user == user) {
            return state(0, "您已是当前最高出价", null);
        } else if (amount.compareTo(top == null ? share.startAmount : top.amount.add(STEP_AMOUNT)) < 0) {
            return state(2, "该条竞价数据发生了改变", null);
        }
        auction.bids.add(new Bid(user, amount));
        Backend.log("bid of " + amount + " yuan on share " + share.id + " by " + user.phone);
        return state(1, "竞价成功", null);
    }

    /** Form shareId; BiddingResponse data {startAmount, stepAmount, currentAmount (0: no bid yet)}. */
    private Reply biddingState(User user, Request request) {
        return withShare(user, request, "shareId", share -> {
            Bid top = auction(share).highest();
            return state(1, null, Reply.map("startAmount", share.startAmount.doubleValue(),
                    "stepAmount", STEP_AMOUNT.doubleValue(), "currentAmount", top == null ? 0 : top.amount.doubleValue()));
        });
    }

    /** Form shareId; BiddingRankResponse: each bidder's highest bid, highest first, and the user's own place. */
    private Reply rank(User user, Request request) {
        return withShare(user, request, "shareId", share -> {
            List<Object> list = new ArrayList<>();
            Set<User> seen = new LinkedHashSet<>();
            List<Bid> bids = auction(share).bids;
            int ranking = 0;
            BigDecimal mine = BigDecimal.ZERO;
            for (int i = bids.size() - 1; i >= 0; i--) {
                Bid bid = bids.get(i);
                if (seen.add(bid.user)) {
                    list.add(Reply.map("secretName", trim(bid.user.nickName).replaceAll("(?<=^.).*", "***"),
                            "amount", bid.amount.doubleValue(), "currentUser", bid.user == user));
                    if (bid.user == user) {
                        ranking = seen.size();
                        mine = bid.amount;
                    }
                }
            }
            return state(1, null, Reply.map("userList", list, "userRanking", Reply.map("userName", user.nickName,
                    "imgPath", user.headPicture, "ranking", ranking, "amount", mine.doubleValue())));
        });
    }

    /** Form shareId; data = milliseconds the winner has left to pay (state 0 when there is nothing to pay). */
    private Reply payTimeLeft(User user, Request request) {
        return withShare(user, request, "shareId", share -> payState(share, user) == 2
                ? state(1, null, auction(share).closeTime + PAY_WINDOW - System.currentTimeMillis())
                : state(0, "没有待支付的竞价", 0));
    }

    /** Form shareId; state 1 when the winner let the pay window pass without paying (the publisher's view). */
    private Reply renege(User user, Request request) {
        return withShare(user, request, "shareId", share -> {
            Bid top = auction(share).highest();
            return state(top != null && payState(share, top.user) == 3 ? 1 : 0, null, null);
        });
    }

    /** Query id (a bidding share), type (2: its deposit); data {orderId, orderAmount, state} of the user's paid deposit. */
    private Reply depositOrder(User user, Request request) {
        return withShare(user, request, "id", share -> {
            Order order = paidOrder(share, user, OrderPlatform.BIDDING_DEPOSIT);
            return order == null ? state(0, "订单不存在", null) : state(1, null, Reply.map("orderId", order.orderId,
                    "orderAmount", order.amount.doubleValue(), "state", order.state));
        });
    }

    /**
     * Form payOrderId (the share), enterpriseNo (the deposit order): a losing bidder's deposit goes
     * back, into the balance when it was paid from there (else back through WeChat/Alipay, out of reach here).
     */
    private Reply refund(User user, Request request) {
        return withShare(user, request, "payOrderId", share -> {
            Order deposit = paidOrder(share, user, OrderPlatform.BIDDING_DEPOSIT);
            if (!refundable(share, user) || !deposit.orderId.equals(request.param("enterpriseNo"))) {
                return state(0, "不能退款", null);
            }
            auction(share).refunded.add(user.accountId);
            if ("balance".equals(deposit.paidBy)) {
                wallets.refundToBalance(user, deposit.amount.doubleValue(), "保证金退款");
            }
            Backend.log("deposit " + deposit.orderId + " refunded to " + user.phone);
            return state(1, "退款成功", null);
        });
    }

    // ---- complaints ----

    /** Form shareId, content: a payer (the bidding's winner once paid) complains instead of rating, once. */
    private Reply complainShare(User user, Request request) {
        Share share = orders.shares.get(request.param("shareId"));
        String content = trim(request.param("content"));
        if (share == null || !(share.bidding ? payState(share, user) == 1 : share.payers.contains(user.accountId))) {
            return state(0, "只有付费用户可以投诉", null);
        } else if (content.isEmpty()) {
            return state(0, "投诉内容不能为空", null);
        } else if (share.complaints.containsKey(user.accountId) || share.evaluations.containsKey(user.accountId)) {
            return state(0, "您已评价过", null);
        }
        share.complaints.put(user.accountId, content);
        Backend.log("complaint about share " + share.id + " by " + user.phone);
        return state(1, "投诉成功", null);
    }

    /** Form quizId, content: the asker complains about the answer (reviewed, for an expert's) instead of rating, once. */
    private Reply complainQuiz(User user, Request request) {
        Quiz quiz = orders.quizzes.get(request.param("quizId"));
        String content = trim(request.param("content"));
        boolean answered = quiz != null && (quiz.savantId == null ? quiz.answerContent != null : quiz.checkState == 2);
        if (!answered || quiz.asker != user) {
            return state(0, "问题不存在或还没有回答", null);
        } else if (content.isEmpty()) {
            return state(0, "投诉内容不能为空", null);
        } else if (quiz.complaint != null || quiz.evaluateResult != 0) {
            return state(0, "您已评价过", null);
        }
        quiz.complaint = content;
        Backend.log("complaint about the answer to question " + quiz.id + " by " + user.phone);
        return state(1, "投诉成功", null);
    }

    // ---- complex (specific-project) shares ----

    /** Form context; data true when the text holds a word the editors listed as sensitive. */
    private Reply sensitive(User user, Request request) {
        return state(1, null, hasSensitiveWord(trim(request.param("context"))));
    }

    private boolean hasSensitiveWord(String text) {
        for (String word : sensitiveWords) {
            if (!word.isEmpty() && text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * JSON SpecificProjectBean: a reward share (contentType 1) of a project with its contact companies;
     * state 1 (data = id), 2 the name is taken, 0 refused with the reason.
     */
    private Reply createComplex(User user, Request request) {
        return createComplex(user, request.json != null && request.json.isJsonObject()
                ? request.json.getAsJsonObject().deepCopy() : new JsonObject());
    }

    private Reply createComplex(User user, JsonObject bean) {
        JsonObject detail = bean.has("shareProjectDetailDto") && bean.get("shareProjectDetailDto").isJsonObject()
                ? bean.getAsJsonObject("shareProjectDetailDto") : new JsonObject();
        String title = trim(text(bean, "title"));
        BigDecimal start = money(text(detail, "startAmount"));
        if (title.length() < 10) {
            return state(0, "项目名称最少为10个字", null);
        } else if (hasSensitiveWord(title)) {
            return state(0, "项目名称不符合规范", null);
        } else if (trim(text(bean, "provinceKey")).isEmpty() || trim(text(bean, "cityKey")).isEmpty()) {
            return state(0, "请选择项目所在地", null);
        } else if (!detail.has("projectCompanyDTOList") || detail.getAsJsonArray("projectCompanyDTOList").size() == 0) {
            return state(0, "请添加联系单位", null);
        } else if (start == null || start.compareTo(BigDecimal.ONE) < 0) {
            return state(0, "收费金额不得少于1元", null);
        }
        for (Share share : orders.shares.values()) {
            if (share.title.equals(title)) {
                return state(2, "项目名称已存在", null);
            }
        }
        bean.addProperty("title", title);
        bean.addProperty("content", title);
        JsonObject reward = new JsonObject();
        reward.addProperty("displayDay", detail.has("displayDay") ? detail.get("displayDay").getAsInt() : 0);
        bean.add("shareRewardDetail", reward);
        Share share = new Share(user, false, bean, start, null);
        share.projectDetail = bean;
        orders.shares.put(share.id, share);
        Backend.log("complex share " + share.id + " by " + user.phone);
        return state(1, "OK", share.id);
    }

    /** Form id; SpecificProjectDetailResponse for the publisher or a payer, state 0 for anyone else. */
    private Reply complexDetail(User user, Request request) {
        Share share = orders.shares.get(request.param("id"));
        if (share == null || share.projectDetail == null
                || share.owner != user && !share.payers.contains(user.accountId)) {
            return state(0, "请先打赏后查看", null);
        }
        JsonObject bean = share.projectDetail;
        JsonObject detail = bean.getAsJsonObject("shareProjectDetailDto");
        BigDecimal appended = BigDecimal.ZERO;
        BigDecimal mine = BigDecimal.ZERO;
        int myTimes = 0;
        for (Order order : orders.orders.values()) {
            if (order.state != 1 || !share.id.equals(order.businessId)
                    || order.buyer != user && order.type != OrderPlatform.APPEND_REWARD) {
                continue;
            }
            if (order.type == OrderPlatform.APPEND_REWARD) {
                appended = appended.add(order.amount);
                mine = order.buyer == user ? mine.add(order.amount) : mine;
            }
            myTimes += order.buyer == user ? 1 : 0;
        }
        List<Object> companies = new ArrayList<>();
        for (JsonElement element : detail.getAsJsonArray("projectCompanyDTOList")) {
            JsonObject company = element.getAsJsonObject();
            List<Object> contacts = new ArrayList<>();
            if (company.has("projectContactDTOList")) {
                for (JsonElement contact : company.getAsJsonArray("projectContactDTOList")) {
                    contacts.add(Reply.map("name", text(contact.getAsJsonObject(), "name"),
                            "mobile", text(contact.getAsJsonObject(), "mobile")));
                }
            }
            companies.add(Reply.map("companyName", text(company, "companyName"),
                    "companyTypeStr", name(COMPANY_TYPES, company.get("companyType")),
                    "companyAddress", text(company, "companyAddress"), "projectContactDTOList", contacts));
        }
        int[] counts = new int[4];
        for (int result : share.evaluations.values()) {
            counts[result]++;
        }
        Integer evaluation = share.evaluations.get(user.accountId);
        String complaint = share.complaints.get(user.accountId);
        BigDecimal total = share.startAmount.multiply(BigDecimal.valueOf(share.payers.size())).add(appended);
        Map<String, Object> project = Reply.map(
                "constructNatureEnumStr", name(CONSTRUCT_NATURES, detail.get("constructNatureEnum")),
                "projectType", text(detail, "projectType"), "projectPhaseStr", name(PHASES, detail.get("projectPhase")),
                "totalInvestment", text(detail, "totalInvestment"), "floorArea", text(detail, "floorArea"),
                "buildingArea", text(detail, "buildingArea"), "structure", text(detail, "structure"),
                "decorateState", text(detail, "decorateState"), "projectStartDate", text(detail, "projectStartDate"),
                "completeDate", text(detail, "completeDate"), "summary", text(detail, "summary"),
                "projectMaterial", text(detail, "projectMaterial"), "startAmount", share.startAmount.doubleValue(),
                "currentUserAppendRewardAmount", mine.doubleValue(), "totalRewardTimes", share.payers.size(),
                "totalRewardAmount", total.doubleValue(),
                "viewRewardTimes", myTimes, "evaluateResult", evaluation == null ? 0 : evaluation,
                "complainState", complaint == null ? 0 : 1, "complainContent", complaint,
                "projectCompanyDTOList", companies);
        return state(1, null, Reply.map("title", share.title, "createTime", time(share.createTime),
                "provinceValue", share.provinceValue, "cityValue", share.cityValue, "regionValue", text(bean, "regionValue"),
                "address", text(bean, "address"), "checkState", 1, "evaluateTimes", Reply.map("verySatisfy", counts[1],
                        "satisfy", counts[2], "normal", counts[3], "complain", share.complaints.size()),
                "shareProjectDetailDto", project));
    }

    /** Form objectId, type 1: the publisher deletes one of their own shares (HomePlatform passed it on). */
    private Reply deleteMyShare(User user, Request request) {
        Share share = "1".equals(request.param("type")) ? orders.shares.get(request.param("objectId")) : null;
        if (share == null || share.owner != user) {
            return state(0, "对象不存在", null);
        }
        share.deleted = true;
        Backend.log("share " + share.id + " deleted by " + user.phone);
        return state(1, "OK", null);
    }

    // ---- control endpoints for tests (Host 127.0.0.1 or localhost only) ----

    /** Query id, minutesAgo (default 0): the bidding closed that long ago, as time passing would. */
    private Reply controlClose(Request request) {
        Share share = orders.shares.get(request.param("id"));
        if (share == null || !share.bidding) {
            return Reply.status(404, Reply.map("message", "no bidding share " + request.param("id")));
        }
        String ago = request.param("minutesAgo");
        auction(share).closeTime = System.currentTimeMillis() - 1
                - TimeUnit.MINUTES.toMillis(ago == null ? 0 : Long.parseLong(ago));
        return Reply.ok(Reply.map("closed", true));
    }

    /** Query id, phone, amount: that user bids (as the app's doBid would); the reply's state and message. */
    private Reply controlBid(Request request) {
        Share share = orders.shares.get(request.param("id"));
        User user = accounts.userByPhone(request.param("phone"));
        if (share == null || !share.bidding || user == null) {
            return Reply.status(404, Reply.map("message", "no bidding share or user"));
        }
        return bid(user, share, request.param("amount"));
    }

    /**
     * Query phone, title, amount, province, city, companyName, contact, mobile: a complex share that user
     * publishes (one construction company with one contact), as the app's createComplex would store it.
     */
    private Reply controlComplexShare(Request request) {
        User user = accounts.userByPhone(request.param("phone"));
        if (user == null) {
            return Reply.status(404, Reply.map("message", "no user " + request.param("phone")));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("title", request.param("title"));
        bean.addProperty("provinceKey", "440000");
        bean.addProperty("provinceValue", request.param("province"));
        bean.addProperty("cityKey", "440100");
        bean.addProperty("cityValue", request.param("city"));
        JsonObject contact = new JsonObject();
        contact.addProperty("name", request.param("contact"));
        contact.addProperty("mobile", request.param("mobile"));
        JsonObject company = new JsonObject();
        company.addProperty("companyName", request.param("companyName"));
        company.addProperty("companyType", 2);
        company.add("projectContactDTOList", new JsonArray());
        company.getAsJsonArray("projectContactDTOList").add(contact);
        JsonObject detail = new JsonObject();
        detail.addProperty("startAmount", request.param("amount"));
        detail.addProperty("projectType", "房建");
        detail.add("projectCompanyDTOList", new JsonArray());
        detail.getAsJsonArray("projectCompanyDTOList").add(company);
        bean.add("shareProjectDetailDto", detail);
        return createComplex(user, bean);
    }

    /** Query id: {bids: [{phone, amount}], refunded: [phone], deleted} of a share. */
    private Reply controlBidding(Request request) {
        Share share = orders.shares.get(request.param("id"));
        if (share == null) {
            return Reply.status(404, Reply.map("message", "no share " + request.param("id")));
        }
        List<Object> bids = new ArrayList<>();
        List<Object> refunded = new ArrayList<>();
        Auction auction = share.bidding ? auction(share) : new Auction();
        for (Bid bid : auction.bids) {
            bids.add(Reply.map("phone", bid.user.phone, "amount", bid.amount.doubleValue()));
        }
        for (String accountId : auction.refunded) {
            refunded.add(accounts.userById(accountId).phone);
        }
        return Reply.ok(Reply.map("bids", bids, "refunded", refunded, "deleted", share.deleted));
    }

    /** Query id (a share or a question): {complaints: [{phone, content}]}. */
    private Reply controlComplaints(Request request) {
        List<Object> list = new ArrayList<>();
        Share share = orders.shares.get(request.param("id"));
        Quiz quiz = orders.quizzes.get(request.param("id"));
        if (share != null) {
            for (Map.Entry<String, String> complaint : share.complaints.entrySet()) {
                list.add(Reply.map("phone", accounts.userById(complaint.getKey()).phone, "content", complaint.getValue()));
            }
        } else if (quiz != null && quiz.complaint != null) {
            list.add(Reply.map("phone", quiz.asker.phone, "content", quiz.complaint));
        }
        return Reply.ok(Reply.map("complaints", list));
    }

    // ---- helpers ----

    /** The name at the index the app sent, or null. */
    private static String name(String[] names, JsonElement index) {
        int i = index == null || index.isJsonNull() ? -1 : index.getAsInt();
        return i >= 0 && i < names.length ? names[i] : null;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(millis));
    }
}
