// Stand-in for the app's own server, which cannot be had: the methods of its six centres
// (UserCenter, MessCenter, OrderCenter, MySelfCenter, PayCenter, PushCenter) over in-memory state
// loaded from /seed.json. StandInServer does the HTTP side and calls these one at a time.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each entry in calls takes the request JSON and either throws Refusal or returns the data to send
 * back, with null when there is none. Runners, orders and codes live only in these fields, so a
 * new instance starts again from the seed.
 */
class Centres {

    /** One server method: the request's JSON in, the envelope's data out (or a Refusal). */
    interface Call {
        /**
         * The calls here return null when they have no data to give, for example after a nickname
         * change or a finished task.
         */
        JsonElement answer(JsonObject req);
    }

    /** A failure answered with its own code and a readable message. */
    static class Refusal extends RuntimeException {
        final String code;

        Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Filled by Gson from the seed's runners array through the implicit no-argument constructor,
     * so the field initializers give defaults for anything the seed leaves out.
     */
    static class Runner {
        String userID;
        String runCode;
        String mobilePhone;
        String niName;
        String wxpic = "";
        String personState = "0";        // 0 normal, 1 blacklisted, 2 frozen
        String receiveOrderState = "0";  // 1 receiving orders
        long balance;                    // fen
        String macKey;                   // of the current session; each login makes a new one
        JsonObject realName;             // as submitted, plus auditState, auditReason, personCode; null when none
        Map<String, String> bindings = new HashMap<>();  // pay channelCode -> openId
        List<JsonObject> messages = new ArrayList<>();   // newest first
        /**
         * Gson skips transient fields, so every runner starts with no location, no head photo and
         * the empty withdrawal list made by the initializer, whatever the seed holds.
         */
        transient JsonArray location;
        transient byte[] head;
        transient List<long[]> withdrawals = new ArrayList<>();  // {Unix seconds, fen}
    }

    /**
     * Fields sent for each order in the grab list; pick() turns any field the order lacks into "".
     */
    static final String[] ASSIGN_FIELDS = {"orderNo", "runtaskName", "itemName", "serviceTime", "serviceDistance",
            "payMoney", "serviceFee", "extraFee", "senderCity", "senderArea", "senderAddress", "senderAddress2",
            "senderPhone", "receiveCity", "receiveArea", "receiveAddress", "receiveAddress2", "receivePhone"};
    static final String[] LIST_FIELDS = {"orderNo", "userOrderState", "runtaskName", "serviceTime", "serviceFee",
            "extraFee", "senderProvince", "senderCity", "senderArea", "senderAddress", "senderAddress2",
            "receiveProvince", "receiveCity", "receiveArea", "receiveAddress", "receiveAddress2"};
    static final String[] DETAIL_FIELDS = {"orderNo", "userOrderState", "runtaskName", "itemName", "remarks",
            "serviceTime", "serviceDistance", "payMoney", "senderProvince", "senderCity", "senderArea",
            "senderAddress", "senderAddress2", "senderPhone", "senderLocation", "receiveProvince", "receiveCity",
            "receiveArea", "receiveAddress", "receiveAddress2", "receivePhone", "receiverLocation"};
    static final String[] REAL_NAME_FIELDS = {"runnerName", "cardID", "auditState", "auditReason", "personCode"};
    /**
     * Grabbed-but-not-started ("6") and started ("3") orders: these stop a runner from turning
     * order receiving off, and they form orderList's orderState "3".
     */
    static final List<String> UNFINISHED = Arrays.asList("6", "3");
    /**
     * Signs the calls made before there is a session, toLogin and getSmsCode, and the Alipay
     * string; it has 40 hex digits, the same length as the session keys toLogin makes.
     */
    static final String DEFAULT_MAC_KEY = "FFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFFF";

    /**
     * A LinkedHashMap, so the calls keep the order in which the constructor registers them; keys
     * are "Centre/method".
     */
    final Map<String, Call> calls = new LinkedHashMap<>();
    /**
     * Phone number to the latest code from getSmsCode; a new request replaces the old code, and a
     * successful login removes it so each code logs in once.
     */
    final Map<String, String> smsCodes = new HashMap<>();

    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final List<Runner> runners;
    private final List<JsonObject> orders = new ArrayList<>();
    private final JsonObject balanceRule;
    private final List<JsonObject> payChannels;
    private final List<JsonObject> rules;
    private final JsonArray regions;
    private final List<JsonObject> sites;
    /** The runner of the last request whose mac checked out: the unsigned balance calls carry no user. */
    private Runner lastSigned;

    /**
     * base is the URL prefix put in front of the head/ and rule/ paths handed back to the app.
     */
    Centres(String base) {
        this.base = base;
        JsonObject seed;
        // A missing /seed.json makes the InputStreamReader constructor throw on the null stream,
        // so it ends in the same IllegalStateException as a parse error.
        try (Reader reader = new InputStreamReader(Centres.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("seed.json could not be read", e);
        }
        Gson gson = new Gson();
        // Gson builds this as an ArrayList, which toLogin relies on when it adds new runners.
        runners = gson.fromJson(seed.get("runners"), new TypeToken<List<Runner>>() { }.getType());
        for (Runner runner : runners) {
            for (JsonObject message : runner.messages) {
                minutesFromNow(message, "pushTime");
            }
        }
        for (JsonElement element : seed.getAsJsonArray("orders")) {
            // Each seed order starts as a deep copy of orderDefaults and its own fields then
            // override, so orders never share nested JSON with the defaults or with each other.
            JsonObject order = seed.getAsJsonObject("orderDefaults").deepCopy();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                order.add(field.getKey(), field.getValue());
            }
            // Both times are written in the seed as minute offsets; for example, a finishTime of
            // -30 becomes thirty minutes before startup.
            minutesFromNow(order, "serviceTime");
            minutesFromNow(order, "finishTime");
            orders.add(order);
        }
        balanceRule = seed.getAsJsonObject("balanceRule");
        payChannels = gson.fromJson(seed.get("payChannels"), new TypeToken<List<JsonObject>>() { }.getType());
        rules = gson.fromJson(seed.get("rules"), new TypeToken<List<JsonObject>>() { }.getType());
        regions = seed.getAsJsonArray("regions");
        sites = gson.fromJson(seed.get("sites"), new TypeToken<List<JsonObject>>() { }.getType());

        calls.put("UserCenter/toLogin", this::toLogin);
        calls.put("UserCenter/updateNickName", this::updateNickName);
        calls.put("UserCenter/updateHead", this::updateHead);
        calls.put("UserCenter/uploadRealName", this::uploadRealName);
        calls.put("UserCenter/queryRealName", this::queryRealName);
        calls.put("MessCenter/getSmsCode", this::getSmsCode);
        calls.put("MessCenter/queryIncome", this::queryIncome);
        calls.put("MessCenter/GETWITHDRAWALCOUNT", this::withdrawalCount);
        calls.put("OrderCenter/applyRobTask", this::applyRobTask);
        calls.put("OrderCenter/queryAssignList", this::queryAssignList);
        calls.put("OrderCenter/queryOrderTotal", this::queryOrderTotal);
        calls.put("OrderCenter/orderList", this::orderList);
        calls.put("OrderCenter/orderDetail", this::orderDetail);
        calls.put("OrderCenter/startRunTask", this::startRunTask);
        calls.put("OrderCenter/finishRunTask", this::finishRunTask);
        calls.put("MySelfCenter/assignStatus", this::assignStatus);
        calls.put("MySelfCenter/updateLagLong", this::updateLagLong);
        calls.put("MySelfCenter/getRunPerosnState", this::getRunPerosnState);
        calls.put("MySelfCenter/queryPayType", this::queryPayType);
        calls.put("MySelfCenter/SubmitAuthorizeInfo", this::submitAuthorizeInfo);
        calls.put("MySelfCenter/applyBalance", this::applyBalance);
        calls.put("MySelfCenter/balanceRule", this::balanceRule);
        calls.put("MySelfCenter/balanceCount", this::balanceCount);
        // Returns a copy, so nothing done to the answer can change the stored regions.
        calls.put("MySelfCenter/getRegionInfo", req -> regions.deepCopy());
        calls.put("MySelfCenter/getSiteInfo", this::getSiteInfo);
        calls.put("MySelfCenter/queryRule", this::queryRule);
        calls.put("PayCenter/getAliinfostr", this::getAliinfostr);
        calls.put("PushCenter/getPushInfo", this::getPushInfo);
    }

    // UserCenter

    private JsonElement toLogin(JsonObject req) {
        // There is no session yet, so the request must be signed with the default key.
        checkMac(req, DEFAULT_MAC_KEY);
        String phone = str(req, "mobilePhone");
        String code = smsCodes.get(phone);
        if (code == null) {
            throw new Refusal("B0000002", "请先获取验证码");
        }
        if (!code.equals(str(req, "messageCode"))) {
            throw new Refusal("B0000002", "验证码错误");
        }
        smsCodes.remove(phone);
        // A phone that reaches this point matched 1\d{10} in getSmsCode, since only such phones
        // get codes; that keeps the substring below in range.
        Runner runner = runnerBy("mobilePhone", phone);
        if (runner == null) {
            runner = new Runner();
            // The new number is one past the highest existing userID suffix, and never below 1001;
            // for example, runners U1003 and U1010 give U1011 and R1011.
            int number = 1001;
            for (Runner other : runners) {
                number = Math.max(number, Integer.parseInt(other.userID.substring(1)) + 1);
            }
            runner.userID = "U" + number;
            runner.runCode = "R" + number;
            runner.mobilePhone = phone;
            runner.niName = "跑腿" + phone.substring(phone.length() - 4);
            runners.add(runner);
        }
        // 20 random bytes become 40 uppercase hex digits; replacing macKey makes requests signed
        // with the runner's earlier key fail in signed().
        byte[] key = new byte[20];
        random.nextBytes(key);
        StringBuilder hex = new StringBuilder();
        for (byte b : key) {
            hex.append(String.format("%02X", b & 0xFF));
        }
        runner.macKey = hex.toString();
        JsonObject data = new JsonObject();
        data.addProperty("macKey", runner.macKey);
        data.addProperty("runCode", runner.runCode);
        data.addProperty("receiveOrderState", runner.receiveOrderState);
        // An empty auditState means no real-name record has been submitted.
        data.addProperty("auditState", runner.realName == null ? "" : str(runner.realName, "auditState"));
        data.addProperty("mobilePhone", runner.mobilePhone);
        data.addProperty("niName", runner.niName);
        data.addProperty("wxpic", runner.wxpic);
        data.addProperty("userID", runner.userID);
        return data;
    }

    private JsonElement updateNickName(JsonObject req) {
        Runner runner = signed(req, "userID");
        // A name of only spaces is refused, but an accepted name is stored untrimmed.
        if (str(req, "niName").trim().isEmpty()) {
            throw new Refusal("B0000001", "昵称不能为空");
        }
        runner.niName = str(req, "niName");
        return null;
    }

    private JsonElement updateHead(JsonObject req) {
        Runner runner = signed(req, "userID");
        try {
            // The MIME decoder skips line breaks in the Base64 text; text that is not Base64 ends
            // in the refusal below.
            runner.head = Base64.getMimeDecoder().decode(str(req, "headphoto"));
        } catch (IllegalArgumentException e) {
            throw new Refusal("B0000001", "头像图片数据无效");
        }
        if (runner.head.length == 0) {
            throw new Refusal("B0000001", "头像图片数据无效");
        }
        // The extension follows the bytes' PNG header, and the t parameter gives each upload a
        // different URL; file() looks the photo up by userID alone.
        runner.wxpic = base + "head/" + runner.userID + (isPng(runner.head) ? ".png" : ".jpg") + "?t=" + System.currentTimeMillis();
        return new JsonPrimitive(runner.wxpic);
    }

    private JsonElement uploadRealName(JsonObject req) {
        Runner runner = signed(req, "userID");
        // The record keeps every other request field as sent and always starts at auditState "0";
        // no call here sets "1", which requireApproved needs.
        JsonObject record = req.deepCopy();
        record.remove("mac");
        record.remove("ts");
        record.addProperty("auditState", "0");
        record.addProperty("auditReason", "");
        record.addProperty("personCode", runner.runCode);
        runner.realName = record;
        return null;
    }

    private JsonElement queryRealName(JsonObject req) {
        Runner runner = signed(req, "userID");
        // With no record, all five fields come back as "".
        return pick(runner.realName == null ? new JsonObject() : runner.realName, REAL_NAME_FIELDS);
    }

    // MessCenter

    private JsonElement getSmsCode(JsonObject req) {
        checkMac(req, DEFAULT_MAC_KEY);
        String phone = str(req, "mobilePhone");
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("B0000001", "手机号格式不正确");
        }
        // Zero-padded to six digits, so 4217 becomes "004217".
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        // The code is printed to standard output and not sent anywhere.
        System.out.println("[server] SMS to " + phone + ": 您的验证码是 " + code);
        return null;
    }

    private JsonElement queryIncome(JsonObject req) {
        // This one call identifies the runner by runCode, not userID; the balance goes out as a
        // string of fen.
        Runner runner = signed(req, "runCode");
        JsonObject data = new JsonObject();
        data.addProperty("accountMoney", String.valueOf(runner.balance));
        return data;
    }

    private JsonElement withdrawalCount(JsonObject req) {
        // Unsigned: it answers for whichever runner made the last signed call, or "0" before any.
        return new JsonPrimitive(lastSigned == null ? "0" : String.valueOf(withdrawalsToday(lastSigned)));
    }

    // OrderCenter

    private JsonElement applyRobTask(JsonObject req) {
        Runner runner = signed(req, "userID");
        requireApproved(runner);
        requireNormal(runner, "抢单");
        JsonObject order = order(str(req, "orderNo"));
        if (order == null) {
            throw new Refusal("B0000005", "订单不存在");
        }
        // Only waiting orders, state "2", can be grabbed; a grab moves them to "6".
        if (!"2".equals(str(order, "userOrderState"))) {
            throw new Refusal("B0000006", "手慢了，该订单已被抢走");
        }
        order.addProperty("userOrderState", "6");
        order.addProperty("userID", runner.userID);
        // Moving the order to the front makes the most recently grabbed orders come first in
        // orderList and queryAssignList.
        orders.remove(order);
        orders.add(0, order);
        message(runner, "抢单成功", "您已抢到订单" + str(order, "orderNo") + "（" + str(order, "runtaskName") + "），请按时开始任务。");
        return null;
    }

    private JsonElement queryAssignList(JsonObject req) {
        // Called only to check the signature; waiting orders are shown to every signed-in runner.
        signed(req, "userID");
        List<JsonObject> waiting = new ArrayList<>();
        for (JsonObject order : orders) {
            if ("2".equals(str(order, "userOrderState"))) {
                waiting.add(pick(order, ASSIGN_FIELDS));
            }
        }
        return page(waiting, req);
    }

    private JsonElement queryOrderTotal(JsonObject req) {
        Runner runner = signed(req, "userID");
        int count = 0;
        long money = 0;
        for (JsonObject order : orders) {
            // Counts the runner's finished orders whose finishTime falls on today's local date,
            // summing payMoney in fen; it relies on each state-4 order having a finishTime, which
            // finishRunTask sets.
            if (runner.userID.equals(str(order, "userID")) && "4".equals(str(order, "userOrderState"))
                    && isToday(Long.parseLong(str(order, "finishTime")))) {
                count++;
                money += Long.parseLong(str(order, "payMoney"));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderNum", String.valueOf(count));
        data.addProperty("ordermoney", String.valueOf(money));
        return data;
    }

    private JsonElement orderList(JsonObject req) {
        Runner runner = signed(req, "userID");
        List<String> wanted;
        switch (str(req, "orderState")) {
            // "0" means every order the runner has taken; the other values each pick one state,
            // and "3" picks both unfinished states.
            case "0": wanted = Arrays.asList("6", "3", "4", "5"); break;
            case "1": wanted = Arrays.asList("6"); break;
            case "2": wanted = Arrays.asList("3"); break;
            case "3": wanted = UNFINISHED; break;
            case "4": wanted = Arrays.asList("4"); break;
            case "5": wanted = Arrays.asList("5"); break;
            default: throw new Refusal("B0000001", "订单查询状态无效：" + str(req, "orderState"));
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders) {
            if (runner.userID.equals(str(order, "userID")) && wanted.contains(str(order, "userOrderState"))) {
                list.add(pick(order, LIST_FIELDS));
            }
        }
        return page(list, req);
    }

    private JsonElement orderDetail(JsonObject req) {
        Runner runner = signed(req, "userID");
        JsonObject order = order(str(req, "orderNo"));
        // && binds tighter than ||, so the order is refused when it is missing or when it is
        // neither waiting nor the runner's own; any runner may view a waiting order.
        if (order == null || !"2".equals(str(order, "userOrderState")) && !runner.userID.equals(str(order, "userID"))) {
            throw new Refusal("B0000005", "订单不存在");
        }
        return pick(order, DETAIL_FIELDS);
    }

    private JsonElement startRunTask(JsonObject req) {
        Runner runner = signed(req, "userID");
        JsonObject order = ownOrder(runner, str(req, "orderNo"));
        if (!"6".equals(str(order, "userOrderState"))) {
            throw new Refusal("B0000006", "订单不是未开始状态，不能开始任务");
        }
        // "6" to "3": a task can start only once, and only after it was grabbed.
        order.addProperty("userOrderState", "3");
        message(runner, "任务已开始", "订单" + str(order, "orderNo") + "已开始，请按时送达。");
        return null;
    }

    private JsonElement finishRunTask(JsonObject req) {
        Runner runner = signed(req, "userID");
        JsonObject order = ownOrder(runner, str(req, "orderNo"));
        if (!"3".equals(str(order, "userOrderState"))) {
            throw new Refusal("B0000006", "订单不在进行中，不能完成任务");
        }
        // "3" to "4": finishing credits payMoney to the balance, so an order with payMoney 1250
        // adds 1250 fen and the message says 12.50.
        order.addProperty("userOrderState", "4");
        order.addProperty("finishTime", String.valueOf(now()));
        runner.balance += Long.parseLong(str(order, "payMoney"));
        message(runner, "任务已完成", "订单" + str(order, "orderNo") + "已完成，收入" + yuan(Long.parseLong(str(order, "payMoney")))
                + "元已计入余额。");
        return null;
    }

    // MySelfCenter

    private JsonElement assignStatus(JsonObject req) {
        Runner runner = signed(req, "userID");
        String state = str(req, "receiveOrderState");
        // Turning receiving on needs an approved real name and a normal account; turning it off is
        // refused while any of the runner's orders is still 6 or 3.
        if ("1".equals(state)) {
            requireApproved(runner);
            requireNormal(runner, "接单");
        } else if ("0".equals(state)) {
            for (JsonObject order : orders) {
                if (runner.userID.equals(str(order, "userID")) && UNFINISHED.contains(str(order, "userOrderState"))) {
                    throw new Refusal("B0000007", "您还有未完成的订单，完成后才能停止接单");
                }
            }
        } else {
            throw new Refusal("B0000001", "接单状态无效：" + state);
        }
        runner.receiveOrderState = state;
        return null;
    }

    private JsonElement updateLagLong(JsonObject req) {
        Runner runner = signed(req, "userID");
        // Stored as sent; a request without locationInfo leaves null here.
        runner.location = req.getAsJsonArray("locationInfo");
        return null;
    }

    private JsonElement getRunPerosnState(JsonObject req) {
        Runner runner = signed(req, "userID");
        JsonObject data = new JsonObject();
        data.addProperty("receiveOrderState", runner.receiveOrderState);
        data.addProperty("personState", runner.personState);
        return data;
    }

    private JsonElement queryPayType(JsonObject req) {
        Runner runner = signed(req, "userID");
        requireApproved(runner);
        JsonArray list = new JsonArray();
        for (JsonObject channel : payChannels) {
            JsonObject item = channel.deepCopy();
            // A bound channel reports bindState "2" and its openId, an unbound one "0" and "".
            String openId = runner.bindings.get(str(channel, "channelCode"));
            item.addProperty("openId", openId == null ? "" : openId);
            item.addProperty("bindState", openId == null ? "0" : "2");
            list.add(item);
        }
        return list;
    }

    private JsonElement submitAuthorizeInfo(JsonObject req) {
        Runner runner = signed(req, "userID");
        JsonObject channel = null;
        // When several channels share a channelTypeId, the last one wins; the binding is keyed by
        // its channelCode and replaces any earlier openId.
        for (JsonObject candidate : payChannels) {
            if (str(candidate, "channelTypeId").equals(str(req, "channelTypeId"))) {
                channel = candidate;
            }
        }
        if (channel == null) {
            throw new Refusal("B0000009", "没有这个结算渠道：" + str(req, "channelTypeId"));
        }
        if (str(req, "openId").isEmpty()) {
            throw new Refusal("B0000001", "授权信息无效，请重新授权");
        }
        runner.bindings.put(str(channel, "channelCode"), str(req, "openId"));
        return null;
    }

    private JsonElement applyBalance(JsonObject req) {
        Runner runner = signed(req, "userID");
        long fen;
        try {
            fen = Long.parseLong(str(req, "withdrawal"));
        } catch (NumberFormatException e) {
            throw new Refusal("B0000001", "结算金额无效");
        }
        JsonObject rule = rule();
        LocalTime time = LocalTime.now();
        String end = str(rule, "withdrawalEndtime");
        // "24:00" ends the window with the day, as the app reads it
        if (time.isBefore(LocalTime.parse(str(rule, "withdrawalStarttime")))
                || !"24:00".equals(end) && time.isAfter(LocalTime.parse(end))) {
            throw new Refusal("B0000008", "当前时间不允许申请结算，请在" + str(rule, "withdrawalStarttime") + "-"
                    + str(rule, "withdrawalEndtime") + "申请");
        }
        // Both limits are inclusive and in fen: an amount equal to withdrawalLow or
        // withdrawalHeight passes.
        if (fen < Long.parseLong(str(rule, "withdrawalLow"))) {
            throw new Refusal("B0000008", "结算金额不能低于" + yuan(Long.parseLong(str(rule, "withdrawalLow"))) + "元");
        }
        if (fen > Long.parseLong(str(rule, "withdrawalHeight"))) {
            throw new Refusal("B0000008", "单笔结算不能超过" + yuan(Long.parseLong(str(rule, "withdrawalHeight"))) + "元");
        }
        // maxTimes counts withdrawals whose time falls on today's local date, the same count
        // withdrawalCount reports.
        if (withdrawalsToday(runner) >= Integer.parseInt(str(rule, "maxTimes"))) {
            throw new Refusal("B0000008", "今日结算次数已用尽");
        }
        String openId = runner.bindings.get(str(req, "channelCode"));
        // The request must name a channel the runner has bound and repeat that exact openId.
        if (openId == null || !openId.equals(str(req, "openId"))) {
            throw new Refusal("B0000008", "结算账户未授权，请先选择结算账户");
        }
        if (fen > runner.balance) {
            throw new Refusal("B0000008", "可结算余额不足");
        }
        // The money leaves the balance as soon as the request passes, and the withdrawal is
        // recorded with the current time for the daily count.
        runner.balance -= fen;
        runner.withdrawals.add(new long[]{now(), fen});
        message(runner, "结算申请已提交", "您申请结算" + yuan(fen) + "元，预计三个工作日内到账。");
        return null;
    }

    private JsonElement balanceRule(JsonObject req) {
        JsonArray list = new JsonArray();
        // The app gets a one-element array holding the rule with today's date window.
        list.add(rule());
        return list;
    }

    private JsonElement balanceCount(JsonObject req) {
        // Unsigned, like withdrawalCount: the balance of the last runner to pass signed(), as fen,
        // or "0".
        return new JsonPrimitive(lastSigned == null ? "0" : String.valueOf(lastSigned.balance));
    }

    private JsonElement getSiteInfo(JsonObject req) {
        JsonArray list = new JsonArray();
        for (JsonObject site : sites) {
            // All three of province, city and area must match exactly; each site goes out with
            // only siteNo and siteName.
            if (str(site, "siteProvince").equals(str(req, "siteProvince")) && str(site, "siteCity").equals(str(req, "siteCity"))
                    && str(site, "siteArea").equals(str(req, "siteArea"))) {
                list.add(pick(site, "siteNo", "siteName"));
            }
        }
        return list;
    }

    private JsonElement queryRule(JsonObject req) {
        for (JsonObject rule : rules) {
            if (str(rule, "agreementName").equals(str(req, "agreementName"))) {
                JsonObject data = new JsonObject();
                data.addProperty("agreementName", str(rule, "agreementName"));
                // The URL points at a page that file() builds from the same rule.
                data.addProperty("agreementUrl", base + "rule/" + str(rule, "page") + ".html");
                return data;
            }
        }
        throw new Refusal("B0000009", "没有这个规则：" + str(req, "agreementName"));
    }

    // PayCenter

    private JsonElement getAliinfostr(JsonObject req) {
        Runner runner = signed(req, "userID");
        String appId = "";
        for (JsonObject channel : payChannels) {
            // The last ALIPAY channel gives the appId, and it stays "" when there is none.
            if ("ALIPAY".equals(str(channel, "channelCode"))) {
                appId = str(channel, "appId");
            }
        }
        // target_id is the userID with the current Unix seconds joined directly after it, so U1001
        // at second 1000 gives U10011000.
        String info = "apiname=com.alipay.account.auth&app_id=" + appId + "&app_name=mc&auth_type=AUTHACCOUNT"
                + "&biz_type=openservice&method=alipay.open.auth.sdk.code.get&product_id=APP_FAST_LOGIN&scope=kuaijie"
                + "&target_id=" + runner.userID + now();
        // The signature covers everything before "&sign_type" and uses the default key, not the
        // runner's session key.
        return new JsonPrimitive(info + "&sign_type=HMAC-SHA1&sign=" + StandInServer.hmac(DEFAULT_MAC_KEY, info));
    }

    // PushCenter

    private JsonElement getPushInfo(JsonObject req) {
        Runner runner = signed(req, "userID");
        // Messages are kept newest first, so the first page holds the most recent.
        return page(runner.messages, req);
    }

    // Files served by GET: head photos and rule pages.

    byte[] file(String path) {
        if (path.startsWith("head/")) {
            String name = path.substring("head/".length());
            // The name up to the first dot is the userID, so "head/U1001.png?t=5" serves U1001's
            // current photo whatever extension is asked for.
            Runner runner = runnerBy("userID", name.contains(".") ? name.substring(0, name.indexOf('.')) : name);
            return runner == null ? null : runner.head;
        }
        if (path.startsWith("rule/") && path.endsWith(".html")) {
            for (JsonObject rule : rules) {
                if (path.equals("rule/" + str(rule, "page") + ".html")) {
                    // The rule's html is placed into the body as it is, with its agreementName as
                    // title and heading.
                    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(rule, "agreementName")
                            + "</title></head><body><h3>" + str(rule, "agreementName") + "</h3>" + str(rule, "html")
                            + "</body></html>").getBytes(StandardCharsets.UTF_8);
                }
            }
        }
        // Any other path, an unknown rule page, or a runner with no photo gives null.
        return null;
    }

    static String contentType(String path, byte[] file) {
        if (path.endsWith(".html")) {
            return "text/html; charset=utf-8";
        }
        // Anything that is not .html is typed by its bytes; the file must not be null here, since
        // isPng reads its length.
        return isPng(file) ? "image/png" : "image/jpeg";
    }

    // Helpers

    JsonObject order(String orderNo) {
        // The first order with that number, or null.
        for (JsonObject order : orders) {
            if (str(order, "orderNo").equals(orderNo)) {
                return order;
            }
        }
        return null;
    }

    Runner runnerBy(String field, String value) {
        for (Runner runner : runners) {
            // Any field name other than userID or runCode matches on mobilePhone.
            String own = "userID".equals(field) ? runner.userID : "runCode".equals(field) ? runner.runCode : runner.mobilePhone;
            if (own.equals(value)) {
                return runner;
            }
        }
        return null;
    }

    /** The runner named by the request's id field, when the request's mac checks out under their key. */
    private Runner signed(JsonObject req, String idField) {
        Runner runner = runnerBy(idField, str(req, idField));
        // A runner that neither logged in since startup nor had a macKey in the seed cannot make
        // signed calls.
        if (runner == null || runner.macKey == null) {
            throw new Refusal(StandInServer.MAC_FAILED, "登录已失效，请重新登录");
        }
        checkMac(req, runner.macKey);
        // Set only after the mac checks out, so a failed signature never changes whose balance the
        // unsigned calls report.
        lastSigned = runner;
        return runner;
    }

    private static void checkMac(JsonObject req, String key) {
        // The expected mac is computed by StandInServer from the request and compared with its
        // "mac" field as a string.
        if (!StandInServer.mac(key, req).equals(str(req, "mac"))) {
            throw new Refusal(StandInServer.MAC_FAILED, "签名校验失败，请重新登录");
        }
    }

    private static void requireApproved(Runner runner) {
        if (runner.realName == null || !"1".equals(str(runner.realName, "auditState"))) {
            throw new Refusal("B0000003", "请先通过实名认证");
        }
    }

    private static void requireNormal(Runner runner, String what) {
        if ("1".equals(runner.personState)) {
            throw new Refusal("B0000004", "账号已被拉黑，不能" + what);
        }
        if ("2".equals(runner.personState)) {
            throw new Refusal("B0000004", "账号已被冻结，不能" + what);
        }
    }

    private JsonObject ownOrder(Runner runner, String orderNo) {
        JsonObject order = order(orderNo);
        if (order == null || !runner.userID.equals(str(order, "userID"))) {
            // Someone else's order gets the same answer as one that does not exist.
            throw new Refusal("B0000005", "订单不存在");
        }
        return order;
    }

    /** The balance rule with a date window from yesterday to tomorrow, so today is inside it. */
    private JsonObject rule() {
        JsonObject rule = balanceRule.deepCopy();
        rule.addProperty("withdrawalStartdate", LocalDate.now().minusDays(1).toString());
        rule.addProperty("withdrawalEndtdate", LocalDate.now().plusDays(1).toString());
        return rule;
    }

    private static int withdrawalsToday(Runner runner) {
        int count = 0;
        for (long[] withdrawal : runner.withdrawals) {
            // Withdrawals from earlier days stay in the list but no longer count.
            if (isToday(withdrawal[0])) {
                count++;
            }
        }
        return count;
    }

    private static void message(Runner runner, String title, String content) {
        JsonObject message = new JsonObject();
        message.addProperty("messageTitle", title);
        message.addProperty("messageContent", content);
        message.addProperty("pushTime", String.valueOf(now()));
        // Added at the front, keeping the list newest first.
        runner.messages.add(0, message);
    }

    /** The slice of a list the request's offset and pageSize (10 when absent) ask for. */
    private static JsonArray page(List<JsonObject> list, JsonObject req) {
        int offset = str(req, "offset").isEmpty() ? 0 : Integer.parseInt(str(req, "offset"));
        int size = str(req, "pageSize").isEmpty() ? 10 : Integer.parseInt(str(req, "pageSize"));
        JsonArray page = new JsonArray();
        // Bounded by the list size: with 25 items, offset 20 and pageSize 10 give items 20 to 24,
        // and an offset past the end gives an empty array.
        for (int i = offset; i < Math.min(list.size(), offset + size); i++) {
            page.add(list.get(i).deepCopy());
        }
        return page;
    }

    /** A copy of the named fields as strings, "" for any missing. */
    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject to = new JsonObject();
        for (String field : fields) {
            // Numbers come out as their text, so every picked value is a string.
            to.addProperty(field, str(from, field));
        }
        return to;
    }

    static String str(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Seed times are written as minutes from the start; stored as Unix seconds like the app expects. */
    private static void minutesFromNow(JsonObject object, String field) {
        if (object.has(field)) {
            // For example, -90 with now at 1,000,000 seconds gives 994,600.
            object.addProperty(field, String.valueOf(now() + object.get(field).getAsLong() * 60));
        }
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static boolean isToday(long seconds) {
        // Uses the system time zone for both the stored time and today.
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate().equals(LocalDate.now());
    }

    private static String yuan(long fen) {
        // For example, 1250 fen gives "12.50" and 5 gives "0.05".
        return String.format("%d.%02d", fen / 100, fen % 100);
    }

    private static boolean isPng(byte[] bytes) {
        // Only the first two bytes are checked, 0x89 then 'P'; every other file counts as JPEG.
        return bytes.length > 1 && bytes[0] == (byte) 0x89 && bytes[1] == 'P';
    }
}
