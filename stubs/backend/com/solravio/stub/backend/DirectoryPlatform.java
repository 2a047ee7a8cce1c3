// Stand-in for the app's backend servers (which can't be had here): the directories of the main
// host the intelligence station opens, suppliers (/api/identitySearch/list, searched by keyword and
// operation scope) and design institutes (/api/designCompany/list, plus a user's application to the
// design-institute service: hasApply / addApply). In memory. Suppliers and design institutes are
// listings the platform's staff enter: tests put them in through the control endpoints under
// /__stand-in/ (control hosts only); applications come only from the app's own calls.
// Replies follow the app's entity classes: {"state":1,"message":..,"data":..}.
package com.solravio.stub.backend;

import static com.solravio.stub.backend.Router.ok;
import static com.solravio.stub.backend.Router.orEmpty;
import static com.solravio.stub.backend.Router.refused;
import static com.solravio.stub.backend.Router.state;

import com.solravio.stub.backend.AccountPlatform.User;
import com.solravio.stub.backend.Router.Reply;
import com.solravio.stub.backend.Router.Request;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class DirectoryPlatform {

    private static final class Supplier {
        final String id = UUID.randomUUID().toString();
        String name;
        String position;
        String telephone;
        String companyName;
        String mainProduct;
        /** "全国" or a province name. */
        String operationScope;
        final List<Map<String, Object>> products = new ArrayList<>();
    }

    private final AccountPlatform accounts;
    private final List<Supplier> suppliers = new ArrayList<>();
    /** Design institute names, in the order they were entered. */
    private final List<String> institutes = new ArrayList<>();
    /** Account ids that applied to the design-institute service. */
    private final Set<String> applicants = new LinkedHashSet<>();

    DirectoryPlatform(AccountPlatform accounts) {
        this.accounts = accounts;
    }

    void register(Router router, String[] controlHosts) {
        router.on("POST", "/api/identitySearch/list", this::searchSuppliers)
                .on("POST", "/api/designCompany/list", this::institutes)
                .on("POST", "/api/designCompany/hasApply", this::hasApplied)
                .on("POST", "/api/designCompany/addApply", this::apply);
        router.on("POST", "/__stand-in/supplier", controlHosts, this::addSupplier)
                .on("POST", "/__stand-in/designInstitute", controlHosts, this::addInstitute)
                .on("GET", "/__stand-in/designInstitute/applicants", controlHosts, this::applicantList);
    }

    /**
     * SupplierSearchListResponse; form operationScope ("全国" = every supplier, else the suppliers of
     * that province or nationwide ones), searchData (in name, company, main product), pageCurrent, pageSize.
     */
    private synchronized Reply searchSuppliers(Request request) {
        if (request.bearer() != null && accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        String scope = orEmpty(request.param("operationScope"));
        String keyword = orEmpty(request.param("searchData")).trim().toLowerCase(Locale.ROOT);
        List<Object> rows = new ArrayList<>();
        for (Supplier s : suppliers) {
            boolean inScope = scope.isEmpty() || "全国".equals(scope) || "全国".equals(s.operationScope)
                    || scope.equals(s.operationScope);
            String haystack = (s.name + " " + s.companyName + " " + s.mainProduct).toLowerCase(Locale.ROOT);
            if (inScope && (keyword.isEmpty() || haystack.contains(keyword))) {
                rows.add(Reply.map("id", s.id, "name", s.name, "headPicture", "", "position", s.position,
                        "telephone", s.telephone, "companyName", s.companyName, "mainProduct", s.mainProduct,
                        "productList", new ArrayList<>(s.products)));
            }
        }
        return ok(request.page(rows, 10));
    }

    /** DesignInstituteResponse; form pageCurrent, pageSize. */
    private synchronized Reply institutes(Request request) {
        if (request.bearer() != null && accounts.baiKeUser(request.bearer()) == null) {
            return Reply.unauthorized();
        }
        List<Object> rows = new ArrayList<>();
        for (String name : institutes) {
            rows.add(Reply.map("content", name));
        }
        return ok(request.page(rows, 10));
    }

    /** HasApplyResponse {"data":bool}. */
    private synchronized Reply hasApplied(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return request.bearer() == null ? state(0, "请先登录", false)
                    : Reply.unauthorized();
        }
        return ok(applicants.contains(user.accountId));
    }

    /** BaiKeBaseResponse; the app takes message "ok" as accepted. */
    private synchronized Reply apply(Request request) {
        User user = accounts.baiKeUser(request.bearer());
        if (user == null) {
            return request.bearer() == null ? refused("请先登录") : Reply.unauthorized();
        }
        if (!applicants.add(user.accountId)) {
            return state(2, "已申请", null);
        }
        return state(1, "ok", null);
    }

    /** The supplier with this id for its company page: name, position, telephone, companyName, mainProduct, operationScope, products; or null. */
    synchronized Map<String, Object> supplier(String id) {
        for (Supplier s : suppliers) {
            if (s.id.equals(id)) {
                List<Object> products = new ArrayList<>();
                for (Map<String, Object> product : s.products) {
                    products.add(product.get("content"));
                }
                return Reply.map("name", s.name, "position", s.position, "telephone", s.telephone,
                        "companyName", s.companyName, "mainProduct", s.mainProduct,
                        "operationScope", s.operationScope, "products", products);
            }
        }
        return null;
    }

    // ---- control (tests) ----

    /** Form name, position, telephone, companyName, mainProduct, operationScope, products (names, comma separated) → {"id"}. */
    private synchronized Reply addSupplier(Request request) {
        Supplier s = new Supplier();
        s.name = orEmpty(request.param("name"));
        s.position = orEmpty(request.param("position"));
        s.telephone = orEmpty(request.param("telephone"));
        s.companyName = orEmpty(request.param("companyName"));
        s.mainProduct = orEmpty(request.param("mainProduct"));
        s.operationScope = request.param("operationScope") == null ? "全国" : request.param("operationScope");
        for (String product : orEmpty(request.param("products")).split(",")) {
            if (!product.trim().isEmpty()) {
                s.products.add(Reply.map("imgUrl", "", "content", product.trim()));
            }
        }
        suppliers.add(s);
        return Reply.ok(Reply.map("id", s.id));
    }

    /** Form name → {"count"}. */
    private synchronized Reply addInstitute(Request request) {
        institutes.add(orEmpty(request.param("name")));
        return Reply.ok(Reply.map("count", institutes.size()));
    }

    private synchronized Reply applicantList(Request request) {
        return Reply.ok(Reply.map("applicants", new ArrayList<>(applicants)));
    }
}
