// Stand-in back end (see StandInServer): My orders and booking: Urls.UserOrderList, UserOrderDetail + id,
// DeleteOrder + id, GetCouponCodeList, GetProductOrder, SubmitOrder; CustomApi.userOrderComment,
// orderBack. Orders live in the State table "orders" (seed key "orders"); PersonalInfo counts a user's
// orders with status 1.
package stubserver;

public final class OrderApi {

    private OrderApi() {
    }

    public static void register(StandInServer s) {
    }
}
