/*
 * Stand-in for the app's backend server: the group maintenance approver's (role 4) reviews of the
 * suppliers' quotations. A driver's application opens a quotation task for each supplier whose
 * business is open (MaintApi); a quotation gives the approver a review (QuotApi). Approving accepts
 * that quotation: it and the application go to 8 ("待保养"), the application keeps the accepted
 * quotation, the other suppliers' tasks close (3). Rejecting sends the quotation back to be quoted
 * again (6).
 */
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.BackendServer.err;
import static backend.Json.*;

final class MaintReviewApi {
    private MaintReviewApi() {}

    static void register(BackendServer s) {
        s.route("POST", "user/{uid}/maintRewTasks", true, r -> {   // as reviewTasks; the app's cursor is the row's createTimestamp and maintApp.appOid
            JsonArray out = new JsonArray();
            for (JsonObject t : TaskApi.reviews(r, r.st.maintRewTasks)) {
                JsonObject a = QuotApi.app(r.st, t), driver = r.st.userById(i(a, "userOid"));
                JsonObject m = pick(a, "appOid", "appState", "driverName", "plateNum", "serviceItems", "createTime");
                m.add("serviceTime", a.get("serviceTimestamp"));
                put(m, "avatar", str(driver, "avator"));
                out.add(obj("taskId", t.get("taskId"), "state", t.get("state"), "createTimestamp", t.get("createTimestamp"), "maintApp", m));
            }
            return out;
        });

        s.route("GET", "maintRewTasks/{taskId}", true, r -> {      // MaintRewTaskData, without errCode
            JsonObject t = null;
            for (JsonObject x : r.st.maintRewTasks) if (x.get("taskId").getAsString().equals(r.vars.get("taskId"))) t = x;
            if (t == null) throw err(404, 1009, "审批任务不存在");
            if (i(t, "reviewerOid") != r.uid()) throw err(403, 403, "无权查看该审批");
            JsonObject quote = QuotApi.detail(r.st, quotTask(r.st, t)), m = quote.getAsJsonObject("maintApp");
            quote.remove("maintApp");
            m.add("quotTask", quote);
            return obj("taskId", t.get("taskId"), "state", t.get("state"), "maintApp", m);
        });

        s.route("POST", "maintRewTasks/{appOid}/action", true, r -> {   // RewActionData{userOid, action, reason, comment}
            JsonObject b = r.obj(), t = null;
            for (JsonObject x : r.st.maintRewTasks)
                if (i(x, "appOid") == r.intVar("appOid") && i(x, "reviewerOid") == r.uid() && i(x, "state") == 1) t = x;
            if (t == null) throw err(409, 1005, "该报价已审批");
            JsonObject quot = quotTask(r.st, t), a = QuotApi.app(r.st, quot);
            JsonObject group = objOf(quot, "groupInfo");
            String action = str(b, "action"), reason = str(b, "reason");
            if ("Approve".equals(action)) {
                t.addProperty("state", 2);
                for (JsonObject other : r.st.quotTasks)
                    if (other.get("appOid").equals(a.get("appOid")) && other != quot) other.addProperty("taskState", 3);
                quot.addProperty("taskState", 8);
                a.addProperty("appState", 8);
                JsonObject accepted = QuotApi.detail(r.st, quot);
                accepted.remove("maintApp");
                a.add("quotTask", accepted);
                VehAppApi.flow(a, "flowList", r.user, "集团审批通过", null);
                r.st.notify(i(a, "userOid"), "MaintAppResult", "maintAppResultMsg",
                        obj("appOid", a.get("appOid"), "result", 1, "approver", str(r.user, "userName")));
                r.st.notify(i(quot, "userOid"), "QuotResult", "quotResultMsg", obj("taskOid", quot.get("taskOid"), "groupInfo", group));
            } else if ("Reject".equals(action)) {
                if (empty(reason)) throw err(400, 1006, "请选择驳回理由");
                t.addProperty("state", 2);
                quot.addProperty("taskState", 6);
                a.addProperty("appState", 6);
                VehAppApi.flow(a, "flowList", r.user, "报价驳回", reason.trim());
                r.st.notify(i(quot, "userOid"), "ReQuotTask", "quotTaskMsg", obj("taskOid", quot.get("taskOid"), "groupInfo", group));
            } else {
                throw err(400, 400, "参数错误: action");
            }
            return AccountApi.ok();
        });
    }

    static JsonObject quotTask(State st, JsonObject review) {
        for (JsonObject q : st.quotTasks) if (q.get("taskOid").equals(review.get("quotTaskOid"))) return q;
        throw err(404, 1009, "报价任务不存在");
    }

    /** Opens a quotation task, with its notice, for each supplier whose business is open. */
    static void openQuotTasks(State st, JsonObject app) {
        for (JsonObject u : st.users) {
            if (!State.hasRole(u, 9) || Boolean.FALSE.equals(bool(u, "serviceActive"))) continue;
            JsonObject t = obj("taskOid", st.next("quotTask"), "appOid", app.get("appOid"), "userOid", u.get("userOid"),
                    "taskState", 4, "createTimestamp", State.now(), "groupInfo", objOf(st.seed, "group").deepCopy());
            st.quotTasks.add(t);
            st.notify(i(u, "userOid"), "QuotTask", "quotTaskMsg", obj("taskOid", t.get("taskOid"), "groupInfo", t.get("groupInfo")));
        }
    }
}
