/*
 * Stand-in for the app's backend server: a driver's maintenance applications (submit, list,
 * detail, start the repair at the garage, check-in feedback). An application waits for quotes
 * (state 4) until the quotation workflow settles it: state 8 with its accepted "quotTask"
 * {maintName, phone, quotation, quotationPhotos, serviceLocation}. Then the driver starts the
 * repair (8 -> 9) and sends the check information (9 -> 10).
 */
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.BackendServer.err;
import static backend.Json.*;

final class MaintApi {
    private MaintApi() {}

    static void register(BackendServer s) {
        s.route("POST", "maintApps", true, MaintApi::submit);
        s.route("POST", "user/{uid}/maintApps", true, MaintApi::list);

        s.route("GET", "maintApps/{appOid}", true, r -> {      // the driver, suppliers and the maintenance approvers
            JsonObject a = app(r);
            if (i(a, "userOid") != r.uid() && !State.hasRole(r.user, 4) && !State.hasRole(r.user, 9))
                throw err(403, 403, "无权查看该申请");
            return pick(a, "appOid", "userOid", "appState", "reason", "flowList", "driverName", "phone", "plateNum",
                    "vehicleColor", "vehicleModel", "serviceItems", "serviceTimestamp", "remark", "vehiclePhotos",
                    "quotTask", "checkInfo");
        });

        s.route("POST", "maintApps/{appOid}/action", true, r -> {   // MaintAppActionData{action:"start", userOid}
            JsonObject a = own(r);
            if (!"start".equals(str(r.obj(), "action"))) throw err(400, 400, "参数错误: action");
            if (i(a, "appState") != 8) throw err(409, 1005, "该申请当前状态不可开始维修");
            a.addProperty("appState", 9);
            JsonObject q = objOf(a, "quotTask");
            if (q != null) q.addProperty("taskState", 9);
            VehAppApi.flow(a, "flowList", r.user, "开始维修", null);
            return AccountApi.ok();
        });

        s.route("POST", "maintApps/{appOid}/checkInfo", true, r -> {  // MaintAppsCheckInfoData{userOid, instruction, garage, checkCarPhotos}
            JsonObject a = own(r), b = r.obj();
            if (i(a, "appState") != 9) throw err(409, 1005, "该申请当前状态不可提交验车信息");
            String instruction = str(b, "instruction"), garage = str(b, "garage");
            JsonArray photos = arrOf(b, "checkCarPhotos");
            if (empty(instruction) || instruction.trim().length() > 100) throw err(400, 1006, "验车说明须为1到100字");
            if (garage != null && garage.trim().length() > 16) throw err(400, 1006, "车库信息不能超过16字");
            if (photos.size() < 1 || photos.size() > 5) throw err(400, 1006, "请上传1到5张验车照片");
            a.add("checkInfo", obj("instruction", instruction.trim(), "garage", garage == null ? "" : garage.trim(),
                    "checkCarPhotos", photos(photos)));
            a.addProperty("appState", 10);
            JsonObject q = objOf(a, "quotTask");
            if (q != null) q.addProperty("taskState", 10);
            VehAppApi.flow(a, "flowList", r.user, "提交验车信息", null);
            return AccountApi.ok();
        });
    }

    static Object submit(BackendServer.Req r) {
        JsonObject b = r.obj();
        String phone = str(b, "phone"), plate = str(b, "plateNum");
        if (phone == null || !phone.trim().matches(AccountApi.PHONE)) throw err(400, 1008, "请输入正确的手机号");
        if (empty(plate)) throw err(400, 1006, "请输入车牌号");
        JsonArray items = new JsonArray(), photos = arrOf(b, "vehiclePhotos");
        for (JsonElement e : arrOf(b, "serviceItems")) items.add(pick(e.getAsJsonObject(), "itemOid", "itemName", "selected"));
        if (items.size() == 0) throw err(400, 1006, "请选择业务类型");
        Long when = State.toMs(num(b, "serviceTimestamp"));
        if (when == null || when < State.now() - 10 * 60 * 1000L) throw err(400, 1006, "维保时间必须大于当前时间");
        if (photos.size() == 0) throw err(400, 1006, "请上传车辆照片");
        JsonObject a = obj("appOid", r.st.next("maintApp"), "userOid", r.uid(), "createTime", State.now(), "appState", 4,
                "driverName", empty(str(b, "driverName")) ? str(r.user, "userName") : str(b, "driverName"), "phone", phone.trim(), "plateNum", plate.trim(),
                "serviceItems", items, "serviceTimestamp", when, "remark", str(b, "remark"), "vehiclePhotos", photos(photos));
        JsonObject car = VehAppApi.car(r.st, a);
        if (car != null) {
            a.add("vehicleColor", car.get("vehicleColor"));
            a.add("vehicleModel", car.get("vehicleModel"));
        }
        VehAppApi.flow(a, "flowList", r.user, "提交申请", null);
        r.st.maintApps.add(a);
        MaintReviewApi.openQuotTasks(r.st, a);
        return AccountApi.ok();
    }

    static Object list(BackendServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject a : VehAppApi.ownPage(r, r.st.maintApps, "appState", "createTime")) {
            JsonObject row = pick(a, "appOid", "appState", "plateNum", "createTime", "driverName", "serviceItems");
            row.add("serviceTime", a.get("serviceTimestamp"));
            out.add(row);
        }
        return out;
    }

    /** The photos as ImgData {url, imgOid}: the device's local paths stay on the device. */
    static JsonArray photos(JsonArray in) {
        JsonArray out = new JsonArray();
        for (JsonElement e : in) out.add(pick(e.getAsJsonObject(), "url", "imgOid"));
        return out;
    }

    static JsonObject app(BackendServer.Req r) {
        int oid = r.intVar("appOid");
        for (JsonObject a : r.st.maintApps) if (i(a, "appOid") == oid) return a;
        throw err(404, 1009, "申请不存在");
    }

    static JsonObject own(BackendServer.Req r) {
        JsonObject a = app(r);
        if (i(a, "userOid") != r.uid()) throw err(403, 403, "只能操作自己的申请");
        return a;
    }
}
