// Stand-in back end (see StandInServer): Mine tab: income overview and daily sign-in, coin and cash
// histories and withdrawals, gold-coin store and exchange, follow list, VIP-card balance, feedback,
// share posters, shipping addresses (those given in exchanges), and CustomApi.updateUserInfo (name;
// avatar kept in "uploads" and served at /upload/ID, see MerchantApi).
// PersonalInfo, Logout and DeleteUser are in StartApi.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Data: the user row's "integral" is the gold-coin balance; the seed table "income_accounts" holds
 * per user the cash income ("cash"), this month's received money ("month_money") and the sign-in run
 * ("sign_days", "last_sign" as yyyy-MM-dd); "integral_logs" the history rows (type 1 coins, 2 cash);
 * "vip_card_logs" the member-card entries (the card balance is the user row's "money"); the setting
 * "mine_income" the coin rate, sign-in rewards, withdrawal tiers and share posters.
 */
public final class MineApi {

    private MineApi() {
    }

    public static void register(StandInServer s) {
        s.get("/api/user/user_withdrawal", true, MineApi::myIncome);
        s.post("/api/user/daily_sign_in", true, MineApi::signIn);
        s.get("/api/user/get_integral_list", true, MineApi::integralList);
        s.get("/api/user/get_withdrawal_money", true,
                req -> Reply.ok().list(State.arr(req.state().setting("mine_income"), "withdrawal_money")));
        s.post("/api/user/withdrawal", true, MineApi::withdraw);
        s.get("/api/user/get_integral_shop_product", true, MineApi::shopProducts);
        s.get("/api/user/integral_product_detail", true, MineApi::productDetail);
        s.post("/api/user/integral_exchange", true, MineApi::exchange);
        s.get("/api/user/get_address_list", true, MineApi::addressList);
        s.get("/api/user/get_concern_list", true, MineApi::concernList);
        s.get("/api/shop/shop_card_balance", true, MineApi::cardBalance);
        s.post("/api/user/advice", true, MineApi::advice);
        s.get("/api/user/get_share_pic", true,
                req -> Reply.ok().list(State.arr(req.state().setting("mine_income"), "share_pics")));
        s.put("/api/user/update_user_info", true, MineApi::updateUserInfo);
    }

    /** The user's income row, created empty on first use. */
    static JsonObject account(State st, String userId) {
        JsonObject a = st.first("income_accounts", "user_id", userId);
        if (a == null) {
            a = new JsonObject();
            a.addProperty("user_id", userId);
            a.addProperty("cash", "0.00");
            a.addProperty("month_money", "0.00");
            a.addProperty("sign_days", 0);
            a.addProperty("last_sign", "");
            st.table("income_accounts").add(a);
        }
        return a;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** The run shown today: kept while the last sign-in was today, or yesterday with the run unfinished. */
    static int currentDays(JsonObject a) {
        String last = State.str(a, "last_sign");
        int days = State.num(a, "sign_days");
        if (last.equals(today())) {
            return days;
        }
        if (last.equals(LocalDate.now().minusDays(1).toString()) && days < 10) {
            return days;
        }
        return 0;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static void log(State st, String userId, int type, String remark, String amount) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userId);
        row.addProperty("type", type);
        row.addProperty("remark", remark);
        row.addProperty("create_time", State.now());
        row.addProperty("integral", amount);
        row.addProperty("grade", 0);
        st.insert("integral_logs", row);
    }

    /** IncomeBean. */
    static Reply myIncome(Req req) {
        State st = req.state();
        JsonObject cfg = st.setting("mine_income");
        JsonObject a = account(st, req.userId());
        JsonObject bean = new JsonObject();
        bean.addProperty("integral", State.num(req.user(), "integral"));
        bean.addProperty("cash", State.dbl(a, "cash"));
        bean.addProperty("today_is_sign", State.str(a, "last_sign").equals(today()) ? 1 : 0);
        bean.addProperty("money", State.str(a, "month_money"));
        bean.addProperty("sign_money", State.str(cfg, "sign_money"));
        bean.addProperty("days", currentDays(a));
        bean.add("sign_reward_config", State.arr(cfg, "sign_reward_config").deepCopy());
        bean.addProperty("integral_multiple", State.num(cfg, "integral_multiple"));
        return Reply.ok().list(bean);
    }

    /** Once a day; the day's reward of the 10-day run is added to the coins. */
    static Reply signIn(Req req) {
        State st = req.state();
        JsonObject a = account(st, req.userId());
        if (State.str(a, "last_sign").equals(today())) {
            return Reply.fail(0, "今日已签到");
        }
        int days = currentDays(a) + 1;
        JsonArray rewards = State.arr(st.setting("mine_income"), "sign_reward_config");
        int reward = days <= rewards.size() ? rewards.get(days - 1).getAsInt() : 0;
        a.addProperty("sign_days", days);
        a.addProperty("last_sign", today());
        JsonObject user = req.user();
        user.addProperty("integral", State.num(user, "integral") + reward);
        log(st, req.userId(), 1, "签到奖励", "+" + reward);
        return Reply.ok("签到成功，获得" + reward + "金币");
    }

    /** IntegralResultBean: type "1" coins, "2" cash, none (points list) the coins; newest first. */
    static Reply integralList(Req req) {
        State st = req.state();
        String type = req.str("type").isEmpty() ? "1" : req.str("type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : st.where("integral_logs", "user_id", req.userId())) {
            if (type.equals(State.str(row, "type"))) {
                rows.add(row);
            }
        }
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject row : req.page(rows)) {
            list.add(row);
        }
        return Reply.ok().datalist(list)
                .put("integral", String.valueOf(State.num(req.user(), "integral")))
                .put("cash", money(State.dbl(account(st, req.userId()), "cash")));
    }

    /**
     * type "1": the tier in yuan is paid from coins at the store's rate; type "2": from the cash
     * income. Answers the remaining balance in list.cash (whole coins for type 1).
     */
    static Reply withdraw(Req req) {
        State st = req.state();
        double amount;
        try {
            amount = Double.parseDouble(req.str("money"));
        } catch (NumberFormatException e) {
            return Reply.fail(0, "提现金额错误");
        }
        if (amount <= 0) {
            return Reply.fail(0, "提现金额错误");
        }
        if (req.str("ali_real_name").isEmpty() || req.str("ali_id").isEmpty()) {
            return Reply.fail(0, "请填写支付宝信息");
        }
        JsonObject user = req.user();
        String left;
        if ("1".equals(req.str("type"))) {
            int coins = (int) Math.round(amount * State.num(st.setting("mine_income"), "integral_multiple"));
            int have = State.num(user, "integral");
            if (coins > have) {
                return Reply.fail(0, "金币不足");
            }
            user.addProperty("integral", have - coins);
            log(st, req.userId(), 1, "金币提现", "-" + coins);
            left = String.valueOf(have - coins);
        } else if ("2".equals(req.str("type"))) {
            JsonObject a = account(st, req.userId());
            double have = State.dbl(a, "cash");
            if (amount > have + 1e-9) {
                return Reply.fail(0, "提现余额不足");
            }
            a.addProperty("cash", money(have - amount));
            log(st, req.userId(), 2, "现金提现", "-" + money(amount));
            left = money(have - amount);
        } else {
            return Reply.fail(0, "提现类型错误");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", req.userId());
        row.addProperty("type", req.str("type"));
        row.addProperty("money", money(amount));
        row.addProperty("ali_id", req.str("ali_id"));
        row.addProperty("ali_real_name", req.str("ali_real_name"));
        row.addProperty("created_at", State.now());
        st.insert("withdrawals", row);
        JsonObject cash = new JsonObject();
        cash.addProperty("cash", left);
        return Reply.ok("提现申请已提交").list(cash);
    }

    static Reply shopProducts(Req req) {
        JsonArray list = new JsonArray();
        for (JsonObject p : req.state().table("integral_products")) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "img_url", "title", "integral", "price", "exchange_count"}) {
                o.add(k, p.get(k));
            }
            list.add(o);
        }
        return Reply.ok().list(list);
    }

    /** IntegralProductDetailBean; type 0 a phone top-up, 1 goods sent to an address. */
    static Reply productDetail(Req req) {
        JsonObject p = req.state().byId("integral_products", req.str("product_id"));
        if (p == null) {
            return Reply.fail(0, "商品不存在");
        }
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "main_img", "detail_img", "integral", "exchange_count", "price", "title", "type"}) {
            o.add(k, p.get(k));
        }
        return Reply.ok().list(o);
    }

    static Reply exchange(Req req) {
        State st = req.state();
        JsonObject p = st.byId("integral_products", req.str("product_id"));
        if (p == null) {
            return Reply.fail(0, "商品不存在");
        }
        if (!req.str("phone").matches("1\\d{10}")) {
            return Reply.fail(0, "手机号有误");
        }
        if (State.num(p, "type") == 1 && (req.str("consignee").isEmpty() || req.str("address").isEmpty())) {
            return Reply.fail(0, "请填写收货信息");
        }
        JsonObject user = req.user();
        int price = State.num(p, "integral");
        int have = State.num(user, "integral");
        if (price > have) {
            return Reply.fail(0, "金币不足");
        }
        user.addProperty("integral", have - price);
        p.addProperty("exchange_count", State.num(p, "exchange_count") + 1);
        log(st, req.userId(), 1, "兑换" + State.str(p, "title"), "-" + price);
        JsonObject row = new JsonObject();
        row.addProperty("user_id", req.userId());
        row.addProperty("product_id", State.str(p, "id"));
        row.addProperty("phone", req.str("phone"));
        row.addProperty("consignee", req.str("consignee"));
        row.addProperty("address", req.str("address"));
        row.addProperty("created_at", State.now());
        st.insert("integral_exchanges", row);
        return Reply.ok("兑换成功");
    }

    /** The addresses the user gave in exchanges ("name phone address" each, once), newest first. */
    static Reply addressList(Req req) {
        List<String> rows = new ArrayList<>();
        List<JsonObject> exchanges = new ArrayList<>(req.state().where("integral_exchanges", "user_id", req.userId()));
        Collections.reverse(exchanges);
        for (JsonObject e : exchanges) {
            String row = State.str(e, "consignee") + " " + State.str(e, "phone") + " " + State.str(e, "address");
            if (!State.str(e, "address").isEmpty() && !rows.contains(row)) {
                rows.add(row);
            }
        }
        JsonArray list = new JsonArray();
        for (String row : req.page(rows)) {
            list.add(row);
        }
        return Reply.ok().datalist(list);
    }

    /** AttentionBean rows of the user's follows (is_concern 0 = followed). */
    static Reply concernList(Req req) {
        State st = req.state();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : st.where("concerns", "user_id", req.userId())) {
            JsonObject other = st.user(State.str(c, "shop_user_id"));
            if (other == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("is_concern", 0);
            o.addProperty("shop_user_id", State.str(other, "id"));
            o.addProperty("avator", State.str(other, "avator"));
            o.addProperty("name", State.str(other, "name"));
            rows.add(o);
        }
        JsonArray list = new JsonArray();
        for (JsonObject o : req.page(rows)) {
            list.add(o);
        }
        return Reply.ok().datalist(list);
    }

    /** VipBalanceResultBean: balance (the user's card money) and its entries, newest first. */
    static Reply cardBalance(Req req) {
        List<JsonObject> rows = new ArrayList<>(req.state().where("vip_card_logs", "user_id", req.userId()));
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject o : req.page(rows)) {
            list.add(o);
        }
        JsonObject user = req.user();
        return Reply.ok().datalist(list).put("balance", user.has("money") ? State.str(user, "money") : "0.00");
    }

    static Reply advice(Req req) {
        if (req.str("content").isEmpty()) {
            return Reply.fail(0, "反馈内容不能为空");
        }
        if (req.str("phone").isEmpty()) {
            return Reply.fail(0, "联系方式不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", req.userId());
        row.addProperty("content", req.param("content"));
        row.addProperty("phone", req.str("phone"));
        row.addProperty("created_at", State.now());
        req.state().insert("advices", row);
        return Reply.ok("提交成功，感谢您的反馈");
    }

    /** "name" and/or "avator" (Base64 image, kept as MerchantApi keeps uploads); answers list.avator. */
    static Reply updateUserInfo(Req req) {
        State st = req.state();
        JsonObject user = req.user();
        String name = req.param("name");
        String avator = req.param("avator");
        if (name == null && avator == null) {
            return Reply.fail(0, "没有要修改的信息");
        }
        if (name != null) {
            if (name.trim().isEmpty()) {
                return Reply.fail(0, "昵称不能为空");
            }
            user.addProperty("name", name.trim());
        }
        if (avator != null) {
            String url = avator.trim().isEmpty() ? "" : MerchantApi.imageUrl(req, avator);
            if (url.isEmpty()) {
                return Reply.fail(0, "头像格式错误");
            }
            user.addProperty("avator", url);
        }
        user.addProperty("updated_at", State.now());
        JsonObject bean = new JsonObject();
        bean.addProperty("avator", State.str(user, "avator"));
        bean.addProperty("name", State.str(user, "name"));
        return Reply.ok("修改成功").list(bean);
    }

}
