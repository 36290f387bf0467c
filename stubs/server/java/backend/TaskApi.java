/*
 * Stand-in for the app's backend server: the reviewers' tasks on vehicle applications (list,
 * detail, approve / pass on / reject) and the drivers' tasks (list, detail, start, finish).
 * Approving the last step dispatches the application: a car (and its driver) from the seed's
 * cars, the driver's task (state 5) and its notification, and the result for the applicant.
 */
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.BackendServer.err;
import static backend.Json.*;

final class TaskApi {
    private TaskApi() {}

    static void register(BackendServer s) {
        s.route("POST", "user/{uid}/reviewTasks", true, r -> {
            JsonArray out = new JsonArray();
            for (JsonObject t : reviews(r, r.st.rewTasks)) {
                JsonObject a = app(r.st, i(t, "appOid")), u = r.st.userById(i(a, "userOid"));
                out.add(obj("taskId", t.get("taskId"), "appOid", t.get("appOid"), "applierName", str(u, "userName"),
                        "avatar", str(u, "avator"), "startTimestamp", a.get("startTimestamp"), "dest", str(objOf(a, "dest"), "locationName"),
                        "createTimestamp", t.get("createTimestamp"), "state", t.get("state")));
            }
            return out;
        });

        s.route("GET", "rewTasks/{taskId}", true, r -> {          // RewTaskData, without errCode
            JsonObject t = null;
            for (JsonObject x : r.st.rewTasks) if (x.get("taskId").getAsString().equals(r.vars.get("taskId"))) t = x;
            if (t == null) throw err(404, 1009, "审批任务不存在");
            if (i(t, "reviewerOid") != r.uid()) throw err(403, 403, "无权查看该审批");
            JsonObject a = app(r.st, i(t, "appOid"));
            return obj("appOid", a.get("appOid"), "userOid", a.get("userOid"), "state", t.get("state"),
                    "vehAppInfo", VehAppApi.detail(r.st, a, r.uid()));
        });

        s.route("POST", "rewTasks/{appOid}/action", true, r -> {  // RewActionData{userOid, action, reason, comment}
            JsonObject a = app(r.st, r.intVar("appOid")), b = r.obj(), t = null;
            for (JsonObject x : r.st.rewTasks)
                if (x.get("appOid").equals(a.get("appOid")) && i(x, "reviewerOid") == r.uid() && i(x, "state") == 1) t = x;
            if (t == null) throw err(409, 1005, "该申请已审批");
            String action = str(b, "action"), reason = str(b, "reason");
            boolean group = State.hasRole(r.user, 3) && t.get("isLastStep").getAsBoolean();
            if ("Reject".equals(action)) {
                if (empty(reason)) throw err(400, 1006, "请选择驳回理由");
                t.addProperty("state", 2);
                a.addProperty("state", 3);
                VehAppApi.flow(a, r.user, group ? "集团审批驳回" : "部门审批驳回", reason.trim());
                r.st.notify(i(a, "userOid"), "VehAppResult", "vehAppResultMsg",
                        obj("appOid", a.get("appOid"), "result", 2, "approver", str(r.user, "userName")));
            } else if ("Approve".equals(action) && t.get("isLastStep").getAsBoolean()) {
                dispatch(r.st, a, t, r.user, group ? "集团审批通过" : "部门审批通过");
            } else if ("Approve".equals(action) || "Submit".equals(action)) {   // on to the group car-use approver
                JsonObject next = null;
                for (JsonObject u : r.st.users) if (next == null && u != r.user && State.hasRole(u, 3)) next = u;
                if (next == null) {
                    if ("Submit".equals(action)) throw err(409, 1007, "未配置上级审批人，请联系管理员");
                    dispatch(r.st, a, t, r.user, "部门审批通过");
                } else {
                    t.addProperty("state", 2);
                    a.addProperty("state", 2);
                    a.addProperty("isDeptApprove", 1);
                    VehAppApi.flow(a, r.user, "部门审批通过", null);
                    VehAppApi.reviewTask(r.st, a, next, true);
                }
            } else throw err(400, 400, "未知的审批操作");
            return AccountApi.ok();
        });

        s.route("POST", "user/{uid}/driverTasks", true, r -> {   // DrvQueryData{drvTaskOid cursor, pageSize, taskType (1 today), stateList}
            JsonObject q = r.obj();
            JsonArray states = arrOf(q, "stateList");
            boolean today = num(q, "taskType", 0) == 1;
            Long cursor = num(q, "drvTaskOid");
            int size = num(q, "pageSize", 0);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
            long dayStart = c.getTimeInMillis(), dayEnd = dayStart + 86_400_000L;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : r.st.drvTasks) {
                long start = app(r.st, i(t, "appOid")).get("startTimestamp").getAsLong();
                if (i(t, "driverOid") == r.uid() && (states.size() == 0 || hasInt(states, 0) || hasInt(states, i(t, "state")))
                        && (!today || start >= dayStart && start < dayEnd) && (cursor == null || i(t, "taskOid") < cursor)) rows.add(t);
            }
            rows.sort((x, y) -> i(y, "taskOid") - i(x, "taskOid"));
            JsonArray out = new JsonArray();
            for (JsonObject t : rows.subList(0, Math.min(size <= 0 ? 10 : size, rows.size()))) {
                JsonObject a = app(r.st, i(t, "appOid")), u = r.st.userById(i(a, "userOid"));
                out.add(obj("taskOid", t.get("taskOid"), "avatar", str(u, "avator"), "createTimestamp", t.get("createTimestamp"),
                        "startTimestamp", a.get("startTimestamp"), "applierName", str(u, "userName"), "state", t.get("state"),
                        "dest", str(objOf(a, "dest"), "locationName")));
            }
            return out;
        });

        s.route("GET", "drvTasks/{taskOid}", true, r -> {        // DrvTaskData
            JsonObject t = drvTask(r), a = app(r.st, i(t, "appOid"));
            JsonObject d = t.deepCopy();
            d.remove("driverOid");
            d.remove("appOid");
            d.add("vehAppInfo", VehAppApi.detail(r.st, a, r.uid()));
            d.addProperty("departmentName", str(r.st.userById(i(a, "userOid")), "departmentName"));
            return d;
        });

        s.route("POST", "drvTasks/{taskOid}/action", true, r -> { // DrvActionData; the reply is DrvActionRespData {}
            JsonObject t = drvTask(r), a = app(r.st, i(t, "appOid")), b = r.obj();
            String action = str(b, "action");
            int state = i(t, "state");
            if ("Start".equals(action)) {
                if (state != 5) throw err(409, 409, "该任务当前状态不可开始");
                t.addProperty("driverStartTimestamp", State.now() / 1000);
                setState(t, a, 6);
            } else if ("Finish".equals(action)) {
                if (state != 6) throw err(409, 409, "该任务当前状态不可结束");
                for (String k : new String[]{"fuelFee", "roadFee", "parkFee", "otherFee"})
                    if (b.has(k) && (b.get(k).getAsDouble() < 0 || b.get(k).getAsDouble() > 1E8)) throw err(400, 400, "费用金额不正确");
                for (String k : new String[]{"mileage", "fuelFee", "roadFee", "parkFee", "otherFee", "sumFee", "remark",
                        "routePhoto", "garage", "fuelStations", "vehiclePhotos", "isDissent"})
                    if (b.has(k)) t.add(k, b.get(k));
                t.addProperty("driverEndTimestamp", State.now() / 1000);
                setState(t, a, "1".equals(str(b, "isDissent")) ? 7 : 8);
            } else throw err(400, 400, "未知的任务操作");
            return new JsonObject();
        });
    }

    /** The caller's reviews for RewQueryData{pageSize, state (0 all), createTimestamp + appOid cursor}, newest first. */
    static List<JsonObject> reviews(BackendServer.Req r, List<JsonObject> tasks) {
        JsonObject q = r.obj();
        int state = num(q, "state", 0), size = num(q, "pageSize", 0);
        Long ct = State.toMs(num(q, "createTimestamp")), app = num(q, "appOid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : tasks) {
            long c = t.get("createTimestamp").getAsLong();
            if (i(t, "reviewerOid") == r.uid() && (state == 0 || i(t, "state") == state)
                    && (ct == null || c < ct || c == ct && app != null && i(t, "appOid") < app)) rows.add(t);
        }
        rows.sort((x, y) -> x.get("createTimestamp").getAsLong() != y.get("createTimestamp").getAsLong()
                ? Long.compare(y.get("createTimestamp").getAsLong(), x.get("createTimestamp").getAsLong()) : i(y, "appOid") - i(x, "appOid"));
        return rows.subList(0, Math.min(size <= 0 ? 10 : size, rows.size()));
    }

    /** Approves the last step: a car and its driver, the driver's task and the two notifications. */
    static void dispatch(State st, JsonObject a, JsonObject t, JsonObject approver, String result) {
        JsonObject car = null;
        int least = Integer.MAX_VALUE;
        for (JsonElement e : arrOf(st.seed, "cars")) {
            int busy = 0;
            for (JsonObject d : st.drvTasks) if (i(d, "driverOid") == i(e.getAsJsonObject(), "driverOid") && i(d, "state") <= 6) busy++;
            if (busy < least) { least = busy; car = e.getAsJsonObject(); }
        }
        if (car == null) throw err(409, 1007, "暂无可用车辆");
        t.addProperty("state", 2);
        a.addProperty("state", 5);
        a.addProperty("isDeptApprove", 1);
        a.add("driverOid", car.get("driverOid"));
        a.add("plateNum", car.get("plateNum"));
        VehAppApi.flow(a, approver, result, null);
        JsonObject d = obj("taskOid", st.next("drvTask"), "appOid", a.get("appOid"), "driverOid", car.get("driverOid"),
                "state", 5, "createTimestamp", State.now());
        st.drvTasks.add(d);
        st.notify(i(car, "driverOid"), "DrvTask", "drvTaskMsg", obj("taskOid", d.get("taskOid")));
        st.notify(i(a, "userOid"), "VehAppResult", "vehAppResultMsg", obj("appOid", a.get("appOid"), "result", 1,
                "approver", str(approver, "userName"), "carPlateNum", car.get("plateNum")));
    }

    static void setState(JsonObject task, JsonObject app, int state) {
        task.addProperty("state", state);
        app.addProperty("state", state);
    }

    static JsonObject app(State st, int appOid) {
        for (JsonObject a : st.vehApps) if (i(a, "appOid") == appOid) return a;
        throw err(404, 1009, "申请不存在");
    }

    /** The caller's own driver task. */
    static JsonObject drvTask(BackendServer.Req r) {
        int oid = r.intVar("taskOid");
        for (JsonObject t : r.st.drvTasks)
            if (i(t, "taskOid") == oid) {
                if (i(t, "driverOid") != r.uid()) throw err(403, 403, "只能查看自己的任务");
                return t;
            }
        throw err(404, 1009, "任务不存在");
    }
}
