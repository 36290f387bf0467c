/*
 * Stand-in for the app's backend server: start-up, account, user, upload, notification and
 * content-list endpoints.
 */
package backend;

import com.google.gson.*;

import java.util.*;

import static backend.BackendServer.err;
import static backend.Json.*;

final class AccountApi {
    private AccountApi() {}

    static final String PHONE = "^1[3-9]\\d{9}$";

    static JsonObject ok() { return obj("errCode", 0); }

    static void register(BackendServer s) {
        s.route("POST", "vershash", false, r -> {
            String vers = str(r.obj(), "versNum");
            for (JsonElement e : arrOf(r.st.seed, "rejectedVersions"))
                if (e.getAsString().equals(vers)) throw err(403, 10815, "当前版本存在安全风险，请下载最新版本");
            return ok();
        });

        s.route("GET", "version", false, r -> {
            JsonObject v = r.st.latestVersion();
            String latest = str(v, "version");
            if (latest == null || latest.equals(r.query.get("version"))) throw err(404, 404, "暂无更新");
            return obj("version", latest, "desc", str(v, "desc"), "isForced", Boolean.TRUE.equals(bool(v, "isForced")),
                    "versUrl", "http://" + r.host + "/files/app.apk");
        });

        s.route("POST", "acc/vcode", false, r -> {
            JsonObject b = r.obj();
            String phone = phone(b), type = str(b, "vcodeType");
            boolean known = r.st.userByPhone(phone) != null;
            if ("1".equals(type)) { if (known) throw err(409, 1004, "该手机号已注册"); }
            else if ("2".equals(type) || "3".equals(type)) { if (!known) throw err(404, 1001, "该电话号码对应的用户不存在"); }
            else throw err(400, 400, "验证码类型错误");
            r.st.sendCode(phone, type);
            return ok();
        });

        s.route("POST", "acc/login", false, r -> {
            JsonObject b = r.obj();
            String phone = phone(b), pwd = str(b, "password");
            String code = str(b, "vCode");
            for (String k : new String[]{"vcode", "verCode"}) if (empty(code)) code = str(b, k);
            JsonObject u = known(r.st, phone);
            if (!empty(pwd)) {
                if (!pwd.trim().equalsIgnoreCase(str(u, "password"))) throw err(400, 1002, "密码错误");
            } else if (!empty(code)) r.st.useCode(phone, "2", code);
            else throw err(400, 400, "请输入密码或验证码");
            if (str(b, "clientId") != null) u.addProperty("clientId", str(b, "clientId"));
            return loginResp(r.st, u);
        });

        s.route("POST", "acc/registration", false, r -> {
            JsonObject b = r.obj();
            String phone = phone(b), pwd = str(b, "password"), alias = str(b, "alias");
            if (r.st.userByPhone(phone) != null) throw err(409, 1004, "该手机号已注册");
            if (empty(alias)) throw err(400, 400, "用户名不能为空");
            if (empty(pwd)) throw err(400, 400, "密码不能为空");
            r.st.useCode(phone, "1", str(b, "verCode"));
            boolean supplier = Boolean.TRUE.equals(bool(b, "isSupplier"));
            JsonObject u = obj("userOid", r.st.next("user"), "userName", alias.trim(), "alias", alias.trim(),
                    "hrId", str(b, "hrId") == null ? "" : str(b, "hrId").trim(), "phoneNum", phone,
                    "roleList", JsonParser.parseString(supplier ? "[9]" : "[1]"), "isFirstQualified", supplier,
                    "password", pwd.trim().toLowerCase(), "clientId", str(b, "clientId"), "devId", str(b, "devId"));
            r.st.users.add(u);
            return loginResp(r.st, u);
        });

        s.route("POST", "acc/password", false, r -> {
            JsonObject b = r.obj();
            String pwd = str(b, "password"), code = str(b, "verCode");
            JsonObject u;
            if (!empty(code)) {                               // reset with an SMS code
                u = known(r.st, phone(b));
                r.st.useCode(str(u, "phoneNum"), "3", code);
                r.st.dropTokens(i(u, "userOid"));
            } else {                                          // change while logged in
                u = r.st.userByToken(r.token);
                String phone = str(b, "phoneNum");
                if (!empty(phone) && !phone.trim().equals(str(u, "phoneNum"))) throw err(403, 403, "手机号与当前登录用户不符");
                String old = str(b, "oldPassword");
                if (empty(old) || !old.trim().equalsIgnoreCase(str(u, "password"))) throw err(400, 1002, "原密码错误");
            }
            if (empty(pwd)) throw err(400, 400, "新密码不能为空");
            u.addProperty("password", pwd.trim().toLowerCase());
            return ok();
        });

        s.route("POST", "acc/logout", false, r -> {
            if (r.token != null) r.st.tokens.remove(r.token);
            return ok();
        });

        s.route("GET", "user/{uid}/userInfo", true, r -> State.userData(r.user));

        s.route("POST", "user/{uid}/avator", true, r -> {
            String url = str(r.obj(), "url");
            if (empty(url)) throw err(400, 400, "头像地址不能为空");
            r.user.addProperty("avator", url.trim());
            return ok();
        });

        s.route("POST", "user/{uid}/clientId", true, r -> {
            put(r.user, "clientId", str(r.obj(), "val"));
            return ok();
        });

        // ---- uploads: a presigned URL on this server, PUT stores the bytes, GET (no query) serves them ----

        s.route("POST", "acc/presigned", true, r -> {
            String type = str(r.obj(), "contentType");
            String ext = type == null ? ".bin" : type.contains("png") ? ".png" : type.contains("jp") ? ".jpg" : ".bin";
            return obj("url", r.st.newUploadUrl(r.host, ext));
        });

        s.route("PUT", "files/{name}", false, r -> {
            String name = r.vars.get("name"), sig = r.st.uploadSigs.get(name);
            if (sig == null || !sig.equals(r.query.get("sig"))) throw err(403, 403, "上传地址无效");
            r.st.putFile(name, r.contentType == null ? "application/octet-stream" : r.contentType, r.body);
            return null;
        });

        s.route("GET", "files/{name}", false, r -> {
            byte[] b = r.st.files.get(r.vars.get("name"));
            if (b == null) throw err(404, 404, "文件不存在");
            return new BackendServer.Raw(r.st.fileTypes.get(r.vars.get("name")), b);
        });

        // ---- notifications ----

        s.route("GET", "user/{uid}/notifications/unreadNum", true, r -> {
            int n = 0;
            for (JsonObject m : r.st.messages)
                if (i(m, "userOid") == r.uid() && !m.get("isRead").getAsBoolean()) n++;
            return obj("valType", "Integer", "val", String.valueOf(n));
        });

        s.route("POST", "user/{uid}/notifications", true, r -> {
            JsonObject q = r.obj();
            int size = num(q, "pageSize", 0), cursor = num(q, "recId", Integer.MAX_VALUE);
            if (size <= 0) size = 10;
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject m : r.st.messages)
                if (i(m, "userOid") == r.uid() && i(m, "recId") < cursor) mine.add(m);
            mine.sort((a, b) -> i(b, "recId") - i(a, "recId"));
            JsonArray out = new JsonArray();
            for (JsonObject m : mine.subList(0, Math.min(size, mine.size()))) {
                JsonObject c = m.deepCopy();
                c.remove("userOid");
                out.add(c);
            }
            return out;
        });

        s.route("POST", "user/{uid}/notifications/readMark", true, r -> {
            JsonElement ids = r.json();
            if (!ids.isJsonArray()) throw err(400, 400, "请求格式错误");
            for (JsonElement id : ids.getAsJsonArray())
                for (JsonObject m : r.st.messages)
                    if (i(m, "userOid") == r.uid() && m.get("msgId").getAsString().equals(id.getAsString()))
                        m.addProperty("isRead", true);
            return ok();
        });

        s.route("GET", "contentList", true, r -> {
            int type;
            try { type = Integer.parseInt(r.query.get("type")); } catch (RuntimeException e) { throw err(400, 400, "参数错误: type"); }
            JsonArray out = new JsonArray();
            JsonArray items = arrOf(objOf(r.st.seed, "contentLists"), String.valueOf(type));
            for (int i = 0; i < items.size(); i++)
                out.add(obj("contentOid", type * 100 + i + 1, "content", items.get(i).getAsString(), "contentType", type));
            return out;
        });
    }

    static String phone(JsonObject b) {
        String p = str(b, "phoneNum");
        if (p == null || !p.trim().matches(PHONE)) throw err(400, 1008, "请输入正确的手机号");
        return p.trim();
    }

    static JsonObject known(State st, String phone) {
        JsonObject u = st.userByPhone(phone);
        if (u == null) throw err(404, 1001, "该电话号码对应的用户不存在");
        return u;
    }

    static JsonObject loginResp(State st, JsonObject u) {
        return obj("errCode", 0, "token", st.issueToken(u), "userInfo", State.userData(u));
    }
}
