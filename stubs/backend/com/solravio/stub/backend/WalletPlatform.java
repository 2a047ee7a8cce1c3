// Stand-in for the app's backend servers (which can't be had here): the wallet side of the main
// host and the account platform. In memory, per user: wallet balance, pending and settled income,
// the bill (in/out flows), bank cards (the first is the default), the pay password (salted hash, set with an SMS code),
// withdrawals, the red-packet balance and its flows, messages (unread/read), the invite rewards; the
// project VIP catalogue with each user's opened VIPs, and the banks a card can be bound to. An invite
// reward (INVITE_REWARD yuan) is paid into the inviter's balance once the friend who signed up with
// the inviter's referral code passed the real-name review; what of it is not withdrawn yet is offered
// for a quick withdrawal. Income, red packets, messages, VIP products and identity
// approval come only from the control endpoints (what other users / the operator would have done),
// and red packets also from the prizes a user wins in the games (GamePlatform);
// VIPs open only through openVip, which a paid order would call: every purchase stays unpaid here.
// Endpoints: /api/myWallet/*, /api/envelope/*, /api/message/*, /api/project/vip/*, /api/invite/*, and the CallMethod
// Methods ClearAllUserMessage, GetReferraledUser (GetEmployeeByPropertys, which the wallet screen
// reads the identity state from, is ProfilePlatform's).
package com.solravio.stub.backend;

import static com.solravio.stub.backend.AccountPlatform.hash;
import static com.solravio.stub.backend.AccountPlatform.hex;
import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.refused;
import static com.solravio.stub.backend.Router.state;
import static com.solravio.stub.backend.Router.time;
import static com.solravio.stub.backend.Router.trim;

import com.google.gson.JsonObject;
import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

final class WalletPlatform {

    static final String CLEAR_MESSAGES_METHOD = "KouFine.Handler.Core.AjaxHome.ClearAllUserMessage";
    static final String REFERRED_USERS_METHOD = "MarTian.MigrantWorkerManage.Handler.AjaxReferral.GetReferraledUser";

    /** Identity review states as the app reads them: 0 none, 1 under review, 2 certified. */
    static final int CERTIFIED = 2;

    /** Bill serviceCategray: 3 withdrawal (out), 4 settled income (in), 8 payment from the balance (out). */
    private static final int BILL_WITHDRAW = 3;
    private static final int BILL_INCOME = 4;
    private static final int BILL_PAYMENT = 8;
    /**
     * Red-packet flow consumeType as RedBagListFragment signs it: 3 and 5 income (+), 0, 1, 2 and 4 spent (−;
     * the pay screen spends red packets as 4 打赏支出 and 2 查看项目). A red packet received is 3.
     */
    private static final int RED_BAG_RECEIVED = 3;

    /** Yuan an invitation earns once the invited friend is certified. */
    static final double INVITE_REWARD = 5.0;
    /** The banks a card can be bound to (showBankInfo). */
    private static final String[] BANKS = {"工商银行", "农业银行", "中国银行", "建设银行", "交通银行", "招商银行",
            "邮政储蓄银行", "浦发银行", "中信银行", "光大银行", "民生银行", "兴业银行", "平安银行", "华夏银行", "广发银行"};

    private static final class Flow {
        final Map<String, Object> fields;
        final String month;

        Flow(Map<String, Object> fields, String month) {
            this.fields = fields;
            this.month = month;
        }
    }

    private static final class Card {
        final String acctNo;
        final String acctName;
        final String bankName;

        Card(String acctNo, String acctName, String bankName) {
            this.acctNo = acctNo;
            this.acctName = acctName;
            this.bankName = bankName;
        }
    }

    private static final class Message {
        final String id = UUID.randomUUID().toString();
        final String title;
        final String description;
        final String jsonParams;
        final String createTime;
        int status; // 0 unread, 1 read

        Message(String title, String description, String jsonParams, String createTime) {
            this.title = title;
            this.description = description;
            this.jsonParams = jsonParams;
            this.createTime = createTime;
        }
    }

    private static final class Wallet {
        double available;
        double pending;
        double totalSettled;
        double redBag;
        String payPassSalt;
        String payPassHash;
        final List<Flow> incomes = new ArrayList<>();
        final List<Flow> bills = new ArrayList<>();
        final List<Flow> withdrawals = new ArrayList<>();
        final List<Flow> redBagFlows = new ArrayList<>();
        final List<Card> cards = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<Map<String, Object>> openedVips = new ArrayList<>();
        /** Account ids of invited friends whose reward was paid in; invite rewards not withdrawn yet. */
        final java.util.Set<String> rewardedInvitees = new java.util.HashSet<>();
        double inviteUnwithdrawn;
    }

    private final AccountPlatform accounts;
    private final SecureRandom random = new SecureRandom();
    private final Map<User, Wallet> wallets = new IdentityHashMap<>();
    private final List<Map<String, Object>> vipProducts = new ArrayList<>();

    WalletPlatform(AccountPlatform accounts) {
        this.accounts = accounts;
    }

    void register(Router router, String[] controlHosts) {
        registerControl(router, controlHosts);
        router.on("POST", "/api/myWallet/getAcctAmtInfo", this::accountAmount)
                .on("POST", "/api/myWallet/getInOrOutDetails", this::bill)
                .on("POST", "/api/myWallet/getCashDetails", this::withdrawals)
                .on("POST", "/api/myWallet/getDefaultCard", this::defaultCard)
                .on("POST", "/api/myWallet/showMyCards", this::myCards)
                .on("POST", "/api/myWallet/binding", this::bindCard)
                .on("POST", "/api/myWallet/setDefaultCard", request -> takeCard(request, true))
                .on("POST", "/api/myWallet/unbinding", request -> takeCard(request, false))
                .on("POST", "/api/myWallet/createOrModPayPass", this::setPayPass)
                .on("POST", "/api/myWallet/getCash", this::withdraw)
                .on("POST", "/api/myWallet/showBankInfo", this::banks)
                .on("POST", "/api/invite/list", this::invitations)
                .on("POST", "/api/invite/currentAmount", this::inviteAmount)
                .on("POST", "/api/envelope/getMyEnvelopeInfo", this::redBagBalance)
                .on("POST", "/api/envelope/getEnvelopeConsumeDetailList", this::redBagFlows)
                .on("POST", "/api/message/list", this::messageList)
                .on("POST", "/api/message/unreadCount", this::unreadCount)
                .on("POST", "/api/project/vip/needPay/list", this::vipProducts)
                .on("GET", "/api/project/vip/needPay/list", this::vipProducts)
                .on("POST", "/api/project/vip/bought/list", this::openedVips);
        accounts.onMethod(CLEAR_MESSAGES_METHOD, this::clearMessages);
        accounts.onMethod(REFERRED_USERS_METHOD, this::referredUsers);
    }

    // ---- main host, Authorization: Bearer bai_ke_token; {"state":1,"message":..,"data":..} ----

    /** WalletMessageResponse; payPass is only a mark that one is set (empty when none). */
    private synchronized Reply accountAmount(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Wallet wallet = settleInvites(user);
        return ok(Reply.map("availableAmt", wallet.available, "settleAmt", wallet.pending,
                "totalSettledAmt", wallet.totalSettled, "payPass", wallet.payPassHash == null ? "" : "******"));
    }

    /**
     * BillResponse; form flowType (0 income: isSettle 2 all, else that state; 1 in/out flows),
     * timeStr yyyy-MM, pageIndex, pageSize.
     */
    private synchronized Reply bill(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Wallet wallet = wallet(user);
        boolean income = "0".equals(request.param("flowType"));
        int isSettle = request.intParam("isSettle", 2);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Flow flow : income ? wallet.incomes : wallet.bills) {
            if (!flow.month.equals(request.param("timeStr"))) {
                continue;
            }
            if (income && isSettle != 2 && !Integer.valueOf(isSettle).equals(flow.fields.get("isSettle"))) {
                continue;
            }
            rows.add(flow.fields);
        }
        return ok(Reply.map("list", pageByIndex(rows, request)));
    }

    /** WithdrawDetailResponse {"data":{"pageDisplay":{"list":[..]}}}; form pageIndex, pageSize. */
    private synchronized Reply withdrawals(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Flow flow : wallet(user).withdrawals) {
            rows.add(flow.fields);
        }
        return ok(Reply.map("pageDisplay", Reply.map("list", pageByIndex(rows, request))));
    }

    /** DefaultCardResponse: the first bound card, or no data when none is bound. */
    private synchronized Reply defaultCard(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Card> cards = wallet(user).cards;
        if (cards.isEmpty()) {
            return state(1, "未绑定银行卡", null);
        }
        Card card = cards.get(0);
        return ok(Reply.map("bankName", card.bankName, "acctNo", card.acctNo, "userName", card.acctName));
    }

    /** MyBankListResponse: every bound card. */
    private synchronized Reply myCards(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Card card : wallet(user).cards) {
            rows.add(Reply.map("acctNo", card.acctNo, "bankName", card.bankName, "userName", card.acctName));
        }
        return ok(rows);
    }

    /** BaiKeBaseResponse; form acctNo, acctName, bankName. 508: the card is already bound. */
    private synchronized Reply bindCard(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String acctNo = trim(request.param("acctNo"));
        String acctName = trim(request.param("acctName"));
        String bankName = trim(request.param("bankName"));
        if (!acctNo.matches("\\d{16,19}") || acctName.isEmpty() || bankName.isEmpty()) {
            return refused("银行卡信息不完整");
        }
        Wallet wallet = wallet(user);
        if (card(wallet, acctNo) != null) {
            return state(508, "该银行卡已绑定", null);
        }
        wallet.cards.add(new Card(acctNo, acctName, bankName));
        return ok(null);
    }

    /**
     * BaiKeBaseResponse; form acctNo: unbinds that card, or (asDefault) makes it the default one (first
     * in the list).
     */
    private synchronized Reply takeCard(Request request, boolean asDefault) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Wallet wallet = wallet(user);
        Card card = card(wallet, trim(request.param("acctNo")));
        if (card == null) {
            return refused("未绑定该银行卡");
        }
        wallet.cards.remove(card);
        if (asDefault) {
            wallet.cards.add(0, card);
        }
        return ok(null);
    }

    /** BaiKeBaseResponse; form payPass (6 digits), checkCode (the SMS code sent with flag paypwd). */
    private synchronized Reply setPayPass(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String payPass = trim(request.param("payPass"));
        if (!payPass.matches("\\d{6}")) {
            return state(504, "支付密码须为6位数字", null);
        }
        String refusal = accounts.useSmsCodeOf(user.phone, request.param("checkCode"));
        if (refusal != null) {
            return state(528, refusal, null);
        }
        Wallet wallet = wallet(user);
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        wallet.payPassSalt = hex(salt);
        wallet.payPassHash = hash(wallet.payPassSalt, payPass);
        return ok(null);
    }

    /**
     * BaiKeBaseResponse; form amt, acctNo, bankName, userName, acctName, payPass. Needs identity
     * certified, a pay password and a bound card; the amount leaves the balance at once and the
     * transfer is recorded as in progress (payStatus 0).
     */
    private synchronized Reply withdraw(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Wallet wallet = settleInvites(user);
        if (user.certificationStatus != CERTIFIED) {
            return state(517, "请先完成实名认证", null);
        }
        if (wallet.payPassHash == null) {
            return state(545, "请先设置支付密码", null);
        }
        if (!hash(wallet.payPassSalt, trim(request.param("payPass"))).equals(wallet.payPassHash)) {
            return state(522, "支付密码错误", null);
        }
        Card card = card(wallet, trim(request.param("acctNo")));
        if (card == null) {
            return state(546, "请选择已绑定的银行卡", null);
        }
        double amount;
        try {
            amount = Double.parseDouble(trim(request.param("amt")));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return refused("提现金额不正确");
        }
        if (amount > wallet.available + 1e-9) {
            return state(529, "可提现余额不足", null);
        }
        wallet.available -= amount;
        wallet.inviteUnwithdrawn = Math.max(0, wallet.inviteUnwithdrawn - amount);
        Date now = new Date();
        wallet.withdrawals.add(0, new Flow(Reply.map("createTime", time(now.getTime()), "bankName", card.bankName,
                "amt", amount, "payStatus", 0), month(now)));
        wallet.bills.add(0, new Flow(Reply.map("serviceCategray", BILL_WITHDRAW, "childCategray", "提现",
                "isSettle", 1, "amt", amount, "createTime", time(now.getTime())), month(now)));
        Backend.log("withdrawal of " + amount + " by " + user.phone + " to " + card.bankName);
        return ok(null);
    }

    /** BankListResponse: the banks a card can be bound to. */
    private Reply banks(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String bank : BANKS) {
            rows.add(Reply.map("bankName", bank));
        }
        return ok(rows);
    }

    /**
     * InviteRecordListResponse {"data":{"pageData":[..]}}: the friends who signed up with the caller's
     * referral code, newest first; remind while the friend is not certified (the reward still to come).
     * Form pageCurrent, pageSize.
     */
    private synchronized Reply invitations(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Wallet wallet = settleInvites(user);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User friend : accounts.referredBy(user.referralCode)) {
            boolean rewarded = wallet.rewardedInvitees.contains(friend.accountId);
            rows.add(0, Reply.map("phoneNumber", friend.phone,
                    "secretPhoneNumber", friend.phone.substring(0, 3) + "****" + friend.phone.substring(7),
                    "inviteTime", time(friend.createdAt), "realAmount", rewarded ? INVITE_REWARD : 0.0,
                    "expireAmount", INVITE_REWARD, "remind", !rewarded));
        }
        return ok(Reply.map("pageData", request.pageRows(rows, 10)));
    }

    /** InviteCash: the balance that can be withdrawn, and the invite rewards in it not withdrawn yet. */
    private synchronized Reply inviteAmount(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        Wallet wallet = settleInvites(user);
        return ok(Reply.map("availableAmt", wallet.available,
                "inviteAmt", Math.min(wallet.inviteUnwithdrawn, wallet.available)));
    }

    /** Pays in the reward of each friend the user invited who has been certified since; the user's wallet. */
    private Wallet settleInvites(User user) {
        Wallet wallet = wallet(user);
        for (User friend : accounts.referredBy(user.referralCode)) {
            if (friend.certificationStatus == CERTIFIED && wallet.rewardedInvitees.add(friend.accountId)) {
                wallet.available += INVITE_REWARD;
                wallet.totalSettled += INVITE_REWARD;
                wallet.inviteUnwithdrawn += INVITE_REWARD;
                Date now = new Date();
                Flow flow = new Flow(Reply.map("serviceCategray", BILL_INCOME, "childCategray", "邀请奖励",
                        "isSettle", 1, "amt", INVITE_REWARD, "createTime", time(now.getTime())), month(now));
                wallet.incomes.add(0, flow);
                wallet.bills.add(0, flow);
            }
        }
        return wallet;
    }

    /** Income waiting to be settled (the Me tab's 待结算), for ProfilePlatform. */
    synchronized double pendingOf(User user) {
        return wallet(user).pending;
    }

    /** RedBagWalletResponse. */
    private synchronized Reply redBagBalance(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        return ok(Reply.map("availableAmt", wallet(user).redBag));
    }

    /** RedBagListResponse {"data":{"pageData":[..]}}; form monthStr, pageIndex, pageSize. */
    private synchronized Reply redBagFlows(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Flow flow : wallet(user).redBagFlows) {
            if (flow.month.equals(request.param("monthStr"))) {
                rows.add(flow.fields);
            }
        }
        return ok(Reply.map("pageData", pageByIndex(rows, request)));
    }

    /** MessageListResponse; form pageCurrent, pageSize. Newest first. */
    private synchronized Reply messageList(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Message message : wallet(user).messages) {
            rows.add(Reply.map("ID", message.id, "Title", message.title, "Description", message.description,
                    "JsonParams", message.jsonParams, "CreateTime", message.createTime, "Status", message.status,
                    "NoticeEmpID", user.accountId));
        }
        return ok(request.page(rows, 10));
    }

    /** MessageNumResponse: data = the unread count as text. */
    private synchronized Reply unreadCount(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        return ok(String.valueOf(unread(wallet(user))));
    }

    /** VipListResponse: the VIP durations on sale. */
    private synchronized Reply vipProducts(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        return ok(new ArrayList<>(vipProducts));
    }

    /** BoughtVipListResponse {"data":{"pageData":[..]}}; form pageCurrent, pageSize. */
    private synchronized Reply openedVips(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        return ok(Reply.map("pageData", request.pageRows(wallet(user).openedVips, 10)));
    }

    /** The price (realAmount) of a VIP product on sale, or null; for the order side to price a VIP order. */
    synchronized Double vipPrice(String productId) {
        for (Map<String, Object> product : vipProducts) {
            if (product.get("id").equals(productId)) {
                return ((Number) product.get("realAmount")).doubleValue();
            }
        }
        return null;
    }

    /**
     * Opens a VIP product for a user; for the order side to call when a VIP order is paid. A paid VIP
     * unlocks every project (ProjectPlatform's VIP state 2), so its uses are not counted.
     */
    synchronized boolean openVip(User user, String productId) {
        for (Map<String, Object> product : vipProducts) {
            if (product.get("id").equals(productId)) {
                Date now = new Date();
                long days = ((Number) product.get("days")).longValue();
                wallet(user).openedVips.add(Reply.map("name", product.get("name"),
                        "startDate", day(now), "endDate", day(new Date(now.getTime() + days * 86400000L)),
                        "unLimited", true));
                return true;
            }
        }
        return false;
    }

    /**
     * Pays an order from the user's balance (for the order side, OrderPlatform): 1 paid (the amount
     * leaves the balance and goes into the bill), 545 no pay password set, 522 wrong pay password,
     * 517 balance short.
     */
    synchronized int payFromBalance(User user, String payPass, double amount, String category) {
        Wallet wallet = wallet(user);
        if (wallet.payPassHash == null) {
            return 545;
        }
        if (!hash(wallet.payPassSalt, trim(payPass)).equals(wallet.payPassHash)) {
            return 522;
        }
        if (amount > wallet.available + 1e-9) {
            return 517;
        }
        wallet.available -= amount;
        Date now = new Date();
        wallet.bills.add(0, new Flow(Reply.map("serviceCategray", BILL_PAYMENT, "childCategray", category,
                "isSettle", 1, "amt", amount, "createTime", time(now.getTime())), month(now)));
        return 1;
    }

    /**
     * Pays cashed-out gold coins into the user's balance (for GoldQuizPlatform's /api/gold/cash) after
     * the pay-password check: 1 credited (settled income in the bill), 545 no pay password, 522 wrong one.
     */
    synchronized int creditCoinCash(User user, String payPass, double amount) {
        Wallet wallet = wallet(user);
        if (wallet.payPassHash == null) {
            return 545;
        }
        if (!hash(wallet.payPassSalt, trim(payPass)).equals(wallet.payPassHash)) {
            return 522;
        }
        wallet.available += amount;
        wallet.totalSettled += amount;
        Date now = new Date();
        Flow flow = new Flow(Reply.map("serviceCategray", BILL_INCOME, "childCategray", "金币兑现",
                "isSettle", 1, "amt", amount, "createTime", time(now.getTime())), month(now));
        wallet.incomes.add(0, flow);
        wallet.bills.add(0, flow);
        return 1;
    }

    /** Pays a refund (a bidding deposit paid from the balance: BiddingPlatform) back into the balance and the bill. */
    synchronized void refundToBalance(User user, double amount, String category) {
        Wallet wallet = wallet(user);
        wallet.available += amount;
        Date now = new Date();
        wallet.bills.add(0, new Flow(Reply.map("serviceCategray", BILL_INCOME, "childCategray", category,
                "isSettle", 1, "amt", amount, "createTime", time(now.getTime())), month(now)));
    }

    // ---- CallMethod Methods (account platform, Authorization: Bearer account token) ----

    /** ClearMessageResponse {"State":"OK"}: marks all the user's messages read. */
    private synchronized Reply clearMessages(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        for (Message message : wallet(user).messages) {
            message.status = 1;
        }
        return Reply.ok(Reply.map("State", "OK"));
    }

    /** InvitationRecordResponse {"State":"OK","Result":[..]}: the users who signed up with the caller's referral code. */
    private Reply referredUsers(Request request) {
        User user = accounts.accountUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User referred : accounts.referredBy(user.referralCode)) {
            rows.add(Reply.map("CellPhoneNumber", referred.phone, "Name", referred.nickName,
                    "CreateTime", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date(referred.createdAt)),
                    "CertificationStatus", referred.certificationStatus, "PhotoPath", referred.headPicture,
                    "ReferralAmount", 0));
        }
        return Reply.ok(Reply.map("State", "OK", "Result", rows));
    }

    // ---- helpers ----

    private Wallet wallet(User user) {
        Wallet wallet = wallets.get(user);
        if (wallet == null) {
            wallet = new Wallet();
            wallets.put(user, wallet);
        }
        return wallet;
    }

    private static Card card(Wallet wallet, String acctNo) {
        for (Card card : wallet.cards) {
            if (card.acctNo.equals(acctNo)) {
                return card;
            }
        }
        return null;
    }

    private static int unread(Wallet wallet) {
        int count = 0;
        for (Message message : wallet.messages) {
            if (message.status == 0) {
                count++;
            }
        }
        return count;
    }

    /** The page that form pageIndex (from 1, as these lists name it) and pageSize ask for. */
    private static <T> List<T> pageByIndex(List<T> rows, Request request) {
        return Reply.pageRows(rows, request.intParam("pageIndex", 1), request.intParam("pageSize", 10));
    }

    private static double amount(String value) {
        try {
            return Double.parseDouble(trim(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date);
    }

    private static String month(Date date) {
        return new SimpleDateFormat("yyyy-MM", Locale.ROOT).format(date);
    }

    // ---- control endpoints for tests (Host 127.0.0.1 or localhost only; see Backend) ----

    private void registerControl(Router router, String[] hosts) {
        router.on("POST", "/__stand-in/wallet/income", hosts, this::creditIncome)
                .on("POST", "/__stand-in/wallet/redBag", hosts, this::creditRedBag)
                .on("POST", "/__stand-in/identity/review", hosts, this::reviewIdentity)
                .on("POST", "/__stand-in/message", hosts, this::sendMessage)
                .on("POST", "/__stand-in/vip/product", hosts, this::addVipProduct)
                .on("GET", "/__stand-in/wallet", hosts, this::walletState)
                .on("GET", "/__stand-in/wallet/payPass", hosts, this::checkPayPass);
    }

    private User controlUser(Request request) {
        User user = accounts.userByPhone(request.param("phone"));
        if (user == null) {
            throw new IllegalArgumentException("no user with phone " + request.param("phone"));
        }
        return user;
    }

    /**
     * Income earned by the user (e.g. another user paid for their answer); query phone, amount,
     * category, settled (true: withdrawable now and in the bill; false: waiting to settle).
     */
    private synchronized Reply creditIncome(Request request) {
        User user = controlUser(request);
        Wallet wallet = wallet(user);
        double amount = amount(request.param("amount"));
        boolean settled = "true".equals(request.param("settled"));
        String category = request.param("category") == null ? "问答收益" : request.param("category");
        Date now = new Date();
        wallet.incomes.add(0, new Flow(Reply.map("serviceCategray", BILL_INCOME, "childCategray", category,
                "isSettle", settled ? 1 : 0, "amt", amount, "createTime", time(now.getTime())), month(now)));
        if (settled) {
            wallet.available += amount;
            wallet.totalSettled += amount;
            wallet.bills.add(0, new Flow(Reply.map("serviceCategray", BILL_INCOME, "childCategray", category,
                    "isSettle", 1, "amt", amount, "createTime", time(now.getTime())), month(now)));
        } else {
            wallet.pending += amount;
        }
        return Reply.ok(Reply.map("available", wallet.available, "pending", wallet.pending));
    }

    /** A red packet the user received; query phone, amount, category. */
    private synchronized Reply creditRedBag(Request request) {
        User user = controlUser(request);
        creditRedBag(user, amount(request.param("amount")),
                request.param("category") == null ? "红包" : request.param("category"));
        return Reply.ok(Reply.map("redBag", wallet(user).redBag));
    }

    /** Puts a red packet into the user's red-packet balance (also a prize the user won in a game). */
    synchronized void creditRedBag(User user, double amount, String category) {
        Wallet wallet = wallet(user);
        Date now = new Date();
        wallet.redBag += amount;
        wallet.redBagFlows.add(0, new Flow(Reply.map("consumeType", RED_BAG_RECEIVED, "childCategray", category,
                "createTime", time(now.getTime()), "amt", amount), month(now)));
    }

    /** The operator's identity review; query phone, status (1 under review, 2 certified). */
    private Reply reviewIdentity(Request request) {
        User user = controlUser(request);
        synchronized (accounts) {
            user.certificationStatus = request.intParam("status", CERTIFIED);
        }
        return Reply.ok(Reply.map("certificationStatus", user.certificationStatus));
    }

    /** A system message to the user; query phone, title, description, objectType, objectId. */
    private synchronized Reply sendMessage(Request request) {
        Wallet wallet = wallet(controlUser(request));
        JsonObject message = new JsonObject();
        message.addProperty("objectType", trim(request.param("objectType")));
        message.addProperty("objectId", trim(request.param("objectId")));
        JsonObject params = new JsonObject();
        params.add("message", message);
        wallet.messages.add(0, new Message(trim(request.param("title")), trim(request.param("description")),
                params.toString(), new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT).format(new Date())));
        return Reply.ok(Reply.map("unread", unread(wallet)));
    }

    /** A VIP duration the operator puts on sale; query name, realAmount, expireAmount, days, scope, remark. */
    private synchronized Reply addVipProduct(Request request) {
        Map<String, Object> product = Reply.map("id", UUID.randomUUID().toString(), "name", trim(request.param("name")),
                "realAmount", request.intParam("realAmount", 0), "expireAmount", request.intParam("expireAmount", 0),
                "scope", trim(request.param("scope")), "remark", trim(request.param("remark")),
                "days", request.intParam("days", 30));
        vipProducts.add(product);
        return Reply.ok(Reply.map("id", product.get("id")));
    }

    /** Whether the pay password is the one given; query phone, payPass. */
    private synchronized Reply checkPayPass(Request request) {
        Wallet wallet = wallet(controlUser(request));
        boolean matches = wallet.payPassHash != null
                && hash(wallet.payPassSalt, trim(request.param("payPass"))).equals(wallet.payPassHash);
        return Reply.ok(Reply.map("matches", matches));
    }

    /** The user's wallet as the stand-in holds it; query phone. */
    private synchronized Reply walletState(Request request) {
        Wallet wallet = wallet(controlUser(request));
        List<Object> withdrawn = new ArrayList<>();
        for (Flow flow : wallet.withdrawals) {
            withdrawn.add(flow.fields);
        }
        List<String> cardNos = new ArrayList<>();
        List<String> cardBanks = new ArrayList<>();
        for (Card card : wallet.cards) {
            cardNos.add(card.acctNo); // the default card first
            cardBanks.add(card.bankName);
        }
        return Reply.ok(Reply.map("available", wallet.available, "pending", wallet.pending,
                "redBag", wallet.redBag, "payPassSet", wallet.payPassHash != null, "cards", wallet.cards.size(),
                "unread", unread(wallet), "withdrawals", withdrawn, "openedVips", wallet.openedVips.size(),
                "cardNos", cardNos, "cardBanks", cardBanks));
    }
}
