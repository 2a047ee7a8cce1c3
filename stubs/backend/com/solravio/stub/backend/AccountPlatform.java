// Stand-in for the app's backend servers (which can't be had here): the account platform.
// In memory: users (phone, salted password hash, account id, referral code), SMS codes (the
// stand-in plays the SMS gateway: codes go to the log), tokens of three kinds (public,
// account-session "token", and "bai_ke_token" for the main business host), push clients.
// Endpoints: the .kf log-in/token calls, api/Core/CallMethod methods of log-in/sign-up, the
// BaiKe token refresh and /api/basic/checkLogin, and the app's releases (GetAppVersion: the build the
// app is, and newer ones a test's control call publishes). Reply shapes follow the app's entity classes.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.trim;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class AccountPlatform {

    /** Base URL handed out as webApiPath: where the app sends every api/Core/CallMethod call. */
    static final String WEB_API_PATH = "http://account.example:8022/";

    static final String SMS_METHOD = "MarTian.WebSitePortal.Handler.AjaxSignUp.GetSMSVerificationCode";
    static final String REGISTER_METHOD = "MarTian.WebSitePortal.Handler.AjaxSignUp.RegisterUserID";
    static final String FIND_BACK_METHOD = "MarTian.WebSitePortal.Handler.AjaxSignUp.FindBackPwdUser";
    static final String BAIKE_TOKEN_METHOD = "MarTian.WebSitePortal.Handler.AjaxCommon.GetBaikeTokenByCurrerntEmp";
    static final String REFERRAL_METHOD = "MarTian.MigrantWorkerManage.Handler.AjaxReferral.GetReferralRewardSet";
    static final String REGISTER_CLIENT_METHOD = "KouFine.Common.MessageHub.Handler.AjaxAppClient.RegisterClientJResult";
    static final String LOGOFF_CLIENT_METHOD = "KouFine.Common.MessageHub.Handler.AjaxAppClient.LogoffClientJResult";
    static final String MODIFY_PASSWORD_METHOD = "KouFine.Handler.Core.AjaxOther.JResultModifyUserPassword";
    static final String CHECK_CODE_METHOD = "MarTian.WebSitePortal.Handler.AjaxSignUp.CheckVerificationCode";
    static final String MODIFY_PHONE_METHOD = "MarTian.WebSitePortal.Handler.AjaxCommon.ModifyCellPhoneNumber";
    static final String VERSION_METHOD = "MarTian.YSInternalWorkManage.Handler.AjaxGetVersion.GetAppVersion";

    enum TokenKind { PUBLIC, ACCOUNT, BAIKE }

    private static final long PUBLIC_TTL = TimeUnit.HOURS.toMillis(2);
    private static final long SESSION_TTL = TimeUnit.DAYS.toMillis(7);
    private static final long SMS_TTL = TimeUnit.MINUTES.toMillis(10);

    static final class User {
        final String accountId = UUID.randomUUID().toString();
        String phone; // changes with ModifyCellPhoneNumber
        final String referralCode;
        final String referredBy;
        final long createdAt = System.currentTimeMillis();
        String salt;
        String passwordHash;
        String nickName;
        String headPicture = "";
        int certificationStatus;
        boolean savant;
        int goldNum;

        User(String phone, String referralCode, String referredBy) {
            this.phone = phone;
            this.referralCode = referralCode;
            this.referredBy = referredBy;
            this.nickName = phone.substring(0, 3) + "****" + phone.substring(7);
        }
    }

    static final class Token {
        final String value;
        final TokenKind kind;
        final User user; // null for a public token
        volatile long expiresAt;

        Token(String value, TokenKind kind, User user, long expiresAt) {
            this.value = value;
            this.kind = kind;
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    private static final class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    /** Push client id (JPush registration id) -> account id. */
    private final Map<String, String> pushClients = new HashMap<>();
    /** CallMethod Method names other platforms answer (see onMethod). */
    private final Map<String, Router.Handler> methods = new HashMap<>();
    /**
     * The app's releases (AppVersionResponse fields), oldest first: the build the app is (the
     * manifest's versionCode 1) and those a control call publishes.
     */
    private final List<Map<String, Object>> releases = new ArrayList<>(java.util.Collections.singletonList(
            Reply.map("VersionNum", 1, "AppPath", "http://www.appshare.example/download/taigong-1.apk",
                    "Remark", "", "Force", false)));

    /** Lets another platform answer an api/Core/CallMethod Method name through this router. */
    synchronized void onMethod(String method, Router.Handler handler) {
        methods.put(method, handler);
    }

    void register(Router router) {
        router.on("GET", "/KouFine.Web.Core.AjaxLogin.GetPublicWebApiInfo.kf", this::publicToken)
                .on("POST", "/KouFine.Web.Core.AjaxLogin.AppLoginUser.kf", this::loginByPassword)
                .on("POST", "/KouFine.Web.Core.AjaxLogin.AppLoginUserPhone.kf", this::loginBySmsCode)
                .on("POST", "/KouFine.Web.Core.AjaxLogin.GetAppWebApiInfo.kf", this::refreshAccountToken)
                .on("POST", "/api/Core/CallMethod", this::callMethod)
                .on("POST", "/api/auth/refresh", this::refreshBaiKeToken)
                .on("POST", "/api/basic/checkLogin", this::checkLogin);
    }

    // ---- .kf endpoints ----

    /** TokenResponse: a short-lived public token and the CallMethod base URL. */
    private synchronized Reply publicToken(Request request) {
        Token token = issue(TokenKind.PUBLIC, null, PUBLIC_TTL);
        return Reply.ok(Reply.map("Status", "OK", "Token", token.value, "WebApiPath", WEB_API_PATH));
    }

    /** LoginResponse; form username, password (type, productType are not checked). */
    private synchronized Reply loginByPassword(Request request) {
        String phone = trim(request.param("username"));
        String password = request.param("password");
        User user = usersByPhone.get(phone);
        if (user == null) {
            return loginRefused("该账号未注册");
        }
        if (password == null || !hash(user.salt, password).equals(user.passwordHash)) {
            return loginRefused("密码错误");
        }
        return loginReply(user);
    }

    /** LoginResponse; form phone, code (type, productType are not checked). */
    private synchronized Reply loginBySmsCode(Request request) {
        String phone = trim(request.param("phone"));
        User user = usersByPhone.get(phone);
        if (user == null) {
            return loginRefused("该手机号未注册");
        }
        String refusal = useSmsCode(phone, request.param("code"));
        if (refusal != null) {
            return loginRefused(refusal);
        }
        return loginReply(user);
    }

    private Reply loginReply(User user) {
        Token token = issue(TokenKind.ACCOUNT, user, SESSION_TTL);
        Backend.log("log-in of " + user.phone);
        return Reply.ok(Reply.map("Status", "OK", "Token", token.value, "WebApiPath", WEB_API_PATH,
                "AccountId", user.accountId, "UserId", user.accountId,
                "CellPhoneNumber", user.phone, "CertificationStatus", user.certificationStatus));
    }

    /** The app shows a refused log-in's Status as the message. */
    private static Reply loginRefused(String message) {
        return Reply.ok(Reply.map("Status", message, "result", message));
    }

    /** SaasTokenRefreshResponse; form token = a live account token. The old token stays valid until it expires. */
    private synchronized Reply refreshAccountToken(Request request) {
        Token old = live(request.param("token"), TokenKind.ACCOUNT);
        if (old == null) {
            return Reply.unauthorized();
        }
        Token token = issue(TokenKind.ACCOUNT, old.user, SESSION_TTL);
        return Reply.ok(Reply.map("Status", "OK", "Token", token.value, "WebApiPath", WEB_API_PATH));
    }

    // ---- main-host (BaiKe) endpoints: {"state":1,"message":...,"data":...} ----

    /** BaiKeTokenResponse; Authorization: Bearer a live bai_ke_token (or account token). */
    private synchronized Reply refreshBaiKeToken(Request request) {
        Token old = live(request.bearer(), TokenKind.BAIKE);
        if (old == null) {
            old = live(request.bearer(), TokenKind.ACCOUNT);
        }
        if (old == null) {
            return Reply.unauthorized();
        }
        Token token = issue(TokenKind.BAIKE, old.user, SESSION_TTL);
        return ok(token.value);
    }

    /** InfoResponse; Authorization: Bearer bai_ke_token; form newLogin. */
    private synchronized Reply checkLogin(Request request) {
        Token token = live(request.bearer(), TokenKind.BAIKE);
        if (token == null) {
            return Reply.unauthorized();
        }
        User user = token.user;
        return ok(Reply.map("accountId", user.accountId, "phone", user.phone, "nickName", user.nickName,
                "headPicture", user.headPicture, "currentGoldNum", user.goldNum, "savant", user.savant));
    }

    // ---- api/Core/CallMethod, dispatched on the form field Method ----

    private Reply callMethod(Request request) throws Exception {
        String method = request.param("Method");
        if (method == null && request.json != null && request.json.isJsonObject()) {
            method = member(request.json.getAsJsonObject(), "Method"); // Methods sent as a JSON body
        }
        Router.Handler other;
        synchronized (this) {
            other = methods.get(method);
        }
        if (other != null) {
            return other.handle(request);
        } else if (MODIFY_PASSWORD_METHOD.equals(method)) {
            return modifyPassword(request);
        } else if (SMS_METHOD.equals(method)) {
            return sendSmsCode(request);
        } else if (REGISTER_METHOD.equals(method)) {
            return registerUser(request);
        } else if (FIND_BACK_METHOD.equals(method)) {
            return findBackPassword(request);
        } else if (BAIKE_TOKEN_METHOD.equals(method)) {
            return baiKeToken(request);
        } else if (REFERRAL_METHOD.equals(method)) {
            return referralRewardSet(request);
        } else if (REGISTER_CLIENT_METHOD.equals(method)) {
            return registerClient(request);
        } else if (LOGOFF_CLIENT_METHOD.equals(method)) {
            return logoffClient(request);
        } else if (CHECK_CODE_METHOD.equals(method)) {
            return checkVerificationCode(request);
        } else if (MODIFY_PHONE_METHOD.equals(method)) {
            return modifyPhone(request);
        } else if (VERSION_METHOD.equals(method)) {
            return appVersion(request);
        }
        Backend.log("no CallMethod Method " + method);
        return Reply.status(404, Reply.map("State", "ERROR", "Msg", "stand-in has no Method " + method));
    }

    /**
     * SmsVerificationResponse / PayPwdSmsResponse {"State":"OK"|"ERROR","Result":message}; form phone,
     * flag ("" sign-up, "newphonecheck" phone change: the phone must be new; "phonelogin", "findbackpwd",
     * "rawphonecheck": it must be registered).
     */
    private synchronized Reply sendSmsCode(Request request) {
        String phone = trim(request.param("phone"));
        String flag = request.param("flag") == null ? "" : request.param("flag");
        if (!phone.matches("1\\d{10}")) {
            return smsReply("ERROR", "手机号码格式不正确");
        }
        boolean registered = usersByPhone.containsKey(phone);
        if ((flag.isEmpty() || "newphonecheck".equals(flag)) && registered) {
            return smsReply("ERROR", "该手机号已注册");
        }
        if (("phonelogin".equals(flag) || "findbackpwd".equals(flag) || "rawphonecheck".equals(flag)) && !registered) {
            return smsReply("ERROR", "该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis() + SMS_TTL));
        Backend.log("SMS to " + phone + " (flag \"" + flag + "\"): verification code " + code);
        return smsReply("OK", "验证码已发送");
    }

    private static Reply smsReply(String state, String result) {
        return Reply.ok(Reply.map("State", state, "Result", result));
    }

    /**
     * RegisterResponse {"State":"OK","Result":"OK"} or {"State":"ERROR","Result":message};
     * Authorization: Bearer public token; form webuser = JSON {cellPhoneNumber, passWord,
     * verification, referralCode, productType} (names read case-insensitively).
     */
    private synchronized Reply registerUser(Request request) {
        if (live(request.bearer(), TokenKind.PUBLIC) == null && live(request.bearer(), TokenKind.ACCOUNT) == null) {
            return Reply.unauthorized();
        }
        JsonObject webUser = parseObject(request.param("webuser"));
        String phone = trim(member(webUser, "cellPhoneNumber"));
        String password = member(webUser, "passWord");
        String referralCode = member(webUser, "referralCode");
        if (!phone.matches("1\\d{10}")) {
            return registerRefused("手机号码格式不正确");
        }
        if (password == null || password.isEmpty()) {
            return registerRefused("密码不能为空");
        }
        if (usersByPhone.containsKey(phone)) {
            return registerRefused("该手机号已注册");
        }
        String refusal = useSmsCode(phone, member(webUser, "verification"));
        if (refusal != null) {
            return registerRefused(refusal);
        }
        User user = new User(phone, newReferralCode(), referralCode);
        setPassword(user, password);
        usersByPhone.put(phone, user);
        Backend.log("registered " + phone + " (referred by " + referralCode + ")");
        return Reply.ok(Reply.map("State", "OK", "Result", "OK"));
    }

    private static Reply registerRefused(String message) {
        return Reply.ok(Reply.map("State", "ERROR", "Result", message));
    }

    /**
     * FindBackResponse {"Status":"OK"|"ERROR","Msg":message}; Authorization: Bearer public token;
     * form phoneNumber, password, verifycode.
     */
    private synchronized Reply findBackPassword(Request request) {
        if (live(request.bearer(), TokenKind.PUBLIC) == null && live(request.bearer(), TokenKind.ACCOUNT) == null) {
            return Reply.unauthorized();
        }
        String phone = trim(request.param("phoneNumber"));
        String password = request.param("password");
        User user = usersByPhone.get(phone);
        if (user == null) {
            return Reply.ok(Reply.map("Status", "ERROR", "Msg", "该手机号未注册"));
        }
        if (password == null || password.isEmpty()) {
            return Reply.ok(Reply.map("Status", "ERROR", "Msg", "密码不能为空"));
        }
        String refusal = useSmsCode(phone, request.param("verifycode"));
        if (refusal != null) {
            return Reply.ok(Reply.map("Status", "ERROR", "Msg", refusal));
        }
        setPassword(user, password);
        Backend.log("password reset for " + phone);
        return Reply.ok(Reply.map("Status", "OK", "Msg", "密码重置成功"));
    }

    /** BaiKeTokenGetResponse {"State":1,"Result":bai_ke_token}; Authorization: Bearer account token. */
    private synchronized Reply baiKeToken(Request request) {
        Token account = live(request.bearer(), TokenKind.ACCOUNT);
        if (account == null) {
            return Reply.unauthorized();
        }
        Token token = issue(TokenKind.BAIKE, account.user, SESSION_TTL);
        return Reply.ok(Reply.map("State", 1, "Result", token.value));
    }

    /** InvitationResponse {"State":"OK","Result":{"ReferralCode":..,"IsStopReward":false}}; Bearer account token. */
    private synchronized Reply referralRewardSet(Request request) {
        Token account = live(request.bearer(), TokenKind.ACCOUNT);
        if (account == null) {
            return Reply.unauthorized();
        }
        return Reply.ok(Reply.map("State", "OK", "Result",
                Reply.map("ReferralCode", account.user.referralCode, "IsStopReward", false)));
    }

    /** RegisterClientResponse {"State":"OK","Result":clientID}; Bearer account token; form clientID, ... */
    private synchronized Reply registerClient(Request request) {
        Token account = live(request.bearer(), TokenKind.ACCOUNT);
        if (account == null) {
            return Reply.unauthorized();
        }
        String clientId = request.param("clientID") == null ? "" : request.param("clientID");
        if (!clientId.isEmpty()) {
            pushClients.put(clientId, account.user.accountId);
        }
        return Reply.ok(Reply.map("State", "OK", "Result", clientId));
    }

    /** Same shape as registerClient; removes the push client of this account. */
    private synchronized Reply logoffClient(Request request) {
        Token account = live(request.bearer(), TokenKind.ACCOUNT);
        if (account == null) {
            return Reply.unauthorized();
        }
        String clientId = request.param("clientID") == null ? "" : request.param("clientID");
        pushClients.remove(clientId, account.user.accountId);
        return Reply.ok(Reply.map("State", "OK", "Result", clientId));
    }

    /**
     * ModifyPwdResponse {"State":1,"Result":"OK","Msg":..} or {"State":0,"Result":"ERROR","Err":..};
     * Bearer account token; form AccountId, rawPwd (the old password), pwd (the new one).
     */
    private synchronized Reply modifyPassword(Request request) {
        Token account = live(request.bearer(), TokenKind.ACCOUNT);
        if (account == null) {
            return Reply.unauthorized();
        }
        User user = account.user;
        String rawPwd = request.param("rawPwd");
        String pwd = request.param("pwd");
        if (!user.accountId.equals(request.param("AccountId"))) {
            return Reply.ok(Reply.map("State", 0, "Result", "ERROR", "Err", "账号不符"));
        }
        if (rawPwd == null || !hash(user.salt, rawPwd).equals(user.passwordHash)) {
            return Reply.ok(Reply.map("State", 0, "Result", "ERROR", "Err", "原密码错误"));
        }
        if (pwd == null || pwd.isEmpty()) {
            return Reply.ok(Reply.map("State", 0, "Result", "ERROR", "Err", "密码不能为空"));
        }
        setPassword(user, pwd);
        Backend.log("password changed for " + user.phone);
        return Reply.ok(Reply.map("State", 1, "Result", "OK", "Msg", "密码修改成功"));
    }

    /**
     * VerificationCheckResponse {"State":"OK"} or {"State":"Fail","Err":message}; Bearer account token;
     * form phoneNumber (the signed-in user's), VerificationCode. The code stays valid: the phone change
     * (ModifyCellPhoneNumber, verifyRaw) uses it up.
     */
    private synchronized Reply checkVerificationCode(Request request) {
        Token account = live(request.bearer(), TokenKind.ACCOUNT);
        if (account == null) {
            return Reply.unauthorized();
        }
        String phone = trim(request.param("phoneNumber"));
        if (!phone.equals(account.user.phone)) {
            return Reply.ok(Reply.map("State", "Fail", "Err", "手机号与当前账号不符"));
        }
        String refusal = checkSmsCode(phone, request.param("VerificationCode"));
        if (refusal != null) {
            return Reply.ok(Reply.map("State", "Fail", "Err", refusal));
        }
        return Reply.ok(Reply.map("State", "OK"));
    }

    /**
     * ModifyPhoneOfCommitResponse {"State":"OK","Result":"OK"} or {"State":"ERROR","Result":message};
     * Bearer account token; form rawPhoneNumber, verifyRaw (the codes sent to the old and the new
     * number), newPhoneNumber, verifyNew.
     */
    private synchronized Reply modifyPhone(Request request) {
        Token account = live(request.bearer(), TokenKind.ACCOUNT);
        if (account == null) {
            return Reply.unauthorized();
        }
        User user = account.user;
        String rawPhone = trim(request.param("rawPhoneNumber"));
        String newPhone = trim(request.param("newPhoneNumber"));
        if (!rawPhone.equals(user.phone)) {
            return Reply.ok(Reply.map("State", "ERROR", "Result", "原手机号与当前账号不符"));
        }
        if (!newPhone.matches("1\\d{10}")) {
            return Reply.ok(Reply.map("State", "ERROR", "Result", "手机号码格式不正确"));
        }
        if (usersByPhone.containsKey(newPhone)) {
            return Reply.ok(Reply.map("State", "ERROR", "Result", "该手机号已注册"));
        }
        String refusal = checkSmsCode(rawPhone, request.param("verifyRaw"));
        if (refusal == null) {
            refusal = checkSmsCode(newPhone, request.param("verifyNew"));
        }
        if (refusal != null) {
            return Reply.ok(Reply.map("State", "ERROR", "Result", refusal));
        }
        smsCodes.remove(rawPhone);
        smsCodes.remove(newPhone);
        usersByPhone.remove(rawPhone);
        user.phone = newPhone;
        usersByPhone.put(newPhone, user);
        Backend.log("phone of " + user.accountId + " changed from " + rawPhone + " to " + newPhone);
        return Reply.ok(Reply.map("State", "OK", "Result", "OK"));
    }

    /** AppVersionResponse {VersionNum, AppPath, Remark, Force}: the newest release; form clientType, productType. */
    private synchronized Reply appVersion(Request request) {
        Map<String, Object> newest = releases.get(0);
        for (Map<String, Object> release : releases) {
            newest = (Integer) release.get("VersionNum") > (Integer) newest.get("VersionNum") ? release : newest;
        }
        return Reply.ok(newest);
    }

    // ---- state helpers ----

    /** Null when the code sent to phone matches and is still valid (it stays valid), else the refusal message. */
    private String checkSmsCode(String phone, String code) {
        SmsCode sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent.code.equals(code.trim())) {
            return "验证码错误";
        }
        if (sent.expiresAt < System.currentTimeMillis()) {
            return "验证码已过期";
        }
        return null;
    }

    /** Null when the code matches and is still valid (it is then used up), else the refusal message. */
    private String useSmsCode(String phone, String code) {
        SmsCode sent = smsCodes.get(phone);
        if (sent == null || code == null || !sent.code.equals(code.trim())) {
            return "验证码错误";
        }
        if (sent.expiresAt < System.currentTimeMillis()) {
            smsCodes.remove(phone);
            return "验证码已过期";
        }
        smsCodes.remove(phone);
        return null;
    }

    private Token issue(TokenKind kind, User user, long ttl) {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        Token token = new Token(hex(bytes), kind, user, System.currentTimeMillis() + ttl);
        tokens.put(token.value, token);
        return token;
    }

    /** The user a live bai_ke_token belongs to, or null (for the main host's authenticated endpoints). */
    synchronized User baiKeUser(String token) {
        Token live = live(token, TokenKind.BAIKE);
        return live == null ? null : live.user;
    }

    /** The user a live account token ("token", sent with CallMethod) belongs to, or null. */
    synchronized User accountUser(String token) {
        Token live = live(token, TokenKind.ACCOUNT);
        return live == null ? null : live.user;
    }

    /** The user registered with this phone, or null (for control endpoints). */
    synchronized User userByPhone(String phone) {
        return usersByPhone.get(trim(phone));
    }

    /** The user with this account id, or null (e.g. someone invited to answer). */
    synchronized User userById(String accountId) {
        for (User user : usersByPhone.values()) {
            if (user.accountId.equals(accountId)) {
                return user;
            }
        }
        return null;
    }

    /** The user whose referral code this is, or null. */
    synchronized User userByReferralCode(String referralCode) {
        for (User user : usersByPhone.values()) {
            if (user.referralCode.equalsIgnoreCase(String.valueOf(referralCode))) {
                return user;
            }
        }
        return null;
    }

    /** The users who signed up with this referral code, oldest first. */
    synchronized List<User> referredBy(String referralCode) {
        List<User> referred = new ArrayList<>();
        for (User user : usersByPhone.values()) {
            if (user.referredBy != null && user.referredBy.equalsIgnoreCase(referralCode)) {
                referred.add(user);
            }
        }
        referred.sort((x, y) -> Long.compare(x.createdAt, y.createdAt));
        return referred;
    }

    /** Null when the SMS code sent to phone matches (it is then used up), else the refusal message. */
    synchronized String useSmsCodeOf(String phone, String code) {
        return useSmsCode(trim(phone), code);
    }

    /** The token when it is known, of that kind and not expired; else null. */
    private Token live(String value, TokenKind kind) {
        Token token = value == null ? null : tokens.get(value);
        if (token == null || token.kind != kind) {
            return null;
        }
        if (token.expiresAt < System.currentTimeMillis()) {
            tokens.remove(value);
            return null;
        }
        return token;
    }

    private String newReferralCode() {
        while (true) {
            String code = hex(new byte[]{(byte) random.nextInt(), (byte) random.nextInt(), (byte) random.nextInt()})
                    .toUpperCase(Locale.ROOT);
            boolean taken = "60AFAB".equals(code);
            for (User user : usersByPhone.values()) {
                taken |= user.referralCode.equals(code);
            }
            if (!taken) {
                return code;
            }
        }
    }

    private void setPassword(User user, String password) {
        byte[] salt = new byte[16];
        random.nextBytes(salt);
        user.salt = hex(salt);
        user.passwordHash = hash(user.salt, password);
    }

    /** The hex SHA-256 of salt + secret, as passwords (and WalletPlatform's pay passwords) are kept. */
    static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return hex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format(Locale.ROOT, "%02x", b & 0xff));
        }
        return sb.toString();
    }

    private static JsonObject parseObject(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement element = new JsonParser().parse(json);
        return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    /** A member of a JSON object as text, its name matched ignoring case; null when absent. */
    private static String member(JsonObject object, String name) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isJsonNull()) {
                return entry.getValue().getAsString();
            }
        }
        return null;
    }

    // ---- control endpoints for tests (Host 127.0.0.1 or localhost only; see Backend) ----

    void registerControl(Router router, String[] hosts) {
        router.on("GET", "/__stand-in/sms", hosts, this::lastSmsCode)
                .on("POST", "/__stand-in/expire", hosts, this::expireToken)
                .on("GET", "/__stand-in/pushClient", hosts, this::pushClientAccount)
                .on("POST", "/__stand-in/reset", hosts, this::reset)
                .on("POST", "/__stand-in/appVersion", hosts, this::publishRelease)
                .on("POST", "/__stand-in/appVersion/withdraw", hosts, this::withdrawRelease);
    }

    /** A newer release: query versionNum, appPath (e.g. a package HomePlatform serves under /download/), remark, force. */
    private synchronized Reply publishRelease(Request request) {
        releases.add(Reply.map("VersionNum", Integer.parseInt(trim(request.param("versionNum"))),
                "AppPath", trim(request.param("appPath")), "Remark", trim(request.param("remark")),
                "Force", "true".equals(request.param("force"))));
        return Reply.ok(Reply.map("releases", releases.size()));
    }

    /** Takes back the releases with query versionNum (the app's own build stays). */
    private synchronized Reply withdrawRelease(Request request) {
        String versionNum = trim(request.param("versionNum"));
        releases.subList(1, releases.size()).removeIf(release -> String.valueOf(release.get("VersionNum")).equals(versionNum));
        return Reply.ok(Reply.map("releases", releases.size()));
    }

    /** {"code": the last unused code sent to phone, or absent}; query phone. */
    private synchronized Reply lastSmsCode(Request request) {
        SmsCode sent = smsCodes.get(trim(request.param("phone")));
        return Reply.ok(Reply.map("code", sent == null ? null : sent.code));
    }

    /** Makes the token (form token) expire now. */
    private synchronized Reply expireToken(Request request) {
        Token token = tokens.get(request.param("token"));
        if (token != null) {
            token.expiresAt = 0;
        }
        return Reply.ok(Reply.map("expired", token != null));
    }

    /** {"accountId": the account a push client id (query clientID) is registered for, or absent}. */
    private synchronized Reply pushClientAccount(Request request) {
        return Reply.ok(Reply.map("accountId", pushClients.get(request.param("clientID"))));
    }

    private synchronized Reply reset(Request request) {
        usersByPhone.clear();
        tokens.clear();
        smsCodes.clear();
        pushClients.clear();
        return Reply.ok(Reply.map("reset", true));
    }
}
