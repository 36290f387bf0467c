/*
 * Stand-in for the app's backend server: vehicle applications of the applicant (submit, list,
 * detail, cancel, rate). Submitting starts the review workflow: a review task for the
 * department approver (role 2 of the applicant's department), else the group car-use approver
 * (role 3), with a notification to the reviewer.
 */
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.BackendServer.err;
import static backend.Json.*;

final class VehAppApi {
    private VehAppApi() {}

    static void register(BackendServer s) {
        s.route("POST", "vehApps", true, VehAppApi::submit);
        s.route("POST", "user/{uid}/vehApps", true, VehAppApi::list);
        s.route("GET", "vehApps/{appOid}", true, r -> {        // the applicant, its reviewers, its driver, group approvers
            JsonObject a = app(r), drv = driver(r.st, a);
            boolean may = i(a, "userOid") == r.uid() || State.hasRole(r.user, 3) || drv == r.user;
            for (JsonObject t : r.st.rewTasks) may |= t.get("appOid").equals(a.get("appOid")) && i(t, "reviewerOid") == r.uid();
            if (!may) throw err(403, 403, "无权查看该申请");
            return detail(r.st, a, r.uid());
        });

        s.route("POST", "vehApps/{appOid}", true, r -> {        // cancel, SingleValueData{valType, val = reason}
            JsonObject a = own(r);
            int state = i(a, "state");
            if (!(state == 1 || state == 2 && i(a, "isDeptApprove") == 0))
                throw err(409, 1005, state == 10 ? "该申请已取消" : "该申请当前状态不可取消");
            String reason = str(r.obj(), "val");
            if (empty(reason)) throw err(400, 400, "请填写取消理由");
            a.addProperty("state", 10);
            a.addProperty("cancelReason", reason.trim());
            r.st.rewTasks.removeIf(t -> t.get("appOid").equals(a.get("appOid")) && i(t, "state") == 1);
            flow(a, r.user, "取消申请", reason.trim());
            return AccountApi.ok();
        });

        s.route("POST", "vehApps/{appOid}/score", true, r -> {   // RateData{score, remark, intention}
            JsonObject a = own(r), b = r.obj();
            int state = i(a, "state");
            if (state != 8) throw err(409, 1005, state == 9 ? "该行程已评价" : "该申请当前状态不可评价");
            Long score = num(b, "score");
            if (score == null || score < 1 || score > 5) throw err(400, 400, "评分须为1到5星");
            String remark = str(b, "remark");
            a.add("rateInfo", obj("score", score, "remark", remark == null ? "" : remark.trim(),
                    "intention", !Boolean.FALSE.equals(bool(b, "intention"))));
            a.addProperty("state", 9);
            for (JsonObject t : r.st.drvTasks) if (t.get("appOid").equals(a.get("appOid"))) t.addProperty("state", 9);
            return AccountApi.ok();
        });
    }

    static Object submit(BackendServer.Req r) {
        JsonObject b = r.obj(), orig = objOf(b, "orig"), dest = objOf(b, "dest");
        if (orig == null || empty(str(orig, "locationName")) || dest == null || empty(str(dest, "locationName")))
            throw err(400, 1006, "请选择出发地和目的地");
        Long start = State.toMs(num(b, "startTimestamp")), ret = State.toMs(num(b, "returnTimestamp"));
        if (start == null) throw err(400, 1006, "请选择出发时间");
        if (start < State.now() - 10 * 60 * 1000L) throw err(400, 1006, "出发时间必须大于当前时间");
        Boolean single = bool(b, "isSingleTrip");
        if (single == null) single = ret == null;
        if (single) ret = null;
        else if (ret == null || ret <= start) throw err(400, 1006, "返回时间必须大于出发时间");
        JsonArray riders = new JsonArray();
        for (JsonElement e : arrOf(b, "riderInfo")) {
            JsonObject p = pick(e.getAsJsonObject(), "name", "phoneNum", "needSms");
            if (!empty(str(p, "name")) || !empty(str(p, "phoneNum"))) riders.add(p);
        }
        int cnt = num(b, "riderCnt", riders.size());
        if (cnt < riders.size()) throw err(400, 1006, "请修改乘车人数");

        JsonObject me = r.user, dept = null, group = null;
        String depName = str(me, "departmentName");
        for (JsonObject u : r.st.users) {
            if (u == me) continue;
            if (dept == null && !empty(depName) && !State.hasRole(me, 2) && State.hasRole(u, 2) && depName.equals(str(u, "departmentName"))) dept = u;
            if (group == null && State.hasRole(u, 3)) group = u;
        }
        if (dept == null && group == null) throw err(409, 1007, "未配置审批人，请联系管理员");

        JsonObject a = obj("appOid", r.st.next("vehApp"), "userOid", r.uid(), "createTimestamp", State.now(),
                "state", 1, "isDeptApprove", 0, "orig", location(orig), "dest", location(dest),
                "startTimestamp", start, "returnTimestamp", ret, "isSingleTrip", single,
                "reason", str(b, "reason"), "remark", str(b, "remark"), "riderCnt", cnt, "riderInfo", riders,
                "flowInfo", new JsonArray());
        flow(a, me, "提交申请", null);
        r.st.vehApps.add(a);
        if (dept != null) reviewTask(r.st, a, dept, group == null);
        else reviewTask(r.st, a, group, true);
        return AccountApi.ok();
    }

    /**
     * The user's own applications for a list query (VehAppQueryData or MaintAppsQueryData):
     * stateList ([] or [0] = all), the creation date range, the appOid cursor and the page size,
     * newest first unless ascend.
     */
    static List<JsonObject> ownPage(BackendServer.Req r, List<JsonObject> apps, String stateKey, String createdKey) {
        JsonObject q = r.obj();
        JsonArray states = arrOf(q, "stateList");
        boolean all = states.size() == 0 || hasInt(states, 0), asc = Boolean.TRUE.equals(bool(q, "ascend"));
        Long from = State.toMs(num(q, "startTimestamp")), to = State.toMs(num(q, "endTimestamp")), cursor = num(q, "appOid");
        int size = num(q, "pageSize", 0);
        if (size <= 0) size = 10;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : apps) {
            int oid = i(a, "appOid");
            long created = a.get(createdKey).getAsLong();
            if (i(a, "userOid") == r.uid() && (all || hasInt(states, i(a, stateKey)))
                    && (from == null || created >= from) && (to == null || created <= to + 999)
                    && (cursor == null || (asc ? oid > cursor : oid < cursor))) rows.add(a);
        }
        rows.sort((x, y) -> (asc ? 1 : -1) * (i(x, "appOid") - i(y, "appOid")));
        return rows.subList(0, Math.min(size, rows.size()));
    }

    static Object list(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : ownPage(r, r.st.vehApps, "state", "createTimestamp")) {
            JsonObject d = driver(r.st, a);
            out.add(obj("appOid", a.get("appOid"), "createTimestamp", a.get("createTimestamp"), "state", a.get("state"),
                    "orig", str(objOf(a, "orig"), "locationName"), "dest", str(objOf(a, "dest"), "locationName"),
                    "driverPhone", d == null ? null : str(d, "phoneNum"), "isDeptApprove", a.get("isDeptApprove")));
        }
        return out;
    }

    /** The application as VehAppData; isLastStep tells whether the viewer's pending review is the last step. */
    static JsonObject detail(State st, JsonObject a, int viewer) {
        JsonObject d = pick(a, "appOid", "state", "orig", "dest", "startTimestamp", "returnTimestamp", "isSingleTrip",
                "reason", "remark", "riderCnt", "cancelReason", "riderInfo", "rateInfo", "flowInfo");
        JsonObject applicant = st.userById(i(a, "userOid")), drv = driver(st, a), car = car(st, a);
        d.add("userInfo", applicant == null ? new JsonObject() : State.userData(applicant));
        if (!d.has("riderInfo")) d.add("riderInfo", new JsonArray());
        if (!d.has("flowInfo")) d.add("flowInfo", new JsonArray());
        if (drv != null) d.add("driverInfo", obj("driverName", str(drv, "userName"), "phone", str(drv, "phoneNum")));
        if (car != null) d.add("carInfo", pick(car, "plateNum", "vehicleModel", "vehicleColor"));
        boolean last = false;
        for (JsonObject t : st.rewTasks)
            if (t.get("appOid").equals(a.get("appOid")) && i(t, "reviewerOid") == viewer && i(t, "state") == 1)
                last = t.get("isLastStep").getAsBoolean();
        d.addProperty("isLastStep", last);
        return d;
    }

    /** A pending review task for the reviewer, and its notification {rewTaskMsg:{taskId}}. */
    static JsonObject reviewTask(State st, JsonObject app, JsonObject reviewer, boolean lastStep) {
        JsonObject t = obj("taskId", String.valueOf(st.next("rewTask")), "appOid", app.get("appOid"),
                "reviewerOid", reviewer.get("userOid"), "state", 1, "createTimestamp", State.now(), "isLastStep", lastStep);
        st.rewTasks.add(t);
        st.notify(i(reviewer, "userOid"), "RewTask", "rewTaskMsg", obj("taskId", t.get("taskId")));
        return t;
    }

    /** Appends a FlowData entry {avatar, name, result, rejectedReason, timestamp} to a vehicle application's flowInfo. */
    static void flow(JsonObject app, JsonObject user, String result, String reason) {
        flow(app, "flowInfo", user, result, reason);
    }

    /** The same under the given field: a maintenance application keeps its steps under flowList. */
    static void flow(JsonObject app, String field, JsonObject user, String result, String reason) {
        if (!app.has(field)) app.add(field, new JsonArray());
        app.getAsJsonArray(field).add(obj("avatar", str(user, "avator"), "name", str(user, "userName"),
                "result", result, "rejectedReason", reason, "timestamp", State.now()));
    }

    static JsonObject location(JsonObject l) {
        return pick(l, "locationOid", "locationName", "addr", "latitude", "longitude");
    }

    static JsonObject driver(State st, JsonObject a) {
        Long oid = num(a, "driverOid");
        return oid == null ? null : st.userById(oid.intValue());
    }

    static JsonObject car(State st, JsonObject a) {
        String plate = str(a, "plateNum");
        for (JsonElement c : arrOf(st.seed, "cars")) if (c.getAsJsonObject().get("plateNum").getAsString().equals(plate)) return c.getAsJsonObject();
        return null;
    }

    static JsonObject app(BackendServer.Req r) {
        int oid = r.intVar("appOid");
        for (JsonObject a : r.st.vehApps) if (i(a, "appOid") == oid) return a;
        throw err(404, 1009, "申请不存在");
    }

    static JsonObject own(BackendServer.Req r) {
        JsonObject a = app(r);
        if (i(a, "userOid") != r.uid()) throw err(403, 403, "只能操作自己的申请");
        return a;
    }
}
