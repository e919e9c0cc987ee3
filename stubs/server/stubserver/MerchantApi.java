// Stand-in back end (see StandInServer): Merchant: Urls.GetCommentList, MerchantUserList,
// MerchantOrderList, MerchantOrderDetail + id, GetProductList, IsBindWx, MerchantStoreData;
// CustomApi.commentReply, auditShopUser, bindShopUser, unbindShopUser, upDownProduct, addEditProduct,
// bindWx (State.openIdForWxCode), checkCode, confirmOrderBack; the add-product help page.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The signed-in merchant's shop is the "shops" row whose user_id is the merchant (a settle-in
 * applicant's too, before approval); every list and action is limited to that shop (a user without
 * one gets code 0).
 * <ul>
 * <li>products: rows with the shop's shop_id; "status" 1 on shelf, 0 off shelf (a new product starts
 * off shelf); "desc" the description image URLs. Uploaded images (Base64 in the form) are kept in
 * the table "uploads" and served at /upload/ID.</li>
 * <li>craftsmen: users whose shop_id is the shop; "shop_audit_status" -1 unbound, 0 waiting for
 * review, 1 refused, 2 bound; "shop_apply_time" when they asked (created_at when absent).</li>
 * <li>comments: rows with the shop's shop_id; the reply is "shop_content". Good / middling / bad
 * (type 1 / 2 / 3) by the mean of the four scores: at least 4 / at least 3 / below 3.</li>
 * <li>orders (the table of OrderApi, rows as it describes them): the shop's paid orders; status 1 to
 * use, 2 to rate, 3 rated, 4 refund asked, 5 refunded (back_money paid back), 6 refund refused. A
 * coupon code redeems once, while its order is to use or its refund was refused; the order goes to
 * rate when every code is used (check_code).</li>
 * <li>WeChat: the merchant's "openid"; check_code needs it (1011 otherwise).</li>
 * </ul>
 */
public final class MerchantApi {

    private MerchantApi() {
    }

    public static void register(StandInServer s) {
        s.get("/api/shop/get_product_list", true, MerchantApi::productList);
        s.put("/api/shop/up_or_down", true, MerchantApi::upOrDown);
        s.post("/api/shop/add_edit_product", true, MerchantApi::addEditProduct);
        s.get("/upload/", false, req -> {
            JsonObject row = req.state().byId("uploads", req.id());
            if (row == null) {
                return Reply.fail(404, "no such image").status(404);
            }
            return Reply.bytes(State.str(row, "type"), Base64.getDecoder().decode(State.str(row, "data")));
        });

        s.get("/api/shop/get_comment_list", true, MerchantApi::commentList);
        s.put("/api/shop/comment_reply", true, MerchantApi::commentReply);

        s.get("/api/shop/get_shop_user_list", true, MerchantApi::craftsmanList);
        s.put("/api/shop/audit_shop_user", true, req -> changeCraftsman(req, 0));
        s.put("/api/shop/bind_shop_user", true, req -> changeCraftsman(req, -1));
        s.put("/api/shop/unbind_shop_user", true, req -> changeCraftsman(req, 2));

        s.get("/api/order/shop_order_list", true, MerchantApi::orderList);
        s.get("/api/order/shop_order_detail/", true, MerchantApi::orderDetail);
        s.put("/api/shop/back_money", true, MerchantApi::backMoney);
        s.put("/api/shop/check_code", true, MerchantApi::checkCode);
        s.get("/api/shop/shop_data", true, MerchantApi::shopData);

        s.get("/api/user/is_bind_wx", true, req -> State.str(req.user(), "openid").isEmpty()
                ? Reply.fail(1011, "未绑定微信") : Reply.ok("已绑定微信"));
        s.put("/api/user/bind_wx", true, MerchantApi::bindWx);

        s.page("/h5/add_product_help", "如何添加商品",
                "在“店铺管理-商品管理”中选好左侧分类，点击“添加商品”。",
                "商品名称、原价、促销价与库存为必填项；预约信息、使用时间与使用规则不填时按平台默认文字展示。",
                "主图点击后从相册选择，商品详情图可添加多张。新添加的商品为下架状态，确认无误后点击“上架”即可售卖。",
                "只有下架的商品可以编辑。");
    }

    // ---- shop -----------------------------------------------------------------------------------

    /** The signed-in merchant's shop row, or null. */
    static JsonObject shop(Req req) {
        return req.state().first("shops", "user_id", req.userId());
    }

    static Reply notShop() {
        return Reply.fail(0, "您还不是商家");
    }

    // ---- products -------------------------------------------------------------------------------

    private static Reply productList(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        State st = req.state();
        String cateId = req.str("cate_id");
        String status = req.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : st.where("products", "shop_id", State.str(shop, "id"))) {
            if (!cateId.isEmpty() && !cateId.equals(State.str(p, "cate_id"))) {
                continue;
            }
            if (("0".equals(status) || "1".equals(status)) && !status.equals(State.str(p, "status"))) {
                continue;
            }
            rows.add(p);
        }
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject p : req.page(rows)) {
            out.add(productJson(st, p));
        }
        return Reply.ok().datalist(out);
    }

    /** ProductBean. */
    static JsonObject productJson(State st, JsonObject p) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "main_img", "price", "content", "discount_price", "cate_id",
                "appoint_info", "use_time", "rule_warn"}) {
            o.addProperty(k, State.str(p, k));
        }
        o.addProperty("status", State.num(p, "status"));
        o.addProperty("count", State.num(p, "count"));
        o.addProperty("cate_name", State.str(st.byId("categories", State.str(p, "cate_id")), "cate_name"));
        o.add("desc", State.arr(p, "desc").deepCopy());
        return o;
    }

    /** The shop's product named by "product_id", or null. */
    private static JsonObject shopProduct(Req req, JsonObject shop) {
        JsonObject p = req.state().byId("products", req.str("product_id"));
        return p != null && State.str(p, "shop_id").equals(State.str(shop, "id")) ? p : null;
    }

    private static Reply upOrDown(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        JsonObject p = shopProduct(req, shop);
        if (p == null) {
            return Reply.fail(0, "商品不存在");
        }
        String status = req.str("status");
        if (!"0".equals(status) && !"1".equals(status)) {
            return Reply.fail(0, "参数错误");
        }
        p.addProperty("status", Integer.parseInt(status));
        p.addProperty("updated_at", State.now());
        return Reply.ok("1".equals(status) ? "上架成功" : "下架成功");
    }

    private static Reply addEditProduct(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        State st = req.state();
        JsonObject p = null;
        if (!req.str("product_id").isEmpty()) {
            p = shopProduct(req, shop);
            if (p == null) {
                return Reply.fail(0, "商品不存在");
            }
        }
        if (st.byId("categories", req.str("cate_id")) == null) {
            return Reply.fail(0, "请选择商品分类");
        }
        if (req.str("content").isEmpty()) {
            return Reply.fail(0, "请填写商品名称");
        }
        BigDecimal price = money(req.str("price"));
        BigDecimal discount = money(req.str("discount_price"));
        if (price == null || discount == null) {
            return Reply.fail(0, "请填写正确的价格");
        }
        if (discount.compareTo(price) > 0) {
            return Reply.fail(0, "促销价不能高于原价");
        }
        String count = req.param("count");
        if (count != null && !count.trim().matches("\\d+")) {
            return Reply.fail(0, "请填写正确的库存");
        }
        boolean adding = p == null;
        if (adding) {
            p = new JsonObject();
            p.addProperty("shop_id", State.str(shop, "id"));
            p.addProperty("shop_user_id", req.userId());
            p.addProperty("status", 0);
            p.addProperty("sales", 0);
            p.addProperty("count", 0);
            p.addProperty("main_img", "");
            p.add("desc", new JsonArray());
            p.addProperty("created_at", State.now());
        }
        p.addProperty("cate_id", req.str("cate_id"));
        p.addProperty("content", req.str("content"));
        p.addProperty("price", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        p.addProperty("discount_price", discount.setScale(2, RoundingMode.HALF_UP).toPlainString());
        if (count != null) {
            p.addProperty("count", Integer.parseInt(count.trim()));
        }
        for (String k : new String[]{"appoint_info", "use_time", "rule_warn"}) {
            if (req.param(k) != null) {
                p.addProperty(k, req.str(k));
            }
        }
        if (!req.str("main_img").isEmpty()) {
            p.addProperty("main_img", imageUrl(req, req.str("main_img")));
        }
        if (req.param("desc") != null) {
            JsonArray desc = new JsonArray();
            for (String img : req.str("desc").split("&&&")) {
                if (!img.trim().isEmpty()) {
                    desc.add(imageUrl(req, img.trim()));
                }
            }
            p.add("desc", desc);
        }
        p.addProperty("updated_at", State.now());
        if (adding) {
            st.insert("products", p);
        }
        return Reply.ok(adding ? "添加成功" : "修改成功");
    }

    /** An image the form carries: a URL stays as it is, Base64 is kept in "uploads" and served. */
    static String imageUrl(Req req, String value) {
        if (value.startsWith("http://") || value.startsWith("https://")) {
            return value;
        }
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(value);
        } catch (IllegalArgumentException e) {
            return "";
        }
        JsonObject row = new JsonObject();
        row.addProperty("type", OrderApi.imageType(data));
        row.addProperty("data", Base64.getEncoder().encodeToString(data));
        req.state().insert("uploads", row);
        return req.baseUrl() + "/upload/" + State.str(row, "id");
    }

    static BigDecimal money(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            return v.signum() < 0 ? null : v;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- comments -------------------------------------------------------------------------------

    private static Reply commentList(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        State st = req.state();
        String type = req.str("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("comments", "shop_id", State.str(shop, "id"))) {
            if (type.isEmpty() || "0".equals(type) || type.equals(String.valueOf(commentType(c)))) {
                rows.add(c);
            }
        }
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject c : req.page(rows)) {
            JsonObject user = st.user(State.str(c, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", State.str(c, "id"));
            o.addProperty("avator", State.str(user, "avator"));
            o.addProperty("name", State.str(user, "name"));
            o.addProperty("created_at", State.str(c, "created_at"));
            o.addProperty("content", State.str(c, "content"));
            o.addProperty("shop_content", State.str(c, "shop_content"));
            o.add("imgs", State.arr(c, "imgs").deepCopy());
            out.add(o);
        }
        return Reply.ok().datalist(out);
    }

    /** 1 good, 2 middling, 3 bad, by the mean of the four scores. */
    static int commentType(JsonObject c) {
        double mean = (State.dbl(c, "work_score") + State.dbl(c, "suit_score") + State.dbl(c, "manner_score")
                + State.dbl(c, "environment_score")) / 4;
        return mean >= 4 ? 1 : mean >= 3 ? 2 : 3;
    }

    private static Reply commentReply(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        JsonObject c = req.state().byId("comments", req.str("comment_id"));
        if (c == null || !State.str(c, "shop_id").equals(State.str(shop, "id"))) {
            return Reply.fail(0, "评论不存在");
        }
        if (req.str("shop_content").isEmpty()) {
            return Reply.fail(0, "请输入回复内容");
        }
        if (!State.str(c, "shop_content").isEmpty()) {
            return Reply.fail(0, "该评论已回复");
        }
        c.addProperty("shop_content", req.str("shop_content"));
        c.addProperty("reply_at", State.now());
        return Reply.ok("回复成功");
    }

    // ---- craftsmen ------------------------------------------------------------------------------

    private static Reply craftsmanList(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        String status = req.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : req.state().where("users", "shop_id", State.str(shop, "id"))) {
            if (State.num(u, "type") == 2 && (status.isEmpty() || status.equals(State.str(u, "shop_audit_status")))) {
                rows.add(u);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject u : req.page(rows)) {
            JsonObject o = new JsonObject();
            o.addProperty("status", State.num(u, "shop_audit_status"));
            o.addProperty("user_id", State.str(u, "id"));
            o.addProperty("avator", State.str(u, "avator"));
            o.addProperty("name", State.str(u, "name"));
            o.addProperty("create_time", u.has("shop_apply_time") ? State.str(u, "shop_apply_time")
                    : State.str(u, "created_at"));
            out.add(o);
        }
        return Reply.ok().datalist(out);
    }

    /**
     * audit (from 0 to "status" 2 or 1), bind (from -1 to 2) and unbind (from 2 to -1) of a craftsman
     * of the shop.
     */
    private static Reply changeCraftsman(Req req, int from) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        JsonObject u = req.state().user(req.str("user_id"));
        if (u == null || State.num(u, "type") != 2 || !State.str(u, "shop_id").equals(State.str(shop, "id"))) {
            return Reply.fail(0, "匠人不存在");
        }
        if (State.num(u, "shop_audit_status") != from) {
            return Reply.fail(0, from == 0 ? "该申请已处理" : from == 2 ? "该匠人未绑定" : "该匠人已绑定");
        }
        int to;
        String msg;
        if (from == 0) {
            String status = req.str("status");
            if (!"1".equals(status) && !"2".equals(status)) {
                return Reply.fail(0, "参数错误");
            }
            to = Integer.parseInt(status);
            msg = to == 2 ? "审核通过" : "已拒绝";
        } else if (from == -1) {
            to = 2;
            msg = "绑定成功";
        } else {
            to = -1;
            msg = "解绑成功";
        }
        u.addProperty("shop_audit_status", to);
        u.addProperty("updated_at", State.now());
        return Reply.ok(msg);
    }

    // ---- orders ---------------------------------------------------------------------------------

    /** The shop an order belongs to: its shop_id, else its product's. */
    static String orderShopId(State st, JsonObject order) {
        String id = State.str(order, "shop_id");
        return id.isEmpty() ? State.str(st.byId("products", State.str(order, "product_id")), "shop_id") : id;
    }

    /** The shop's paid orders (status 1 to 6), newest first. */
    static List<JsonObject> shopOrders(State st, JsonObject shop) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.table("orders")) {
            int status = State.num(o, "status");
            if (status >= 1 && status <= 6 && orderShopId(st, o).equals(State.str(shop, "id"))) {
                rows.add(o);
            }
        }
        Collections.reverse(rows);
        return rows;
    }

    private static Reply orderList(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        State st = req.state();
        String tab = req.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : shopOrders(st, shop)) {
            int status = State.num(o, "status");
            if ("1".equals(tab) && status != 1 || "2".equals(tab) && status != 2
                    || "3".equals(tab) && status < 4) {
                continue;
            }
            rows.add(o);
        }
        JsonArray out = new JsonArray();
        for (JsonObject o : req.page(rows)) {
            JsonObject p = st.byId("products", State.str(o, "product_id"));
            JsonObject j = new JsonObject();
            int status = State.num(o, "status");
            j.addProperty("id", State.str(o, "id"));
            j.addProperty("img", orderOrProduct(o, p, "main_img"));
            j.addProperty("user_name", State.str(st.user(State.str(o, "user_id")), "name"));
            j.addProperty("status", status);
            j.addProperty("status_txt", OrderApi.statusTxt(status));
            j.addProperty("content", orderOrProduct(o, p, "content"));
            j.addProperty("discount_price", State.str(o, "discount_price"));
            j.addProperty("real_total_price", State.str(o, "real_total_price"));
            out.add(j);
        }
        return Reply.ok().datalist(out);
    }

    /** What the order kept of its product at ordering time, else the product's. */
    static String orderOrProduct(JsonObject order, JsonObject product, String key) {
        String v = State.str(order, key);
        return v.isEmpty() ? State.str(product, key) : v;
    }

    /** The shop's order named by the id, or null. */
    private static JsonObject shopOrder(State st, JsonObject shop, String id) {
        JsonObject o = st.byId("orders", id);
        return o != null && orderShopId(st, o).equals(State.str(shop, "id")) ? o : null;
    }

    private static Reply orderDetail(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        State st = req.state();
        JsonObject o = shopOrder(st, shop, req.id());
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        JsonObject p = st.byId("products", State.str(o, "product_id"));
        JsonObject j = new JsonObject();
        int status = State.num(o, "status");
        j.addProperty("id", State.str(o, "id"));
        j.addProperty("status", status);
        j.addProperty("status_txt", OrderApi.statusTxt(status));
        j.addProperty("main_img", orderOrProduct(o, p, "main_img"));
        j.addProperty("content", orderOrProduct(o, p, "content"));
        j.addProperty("count", State.num(o, "count"));
        for (String k : new String[]{"discount_price", "trade_no", "pay_time", "total_price", "real_total_price",
                "payback_time", "back_reason", "real_payback_reason", "back_money"}) {
            j.addProperty(k, State.str(o, k));
        }
        return Reply.ok().list(j);
    }

    /** Refund asked (status 4): "confirm" 0 refuses (6, with "reason"), otherwise refunds (5). */
    private static Reply backMoney(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        JsonObject o = shopOrder(req.state(), shop, req.str("order_id"));
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        if (State.num(o, "status") != 4) {
            return Reply.fail(0, "该订单未申请退款");
        }
        if ("0".equals(req.str("confirm"))) {
            o.addProperty("status", 6);
            o.addProperty("real_payback_reason", req.str("reason").isEmpty() ? "商家拒绝退款" : req.str("reason"));
            return Reply.ok("已拒绝退款");
        }
        if (State.str(o, "back_money").isEmpty()) {
            o.addProperty("back_money", State.str(o, "real_total_price"));
        }
        o.addProperty("status", 5);
        o.addProperty("real_payback_time", State.now());
        return Reply.ok("退款成功");
    }

    private static Reply checkCode(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        if (State.str(req.user(), "openid").isEmpty()) {
            return Reply.fail(1011, "请先进行微信账号绑定");
        }
        String code = req.str("code");
        if (code.isEmpty()) {
            return Reply.fail(0, "请输入券码");
        }
        State st = req.state();
        for (JsonObject o : shopOrders(st, shop)) {
            for (JsonElement e : State.arr(o, "codes")) {
                JsonObject c = e.getAsJsonObject();
                if (!code.equals(State.str(c, "code"))) {
                    continue;
                }
                if (State.num(c, "status") == 1) {
                    return Reply.fail(0, "该券码已使用");
                }
                if (State.num(o, "status") != 1 && State.num(o, "status") != 6) {
                    return Reply.fail(0, "该订单" + OrderApi.statusTxt(State.num(o, "status")) + "，券码不可用");
                }
                c.addProperty("status", 1);
                c.addProperty("used_at", State.now());
                c.addProperty("check_user_id", req.userId());
                boolean allUsed = true;
                for (JsonElement other : State.arr(o, "codes")) {
                    allUsed &= State.num(other.getAsJsonObject(), "status") == 1;
                }
                if (allUsed) {
                    o.addProperty("status", 2);
                }
                return Reply.ok("核销成功");
            }
        }
        return Reply.fail(0, "券码不存在");
    }

    // ---- statistics -----------------------------------------------------------------------------

    /**
     * StoreDataBean for type 1 today, 2 yesterday, 3 the last 7 days (today included): should_money
     * the paid amounts of the orders paid in the period, real_money that less what was refunded,
     * tickets the codes redeemed in the period, check_money their worth (the order's paid amount per
     * code), total_real_money the shop's paid amounts less refunds over all time.
     */
    private static Reply shopData(Req req) {
        JsonObject shop = shop(req);
        if (shop == null) {
            return notShop();
        }
        String type = req.str("type");
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long todayStart = day.getTimeInMillis();
        long from;
        long to;
        if ("2".equals(type)) {
            day.add(Calendar.DAY_OF_MONTH, -1);
            from = day.getTimeInMillis();
            to = todayStart;
        } else if ("3".equals(type)) {
            day.add(Calendar.DAY_OF_MONTH, -6);
            from = day.getTimeInMillis();
            to = Long.MAX_VALUE;
        } else {
            from = todayStart;
            to = Long.MAX_VALUE;
        }
        BigDecimal should = BigDecimal.ZERO;
        BigDecimal refunded = BigDecimal.ZERO;
        BigDecimal total = BigDecimal.ZERO;
        BigDecimal checked = BigDecimal.ZERO;
        int tickets = 0;
        for (JsonObject o : shopOrders(req.state(), shop)) {
            BigDecimal paid = orZero(money(State.str(o, "real_total_price")));
            BigDecimal back = State.num(o, "status") == 5 ? orZero(money(State.str(o, "back_money"))) : BigDecimal.ZERO;
            total = total.add(paid).subtract(back);
            if (within(State.str(o, "pay_time"), from, to)) {
                should = should.add(paid);
                refunded = refunded.add(back);
            }
            JsonArray codes = State.arr(o, "codes");
            for (JsonElement e : codes) {
                JsonObject c = e.getAsJsonObject();
                if (State.num(c, "status") == 1 && within(State.str(c, "used_at"), from, to)) {
                    tickets++;
                    checked = checked.add(paid.divide(BigDecimal.valueOf(codes.size()), 2, RoundingMode.HALF_UP));
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("should_money", should.setScale(2, RoundingMode.HALF_UP));
        data.addProperty("real_money", should.subtract(refunded).setScale(2, RoundingMode.HALF_UP));
        data.addProperty("tickets", tickets);
        data.addProperty("check_money", checked.setScale(2, RoundingMode.HALF_UP));
        data.addProperty("total_real_money", total.setScale(2, RoundingMode.HALF_UP));
        return Reply.ok().list(data);
    }

    private static BigDecimal orZero(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    private static boolean within(String time, long from, long to) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
            return d.getTime() >= from && d.getTime() < to;
        } catch (ParseException e) {
            return false;
        }
    }

    // ---- WeChat ---------------------------------------------------------------------------------

    private static Reply bindWx(Req req) {
        String openid = req.state().openIdForWxCode(req.str("code"));
        if (openid == null) {
            return Reply.fail(-1, "微信授权失败");
        }
        JsonObject other = req.state().userByOpenid(openid);
        if (other != null && other != req.user()) {
            return Reply.fail(-1, "该微信已绑定其他账号");
        }
        req.user().addProperty("openid", openid);
        req.user().addProperty("updated_at", State.now());
        return Reply.ok("绑定成功");
    }
}
