/*
 * Stand-in for the app's backend server: a supplier's (role 9) quotation tasks and its service
 * profile. A quotation task is opened for a supplier on a driver's maintenance application (state
 * 4 "待报价"); the supplier's quotation moves it to 5 (or, re-quoting from 6 or 9, to 7), the
 * application with it, and gives the group maintenance approver (role 4) a review task with a
 * notification. A quotation names one of the supplier's service locations (SupplierApi).
 */
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.BackendServer.err;
import static backend.Json.*;

final class QuotApi {
    private QuotApi() {}

    static void register(BackendServer s) {
        s.route("POST", "user/{uid}/quotTasks", true, QuotApi::list);
        s.route("GET", "quotTask/{taskOid}", true, r -> detail(r.st, task(r)));
        s.route("POST", "quotTask/{taskOid}/quotation", true, QuotApi::quote);

    }

    static Object list(BackendServer.Req r) {   // QuotTaskQueryData{stateList ([0] = all), pageSize, taskOid cursor, ascend}
        SupplierApi.supplier(r);
        JsonObject q = r.obj();
        JsonArray states = arrOf(q, "stateList");
        boolean all = states.size() == 0 || hasInt(states, 0), asc = Boolean.TRUE.equals(bool(q, "ascend"));
        Long cursor = num(q, "taskOid");
        int size = num(q, "pageSize", 0);
        if (size <= 0) size = 10;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : r.st.quotTasks) {
            int oid = i(t, "taskOid");
            if (i(t, "userOid") == r.uid() && (all || hasInt(states, i(t, "taskState")))
                    && (cursor == null || (asc ? oid > cursor : oid < cursor))) rows.add(t);
        }
        rows.sort((x, y) -> (asc ? 1 : -1) * (i(x, "taskOid") - i(y, "taskOid")));
        JsonArray out = new JsonArray();
        for (JsonObject t : rows.subList(0, Math.min(size, rows.size()))) {
            JsonObject a = app(r.st, t), driver = r.st.userById(i(a, "userOid"));
            JsonObject sim = pick(a, "appOid", "driverName", "plateNum", "serviceItems", "appState");
            if (!sim.has("serviceItems")) sim.add("serviceItems", new JsonArray());
            put(sim, "serviceTime", a.get("serviceTimestamp"));
            put(sim, "avatar", driver == null ? null : str(driver, "avator"));
            out.add(obj("taskOid", t.get("taskOid"), "createTimestamp", t.get("createTimestamp").getAsLong() / 1000,
                    "taskState", t.get("taskState"), "groupInfo", t.get("groupInfo"), "maintApp", sim));
        }
        return out;
    }

    /** QuotTaskData: the quotation so far (phone and name default to the supplier's) and the application. */
    static JsonObject detail(State st, JsonObject t) {
        JsonObject d = pick(t, "taskOid", "userOid", "taskState", "maintName", "phone", "serviceLocation", "quotation", "quotationPhotos");
        JsonObject supplier = st.userById(i(t, "userOid")), a = app(st, t);
        if (!d.has("maintName")) put(d, "maintName", str(supplier, "userName"));
        if (!d.has("phone")) put(d, "phone", str(supplier, "phoneNum"));
        if (!d.has("quotationPhotos")) d.add("quotationPhotos", new JsonArray());
        put(d, "groupCode", str(objOf(t, "groupInfo"), "groupCode"));
        JsonObject m = pick(a, "appOid", "userOid", "driverName", "phone", "plateNum", "vehicleColor", "vehicleModel",
                "serviceItems", "serviceTimestamp", "remark", "vehiclePhotos", "appState");
        if (!m.has("vehiclePhotos")) m.add("vehiclePhotos", new JsonArray());
        if (!m.has("serviceItems")) m.add("serviceItems", new JsonArray());
        if (i(t, "taskState") >= 10) {   // the driver's check of the car, once it is checked
            JsonObject check = objOf(a, "checkInfo") == null ? new JsonObject() : a.getAsJsonObject("checkInfo").deepCopy();
            if (!check.has("checkCarPhotos")) check.add("checkCarPhotos", new JsonArray());
            m.add("checkInfo", check);
        }
        d.add("maintApp", m);
        return d;
    }

    static Object quote(BackendServer.Req r) {   // QuotActionData{groupCode, locationOid, phone, quotationPhotos, quotation}
        JsonObject t = task(r), b = r.obj();
        int state = i(t, "taskState");
        if (state != 4 && state != 6 && state != 9) throw err(409, 1005, "该任务当前状态不可报价");
        JsonElement price = get(b, "quotation");
        if (price == null || price.getAsDouble() <= 0) throw err(400, 1006, "请填写报价");
        if (empty(str(b, "phone"))) throw err(400, 1006, "请填写联系电话");
        JsonObject location = null;
        for (JsonElement e : arrOf(r.user, "serviceLocations"))
            if (e.getAsJsonObject().get("locationOid").getAsLong() == num(b, "locationOid", 0)) location = e.getAsJsonObject();
        if (location == null) throw err(400, 1006, "请选择服务网点");
        JsonArray photos = new JsonArray();
        for (JsonElement e : arrOf(b, "quotationPhotos")) if (!empty(str(e.getAsJsonObject(), "url"))) photos.add(pick(e.getAsJsonObject(), "imgOid", "url"));
        if (photos.size() == 0) throw err(400, 1006, "请上传报价照片");

        int next = state == 4 ? 5 : 7;
        t.addProperty("taskState", next);
        t.addProperty("quotation", price.getAsDouble());
        t.addProperty("phone", str(b, "phone").trim());
        t.add("serviceLocation", location.deepCopy());
        t.add("quotationPhotos", photos);
        JsonObject a = app(r.st, t);
        a.addProperty("appState", next);
        // one pending review per application: a renewed quotation replaces the open review
        r.st.maintRewTasks.removeIf(x -> x.get("appOid").equals(a.get("appOid")) && i(x, "state") == 1);
        for (JsonObject u : r.st.users) {
            if (!State.hasRole(u, 4)) continue;
            JsonObject rew = obj("taskId", String.valueOf(r.st.next("maintRewTask")), "appOid", a.get("appOid"),
                    "quotTaskOid", t.get("taskOid"), "reviewerOid", u.get("userOid"), "state", 1, "createTimestamp", State.now());
            r.st.maintRewTasks.add(rew);
            r.st.notify(i(u, "userOid"), "MaintRewTask", "maintRewTaskMsg", obj("taskId", rew.get("taskId")));
            break;
        }
        return AccountApi.ok();
    }

    /** The token's own task (404 for another supplier's, or for another group than ?groupCode=). */
    static JsonObject task(BackendServer.Req r) {
        SupplierApi.supplier(r);
        int oid = r.intVar("taskOid");
        String group = r.query.get("groupCode");
        for (JsonObject t : r.st.quotTasks)
            if (i(t, "taskOid") == oid && i(t, "userOid") == r.uid()
                    && (empty(group) || group.equals(str(objOf(t, "groupInfo"), "groupCode")))) return t;
        throw err(404, 1009, "报价任务不存在");
    }

    static JsonObject app(State st, JsonObject t) {
        for (JsonObject a : st.maintApps) if (a.get("appOid").equals(t.get("appOid"))) return a;
        throw err(404, 1009, "维修申请不存在");
    }
}
