/*
 * Stand-in for the app's backend server: what a supplier (role 9) reads on its own screens: its
 * qualification applications, its service items (the maintenance items of content list 2, with
 * the supplier's choice) and service locations, which it also edits, and whether it is open for
 * business.
 */
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.BackendServer.err;
import static backend.Json.*;

final class SupplierApi {
    private SupplierApi() {}

    static void register(BackendServer s) {
        s.route("POST", "user/{uid}/qulifApps", true, r -> {     // QulifAppQueryData{pageSize, appOid cursor, ascend}
            supplier(r);
            JsonObject q = r.obj();
            boolean asc = Boolean.TRUE.equals(bool(q, "ascend"));
            Long cursor = num(q, "appOid");
            int size = num(q, "pageSize", 0);
            if (size <= 0) size = 10;
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject a : r.st.qulifApps)
                if (i(a, "userOid") == r.uid() && (cursor == null || (asc ? i(a, "appOid") > cursor : i(a, "appOid") < cursor))) rows.add(a);
            rows.sort((x, y) -> (asc ? 1 : -1) * (i(x, "appOid") - i(y, "appOid")));
            JsonArray out = new JsonArray();
            for (JsonObject a : rows.subList(0, Math.min(size, rows.size())))
                out.add(pick(a, "appOid", "qulifState", "groupInfo"));
            return out;
        });

        s.route("GET", "user/{uid}/serviceItems", true, r -> {
            JsonArray chosen = arrOf(supplier(r), "serviceItems"), out = new JsonArray();
            JsonArray items = arrOf(objOf(r.st.seed, "contentLists"), "2");
            for (int i = 0; i < items.size(); i++)
                out.add(obj("itemOid", 200 + i + 1, "itemName", items.get(i).getAsString(), "selected", hasInt(chosen, 200 + i + 1)));
            return out;
        });

        s.route("GET", "user/{uid}/serviceLocation", true, r -> arrOf(supplier(r), "serviceLocations").deepCopy());

        s.route("POST", "user/{uid}/serviceItems", true, r -> {   // the whole catalogue with the supplier's flags
            JsonObject me = supplier(r);
            int count = arrOf(objOf(r.st.seed, "contentLists"), "2").size();
            JsonArray chosen = new JsonArray();
            for (JsonElement e : array(r)) {
                JsonObject item = e.getAsJsonObject();
                Long oid = num(item, "itemOid");
                if (oid == null || oid <= 200 || oid > 200 + count) throw err(400, 1006, "服务内容不存在");
                if (Boolean.TRUE.equals(bool(item, "selected")) && !hasInt(chosen, oid.intValue())) chosen.add(oid);
            }
            me.add("serviceItems", chosen);
            return AccountApi.ok();
        });

        s.route("POST", "user/{uid}/serviceLocation", true, r -> {   // the supplier's whole list; new entries get an oid
            JsonObject me = supplier(r);
            JsonArray out = new JsonArray();
            for (JsonElement e : array(r)) {
                JsonObject l = VehAppApi.location(e.getAsJsonObject());
                if (empty(str(l, "locationName"))) throw err(400, 1006, "请填写维修网点名称");
                if (num(l, "locationOid") == null || num(l, "locationOid") == 0) l.addProperty("locationOid", 1000 + r.st.next("serviceLocation"));
                out.add(l);
            }
            me.add("serviceLocations", out);
            return AccountApi.ok();
        });

        // open / closed for business, as the Mine tab's switch shows and sets it; open until switched off
        s.route("GET", "user/{uid}/serviceState", true, r ->
                obj("valType", "Boolean", "val", String.valueOf(!Boolean.FALSE.equals(bool(supplier(r), "serviceActive")))));

        s.route("POST", "user/{uid}/qulifApps/action", true, r -> {   // QulifActionData{userOid, action}
            String action = str(r.obj(), "action");
            if (!"active".equals(action) && !"deactive".equals(action)) throw err(400, 400, "参数错误: action");
            supplier(r).addProperty("serviceActive", "active".equals(action));
            return obj("errCode", 0);
        });
    }

    static JsonObject supplier(BackendServer.Req r) {
        if (!State.hasRole(r.user, 9)) throw err(403, 403, "仅供应商可用");
        return r.user;
    }

    private static JsonArray array(BackendServer.Req r) {
        JsonElement e = r.json();
        if (!e.isJsonArray()) throw err(400, 400, "请求格式错误");
        return e.getAsJsonArray();
    }
}
