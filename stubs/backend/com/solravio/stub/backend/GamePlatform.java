// Stand-in for the app's backend servers (which can't be had here): the games - the daily
// draw with its quiz and turntable pages, and the shake game - on the games host (play.example) and
// the game pages' hosts. In memory. What the platform's editors set up comes from control calls:
// the day's draw (its prize tickets and blanks, /__stand-in/game/draw), the day's quiz questions
// (/__stand-in/game/question) and shake games (/__stand-in/game/shake, closed by /__stand-in/game/shake/close).
// The daily draw: a user answers the day's quiz (when there is one) on quiz.html; all answers right
// give one draw on game.html, which takes a random ticket left in the day's pool (a prize's money goes
// to the user's red packets, WalletPlatform); after a blank, sharing the game (/api/lotto/game/share)
// gives one more draw a day. Each page hands what the stand-in answered to the screen's JavaScript object
// as android.getMessage(json) (PresentBean: state, data = the prize money, gameId, share), from a button.
// The pages get the user's token from the screen's getToken({token}) call (see WebPagePlatform).
// The shake game: scores are taken from the game's start until SUBMIT_GRACE after its end; from then
// (or once closed) the ranking is final and the first ranks win the game's prize levels with a cashing code.
// Endpoints: /api/lotto/game/self/prize/list, /api/lotto/game/share, /api/shake/game/score/submit,
// /api/shake/game/self/result, /api/shake/game/self/result/history, /api/shake/game/self/gameId/last;
// pages /quizgame/active.html, /quizgame/quiz.html (www.quiz-site.example), /quizgame/game.html (www.quizapp.example).
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.number;
import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.orEmpty;
import static com.solravio.stub.backend.Router.refused;
import static com.solravio.stub.backend.Router.state;
import static com.solravio.stub.backend.Router.time;

import com.google.gson.Gson;
import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

final class GamePlatform {

    private static final String[] GAME_HOSTS = {"play.example"};
    private static final String[] QUIZ_PAGE_HOSTS = {"www.quiz-site.example"};
    private static final String[] DRAW_PAGE_HOSTS = {"www.quizapp.example"};
    /** Late scores (the app submits a moment after its countdown) are taken this long after a shake game's end. */
    static final long SUBMIT_GRACE = 30_000L;

    private static final class Prize {
        final String name;
        final double money;
        int left;

        Prize(String name, double money, int left) {
            this.name = name;
            this.money = money;
            this.left = left;
        }
    }

    private static final class Question {
        final String text;
        final List<String> options;
        final String answer;

        Question(String text, List<String> options, String answer) {
            this.text = text;
            this.options = options;
            this.answer = answer;
        }
    }

    /** A user's day: the quiz (null: not answered), the bonus draw for sharing, the draws taken. */
    private static final class Player {
        Boolean passed;
        boolean shared;
        int used;
    }

    /** One turn of the turntable. */
    private static final class Draw {
        final String id = UUID.randomUUID().toString();
        final String accountId;
        final String day;
        final Date time = new Date();
        final Prize prize;

        Draw(String accountId, String day, Prize prize) {
            this.accountId = accountId;
            this.day = day;
            this.prize = prize;
        }
    }

    private static final class ShakeGame {
        final String id = UUID.randomUUID().toString();
        final long start = System.currentTimeMillis();
        String name;
        long durationMillis;
        List<String> prizeLevels;
        boolean closed;
        /** Account id -> {shake times, submit time}, in submit order. */
        final Map<String, long[]> scores = new LinkedHashMap<>();
        final Map<String, String> cashingCodes = new HashMap<>();

        boolean isFinal() {
            return closed || System.currentTimeMillis() >= start + durationMillis + SUBMIT_GRACE;
        }
    }

    private final AccountPlatform accounts;
    private final WalletPlatform wallets;
    private final Random random = new Random();
    private final Gson gson = new Gson();
    /** The day (yyyy-MM-dd) the draw below is set up for; no draw on other days. */
    private String drawDay;
    private final List<Prize> prizes = new ArrayList<>();
    private int blanks;
    private final List<Question> questions = new ArrayList<>();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Draw> draws = new ArrayList<>();
    private final List<ShakeGame> shakeGames = new ArrayList<>();

    GamePlatform(AccountPlatform accounts, WalletPlatform wallets) {
        this.accounts = accounts;
        this.wallets = wallets;
    }

    void register(Router router, String[] controlHosts) {
        router.on("GET", "/quizgame/active.html", QUIZ_PAGE_HOSTS, this::activePage)
                .on("GET", "/quizgame/quiz.html", QUIZ_PAGE_HOSTS, this::quizPage)
                .on("POST", "/quizgame/quiz.html", QUIZ_PAGE_HOSTS, this::answerQuiz)
                .on("GET", "/quizgame/game.html", DRAW_PAGE_HOSTS, this::drawPage)
                .on("POST", "/quizgame/game.html", DRAW_PAGE_HOSTS, this::draw)
                .on("POST", "/api/lotto/game/self/prize/list", GAME_HOSTS, this::prizeList)
                .on("POST", "/api/lotto/game/share", GAME_HOSTS, this::shareGame)
                .on("POST", "/api/shake/game/score/submit", GAME_HOSTS, this::submitScore)
                .on("POST", "/api/shake/game/self/result", GAME_HOSTS, this::shakeResult)
                .on("POST", "/api/shake/game/self/result/history", GAME_HOSTS, this::shakeHistory)
                .on("POST", "/api/shake/game/self/gameId/last", GAME_HOSTS, this::lastShakeGame);
        router.on("POST", "/__stand-in/game/draw", controlHosts, this::setDraw)
                .on("POST", "/__stand-in/game/question", controlHosts, this::addQuestion)
                .on("POST", "/__stand-in/game/shake", controlHosts, this::addShakeGame)
                .on("POST", "/__stand-in/game/shake/close", controlHosts, this::closeShakeGame);
    }

    // ---- the daily draw: pages ----

    /** The introduce page (PresentIntroduceActivity): the day's prizes and the way on (PresentBridge page 1). */
    private synchronized Reply activePage(Request request) {
        String token = request.param("token");
        if (token == null) {
            return Reply.html(WebPagePlatform.awaitToken("每日抽奖", "getToken", "token"));
        }
        User user = accounts.baiKeUser(token);
        if (user == null) {
            return Reply.html(WebPagePlatform.signInAgain("每日抽奖", "getToken"));
        }
        if (!today().equals(drawDay)) {
            return gamePage("每日抽奖", "<p>今天没有抽奖活动</p>\n");
        }
        Player player = player(user);
        // 1: to the quiz; 0: a draw (quiz passed or none); 3: the draw sharing gave; 2: nothing left today
        int state = !questions.isEmpty() && player.passed == null ? 1
                : drawsLeft(player) > 0 ? (player.used > 0 ? 3 : 0) : 2;
        return gamePage("每日抽奖", prizeList() + (questions.isEmpty() ? "" : "<p>答对今日题目即可抽奖一次</p>\n")
                + "<p>分享抽奖结果到朋友圈，可再抽一次</p>\n"
                + WebPagePlatform.button(state == 1 ? "开始答题" : "去抽奖", "android", "getMessage", message(state, null, null, false)));
    }

    /** The day's quiz (PresentAnswerActivity): a form of the questions, answered once a day. */
    private synchronized Reply quizPage(Request request) {
        String token = request.param("token");
        if (token == null) {
            return Reply.html(WebPagePlatform.awaitToken("开始答题", "getToken", "token"));
        }
        User user = accounts.baiKeUser(token);
        if (user == null) {
            return Reply.html(WebPagePlatform.signInAgain("开始答题", "getToken"));
        }
        if (!today().equals(drawDay) || questions.isEmpty()) {
            return gamePage("开始答题", "<p>今天没有挑战题目</p>\n");
        }
        if (player(user).passed != null) {
            return gamePage("开始答题", "<p>今日挑战已完成</p>\n"
                    + WebPagePlatform.button("知道了", "android", "getMessage", message(2, null, null, false)));
        }
        StringBuilder form = new StringBuilder("<form method=\"post\" action=\"quiz.html\">\n<input type=\"hidden\" name=\"token\" value=\""
                + WebPagePlatform.esc(token) + "\">\n");
        for (int i = 0; i < questions.size(); i++) {
            Question question = questions.get(i);
            form.append("<p>").append(i + 1).append(". ").append(WebPagePlatform.esc(question.text)).append("</p>\n");
            for (int j = 0; j < question.options.size(); j++) {
                String letter = String.valueOf((char) ('A' + j));
                form.append("<p><label><input type=\"radio\" name=\"a").append(i).append("\" value=\"").append(letter)
                        .append("\"> ").append(letter).append(". ").append(WebPagePlatform.esc(question.options.get(j)))
                        .append("</label></p>\n");
            }
        }
        return gamePage("开始答题", form.append("<p><button type=\"submit\">提交答案</button></p>\n</form>\n").toString());
    }

    /** The quiz form sent: 404 while a question is unanswered (nothing kept), 1 all right, else 0 (the day's chance is gone). */
    private synchronized Reply answerQuiz(Request request) {
        User user = accounts.baiKeUser(request.param("token"));
        if (user == null) {
            return Reply.html(WebPagePlatform.signInAgain("开始答题", "getToken"));
        }
        Player player = player(user);
        if (!today().equals(drawDay) || questions.isEmpty() || player.passed != null) {
            return gamePage("开始答题", "<p>今日挑战已完成</p>\n"
                    + WebPagePlatform.button("知道了", "android", "getMessage", message(2, null, null, false)));
        }
        boolean right = true;
        for (int i = 0; i < questions.size(); i++) {
            String answer = request.param("a" + i);
            if (answer == null || answer.isEmpty()) {
                return gamePage("开始答题", "<p>第 " + (i + 1) + " 题还没有作答</p>\n"
                        + WebPagePlatform.button("返回答题", "android", "getMessage", message(404, null, null, false)));
            }
            right &= questions.get(i).answer.equalsIgnoreCase(answer);
        }
        player.passed = right;
        return gamePage("开始答题", (right ? "<p>全部答对，获得一次抽奖机会</p>\n" : "<p>回答错误，明天再来挑战吧</p>\n")
                + WebPagePlatform.button(right ? "去抽奖" : "知道了", "android", "getMessage", message(right ? 1 : 0, null, null, false)));
    }

    /** The turntable (TurnPlateActivity): the day's prizes and, while the user has a draw, the draw button. */
    private synchronized Reply drawPage(Request request) {
        String token = request.param("token");
        if (token == null) {
            return Reply.html(WebPagePlatform.awaitToken("抽奖", "getToken", "token"));
        }
        User user = accounts.baiKeUser(token);
        if (user == null) {
            return Reply.html(WebPagePlatform.signInAgain("抽奖", "getToken"));
        }
        if (!today().equals(drawDay)) {
            return gamePage("抽奖", "<p>今天没有抽奖活动</p>\n");
        }
        Player player = player(user);
        String body;
        if (drawsLeft(player) > 0) {
            body = "<p>您还有 " + drawsLeft(player) + " 次抽奖机会</p>\n<form method=\"post\" action=\"game.html\">\n"
                    + "<input type=\"hidden\" name=\"token\" value=\"" + WebPagePlatform.esc(token) + "\">\n"
                    + "<p><button type=\"submit\">抽奖</button></p>\n</form>\n";
        } else if (!questions.isEmpty() && player.passed == null) {
            body = "<p>答对今日题目后才能抽奖</p>\n";
        } else {
            body = "<p>今日抽奖机会已用完" + (player.shared || player.used == 0 ? "" : "，分享到朋友圈可再抽一次") + "</p>\n";
        }
        return gamePage("抽奖", prizeList() + body);
    }

    /** One turn: a random ticket of those left in the day's pool; a prize's money goes to the red packets. */
    private synchronized Reply draw(Request request) {
        User user = accounts.baiKeUser(request.param("token"));
        if (user == null) {
            return Reply.html(WebPagePlatform.signInAgain("抽奖", "getToken"));
        }
        Player player = today().equals(drawDay) ? player(user) : null;
        if (player == null || drawsLeft(player) <= 0) {
            return gamePage("抽奖", "<p>今日抽奖机会已用完</p>\n"
                    + WebPagePlatform.button("知道了", "android", "getMessage", message(2, null, null, player != null && player.shared)));
        }
        int tickets = blanks;
        for (Prize prize : prizes) {
            tickets += prize.left;
        }
        int ticket = tickets > 0 ? random.nextInt(tickets) : 0;
        Prize won = null;
        for (Prize prize : prizes) {
            if (ticket < prize.left) {
                won = prize;
                break;
            }
            ticket -= prize.left;
        }
        player.used++;
        Draw draw = new Draw(user.accountId, drawDay, won);
        draws.add(draw);
        String money = won == null ? "" : new DecimalFormat("0.##").format(won.money);
        if (won != null) {
            won.left--;
            wallets.creditRedBag(user, won.money, "抽奖红包");
        }
        return gamePage("抽奖", (won == null ? "<p>很遗憾，这次没有抽中</p>\n"
                : "<p>恭喜您抽中" + WebPagePlatform.esc(won.name) + "：" + money + "元红包</p>\n")
                + WebPagePlatform.button("查看结果", "android", "getMessage", message(1, money, draw.id, player.shared)));
    }

    private String prizeList() {
        StringBuilder html = new StringBuilder("<h2>今日奖品</h2>\n<ul>\n");
        for (Prize prize : prizes) {
            html.append("<li>").append(WebPagePlatform.esc(prize.name)).append("：")
                    .append(new DecimalFormat("0.##").format(prize.money)).append("元红包，剩余 ").append(prize.left)
                    .append(" 个</li>\n");
        }
        return html.append("</ul>\n").toString();
    }

    /** A game page that has the user's token (the screen's later getToken calls change nothing). */
    private static Reply gamePage(String title, String body) {
        return Reply.html(WebPagePlatform.page(title, body + WebPagePlatform.ignoreToken("getToken")));
    }

    /** The PresentBean JSON the page hands to android.getMessage. */
    private String message(int state, String data, String gameId, boolean share) {
        return gson.toJson(Reply.map("state", state, "data", data, "gameId", gameId, "share", share));
    }

    private Player player(User user) {
        String key = today() + "/" + user.accountId;
        Player player = players.get(key);
        if (player == null) {
            player = new Player();
            players.put(key, player);
        }
        return player;
    }

    /** One draw once the quiz is passed (or there is none), one more after sharing, less those taken. */
    private int drawsLeft(Player player) {
        boolean quizDone = questions.isEmpty() || Boolean.TRUE.equals(player.passed);
        return (quizDone ? 1 : 0) + (player.shared ? 1 : 0) - player.used;
    }

    // ---- the daily draw: endpoints (games host) ----

    /** PrizeRecordResponse {"data":{"result":[{prizeTime, name, money}]}}: the user's prizes, newest first; form pageCurrent, pageSize. */
    private synchronized Reply prizeList(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (int i = draws.size() - 1; i >= 0; i--) {
            Draw draw = draws.get(i);
            if (draw.accountId.equals(user.accountId) && draw.prize != null) {
                rows.add(Reply.map("prizeTime", time(draw.time.getTime()), "name", draw.prize.name, "money", draw.prize.money));
            }
        }
        return ok(Reply.map("result", request.pageRows(rows, 20)));
    }

    /** The user shared a game of the day (form gameId): once a day, one more draw. */
    private synchronized Reply shareGame(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        for (Draw draw : draws) {
            if (draw.id.equals(request.param("gameId")) && draw.accountId.equals(user.accountId)) {
                if (!draw.day.equals(today())) {
                    return refused("只能分享今天的抽奖");
                }
                Player player = player(user);
                if (player.shared) {
                    return refused("今天已经分享过了");
                }
                player.shared = true;
                return ok(null);
            }
        }
        return refused("分享的游戏不存在");
    }

    // ---- the shake game (games host) ----

    /** BaiKeBaseResponse; form gameId, shakeTimes, shakeMillis. 3: the game is over; the best score counts. */
    private synchronized Reply submitScore(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        ShakeGame game = shakeGame(request.param("gameId"));
        if (game == null) {
            return refused("游戏不存在");
        }
        if (game.isFinal()) {
            return state(3, "游戏已结束", null);
        }
        long times = Math.max(0, number(request.param("shakeTimes"), 0));
        long[] score = game.scores.get(user.accountId);
        if (score == null || score[0] < times) {
            game.scores.put(user.accountId, new long[] {times, System.currentTimeMillis()});
        }
        return ok(null);
    }

    /** CurShakeGameResultResponse; form gameId: 1 with the user's result, 3 while it is counted (countRemainSeconds), 0 none. */
    private synchronized Reply shakeResult(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        ShakeGame game = shakeGame(request.param("gameId"));
        if (game == null || !game.scores.containsKey(user.accountId)) {
            return refused("没有您的比赛成绩");
        }
        if (!game.isFinal()) {
            long left = game.start + game.durationMillis + SUBMIT_GRACE - System.currentTimeMillis();
            return state(3, "比赛结果统计中",
                    Reply.map("countRemainSeconds", Math.max(1, (left + 999) / 1000)));
        }
        return ok(result(game, user));
    }

    /** ShakeGameResultResponse {"data":{"result":[..]}}: the user's final results, newest game first; form pageCurrent, pageSize. */
    private synchronized Reply shakeHistory(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (int i = shakeGames.size() - 1; i >= 0; i--) {
            ShakeGame game = shakeGames.get(i);
            if (game.isFinal() && game.scores.containsKey(user.accountId)) {
                rows.add(result(game, user));
            }
        }
        return ok(Reply.map("result", request.pageRows(rows, 20)));
    }

    /** LastShakeGameResponse: data the id of the last game the user took part in (none: absent). */
    private synchronized Reply lastShakeGame(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String last = null;
        long lastTime = 0;
        for (ShakeGame game : shakeGames) {
            long[] score = game.scores.get(user.accountId);
            if (score != null && score[1] >= lastTime) {
                last = game.id;
                lastTime = score[1];
            }
        }
        return ok(last);
    }

    /**
     * ShakeGameResultResponse.ResultBean of a final game: the rank by shake times (a tie: the earlier
     * score first); the first ranks win the game's prize levels, state 1 (to be cashed) with a cashing
     * code; others state 0 (taken part only).
     */
    private Map<String, Object> result(ShakeGame game, User user) {
        long[] mine = game.scores.get(user.accountId);
        int ranking = 1;
        for (long[] other : game.scores.values()) {
            if (other[0] > mine[0] || (other[0] == mine[0] && other[1] < mine[1])) {
                ranking++;
            }
        }
        boolean win = ranking <= game.prizeLevels.size();
        String code = null;
        if (win) {
            code = game.cashingCodes.get(user.accountId);
            if (code == null) {
                code = String.format(Locale.ROOT, "%08d", random.nextInt(100_000_000));
                game.cashingCodes.put(user.accountId, code);
            }
        }
        return Reply.map("gameTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(game.start)),
                "ranking", ranking, "shakeTimes", mine[0], "winPrize", win,
                "prizeLevelStr", win ? game.prizeLevels.get(ranking - 1) : "", "cashingCode", code,
                "state", win ? 1 : 0, "countRemainSeconds", 0);
    }

    private ShakeGame shakeGame(String id) {
        for (ShakeGame game : shakeGames) {
            if (game.id.equals(id)) {
                return game;
            }
        }
        return null;
    }

    // ---- control endpoints for tests (Host 127.0.0.1 or localhost only) ----

    /**
     * Sets up today's draw (its quiz questions are cleared): query prizes "name:money:count,..." (the
     * prize tickets) and blanks (tickets without a prize).
     */
    private synchronized Reply setDraw(Request request) {
        drawDay = today();
        prizes.clear();
        questions.clear();
        for (String prize : orEmpty(request.param("prizes")).split(",")) {
            String[] parts = prize.split(":");
            if (parts.length == 3) {
                prizes.add(new Prize(parts[0].trim(), Double.parseDouble(parts[1]), Integer.parseInt(parts[2].trim())));
            }
        }
        blanks = number(request.param("blanks"), 0);
        return Reply.ok(Reply.map("day", drawDay, "prizes", prizes.size()));
    }

    /** Adds a question to today's quiz: query question, options ("|" between them; lettered A, B, ..), answer (the letter). */
    private synchronized Reply addQuestion(Request request) {
        questions.add(new Question(orEmpty(request.param("question")),
                Arrays.asList(orEmpty(request.param("options")).split("\\|")), orEmpty(request.param("answer"))));
        return Reply.ok(Reply.map("questions", questions.size()));
    }

    /** A shake game starting now: query name, duration (seconds), prizes (the prize levels by rank, comma separated). {"id"}. */
    private synchronized Reply addShakeGame(Request request) {
        ShakeGame game = new ShakeGame();
        game.name = orEmpty(request.param("name"));
        game.durationMillis = number(request.param("duration"), 0) * 1000L;
        game.prizeLevels = new ArrayList<>();
        for (String level : orEmpty(request.param("prizes")).split(",")) {
            if (!level.trim().isEmpty()) {
                game.prizeLevels.add(level.trim());
            }
        }
        shakeGames.add(game);
        return Reply.ok(Reply.map("id", game.id));
    }

    /** Ends the game's scoring now (query id): its ranking is final. */
    private synchronized Reply closeShakeGame(Request request) {
        ShakeGame game = shakeGame(request.param("id"));
        if (game == null) {
            return Reply.status(404, Reply.map("message", "no game"));
        }
        game.closed = true;
        return Reply.ok(Reply.map("id", game.id, "players", game.scores.size()));
    }

    // ---- helpers ----

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }
}
