// Stand-in for the app's backend servers (which can't be had here): the project-data platform
// (host data.example) and the project-VIP endpoints of the main host (quiz.example). In memory:
// projects with their contacts (entered by the platform's editors: seeded only through the control
// endpoint POST /__stand-in/projects), the basic phase and project-type lists, per user collection
// groups and collected projects, full-text search with a keyword history, subscription conditions
// and the subscribed-project list, project VIP state, unlocked projects.
// Gates: contacts' numbers are masked unless the user unlocked the project (or it is a free one);
// unlocking needs gold (AccountPlatform's goldNum), a project VIP with unlocks left, or a paid single
// unlock; a project VIP comes with a paid VIP order (OrderPlatform's orders, sold through sellThrough;
// payments answer unpaid unless a test's control call marks the order paid); the stand-in grants no gold.
// Replies follow the app's entity classes ({"state":1,"message":..,"data":..}). A visitor (no token)
// may browse the phase/type lists and the project list; other calls answer it {"state":0}; an
// unknown or expired token gets HTTP 401.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.now;
import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.refused;
import static com.solravio.stub.backend.Router.state;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class ProjectPlatform {

    private static final String[] DATA_HOSTS = {"data.example"};
    private static final String[] VIP_HOSTS = {"quiz.example", "data.example"};
    /** The encyclopedia's project page asks api.example for the same total project detail. */
    private static final String[] DETAIL_HOSTS = {"data.example", "api.example"};

    /** Phases of a project (key, name), the platform's basic data. */
    private static final Object[][] PHASES = {
            {1, "立项"}, {2, "规划设计"}, {3, "施工图设计"}, {4, "招标"}, {5, "施工"}, {6, "装修"}, {11, "已完工"}};
    /** Project types (undertaking types), the platform's basic data. */
    private static final String[] TYPES = {"房建", "市政", "装饰装修", "园林绿化", "水利", "机电安装"};

    /** Gold one unlock costs; a single unlock by payment costs this amount (yuan), by phase. */
    private static final int UNLOCK_GOLD = 50;
    private static final double UNLOCK_PRICE = 9.9;
    private static final int FREE_VIP_DAYS = 3;
    private static final int FREE_VIP_NUMBER = 5;

    static final class Person {
        String name = "";
        String position = "";
        String mobilePhoneNumber = "";
        String telephoneNumber = "";
    }

    static final class Company {
        String companyName = "";
        String companyAddress = "";
        String companyType = "";
        final List<Person> persons = new ArrayList<>();
    }

    static final class Project {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String name = "";
        String provinceKey = "";
        String provinceValue = "";
        String cityKey = "";
        String cityValue = "";
        String regionValue = "";
        int phaseKey;
        String projectType = "";
        String projectMaterial = "";
        String totalInvestment = "";
        String contractAmount = "";
        String summary = "";
        String address = "";
        boolean freeLook;
        String updateTime;
        /** The seed's singleBags array as given, the total project's single packages. */
        JsonElement singleBags;
        final List<Company> companies = new ArrayList<>();
    }

    static final class Group {
        final String id = UUID.randomUUID().toString().replace("-", "");
        String name;
        final boolean sysCreate;

        Group(String name, boolean sysCreate) {
            this.name = name;
            this.sysCreate = sysCreate;
        }
    }

    /** What the platform keeps per account. */
    static final class Member {
        final List<Group> groups = new ArrayList<>();
        /** projectId -> groupId, in collection order. */
        final Map<String, String> collected = new LinkedHashMap<>();
        /** Unlocked project ids, each with the time it was unlocked (the unlocked-projects list shows it). */
        final Map<String, String> unlockTimes = new LinkedHashMap<>();
        final Set<String> unlocked = new HashSet<String>() {
            @Override
            public boolean add(String projectId) {
                unlockTimes.putIfAbsent(projectId,
                        new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
                return super.add(projectId);
            }
        };
        /** 0 none, 1 VIP with unlocks counted, 2 VIP unlocking all (a paid VIP order). */
        int projectVipState;
        int vipUnlocksLeft;
        boolean appliedProbation;
        JsonObject condition;
    }

    private final AccountPlatform accounts;
    private final List<Project> projects = new ArrayList<>();
    private final Map<String, Member> members = new HashMap<>();
    /** userUid -> keywords, newest first, without repeats. */
    private final Map<String, List<String>> history = new HashMap<>();

    ProjectPlatform(AccountPlatform accounts) {
        this.accounts = accounts;
    }

    void register(Router router, String[] controlHosts) {
        router.on("POST", "/api/basic/phaseList", DATA_HOSTS, this::phaseList)
                .on("POST", "/api/basic/projectType", DATA_HOSTS, this::projectTypes)
                .on("POST", "/api/companyGet/showProject", DATA_HOSTS, this::showProject)
                .on("POST", "/api/projectDetail/totalProject", DETAIL_HOSTS, this::totalProject)
                .on("POST", "/doc/doc/solrSearch/page", DATA_HOSTS, this::solrSearch)
                .on("POST", "/doc/doc/solrHis/save", DATA_HOSTS, this::saveHistory)
                .on("GET", "/doc/doc/solrHis/findByNewTop", DATA_HOSTS, this::newestHistory)
                .on("DELETE", "/doc/doc/solrHis/*", DATA_HOSTS, this::deleteHistory)
                .on("POST", "/api/project/collect/group/myList", DATA_HOSTS, this::myGroups)
                .on("POST", "/api/project/collect/group/add", DATA_HOSTS, this::addGroup)
                .on("POST", "/api/project/collect/group/update", DATA_HOSTS, this::renameGroup)
                .on("POST", "/api/project/collect/group/delete", DATA_HOSTS, this::deleteGroup)
                .on("POST", "/api/project/collect/project", DATA_HOSTS, this::collect)
                .on("POST", "/api/project/collect/project/cancel", DATA_HOSTS, this::cancelCollect)
                .on("POST", "/api/project/collect/project/list", DATA_HOSTS, this::collectedList)
                .on("POST", "/api/projectList/unLockList", DATA_HOSTS, this::unlockedList)
                .on("POST", "/api/project/subscribe/condition/all", DATA_HOSTS, this::condition)
                .on("POST", "/api/project/subscribe/condition/all/save", DATA_HOSTS, this::saveCondition)
                .on("POST", "/api/project/subscribe/list", DATA_HOSTS, this::subscribedList)
                .on("POST", "/api/project/vip/getVipState", VIP_HOSTS, this::vipState)
                .on("POST", "/api/project/vip/getFree", VIP_HOSTS, this::freeVip)
                .on("POST", "/api/project/vip/phase/amount", VIP_HOSTS, this::phaseAmount)
                .on("POST", "/api/project/vip/getNeedGold", VIP_HOSTS, this::needGold)
                .on("POST", "/api/project/vip/apply", VIP_HOSTS, this::applyProbation)
                .on("POST", "/api/project/vip/unLock/project", VIP_HOSTS, this::unlockByGold)
                .on("POST", "/api/project/vip/unLock/project/byGold", VIP_HOSTS, this::unlockByVip)
                .on("POST", "/__stand-in/projects", controlHosts, this::seedProject)
                .on("GET", "/__stand-in/projects/state", controlHosts, this::memberState);
    }

    // ---- basic data ----

    private Reply phaseList(Request request) {
        if (request.bearer() != null && user(request) == null) {
            return denied(request);
        }
        List<Object> data = new ArrayList<>();
        for (Object[] phase : PHASES) {
            data.add(Reply.map("key", phase[0], "value", phase[1], "checked", false));
        }
        return ok(data);
    }

    private Reply projectTypes(Request request) {
        if (request.bearer() != null && user(request) == null) {
            return denied(request);
        }
        List<Object> data = new ArrayList<>();
        for (String type : TYPES) {
            data.add(Reply.map("value", type, "checked", false));
        }
        return ok(data);
    }

    // ---- project lists ----

    /** ProjectListResponse; JSON body ProjectSearchBean, query pageCurrent. */
    private synchronized Reply showProject(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null && request.bearer() != null) {
            return denied(request);
        }
        JsonObject body = object(request.json);
        Set<Integer> phases = ints(body.get("phaseList"));
        Set<String> types = strings(body.get("projectTypeList"));
        Map<String, Set<String>> regions = regions(body.get("provinceCityList"));
        String name = text(body, "searchData");
        List<Project> found = new ArrayList<>();
        for (Project project : newestFirst()) {
            if (matches(project, phases, types, regions) && (name.isEmpty() || project.name.contains(name))) {
                found.add(project);
            }
        }
        // Browsing needs no sign-in; a visitor has unlocked nothing.
        return projectPage(user == null ? new Member() : member(user), found, request.intParam("pageCurrent", 1), 10, 1);
    }

    /** ProjectListResponse of the projects matching the user's subscription; state 2 without one. */
    private synchronized Reply subscribedList(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        if (member.condition == null) {
            return state(2, "您还没有订阅项目", null);
        }
        Set<Integer> phases = ints(member.condition.get("phaseList"));
        Set<String> types = strings(member.condition.get("projectTypeList"));
        Map<String, Set<String>> regions = new HashMap<>();
        JsonElement addresses = member.condition.get("addressList");
        if (addresses != null && addresses.isJsonArray()) {
            for (JsonElement address : addresses.getAsJsonArray()) {
                JsonObject a = object(address);
                Set<String> cities = regions.computeIfAbsent(text(a, "provinceValue"), k -> new HashSet<>());
                if (!text(a, "cityValue").isEmpty()) {
                    cities.add(text(a, "cityValue"));
                }
            }
        }
        Set<String> keywords = strings(member.condition.get("keyWordList"));
        keywords.remove("");
        List<Project> found = new ArrayList<>();
        for (Project project : newestFirst()) {
            if (matches(project, phases, types, regions) && containsAny(project, keywords)) {
                found.add(project);
            }
        }
        return projectPage(member, found, request.intParam("pageCurrent", 1),
                request.intParam("pageSize", 10), 1);
    }

    /** CollectionProjectResponse; form groupId ("" all groups), pageCurrent, pageSize. */
    private synchronized Reply collectedList(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        String groupId = request.param("groupId") == null ? "" : request.param("groupId");
        List<Project> found = new ArrayList<>();
        List<String> ids = new ArrayList<>(member.collected.keySet());
        Collections.reverse(ids);
        for (String id : ids) {
            if (groupId.isEmpty() || groupId.equals(member.collected.get(id))) {
                found.add(project(id));
            }
        }
        List<Object> page = page(member, found, request.intParam("pageCurrent", 1),
                request.intParam("pageSize", 10));
        return ok(Reply.map("pageData", page));
    }

    /** UnlockedProjectListResponse; form pageCurrent, pageSize: the projects this user unlocked, latest first. */
    private synchronized Reply unlockedList(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        List<String> ids = new ArrayList<>(member(user).unlockTimes.keySet());
        Collections.reverse(ids);
        int pageCurrent = request.intParam("pageCurrent", 1);
        int pageSize = request.intParam("pageSize", 10);
        List<Object> rows = new ArrayList<>();
        for (String id : Reply.pageRows(ids, pageCurrent, pageSize)) {
            rows.add(Reply.map("id", id, "projectName", project(id).name, "payTime", member(user).unlockTimes.get(id)));
        }
        return ok(Reply.map("pageObject", Reply.map("pageCurrent", pageCurrent, "pageSize", pageSize,
                "rowCount", ids.size()), "result", rows));
    }

    private Reply projectPage(Member member, List<Project> found, int pageCurrent, int pageSize, int state) {
        return state(state, "OK", Reply.map(
                "pageObject", Reply.map("pageCurrent", pageCurrent, "pageSize", pageSize, "rowCount", found.size()),
                "result", page(member, found, pageCurrent, pageSize)));
    }

    private List<Object> page(Member member, List<Project> found, int pageCurrent, int pageSize) {
        List<Object> rows = new ArrayList<>();
        for (Project p : Reply.pageRows(found, pageCurrent, pageSize)) {
            rows.add(Reply.map("id", p.id, "name", p.name, "provinceValue", p.provinceValue,
                    "cityValue", p.cityValue, "updateTime", p.updateTime, "projectMaterial", p.projectMaterial,
                    "phaseValue", phaseName(p.phaseKey), "totalInvestment", p.totalInvestment,
                    "contractAmount", p.contractAmount, "noteNum", 0, "hasUpdate", false, "hasFull", false,
                    "haveUnlock", member.unlocked.contains(p.id)));
        }
        return rows;
    }

    // ---- full-text search and its history (no auth) ----

    /** ProjectSearchResponse; query pageNum, pageSize; JSON content, conType (1 name, 2 material, 3 company). */
    private synchronized Reply solrSearch(Request request) {
        JsonObject body = object(request.json);
        String content = text(body, "content").toLowerCase(Locale.ROOT);
        int conType = body.has("conType") ? body.get("conType").getAsInt() : 1;
        Set<Integer> phases = ints(body.get("phaseList"));
        Set<String> types = strings(body.get("projectTypeList"));
        Map<String, Set<String>> regions = regions(body.get("provinceCityList"));
        List<Project> found = new ArrayList<>();
        for (Project project : newestFirst()) {
            if (matches(project, phases, types, regions) && searchHit(project, conType, content)) {
                found.add(project);
            }
        }
        int pageNum = request.intParam("pageNum", 1);
        int pageSize = request.intParam("pageSize", 10);
        List<Object> records = new ArrayList<>();
        for (Project p : Reply.pageRows(found, pageNum, pageSize)) {
            records.add(Reply.map("id", p.id, "name", p.name, "provinceValue", p.provinceValue,
                    "cityValue", p.cityValue, "regionValue", p.regionValue, "phaseValue", p.phaseKey,
                    "phaseValueData", phaseName(p.phaseKey), "projectMaterial", p.projectMaterial,
                    "totalInvestment", p.totalInvestment, "updateTime", p.updateTime, "createTime", p.updateTime,
                    "isHot", "0", "isNewest", false, "sourceParentType", p.projectType));
        }
        return ok(Reply.map("total", found.size(), "records", records));
    }

    private static boolean searchHit(Project project, int conType, String content) {
        if (content.isEmpty()) {
            return true;
        }
        if (conType == 2) {
            return project.projectMaterial.toLowerCase(Locale.ROOT).contains(content);
        }
        if (conType == 3) {
            for (Company company : project.companies) {
                if (company.companyName.toLowerCase(Locale.ROOT).contains(content)) {
                    return true;
                }
            }
            return false;
        }
        return project.name.toLowerCase(Locale.ROOT).contains(content);
    }

    /** JSON ProjectSearchHistoryBean {name, userUid}. */
    private synchronized Reply saveHistory(Request request) {
        JsonObject body = object(request.json);
        String userUid = text(body, "userUid");
        String name = text(body, "name").trim();
        if (userUid.isEmpty() || name.isEmpty()) {
            return refused("参数错误");
        }
        List<String> keys = history.computeIfAbsent(userUid, k -> new ArrayList<>());
        keys.remove(name);
        keys.add(0, name);
        return ok(null);
    }

    /** ProjectSearchList; query userUid, pageNum, pageSize: newest keywords first. */
    private synchronized Reply newestHistory(Request request) {
        List<String> keys = history.getOrDefault(request.param("userUid") == null ? "" : request.param("userUid"),
                Collections.<String>emptyList());
        int pageSize = request.intParam("pageSize", 10);
        List<Object> records = new ArrayList<>();
        for (int i = 0; i < keys.size() && i < pageSize; i++) {
            records.add(Reply.map("name", keys.get(i)));
        }
        return ok(Reply.map("total", keys.size(), "records", records));
    }

    /** DeteleSearchHistoryResponse {"result":true}; path /doc/doc/solrHis/{userUid}. */
    private synchronized Reply deleteHistory(Request request) {
        String userUid = request.path.substring("/doc/doc/solrHis/".length());
        boolean had = history.remove(userUid) != null;
        return Reply.ok(Reply.map("result", had));
    }

    // ---- detail ----

    /** TotalProjectDetail; form id. Contacts' numbers are masked until the user unlocked the project. */
    private synchronized Reply totalProject(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Project p = project(request.param("id"));
        if (p == null) {
            return state(2, "该项目不存在", null);
        }
        Member member = member(user);
        boolean open = p.freeLook || member.unlocked.contains(p.id);
        List<Object> contacts = new ArrayList<>();
        int persons = 0;
        for (Company company : p.companies) {
            List<Object> people = new ArrayList<>();
            for (Person person : company.persons) {
                people.add(Reply.map("name", person.name, "position", person.position,
                        "mobilePhoneNumber", open ? person.mobilePhoneNumber : mask(person.mobilePhoneNumber),
                        "telephoneNumber", open ? person.telephoneNumber : mask(person.telephoneNumber)));
                persons++;
            }
            contacts.add(Reply.map("companyName", company.companyName, "companyAddress", company.companyAddress,
                    "concatCompanyType", company.companyType, "contactPersonList", people));
        }
        Map<String, Object> total = Reply.map("id", p.id, "name", p.name, "provinceKey", p.provinceKey,
                "provinceValue", p.provinceValue, "cityKey", p.cityKey, "cityValue", p.cityValue,
                "regionValue", p.regionValue, "phaseEnum", phaseName(p.phaseKey), "phaseEnumOrder", p.phaseKey,
                "projectTypeValue", p.projectType, "projectMaterial", p.projectMaterial,
                "totalInvestment", p.totalInvestment, "contractAmount", p.contractAmount, "summary", p.summary,
                "address", p.address, "updateTime", p.updateTime,
                "collect", member.collected.containsKey(p.id), "hasUnlocked", member.unlocked.contains(p.id));
        return ok(Reply.map("contactNumber", persons, "freeLook", p.freeLook, "projectContact", contacts,
                "totalProject", total, "singleProject", Reply.map("singleBag", p.singleBags)));
    }

    /** Keeps the first three characters; the rest become '*'. */
    private static String mask(String number) {
        if (number.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(number.substring(0, Math.min(3, number.length())));
        while (sb.length() < number.length()) {
            sb.append('*');
        }
        return sb.toString();
    }

    // ---- collection groups ----

    private synchronized Reply myGroups(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        List<Object> data = new ArrayList<>();
        for (Group group : member.groups) {
            int count = 0;
            for (String groupId : member.collected.values()) {
                count += group.id.equals(groupId) ? 1 : 0;
            }
            data.add(Reply.map("id", group.id, "groupName", group.name, "projectNum", count, "sysCreate", group.sysCreate));
        }
        return ok(data);
    }

    /** JSON AddGroupBean {groupName, sysCreate}. */
    private synchronized Reply addGroup(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        String name = text(object(request.json), "groupName").trim();
        Member member = member(user);
        if (name.isEmpty()) {
            return state(2, "分组名称不能为空", null);
        }
        for (Group group : member.groups) {
            if (group.name.equals(name)) {
                return state(2, "分组名称不能重名", null);
            }
        }
        member.groups.add(new Group(name, true));
        return ok(null);
    }

    /** Form id, groupName: renames one of the user's own (not system) groups. */
    private synchronized Reply renameGroup(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        String name = request.param("groupName") == null ? "" : request.param("groupName").trim();
        Group target = null;
        for (Group group : member.groups) {
            if (group.name.equals(name)) {
                return state(2, "分组名称不能重名", null);
            }
            target = group.id.equals(request.param("id")) && group.sysCreate ? group : target;
        }
        if (target == null || name.isEmpty()) {
            return state(2, "分组不存在", null);
        }
        target.name = name;
        return ok(null);
    }

    /** Form groupId: deletes one of the user's own groups; its projects are no longer collected. */
    private synchronized Reply deleteGroup(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        String groupId = request.param("groupId");
        for (Group group : member.groups) {
            if (group.id.equals(groupId) && group.sysCreate) {
                member.groups.remove(group);
                member.collected.values().removeIf(groupId::equals);
                return ok(null);
            }
        }
        return state(2, "分组不存在", null);
    }

    /** Form projectId, groupId: collects the project into that group of the user's. */
    private synchronized Reply collect(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        Project p = project(request.param("projectId"));
        boolean ownGroup = false;
        for (Group group : member.groups) {
            ownGroup |= group.id.equals(request.param("groupId"));
        }
        if (p == null || !ownGroup) {
            return state(2, "项目或分组不存在", null);
        }
        member.collected.remove(p.id);
        member.collected.put(p.id, request.param("groupId"));
        return ok(null);
    }

    private synchronized Reply cancelCollect(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        boolean had = member(user).collected.remove(request.param("projectId")) != null;
        return had ? ok(null) : state(2, "未收藏该项目", null);
    }

    // ---- subscription conditions ----

    private synchronized Reply condition(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        return ok(member.condition == null ? new JsonObject() : member.condition);
    }

    /** JSON SubscribeConditionResponse.DataBean, stored as sent. */
    private synchronized Reply saveCondition(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        if (request.json == null || !request.json.isJsonObject()) {
            return refused("参数错误");
        }
        member(user).condition = request.json.getAsJsonObject().deepCopy();
        return ok(null);
    }

    // ---- VIP and unlocking ----

    private synchronized Reply vipState(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        return ok(Reply.map("authenCheckState", user.certificationStatus, "projectVipState", member(user).projectVipState));
    }

    /** The user's project VIP state (0 none, 1 counted unlocks, 2 unlocking all), for the Me tab's info. */
    synchronized int vipStateOf(AccountPlatform.User user) {
        return member(user).projectVipState;
    }

    private synchronized Reply freeVip(Request request) {
        if (user(request) == null) {
            return denied(request);
        }
        return ok(Reply.map("dayNum", FREE_VIP_DAYS, "number", FREE_VIP_NUMBER));
    }

    /** SingleProjectPriceResponse; form phase. The id is the price item a single-unlock order names. */
    private synchronized Reply phaseAmount(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        return ok(Reply.map("id", "phase-" + request.intParam("phase", 0), "amount", UNLOCK_PRICE,
                "hasApply", member(user).appliedProbation));
    }

    private synchronized Reply needGold(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        return ok(Reply.map("id", user.accountId, "needGoldNum", UNLOCK_GOLD, "currentGoldNum", user.goldNum));
    }

    /** A probation request is recorded for a project adviser; it grants nothing by itself. */
    private synchronized Reply applyProbation(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        if (member.appliedProbation) {
            return state(2, "您已申请过试用", null);
        }
        member.appliedProbation = true;
        return ok(null);
    }

    /** Form projectId: unlock paid with gold (state 1), refused without enough (state 3), 2 unknown/already. */
    private synchronized Reply unlockByGold(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        Project p = project(request.param("projectId"));
        if (p == null || member.unlocked.contains(p.id)) {
            return state(2, "该项目不存在或您已解锁该项目", null);
        }
        if (user.goldNum < UNLOCK_GOLD) {
            return state(3, "金币不足", null);
        }
        user.goldNum -= UNLOCK_GOLD;
        member.unlocked.add(p.id);
        return ok(null);
    }

    /** Form projectId: unlock counted against a project VIP (state 1); refused (2) without one. */
    private synchronized Reply unlockByVip(Request request) {
        AccountPlatform.User user = user(request);
        if (user == null) {
            return denied(request);
        }
        Member member = member(user);
        Project p = project(request.param("projectId"));
        if (p == null) {
            return state(2, "该项目不存在", null);
        }
        if (member.unlocked.contains(p.id)) {
            return ok(null);
        }
        if (member.projectVipState == 0 || (member.projectVipState == 1 && member.vipUnlocksLeft <= 0)) {
            return state(2, "您还不是项目VIP或解锁条数已用完", null);
        }
        if (member.projectVipState == 1) {
            member.vipUnlocksLeft--;
        }
        member.unlocked.add(p.id);
        return ok(null);
    }

    /**
     * Sold through OrderPlatform's orders: a single project's unlock at the phase price (the order
     * names the price item of phase/amount), and a VIP duration of the wallet's catalogue at its price.
     */
    void sellThrough(OrderPlatform orders, WalletPlatform wallets) {
        orders.sell(OrderPlatform.SINGLE_PROJECT_UNLOCK, "购买单条项目", (buyer, id, request) -> {
            synchronized (this) {
                Project p = project(id);
                if (p == null) {
                    throw new OrderPlatform.Refused("该项目不存在");
                } else if (!String.valueOf(request.param("id")).startsWith("phase-")) {
                    throw new OrderPlatform.Refused("价格项不存在");
                } else if (p.freeLook || member(buyer).unlocked.contains(p.id)) {
                    throw new OrderPlatform.Refused("您已解锁该项目");
                }
                return OrderPlatform.money(String.valueOf(UNLOCK_PRICE));
            }
        }, (buyer, id, orderId) -> {
            synchronized (this) {
                member(buyer).unlocked.add(id);
            }
        });
        orders.sell(OrderPlatform.PROJECT_VIP, "购买VIP", (buyer, id, request) -> {
            Double price = wallets.vipPrice(id);
            if (price == null) {
                throw new OrderPlatform.Refused("该服务已下架");
            }
            return OrderPlatform.money(String.valueOf(price));
        }, (buyer, id, orderId) -> {
            wallets.openVip(buyer, id);
            synchronized (this) {
                member(buyer).projectVipState = 2;
            }
        });
    }

    // ---- control endpoints (tests: data the platform's editors would have entered) ----

    /**
     * JSON {name, provinceKey, provinceValue, cityKey, cityValue, regionValue, phaseKey, projectType,
     * projectMaterial, totalInvestment, contractAmount, summary, address, freeLook, singleBags:[{name, ..}],
     * companies:[{companyName, companyAddress, companyType, persons:[{name, position,
     * mobilePhoneNumber, telephoneNumber}]}]} -> {"id": the new project's id}.
     */
    private synchronized Reply seedProject(Request request) {
        JsonObject body = object(request.json);
        Project p = new Project();
        p.name = text(body, "name");
        p.provinceKey = text(body, "provinceKey");
        p.provinceValue = text(body, "provinceValue");
        p.cityKey = text(body, "cityKey");
        p.cityValue = text(body, "cityValue");
        p.regionValue = text(body, "regionValue");
        p.phaseKey = body.has("phaseKey") ? body.get("phaseKey").getAsInt() : 1;
        p.projectType = text(body, "projectType");
        p.projectMaterial = text(body, "projectMaterial");
        p.totalInvestment = text(body, "totalInvestment");
        p.contractAmount = text(body, "contractAmount");
        p.summary = text(body, "summary");
        p.address = text(body, "address");
        p.freeLook = body.has("freeLook") && body.get("freeLook").getAsBoolean();
        p.singleBags = body.get("singleBags");
        JsonElement companies = body.get("companies");
        if (companies != null && companies.isJsonArray()) {
            for (JsonElement c : companies.getAsJsonArray()) {
                JsonObject co = object(c);
                Company company = new Company();
                company.companyName = text(co, "companyName");
                company.companyAddress = text(co, "companyAddress");
                company.companyType = text(co, "companyType");
                JsonElement persons = co.get("persons");
                if (persons != null && persons.isJsonArray()) {
                    for (JsonElement pe : persons.getAsJsonArray()) {
                        JsonObject po = object(pe);
                        Person person = new Person();
                        person.name = text(po, "name");
                        person.position = text(po, "position");
                        person.mobilePhoneNumber = text(po, "mobilePhoneNumber");
                        person.telephoneNumber = text(po, "telephoneNumber");
                        company.persons.add(person);
                    }
                }
                p.companies.add(company);
            }
        }
        p.updateTime = now();
        projects.add(p);
        return Reply.ok(Reply.map("id", p.id));
    }

    /** Query accountId: {collected:{projectId:groupId}, unlocked:[..], groups:[names], gold}. */
    private synchronized Reply memberState(Request request) {
        Member member = members.get(request.param("accountId"));
        if (member == null) {
            return Reply.ok(Reply.map("collected", new HashMap<>(), "unlocked", new ArrayList<>(), "groups", new ArrayList<>()));
        }
        List<String> groups = new ArrayList<>();
        for (Group group : member.groups) {
            groups.add(group.name);
        }
        return Reply.ok(Reply.map("collected", member.collected, "unlocked", new ArrayList<>(member.unlocked),
                "groups", groups, "condition", member.condition));
    }

    // ---- helpers ----

    /**
     * Without a token: {"state":0} (a visitor; the app shows the log-in prompt itself). With a token
     * that is unknown or expired: HTTP 401, which the app reads as an expired session.
     */
    private static Reply denied(Request request) {
        return request.bearer() == null ? refused("请先登录") : Reply.unauthorized();
    }

    private AccountPlatform.User user(Request request) {
        return accounts.baiKeUser(request.bearer());
    }

    private Member member(AccountPlatform.User user) {
        Member member = members.get(user.accountId);
        if (member == null) {
            member = new Member();
            member.groups.add(new Group("默认分组", false));
            members.put(user.accountId, member);
        }
        return member;
    }

    /** A project for its share link's page: {name, province, city, phase, type, investment, summary, companies [{type, name, persons}]}; or null. */
    synchronized Map<String, Object> publicProject(String id) {
        Project p = project(id);
        if (p == null) {
            return null;
        }
        List<Object> companies = new ArrayList<>();
        for (Company c : p.companies) {
            companies.add(Reply.map("type", c.companyType, "name", c.companyName, "persons", c.persons.size()));
        }
        return Reply.map("name", p.name, "province", p.provinceValue, "city", p.cityValue, "phase", phaseName(p.phaseKey),
                "type", p.projectType, "investment", p.totalInvestment, "summary", p.summary, "companies", companies);
    }

    private Project project(String id) {
        for (Project p : projects) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private List<Project> newestFirst() {
        List<Project> list = new ArrayList<>(projects);
        Collections.reverse(list);
        return list;
    }

    private static boolean matches(Project p, Set<Integer> phases, Set<String> types, Map<String, Set<String>> regions) {
        if (!phases.isEmpty() && !phases.contains(p.phaseKey)) {
            return false;
        }
        if (!types.isEmpty() && !types.contains(p.projectType)) {
            return false;
        }
        if (!regions.isEmpty()) {
            Set<String> cities = regions.get(p.provinceValue);
            return cities != null && (cities.isEmpty() || cities.contains(p.cityValue));
        }
        return true;
    }

    private static boolean containsAny(Project p, Set<String> keywords) {
        if (keywords.isEmpty()) {
            return true;
        }
        for (String keyword : keywords) {
            if (p.name.contains(keyword) || p.projectMaterial.contains(keyword) || p.summary.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    private static String phaseName(int key) {
        for (Object[] phase : PHASES) {
            if ((Integer) phase[0] == key) {
                return (String) phase[1];
            }
        }
        return "";
    }

    private static JsonObject object(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static Set<Integer> ints(JsonElement element) {
        Set<Integer> set = new HashSet<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                set.add(Integer.valueOf(e.getAsString().trim()));
            }
        }
        return set;
    }

    private static Set<String> strings(JsonElement element) {
        Set<String> set = new HashSet<>();
        if (element != null && element.isJsonArray()) {
            for (JsonElement e : element.getAsJsonArray()) {
                set.add(e.isJsonNull() ? "" : e.getAsString().trim());
            }
        }
        return set;
    }

    /** provinceCityList {province: [cities]} (an empty city list: the whole province). */
    private static Map<String, Set<String>> regions(JsonElement element) {
        Map<String, Set<String>> map = new HashMap<>();
        if (element != null && element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), strings(entry.getValue()));
            }
        }
        return map;
    }
}
