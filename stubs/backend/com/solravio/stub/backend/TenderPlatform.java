// Stand-in for the app's backend servers (which can't be had here): the tender notice platform on
// the main business host (procurement notices the platform gathers: their list, the count of the
// last update, their search by words, purchase type, update time and region, and each notice's
// text, which its detail page shows: WebPagePlatform) and the project
// follow-up notes on the data host (notes a user writes about a project, with labels and image
// paths). In memory. Notices and the label set are put in through control endpoints (content the
// platform would have gathered / configured); notes only by the app's own save calls. Every
// endpoint reads the user from "Authorization: Bearer <bai_ke_token>" (AccountPlatform).
// Project ids are taken as given: the projects themselves belong to another platform.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.number;
import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.orEmpty;
import static com.solravio.stub.backend.Router.refused;
import static com.solravio.stub.backend.Router.state;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class TenderPlatform {

    /** Hosts of the two servers (ApiUrls.BASE_URL and the data host of TaiGongApi's note calls). */
    private static final String[] MAIN_HOSTS = {"quiz.example"};
    private static final String[] DATA_HOSTS = {"data.example"};

    private static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /** Notes hold one to three labels, as the note screen lets a user pick. */
    private static final int MAX_LABELS = 3;

    private static final class Notice {
        final String id = UUID.randomUUID().toString();
        final long seq;
        String projectName;
        String province;
        String city;
        String projectType;
        Date updateTime;
        /** The notice's text (its detail page shows it). */
        String content;

        Notice(long seq) {
            this.seq = seq;
        }
    }

    private static final class Note {
        final String noteId = UUID.randomUUID().toString();
        final long seq;
        final String accountId;
        final String phone;
        String projectId;
        String projectName;
        String address;
        String noteContent;
        Date createTime;
        List<String> imgUrls = new ArrayList<>();
        List<String> labels = new ArrayList<>();

        Note(long seq, AccountPlatform.User user) {
            this.seq = seq;
            this.accountId = user.accountId;
            this.phone = user.phone;
        }
    }

    private final AccountPlatform accounts;
    private final List<Notice> notices = new ArrayList<>();
    private final List<Note> notes = new ArrayList<>();
    private final List<String> labels = new ArrayList<>();
    private long seq;

    TenderPlatform(AccountPlatform accounts) {
        this.accounts = accounts;
    }

    void register(Router router, String[] controlHosts) {
        router.on("POST", "/api/procurement/last/updateNumber", MAIN_HOSTS, this::lastUpdateNumber)
                .on("POST", "/api/procurement/procurementList", MAIN_HOSTS, this::procurementList)
                .on("POST", "/api/procurement/search", MAIN_HOSTS, this::searchProcurement)
                .on("POST", "/api/project/note/label/list", DATA_HOSTS, this::noteLabels)
                .on("POST", "/api/project/note/save", DATA_HOSTS, this::saveNote)
                .on("POST", "/api/project/note/list", DATA_HOSTS, this::noteList)
                .on("POST", "/api/project/note/delete", DATA_HOSTS, this::deleteNote)
                .on("POST", "/__stand-in/tenderNotice", controlHosts, this::addNotice)
                .on("POST", "/__stand-in/noteLabel", controlHosts, this::addLabel)
                .on("GET", "/__stand-in/tenderNotices", controlHosts, this::noticeCount)
                .on("GET", "/__stand-in/notes", controlHosts, this::notesOf);
    }

    // ---- tender notices (main host): {"state":1,"message":..,"data":..} ----

    /**
     * TenderNoticeIncreaseResponse: data {number, today}: how many notices the last update (the
     * newest update day) brought, and whether that day is today. Bearer bai_ke_token.
     */
    private synchronized Reply lastUpdateNumber(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        Date newest = null;
        for (Notice notice : notices) {
            if (newest == null || notice.updateTime.after(newest)) {
                newest = notice.updateTime;
            }
        }
        int number = 0;
        String day = newest == null ? null : day(newest);
        for (Notice notice : notices) {
            if (day(notice.updateTime).equals(day)) {
                number++;
            }
        }
        boolean today = day != null && day.equals(day(new Date()));
        return ok(Reply.map("number", number, "today", today));
    }

    /** TenderNoticeListResponse: data {pageData}, newest first; form pageCurrent, pageSize. Bearer bai_ke_token. */
    private synchronized Reply procurementList(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notice notice : newestFirst(notices)) {
            rows.add(row(notice, escape(notice.projectName)));
        }
        return ok(Reply.map("pageData", page(rows, number(request.param("pageCurrent"), 1),
                number(request.param("pageSize"), 10))));
    }

    /**
     * TenderNoticeListResponse for a TenderNoticeSearchBean (JSON body): searchContent (words in
     * the project name, highlighted in the answer), projectType, updateTimeNum (days back),
     * procurementList [{province, city: [..]}] (no cities: the whole province), pageCurrent,
     * pageSize. Empty criteria do not limit. Bearer bai_ke_token.
     */
    private synchronized Reply searchProcurement(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        JsonObject bean = request.json != null && request.json.isJsonObject()
                ? request.json.getAsJsonObject() : new JsonObject();
        String words = text(bean, "searchContent");
        String type = text(bean, "projectType");
        String days = text(bean, "updateTimeNum");
        JsonArray regions = bean.has("procurementList") && bean.get("procurementList").isJsonArray()
                ? bean.getAsJsonArray("procurementList") : new JsonArray();
        Date since = null;
        if (days != null && number(days, 0) > 0) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, -number(days, 0));
            since = calendar.getTime();
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Notice notice : newestFirst(notices)) {
            if (!containsAll(notice.projectName, words)) {
                continue;
            }
            if (type != null && !type.isEmpty() && !type.equals(notice.projectType)) {
                continue;
            }
            if (since != null && notice.updateTime.before(since)) {
                continue;
            }
            if (regions.size() > 0 && !inRegions(notice, regions)) {
                continue;
            }
            rows.add(row(notice, highlight(notice.projectName, words)));
        }
        return ok(Reply.map("pageData", page(rows, number(text(bean, "pageCurrent"), 1),
                number(text(bean, "pageSize"), 10))));
    }

    private static boolean inRegions(Notice notice, JsonArray regions) {
        for (JsonElement element : regions) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject region = element.getAsJsonObject();
            if (!notice.province.equals(text(region, "province"))) {
                continue;
            }
            JsonElement cities = region.get("city");
            if (cities == null || !cities.isJsonArray() || cities.getAsJsonArray().size() == 0) {
                return true;
            }
            for (JsonElement city : cities.getAsJsonArray()) {
                if (!city.isJsonNull() && notice.city.equals(city.getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Map<String, Object> row(Notice notice, String projectName) {
        return Reply.map("id", notice.id, "projectName", projectName, "province", notice.province,
                "city", notice.city, "updateTime", format(notice.updateTime));
    }

    /** Whether the name holds every word of words (split at white space; none: true), ignoring case. */
    private static boolean containsAll(String name, String words) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String word : split(words)) {
            if (!lower.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static List<String> split(String words) {
        List<String> list = new ArrayList<>();
        if (words != null) {
            for (String word : words.trim().toLowerCase(Locale.ROOT).split("\\s+")) {
                if (!word.isEmpty()) {
                    list.add(word);
                }
            }
        }
        return list;
    }

    /** The name as HTML (the app renders it with Html.fromHtml), each hit of the words in a colour. */
    private static String highlight(String name, String words) {
        String lower = name.toLowerCase(Locale.ROOT);
        boolean[] hit = new boolean[name.length()];
        for (String word : split(words)) {
            for (int at = lower.indexOf(word); at >= 0; at = lower.indexOf(word, at + 1)) {
                for (int i = at; i < Math.min(at + word.length(), hit.length); i++) {
                    hit[i] = true;
                }
            }
        }
        StringBuilder html = new StringBuilder();
        int i = 0;
        while (i < name.length()) {
            int end = i;
            while (end < name.length() && hit[end] == hit[i]) {
                end++;
            }
            String part = escape(name.substring(i, end));
            html.append(hit[i] ? "<font color=\"#F56A00\">" + part + "</font>" : part);
            i = end;
        }
        return html.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static List<Notice> newestFirst(List<Notice> list) {
        List<Notice> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (a, b) -> {
            int byTime = b.updateTime.compareTo(a.updateTime);
            return byTime != 0 ? byTime : Long.compare(b.seq, a.seq);
        });
        return sorted;
    }

    /** The notice with this id for its detail page: projectName, province, city, projectType, updateTime, content; or null. */
    synchronized Map<String, Object> notice(String id) {
        for (Notice notice : notices) {
            if (notice.id.equals(id)) {
                Map<String, Object> page = row(notice, notice.projectName);
                page.put("projectType", notice.projectType);
                page.put("content", notice.content);
                return page;
            }
        }
        return null;
    }

    // ---- project notes (data host) ----

    /** NoteLabelListResponse: data [{labelName}]. Bearer bai_ke_token. */
    private synchronized Reply noteLabels(Request request) {
        if (accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String label : labels) {
            list.add(Reply.map("labelName", label));
        }
        return ok(list);
    }

    /**
     * BaiKeBaseResponse for a NoteSaveBean (JSON body): projectId, projectName, address,
     * noteContent, noteLabelDTOList [{labelName}] (one to three known labels), imgUrls. data: the
     * new note's id. Bearer bai_ke_token.
     */
    private synchronized Reply saveNote(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        JsonObject bean = request.json != null && request.json.isJsonObject()
                ? request.json.getAsJsonObject() : new JsonObject();
        String projectId = text(bean, "projectId");
        String content = text(bean, "noteContent");
        if (projectId == null || projectId.trim().isEmpty()) {
            return refused("请选择笔记所属的项目");
        }
        if (content == null || content.trim().isEmpty()) {
            return refused("请填写笔记内容");
        }
        List<String> noteLabels = new ArrayList<>();
        JsonElement labelList = bean.get("noteLabelDTOList");
        if (labelList != null && labelList.isJsonArray()) {
            for (JsonElement element : labelList.getAsJsonArray()) {
                String name = element.isJsonObject() ? text(element.getAsJsonObject(), "labelName") : null;
                if (name == null || !labels.contains(name)) {
                    return refused("标签不存在");
                }
                if (!noteLabels.contains(name)) {
                    noteLabels.add(name);
                }
            }
        }
        if (noteLabels.isEmpty()) {
            return refused("请至少选择一个标签");
        }
        if (noteLabels.size() > MAX_LABELS) {
            return refused("最多选择3项标签");
        }
        Note note = new Note(++seq, user);
        note.projectId = projectId;
        note.projectName = text(bean, "projectName");
        note.address = text(bean, "address");
        note.noteContent = content.trim();
        note.createTime = new Date();
        note.labels = noteLabels;
        JsonElement images = bean.get("imgUrls");
        if (images != null && images.isJsonArray()) {
            for (JsonElement image : images.getAsJsonArray()) {
                if (!image.isJsonNull()) {
                    note.imgUrls.add(image.getAsString());
                }
            }
        }
        notes.add(note);
        Backend.log("note " + note.noteId + " on project " + projectId + " by " + user.phone);
        return state(1, "保存成功", note.noteId);
    }

    /**
     * NoteListResponse: data {pageData}: the user's notes, newest first, of one project (form
     * projectId) or of all projects (projectId empty); form pageCurrent, pageSize. Bearer bai_ke_token.
     */
    private synchronized Reply noteList(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String projectId = request.param("projectId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = notes.size() - 1; i >= 0; i--) {
            Note note = notes.get(i);
            if (!note.accountId.equals(user.accountId)
                    || (projectId != null && !projectId.isEmpty() && !projectId.equals(note.projectId))) {
                continue;
            }
            rows.add(row(note));
        }
        return ok(Reply.map("pageData", page(rows, number(request.param("pageCurrent"), 1),
                number(request.param("pageSize"), 10))));
    }

    private static Map<String, Object> row(Note note) {
        List<Map<String, Object>> noteLabels = new ArrayList<>();
        for (String label : note.labels) {
            noteLabels.add(Reply.map("labelName", label));
        }
        return Reply.map("noteId", note.noteId, "projectId", note.projectId, "projectName", note.projectName,
                "address", note.address, "noteContent", note.noteContent, "createTime", format(note.createTime),
                "imgUrls", new ArrayList<>(note.imgUrls), "noteLabelDTOList", noteLabels);
    }

    /** BaiKeBaseResponse; form noteId: deletes the user's own note. Bearer bai_ke_token. */
    private synchronized Reply deleteNote(Request request) {
        AccountPlatform.User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return Reply.unauthorized();
        }
        String noteId = request.param("noteId");
        for (int i = 0; i < notes.size(); i++) {
            Note note = notes.get(i);
            if (note.noteId.equals(noteId) && note.accountId.equals(user.accountId)) {
                notes.remove(i);
                return state(1, "删除成功", null);
            }
        }
        return refused("笔记不存在");
    }

    // ---- reply helpers ----

    /** The page asked for; a pageSize that is not above 0 means 10 rows. */
    private static <T> List<T> page(List<T> rows, int pageCurrent, int pageSize) {
        return Reply.pageRows(rows, pageCurrent, pageSize > 0 ? pageSize : 10);
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static String format(Date date) {
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(date);
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    // ---- control endpoints for tests (Host 127.0.0.1 or localhost only) ----

    /**
     * Adds a notice the platform gathered; query projectName, province, city, projectType ("工程",
     * "货物", "服务"), updateTime (yyyy-MM-dd HH:mm:ss, default now), content. {"id": new id}.
     */
    private synchronized Reply addNotice(Request request) throws ParseException {
        Notice notice = new Notice(++seq);
        notice.projectName = orEmpty(request.param("projectName"));
        notice.province = orEmpty(request.param("province"));
        notice.city = orEmpty(request.param("city"));
        notice.projectType = orEmpty(request.param("projectType"));
        notice.content = orEmpty(request.param("content"));
        String time = request.param("updateTime");
        notice.updateTime = time == null || time.isEmpty()
                ? new Date() : new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).parse(time);
        notices.add(notice);
        return Reply.ok(Reply.map("id", notice.id));
    }

    /** Adds a label to the set notes may carry (once); query labelName. */
    private synchronized Reply addLabel(Request request) {
        String name = orEmpty(request.param("labelName")).trim();
        boolean added = !name.isEmpty() && !labels.contains(name);
        if (added) {
            labels.add(name);
        }
        return Reply.ok(Reply.map("labelName", name, "added", added));
    }

    /** {"count": notices updated on the day (query day, yyyy-MM-dd)}. */
    private synchronized Reply noticeCount(Request request) {
        int count = 0;
        for (Notice notice : notices) {
            if (day(notice.updateTime).equals(request.param("day"))) {
                count++;
            }
        }
        return Reply.ok(Reply.map("count", count));
    }

    /** {"notes": [{noteId, projectId, noteContent, labels}]}: the notes of the user with that phone (query phone). */
    private synchronized Reply notesOf(Request request) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Note note : notes) {
            if (note.phone.equals(request.param("phone"))) {
                list.add(Reply.map("noteId", note.noteId, "projectId", note.projectId,
                        "noteContent", note.noteContent, "labels", note.labels));
            }
        }
        return Reply.ok(Reply.map("notes", list));
    }

    // ---- test accessors (through the control endpoints, so they reach the stand-in from any class loader) ----

    /** Puts in a tender notice the platform gathered; returns its id. updateTime null: now. */
    public static String addTenderNotice(String projectName, String province, String city, String projectType,
                                         String updateTime) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("projectName", projectName);
        query.put("province", province);
        query.put("city", city);
        query.put("projectType", projectType);
        if (updateTime != null) {
            query.put("updateTime", updateTime);
        }
        return control("POST", "tenderNotice", query).get("id").getAsString();
    }

    /** Adds a label to the platform's note label set (no-op when it is there). */
    public static void addNoteLabel(String labelName) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("labelName", labelName);
        control("POST", "noteLabel", query);
    }

    /** How many notices were updated on that day (yyyy-MM-dd). */
    public static int tenderNoticesOn(String day) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("day", day);
        return control("GET", "tenderNotices", query).get("count").getAsInt();
    }

    /** The notes stored for the user with that phone: [{noteId, projectId, noteContent, labels}]. */
    public static JsonArray notesOf(String phone) {
        Map<String, String> query = new LinkedHashMap<>();
        query.put("phone", phone);
        return control("GET", "notes", query).getAsJsonArray("notes");
    }

    private static JsonObject control(String method, String path, Map<String, String> query) {
        StringBuilder url = new StringBuilder(path);
        char separator = '?';
        try {
            for (Map.Entry<String, String> entry : query.entrySet()) {
                url.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(orEmpty(entry.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return Backend.control(method, url.toString());
    }
}
