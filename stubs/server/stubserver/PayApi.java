// Stand-in back end (see StandInServer): Paying and the pay password: the product detail pages
// (Urls.GetProductDetail / GetProductDetail2 + id), the order page's figures (Urls.GetProductOrder),
// SubmitOrder (Urls.SubmitOrder: VIP-card balance with the pay password, or an unpaid order with
// WeChat Pay / Alipay parameters), Urls.SetPassword (the user row's "pay_pass"), the VIP h5 pages
// named in the seed's "pages" and the paths their JS bridge posts to. Payment stand-ins answer
// unpaid / cancelled: only paid(...) (a test acting as the payment provider's notice) pays an order.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Money: the user row's "money" is the VIP-card balance (String, two decimals), "is_vip" 1 once the
 * card is opened; "pay_pass" the payment password, "pay_pass_errors" the wrong tries in a row (at
 * {@link #MAX_PASS_ERRORS} the password is locked until it is set again: code 1014; a wrong try
 * before that: code 1015). Each payment from the card and each recharge adds its row to "vip_card_logs".
 * <p>
 * Prices: a product's VIP price is its "vip_price", or its discount price at {@link #VIP_RATE} when
 * it sets none; VIP-card holders pay the VIP price, others the discount price. A red packet
 * ("redpacks": {id, user_id, money, status 0 unused / 1 used}) lowers the total.
 * <p>
 * Orders are rows of "orders" in the format OrderApi documents; pay_status 4 makes a paid order at
 * once, 1 and 2 an unpaid one (status 0) that {@link #paid} completes. VIP purchases on the h5 pages
 * are rows of "vip_orders" {id, user_id, type, money, pay_status, status 0 unpaid / 1 paid}; their
 * plans are the seed's "vip_plans" (type -> title, price or amounts, flag, days).
 */
public final class PayApi {

    static final double VIP_RATE = 0.9;
    static final int MAX_PASS_ERRORS = 3;
    /** The WeChat merchant the stand-in's prepay answers name. */
    static final String WX_APPID = "wx_stand_in";
    static final String WX_PARTNERID = "1900000109";

    private PayApi() {
    }

    public static void register(StandInServer s) {
        s.get("/api/product/product_detail/", false, PayApi::productDetail);
        s.get("/api/shop/product_detail/", true, PayApi::shopProductDetail);
        s.post("/api/product/product_order", true, PayApi::productOrder);
        s.post("/api/order/index", true, PayApi::submitOrder);
        s.post("/api/user/set_pass", true, PayApi::setPassword);
        s.post("/api/vip/pay_order", true, PayApi::vipPayOrder);
        s.post("/api/vip/balance_pay", true, PayApi::vipBalancePay);
        JsonObject plans = s.state().setting("vip_plans");
        for (String type : plans.keySet()) {
            String path = "/h5/" + State.str(plans.getAsJsonObject(type), "page");
            s.get(path, false, req -> Reply.html(vipPage(req, type)));
        }
    }

    // ---- product detail and the order page ---------------------------------------------------

    /** A product on sale, for anyone. */
    static Reply productDetail(Req req) {
        JsonObject p = req.state().byId("products", req.id());
        if (p == null) {
            return Reply.fail(0, "商品不存在");
        }
        if (State.num(p, "status") != 1) {
            return Reply.fail(0, "商品已下架");
        }
        return Reply.ok().list(detail(req.state(), p));
    }

    /** A product of the signed-in merchant's own shop, on sale or not (its preview). */
    static Reply shopProductDetail(Req req) {
        JsonObject p = req.state().byId("products", req.id());
        JsonObject shop = p == null ? null : req.state().byId("shops", State.str(p, "shop_id"));
        if (shop == null || !State.str(shop, "user_id").equals(req.userId())) {
            return Reply.fail(0, "商品不存在");
        }
        return Reply.ok().list(detail(req.state(), p));
    }

    /** ProductDetailBean: the product, its VIP price, its shop (owner id and name), the VIP-card page. */
    static JsonObject detail(State st, JsonObject p) {
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "content", "price", "discount_price", "main_img", "appoint_info",
                "use_time", "rule_warn"}) {
            d.addProperty(k, State.str(p, k));
        }
        d.addProperty("vip_price", vipPrice(p));
        d.addProperty("sales", State.num(p, "sales"));
        JsonObject shop = st.byId("shops", State.str(p, "shop_id"));
        d.addProperty("shop_user_id", State.str(shop, "user_id"));
        d.addProperty("shop_user_name", State.str(shop, "shop_name"));
        d.addProperty("vip_url", State.str(st.setting("pages"), "vip_url"));
        return d;
    }

    /** ProductOrderBean: the product with the price the user pays, its stock, red packet and card. */
    static Reply productOrder(Req req) {
        State st = req.state();
        JsonObject p = st.byId("products", req.str("product_id"));
        if (p == null || State.num(p, "status") != 1) {
            return Reply.fail(0, "商品已下架");
        }
        JsonObject me = req.user();
        boolean vip = State.num(me, "is_vip") == 1;
        JsonObject o = new JsonObject();
        o.addProperty("main_img", State.str(p, "main_img"));
        o.addProperty("content", State.str(p, "content"));
        o.addProperty("discount_price", State.dbl(p, "discount_price"));
        o.addProperty("vip_price", vip ? vipPrice(p) : 0);
        o.addProperty("count", State.num(p, "count"));
        JsonObject packet = redPacket(st, req.userId());
        o.addProperty("red_pack_money", packet == null ? 0 : State.dbl(packet, "money"));
        o.addProperty("red_pack_id", packet == null ? "" : State.str(packet, "id"));
        o.addProperty("is_vip", vip ? 1 : 0);
        o.addProperty("vip_money", State.dbl(me, "money"));
        return Reply.ok().list(o);
    }

    static double vipPrice(JsonObject p) {
        if (p.has("vip_price")) {
            return State.dbl(p, "vip_price");
        }
        return money(BigDecimal.valueOf(State.dbl(p, "discount_price")).multiply(BigDecimal.valueOf(VIP_RATE)))
                .doubleValue();
    }

    /** The user's first unused red packet, or null. */
    static JsonObject redPacket(State st, String userId) {
        for (JsonObject r : st.where("redpacks", "user_id", userId)) {
            if (State.num(r, "status") == 0) {
                return r;
            }
        }
        return null;
    }

    // ---- submitting an order -------------------------------------------------------------------

    /**
     * product_id, count, redpack_id (optional), pay_status: 4 pays from
     * the VIP card with "password" at once (answers order_id); 1 WeChat Pay and 2 Alipay make an
     * unpaid order and answer the parameters the app hands to the payment SDK.
     */
    static Reply submitOrder(Req req) {
        State st = req.state();
        JsonObject me = req.user();
        JsonObject p = st.byId("products", req.str("product_id"));
        if (p == null || State.num(p, "status") != 1) {
            return Reply.fail(0, "商品已下架");
        }
        int count = req.intParam("count", 0);
        if (count < 1) {
            return Reply.fail(0, "请选择购买数量");
        }
        if (count > State.num(p, "count")) {
            return Reply.fail(0, "库存不足");
        }
        String payStatus = req.str("pay_status");
        if (!"1".equals(payStatus) && !"2".equals(payStatus) && !"4".equals(payStatus)) {
            return Reply.fail(0, "请选择支付方式");
        }
        boolean vip = State.num(me, "is_vip") == 1;
        BigDecimal discount = money(BigDecimal.valueOf(State.dbl(p, "discount_price")));
        BigDecimal unit = vip && vipPrice(p) > 0 ? money(BigDecimal.valueOf(vipPrice(p))) : discount;
        BigDecimal total = discount.multiply(BigDecimal.valueOf(count));
        BigDecimal real = unit.multiply(BigDecimal.valueOf(count));
        JsonObject packet = null;
        String packetId = req.str("redpack_id");
        if (!packetId.isEmpty() && !"0".equals(packetId)) {
            packet = st.byId("redpacks", packetId);
            if (packet == null || !State.str(packet, "user_id").equals(req.userId()) || State.num(packet, "status") != 0
                    || BigDecimal.valueOf(State.dbl(packet, "money")).compareTo(real) > 0) {
                return Reply.fail(0, "红包不可用");
            }
            real = real.subtract(money(BigDecimal.valueOf(State.dbl(packet, "money"))));
        }
        if ("4".equals(payStatus)) {
            if (!vip) {
                return Reply.fail(0, "请先开通会员卡");
            }
            Reply refused = checkPassword(me, req.str("password"));
            if (refused != null) {
                return refused;
            }
            if (balance(me).compareTo(real) < 0) {
                return Reply.fail(0, "会员卡余额不足");
            }
            me.addProperty("money", balance(me).subtract(real).toPlainString());
            cardLog(st, req.userId(), "预约" + State.str(p, "content"), "-" + real.toPlainString());
        }
        JsonObject order = new JsonObject();
        order.addProperty("id", st.nextId("orders"));
        order.addProperty("trade_no", "T" + new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date())
                + String.format(Locale.ROOT, "%04d", Long.parseLong(State.str(order, "id"))));
        order.addProperty("user_id", req.userId());
        order.addProperty("product_id", State.str(p, "id"));
        order.addProperty("shop_id", State.str(p, "shop_id"));
        order.addProperty("shop_user_id", State.str(p, "shop_user_id"));
        order.addProperty("content", State.str(p, "content"));
        order.addProperty("main_img", State.str(p, "main_img"));
        order.addProperty("count", count);
        order.addProperty("discount_price", discount.toPlainString());
        order.addProperty("total_price", total.toPlainString());
        order.addProperty("redpack_money", packet == null ? 0 : State.dbl(packet, "money"));
        order.addProperty("redpack_id", packet == null ? "" : State.str(packet, "id"));
        order.addProperty("vip_discount_money", total.subtract(unit.multiply(BigDecimal.valueOf(count))).doubleValue());
        order.addProperty("real_total_price", real.toPlainString());
        order.addProperty("pay_status", Integer.parseInt(payStatus));
        order.addProperty("status", 0);
        order.addProperty("pay_time", "");
        order.addProperty("expired_at", expiry());
        order.addProperty("created_at", State.now());
        order.add("codes", new JsonArray());
        st.insert("orders", order);
        String orderId = State.str(order, "id");
        if ("4".equals(payStatus)) {
            complete(st, order);
            JsonObject bean = new JsonObject();
            bean.addProperty("order_id", orderId);
            return Reply.ok("支付成功").list(bean);
        }
        if ("1".equals(payStatus)) {
            return Reply.ok().list(wechatParams(orderId, real));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("order_id", orderId);
        bean.addProperty("content", aliPayData(orderId, real, State.str(p, "content")));
        return Reply.ok().list(bean);
    }

    /** A paid order: its coupon codes, pay time, the red packet used, the product's stock and sales. */
    static void complete(State st, JsonObject order) {
        int count = State.num(order, "count");
        long id = Long.parseLong(State.str(order, "id"));
        JsonArray codes = new JsonArray();
        for (int i = 1; i <= count; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("code", String.format(Locale.ROOT, "1%07d%04d", id, i));
            c.addProperty("status", 0);
            codes.add(c);
        }
        order.add("codes", codes);
        order.addProperty("status", 1);
        order.addProperty("pay_time", State.now());
        JsonObject packet = st.byId("redpacks", State.str(order, "redpack_id"));
        if (packet != null) {
            packet.addProperty("status", 1);
        }
        JsonObject p = st.byId("products", State.str(order, "product_id"));
        if (p != null) {
            p.addProperty("count", State.num(p, "count") - count);
            p.addProperty("sales", State.num(p, "sales") + count);
        }
    }

    /**
     * TESTS ONLY, acting as WeChat Pay's / Alipay's notice to the back end that an order (pay_status 1
     * or 2) or a VIP purchase was paid. Returns false when no such unpaid row exists.
     */
    public static boolean paid(State st, String table, String id) {
        synchronized (st) {
            JsonObject row = st.byId(table, id);
            if (row == null || State.num(row, "status") != 0 || State.num(row, "pay_status") == 4) {
                return false;
            }
            if ("orders".equals(table)) {
                complete(st, row);
            } else {
                row.addProperty("status", 1);
                apply(st, st.user(State.str(row, "user_id")), State.str(row, "type"), State.str(row, "money"));
            }
            return true;
        }
    }

    // ---- the pay password ----------------------------------------------------------------------

    /** Null when the password opens the card; else the refusal (no password set, 1015, 1014). */
    static Reply checkPassword(JsonObject user, String password) {
        String pass = State.str(user, "pay_pass");
        if (pass.isEmpty()) {
            return Reply.fail(0, "请先设置支付密码");
        }
        int errors = State.num(user, "pay_pass_errors");
        if (errors >= MAX_PASS_ERRORS) {
            return Reply.fail(1014, "支付密码错误次数过多，请找回支付密码");
        }
        if (!pass.equals(password)) {
            errors++;
            user.addProperty("pay_pass_errors", errors);
            if (errors >= MAX_PASS_ERRORS) {
                return Reply.fail(1014, "支付密码错误次数过多，请找回支付密码");
            }
            return Reply.fail(1015, "支付密码错误，还可输入" + (MAX_PASS_ERRORS - errors) + "次");
        }
        user.addProperty("pay_pass_errors", 0);
        return null;
    }

    /** code: the SMS code sent to the user's phone; password: 6 digits. Unlocks a locked password. */
    static Reply setPassword(Req req) {
        JsonObject me = req.user();
        String code = req.str("code");
        String password = req.str("password");
        if (code.isEmpty()) {
            return Reply.fail(0, "请输入验证码");
        }
        if (!req.state().smsCodeValid(State.str(me, "phone"), code)) {
            return Reply.fail(0, "验证码错误");
        }
        if (!password.matches("[0-9]{6}")) {
            return Reply.fail(0, "请输入6位数字密码");
        }
        me.addProperty("pay_pass", password);
        me.addProperty("password", 1);
        me.addProperty("pay_pass_errors", 0);
        return Reply.ok("支付密码设置成功");
    }

    // ---- VIP purchases of the h5 pages ---------------------------------------------------------

    /** type (a vip_plans key), money (recharge: one of the plan's amounts), pay_status 1 / 2. */
    static Reply vipPayOrder(Req req) {
        State st = req.state();
        JsonObject plan = plan(st, req.str("type"));
        if (plan == null) {
            return Reply.fail(0, "请选择会员服务");
        }
        String payStatus = req.str("pay_status");
        if (!"1".equals(payStatus) && !"2".equals(payStatus)) {
            return Reply.fail(0, "请选择支付方式");
        }
        String amount = planAmount(plan, req.str("money"));
        if (amount == null) {
            return Reply.fail(0, "请选择充值金额");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", req.userId());
        row.addProperty("type", req.str("type"));
        row.addProperty("money", amount);
        row.addProperty("pay_status", Integer.parseInt(payStatus));
        row.addProperty("status", 0);
        row.addProperty("created_at", State.now());
        st.insert("vip_orders", row);
        String id = State.str(row, "id");
        BigDecimal money = new BigDecimal(amount);
        if ("1".equals(payStatus)) {
            return Reply.ok().list(wechatParams(id, money));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("order_id", id);
        bean.addProperty("payData", aliPayData(id, money, State.str(plan, "title")));
        return Reply.ok().list(bean);
    }

    /** type (a plan bought at its price, not the recharge), password: paid from the VIP card. */
    static Reply vipBalancePay(Req req) {
        State st = req.state();
        JsonObject me = req.user();
        JsonObject plan = plan(st, req.str("type"));
        if (plan == null || !plan.has("price")) {
            return Reply.fail(0, "请选择会员服务");
        }
        Reply refused = checkPassword(me, req.str("password"));
        if (refused != null) {
            return refused;
        }
        BigDecimal price = new BigDecimal(State.str(plan, "price"));
        if (balance(me).compareTo(price) < 0) {
            return Reply.fail(0, "会员卡余额不足");
        }
        me.addProperty("money", balance(me).subtract(price).toPlainString());
        cardLog(st, req.userId(), State.str(plan, "title"), "-" + price.toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("user_id", req.userId());
        row.addProperty("type", req.str("type"));
        row.addProperty("money", price.toPlainString());
        row.addProperty("pay_status", 4);
        row.addProperty("status", 1);
        row.addProperty("created_at", State.now());
        st.insert("vip_orders", row);
        apply(st, me, req.str("type"), price.toPlainString());
        JsonObject bean = new JsonObject();
        bean.addProperty("order_id", State.str(row, "id"));
        bean.addProperty("money", State.str(me, "money"));
        return Reply.ok("支付成功").list(bean);
    }

    static JsonObject plan(State st, String type) {
        JsonObject plans = st.setting("vip_plans");
        return type.isEmpty() || !plans.has(type) ? null : plans.getAsJsonObject(type);
    }

    /** The plan's price, or for a recharge the chosen amount when the plan offers it; else null. */
    static String planAmount(JsonObject plan, String money) {
        if (plan.has("price")) {
            return State.str(plan, "price");
        }
        for (int i = 0; i < State.arr(plan, "amounts").size(); i++) {
            String a = State.arr(plan, "amounts").get(i).getAsString();
            if (!money.isEmpty() && new BigDecimal(a).compareTo(new BigDecimal(money)) == 0) {
                return a;
            }
        }
        return null;
    }

    /** What a paid purchase gives: a recharge opens the card and adds to it; a plan sets its flag. */
    static void apply(State st, JsonObject user, String type, String money) {
        JsonObject plan = plan(st, type);
        if (user == null || plan == null) {
            return;
        }
        if (!plan.has("price")) {
            user.addProperty("is_vip", 1);
            user.addProperty("money", balance(user).add(new BigDecimal(money)).toPlainString());
            cardLog(st, State.str(user, "id"), "会员卡充值", "+" + money(new BigDecimal(money)).toPlainString());
            return;
        }
        user.addProperty(State.str(plan, "flag"), 1);
        if (plan.has("days")) {
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, State.num(plan, "days"));
            user.addProperty(State.str(plan, "flag") + "_end_time",
                    new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime()));
        }
    }

    // ---- helpers -------------------------------------------------------------------------------

    /** A row of the card's records ("vip_card_logs", listed by MineApi): what it was, the signed amount, the time. */
    static void cardLog(State st, String userId, String msg, String signed) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("msg", msg);
        row.addProperty("created_at", State.now());
        row.addProperty("money", signed);
        st.insert("vip_card_logs", row);
    }

    static BigDecimal money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP);
    }

    static BigDecimal balance(JsonObject user) {
        return money(BigDecimal.valueOf(State.dbl(user, "money")));
    }

    static String expiry() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(c.getTime());
    }

    /** WechatPayBean: a prepay answer as WeChat Pay's unified order gives it, signed over its fields. */
    static JsonObject wechatParams(String orderId, BigDecimal amount) {
        JsonObject w = new JsonObject();
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        w.addProperty("appid", WX_APPID);
        w.addProperty("partnerid", WX_PARTNERID);
        w.addProperty("prepayid", "wx" + timestamp + orderId);
        w.addProperty("package", "Sign=WXPay");
        w.addProperty("noncestr", sha1(orderId + timestamp).substring(0, 16));
        w.addProperty("timestamp", timestamp);
        w.addProperty("sign", sha1("appid=" + WX_APPID + "&noncestr=" + State.str(w, "noncestr") + "&package=Sign=WXPay"
                + "&partnerid=" + WX_PARTNERID + "&prepayid=" + State.str(w, "prepayid") + "&timestamp=" + timestamp
                + "&total_fee=" + money(amount).toPlainString()).toUpperCase(Locale.ROOT));
        w.addProperty("order_id", orderId);
        return w;
    }

    /** The order string Alipay's payV2 takes. */
    static String aliPayData(String orderId, BigDecimal amount, String subject) {
        String biz = "out_trade_no=" + orderId + "&total_amount=" + money(amount).toPlainString() + "&subject=" + subject;
        return "app_id=stand_in&method=alipay.trade.app.pay&" + biz + "&sign=" + sha1(biz);
    }

    static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the h5 pages --------------------------------------------------------------------------

    /**
     * A VIP page: the plan's title and price (or recharge amounts) and buttons that call the app's
     * JS bridge (window.jsBridge) as the real pages do: WeChat Pay and Alipay with parameters fetched
     * from /api/vip/pay_order, the VIP-card balance through nativePay (the app asks the pay password
     * and posts to /api/vip/balance_pay), back to the app's home, close. The app answers through
     * jsSDK.nativeCallBack({callbackId, data: {code, msg, list}}). The token comes from the cookie the
     * app sets; a 401 answer logs the app out.
     */
    static String vipPage(Req req, String type) {
        JsonObject plan = plan(req.state(), type);
        String title = StandInServer.escape(State.str(plan, "title"));
        StringBuilder choices = new StringBuilder();
        if (plan.has("price")) {
            choices.append("<p>价格：￥").append(StandInServer.escape(State.str(plan, "price"))).append("</p>\n");
            choices.append("<p>").append(StandInServer.escape(State.str(plan, "desc"))).append("</p>\n");
        } else {
            choices.append("<p>充值金额：");
            JsonArray amounts = State.arr(plan, "amounts");
            for (int i = 0; i < amounts.size(); i++) {
                String a = StandInServer.escape(amounts.get(i).getAsString());
                choices.append("<label><input type=\"radio\" name=\"money\" value=\"").append(a).append("\"")
                        .append(i == 0 ? " checked" : "").append(">￥").append(a).append("</label> ");
            }
            choices.append("</p>\n");
        }
        String balanceButton = plan.has("price")
                ? "<button onclick=\"balancePay()\">会员卡余额支付</button>\n" : "";
        return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head>\n<body>\n<h3>" + title + "</h3>\n"
                + choices
                + "<button onclick=\"pay(1)\">微信支付</button>\n"
                + "<button onclick=\"pay(2)\">支付宝支付</button>\n"
                + balanceButton
                + "<p id=\"result\"></p>\n"
                + "<button onclick=\"jsBridge.goAppIndexPage('')\">返回首页</button>\n"
                + "<button onclick=\"jsBridge.quitWebView('')\">关闭</button>\n"
                + "<script>\n"
                + "var TYPE = '" + type + "';\n"
                + "var BASE = location.protocol + '//' + location.host;\n"
                + "var seq = 0, pending = {};\n"
                + "function cookie(n) { var m = document.cookie.match(new RegExp('(?:^|; )' + n + '=([^;]*)'));"
                + " return m ? decodeURIComponent(m[1]) : ''; }\n"
                + "function show(t) { document.getElementById('result').textContent = t; }\n"
                + "function callback(kind) { var id = 'cb' + (++seq); pending[id] = kind; return id; }\n"
                + "function money() { var r = document.querySelector('input[name=money]:checked');"
                + " return r ? r.value : ''; }\n"
                + "function pay(payStatus) {\n"
                + "  var xhr = new XMLHttpRequest();\n"
                + "  xhr.open('POST', BASE + '/api/vip/pay_order');\n"
                + "  xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');\n"
                + "  xhr.setRequestHeader('Authorization', cookie('token'));\n"
                + "  xhr.setRequestHeader('Platform', cookie('platform'));\n"
                + "  xhr.onload = function () {\n"
                + "    var res = JSON.parse(xhr.responseText);\n"
                + "    if (res.code == 401) { jsBridge.appLoginOut(''); return; }\n"
                + "    if (res.code != 1) { show(res.msg); return; }\n"
                + "    if (payStatus == 1) { res.list.callbackId = callback('wx'); jsBridge.wxPay(JSON.stringify(res.list)); }\n"
                + "    else { jsBridge.aliPay(JSON.stringify({payData: res.list.payData, callbackId: callback('ali')})); }\n"
                + "  };\n"
                + "  xhr.send('type=' + TYPE + '&pay_status=' + payStatus + '&money=' + money());\n"
                + "}\n"
                + "function balancePay() {\n"
                + "  jsBridge.nativePay(JSON.stringify({url: BASE + '/api/vip/balance_pay', body: {type: TYPE},"
                + " callbackId: callback('native')}));\n"
                + "}\n"
                + "window.jsSDK = { nativeCallBack: function (res) {\n"
                + "  var kind = pending[res.callbackId], code = res.data ? res.data.code : -1;\n"
                + "  var ok = (kind == 'wx' && code == 0) || (kind == 'ali' && code == 9000) || (kind == 'native' && code == 1);\n"
                + "  show(ok ? '支付成功' : '支付未完成');\n"
                + "} };\n"
                + "jsBridge.setAppStatusBar(JSON.stringify({color: 'black'}));\n"
                + "</script>\n</body></html>\n";
    }
}
