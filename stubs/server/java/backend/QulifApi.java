/*
 * Stand-in for the app's backend server: a supplier's qualification applications (one per group,
 * under review as qulifState 1) and the group's decision on them (2 approved, 3 rejected), which
 * no app screen makes: the server side (a test) calls review().
 */
package backend;

import com.google.gson.*;

import static backend.BackendServer.err;
import static backend.Json.*;

public final class QulifApi {
    private QulifApi() {}

    static void register(BackendServer s) {
        s.route("POST", "qulifApps", true, r -> {     // QulifAppData; appOid only when an application is edited
            JsonObject me = SupplierApi.supplier(r), a = r.obj();
            JsonArray groups = arrOf(a, "groups");
            String code = groups.size() == 0 ? "" : groups.get(0).getAsString().trim();
            JsonObject group = objOf(r.st.seed, "group");
            if (!code.equals(str(group, "groupCode"))) throw err(400, 1006, "集团代码不存在: " + code);
            for (String k : new String[]{"name", "phone", "addr"}) if (empty(str(a, k))) throw err(400, 1006, "请填写" + k);
            Long oid = num(a, "appOid");
            JsonObject old = null;
            for (JsonObject x : r.st.qulifApps)
                if (i(x, "userOid") == r.uid() && (oid != null ? i(x, "appOid") == oid : code.equals(str(objOf(x, "groupInfo"), "groupCode")))) old = x;
            if (oid != null && old == null) throw err(404, 1009, "认证申请不存在");
            if (old != null && i(old, "qulifState") == 2) throw err(400, 1006, "认证已通过，不可修改");
            r.st.qulifApps.remove(old);
            a.remove("errCode");
            a.addProperty("userOid", r.uid());
            a.addProperty("appOid", old != null ? i(old, "appOid") : r.st.next("qulifApp"));
            a.addProperty("qulifState", 1);
            a.add("groupInfo", group.deepCopy());
            r.st.qulifApps.add(a);
            me.addProperty("isFirstQualified", false);
            return AccountApi.ok();
        });

        s.route("GET", "qulifApps/{appOid}", true, r -> {   // the whole application, without errCode
            for (JsonObject x : r.st.qulifApps)
                if (i(x, "appOid") == r.intVar("appOid") && i(x, "userOid") == r.uid()
                        && str(objOf(x, "groupInfo"), "groupCode").equals(r.query.get("groupCode"))) return x.deepCopy();
            throw err(404, 1009, "认证申请不存在");
        });
    }

    /** The group's decision: approved (qulifState 2) or rejected (3), with the supplier's notice (result 2 = rejected). */
    public static void review(State st, int appOid, boolean approved) {
        for (JsonObject x : st.qulifApps) {
            if (i(x, "appOid") != appOid) continue;
            x.addProperty("qulifState", approved ? 2 : 3);
            st.notify(i(x, "userOid"), "QulifResult", "qulifResultMsg",
                    obj("appOid", appOid, "result", approved ? 1 : 2, "groupInfo", x.get("groupInfo").deepCopy()));
        }
    }
}
