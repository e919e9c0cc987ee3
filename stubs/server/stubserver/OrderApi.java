// Stand-in back end (see StandInServer): My orders: Urls.UserOrderList, UserOrderDetail + id,
// DeleteOrder + id, GetCouponCodeList; CustomApi.userOrderComment, orderBack; the coupon codes' QR
// images (/qrcode/CODE). Orders live in the State table "orders" (seed key "orders"); PersonalInfo
// counts a user's orders with status 1.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * An order row ("orders"), as SubmitOrder (PayApi) creates it and the seed holds it:
 * <ul>
 * <li>id, trade_no, user_id (buyer), product_id, shop_id (the product's shop), shop_user_id (the
 * product's craftsman), content and main_img (the product's, kept at ordering time)</li>
 * <li>count (int), discount_price (unit price, String), total_price (count x unit price),
 * redpack_money and vip_discount_money (numbers, 0 when none), real_total_price (what was paid)</li>
 * <li>status (int): 0 unpaid, 1 to use, 2 to rate (every code used), 3 rated, 4 refund asked,
 * 5 refunded, 6 refund refused; pay_time ("" until paid), expired_at, created_at</li>
 * <li>codes: one object per coupon code, {code, status 0 unused / 1 used (+ used_at)}; a paid order
 * has count codes</li>
 * <li>refund (order_back): payback_time, back_reason, describe, recommend, back_use (codes refunded),
 * back_money; the shop's answer (MerchantApi): real_payback_time or real_payback_reason</li>
 * <li>rating (comment): comment_id (row of "comments"), comment_type 1 good / 2 middling / 3 bad</li>
 * <li>user_deleted 1 once the buyer deleted it (only status 3 and 5): gone from the buyer's list and
 * detail, kept for the shop</li>
 * </ul>
 * The buyer's lists show paid orders only (status 1 to 6), newest first; tab "1" status 1, "2"
 * status 2, "3" the refunds (4 to 6), anything else all. Uploaded comment photos (Base64) go to the
 * table "uploads" {id, type, data}, served at /upload/ID (MerchantApi).
 */
public final class OrderApi {

    static final String[] STATUS_TXT = {"待支付", "待使用", "待评价", "已完成", "退款中", "已退款", "退款拒绝"};

    private OrderApi() {
    }

    public static void register(StandInServer s) {
        s.get("/api/order/user_order_list", true, OrderApi::list);
        s.get("/api/order/order_detail/", true, OrderApi::detail);
        s.post("/api/order/delete_order/", true, OrderApi::delete);
        s.get("/api/order/code_list", true, OrderApi::codeList);
        s.post("/api/order/comment", true, OrderApi::comment);
        s.put("/api/order/order_back", true, OrderApi::orderBack);
        s.get("/qrcode/", false, req -> req.id().isEmpty() ? Reply.fail(404, "no such code").status(404)
                : Reply.bytes("image/png", qrCode(req.id())));
    }

    static String statusTxt(int status) {
        return status >= 0 && status < STATUS_TXT.length ? STATUS_TXT[status] : "";
    }

    /** The signed-in user's order named by the id (paid, not deleted), or null. */
    static JsonObject userOrder(Req req, String id) {
        JsonObject o = req.state().byId("orders", id);
        if (o == null || !State.str(o, "user_id").equals(req.userId()) || State.num(o, "status") < 1
                || State.num(o, "user_deleted") == 1) {
            return null;
        }
        return o;
    }

    private static Reply list(Req req) {
        State st = req.state();
        String tab = req.str("status");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : st.where("orders", "user_id", req.userId())) {
            int status = State.num(o, "status");
            if (status < 1 || State.num(o, "user_deleted") == 1
                    || "1".equals(tab) && status != 1 || "2".equals(tab) && status != 2
                    || "3".equals(tab) && status < 4) {
                continue;
            }
            rows.add(o);
        }
        Collections.reverse(rows);
        JsonArray out = new JsonArray();
        for (JsonObject o : req.page(rows)) {
            JsonObject craftsman = st.user(State.str(o, "shop_user_id"));
            JsonObject j = new JsonObject();
            j.addProperty("id", State.str(o, "id"));
            j.addProperty("img", State.str(o, "main_img"));
            j.addProperty("content", State.str(o, "content"));
            j.addProperty("status", State.num(o, "status"));
            j.addProperty("status_txt", statusTxt(State.num(o, "status")));
            j.addProperty("expired_at", State.str(o, "expired_at"));
            j.addProperty("count", State.num(o, "count"));
            j.addProperty("real_total_price", State.str(o, "real_total_price"));
            j.addProperty("shop_user_name", State.str(craftsman, "name"));
            j.addProperty("shop_user_avatar", State.str(craftsman, "avator"));
            out.add(j);
        }
        return Reply.ok().datalist(out);
    }

    /** The order's codes with the given status, as CouponCodeBean rows. */
    static JsonArray codes(Req req, JsonObject order, int status) {
        JsonArray out = new JsonArray();
        for (JsonElement e : State.arr(order, "codes")) {
            JsonObject c = e.getAsJsonObject();
            if (State.num(c, "status") == status) {
                JsonObject j = new JsonObject();
                j.addProperty("code", State.str(c, "code"));
                j.addProperty("code_img", req.baseUrl() + "/qrcode/" + State.str(c, "code"));
                out.add(j);
            }
        }
        return out;
    }

    static BigDecimal money(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /** The paid amount of one code: real_total_price shared over count. */
    static BigDecimal codePrice(JsonObject o) {
        int count = Math.max(1, State.num(o, "count"));
        return money(State.str(o, "real_total_price")).divide(BigDecimal.valueOf(count), 2, RoundingMode.HALF_UP);
    }

    /** OrderDetailBean. */
    private static Reply detail(Req req) {
        JsonObject o = userOrder(req, req.id());
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        State st = req.state();
        JsonObject craftsman = st.user(State.str(o, "shop_user_id"));
        JsonObject shop = st.byId("shops", State.str(o, "shop_id"));
        JsonArray unUse = codes(req, o, 0);
        JsonArray used = codes(req, o, 1);
        int status = State.num(o, "status");
        JsonObject j = new JsonObject();
        j.addProperty("id", State.str(o, "id"));
        for (String k : new String[]{"trade_no", "main_img", "content", "expired_at", "pay_time", "total_price",
                "real_total_price", "discount_price", "payback_time", "back_reason", "real_payback_time",
                "real_payback_reason", "back_money"}) {
            j.addProperty(k, State.str(o, k));
        }
        j.addProperty("price", State.str(o, "discount_price"));
        j.addProperty("real_price", codePrice(o).toPlainString());
        j.addProperty("count", State.num(o, "count"));
        j.addProperty("status", status);
        j.addProperty("status_txt", statusTxt(status));
        j.addProperty("redpack_money", State.dbl(o, "redpack_money"));
        j.addProperty("vip_discount_money", State.dbl(o, "vip_discount_money"));
        j.addProperty("un_use", unUse.size());
        j.addProperty("already_use", used.size());
        j.addProperty("code_count", used.size() + "/" + State.arr(o, "codes").size());
        j.add("un_use_code", unUse);
        j.add("use_code", used);
        j.addProperty("back_use", State.num(o, "back_use"));
        j.addProperty("real_back_price", codePrice(o).multiply(BigDecimal.valueOf(unUse.size())).toPlainString());
        j.addProperty("comment_type", State.num(o, "comment_type"));
        j.addProperty("shop_user_id", State.str(o, "shop_user_id"));
        j.addProperty("shop_user_name", State.str(craftsman, "name"));
        j.addProperty("shop_user_avatar", State.str(craftsman, "avator"));
        // The chat from the order goes to the shop's owner, under the shop's name.
        j.addProperty("store_id", State.str(shop, "user_id"));
        j.addProperty("store_user_name", State.str(shop, "shop_name"));
        boolean concern = false;
        for (JsonObject c : st.where("concerns", "user_id", req.userId())) {
            concern |= State.str(c, "shop_user_id").equals(State.str(o, "shop_user_id"));
        }
        j.addProperty("concern", concern ? 1 : 0);
        return Reply.ok().list(j);
    }

    /** Only a rated (3) or refunded (5) order can be deleted. */
    private static Reply delete(Req req) {
        JsonObject o = userOrder(req, req.id());
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        int status = State.num(o, "status");
        if (status != 3 && status != 5) {
            return Reply.fail(0, "该订单" + statusTxt(status) + "，不能删除");
        }
        o.addProperty("user_deleted", 1);
        return Reply.ok("删除成功");
    }

    /** The order's unused codes ("id" the order), paged. */
    private static Reply codeList(Req req) {
        JsonObject o = userOrder(req, req.str("id"));
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        List<JsonElement> all = new ArrayList<>();
        codes(req, o, 0).forEach(all::add);
        JsonArray out = new JsonArray();
        req.page(all).forEach(out::add);
        return Reply.ok().datalist(out);
    }

    /**
     * Rates an order waiting for it (2): content and the four scores (1 to 5) are required; "imgs"
     * joins photos with "&&&", each an http URL or a Base64 image. Adds a "comments" row (as the seed's)
     * and the order becomes rated (3).
     */
    private static Reply comment(Req req) {
        State st = req.state();
        JsonObject o = userOrder(req, req.str("order_id"));
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        if (State.num(o, "status") != 2) {
            return Reply.fail(0, "该订单" + statusTxt(State.num(o, "status")) + "，不能评价");
        }
        if (req.str("content").isEmpty()) {
            return Reply.fail(0, "请输入评价内容");
        }
        String[] keys = {"work_score", "suit_score", "manner_score", "environment_score"};
        int sum = 0;
        for (String k : keys) {
            int score = req.intParam(k, 0);
            if (score < 1 || score > 5) {
                return Reply.fail(0, "请完成评分");
            }
            sum += score;
        }
        JsonArray imgs = new JsonArray();
        for (String img : req.str("imgs").split("&&&")) {
            img = img.trim();
            if (img.isEmpty()) {
                continue;
            }
            if (img.startsWith("http")) {
                imgs.add(img);
                continue;
            }
            byte[] data;
            try {
                data = Base64.getMimeDecoder().decode(img);
            } catch (IllegalArgumentException e) {
                return Reply.fail(0, "图片格式不正确");
            }
            JsonObject upload = new JsonObject();
            upload.addProperty("type", imageType(data));
            upload.addProperty("data", Base64.getEncoder().encodeToString(data));
            st.insert("uploads", upload);
            imgs.add(req.baseUrl() + "/upload/" + State.str(upload, "id"));
        }
        // good / middling / bad by the mean of the four scores: at least 4 / at least 3 / below 3
        int type = sum >= 16 ? 1 : sum >= 12 ? 2 : 3;
        JsonObject c = new JsonObject();
        c.addProperty("order_id", State.str(o, "id"));
        c.addProperty("product_id", State.str(o, "product_id"));
        c.addProperty("user_id", req.userId());
        c.addProperty("shop_user_id", State.str(o, "shop_user_id"));
        c.addProperty("shop_id", State.str(o, "shop_id"));
        c.addProperty("content", req.str("content"));
        c.add("imgs", imgs);
        for (String k : keys) {
            c.addProperty(k, req.intParam(k, 0));
        }
        c.addProperty("shop_content", "");
        c.addProperty("created_at", State.now());
        st.insert("comments", c);
        o.addProperty("status", 3);
        o.addProperty("comment_id", State.str(c, "id"));
        o.addProperty("comment_type", type);
        return Reply.ok("评价成功");
    }

    static String imageType(byte[] data) {
        return data.length > 3 && (data[0] & 0xff) == 0x89 && data[1] == 'P' ? "image/png" : "image/jpeg";
    }

    /**
     * Asks a refund of an order to use (1) that still has unused codes; "reason" is required. The
     * order enters refund (4) until the shop answers (MerchantApi's back_money).
     */
    private static Reply orderBack(Req req) {
        JsonObject o = userOrder(req, req.str("order_id"));
        if (o == null) {
            return Reply.fail(0, "订单不存在");
        }
        if (State.num(o, "status") != 1) {
            return Reply.fail(0, "该订单" + statusTxt(State.num(o, "status")) + "，不能申请退款");
        }
        int unUse = codes(req, o, 0).size();
        if (unUse == 0) {
            return Reply.fail(0, "没有可退款的券");
        }
        if (req.str("reason").isEmpty()) {
            return Reply.fail(0, "请选择退款原因");
        }
        o.addProperty("status", 4);
        o.addProperty("payback_time", State.now());
        o.addProperty("back_reason", req.str("reason"));
        o.addProperty("describe", req.str("describe"));
        o.addProperty("recommend", req.str("recommend"));
        o.addProperty("back_use", unUse);
        o.addProperty("back_money", codePrice(o).multiply(BigDecimal.valueOf(unUse)).toPlainString());
        return Reply.ok("退款申请已提交");
    }

    /** A QR code of the text, as PNG. */
    static byte[] qrCode(String text) throws WriterException, IOException {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
