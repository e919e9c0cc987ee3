// Stand-in back end (see StandInServer): Mine tab: Urls.GetUserInfo, GetIntegralList / IntegralList,
// GetWithdrawalMoney, WithdrawalMoney, GetMyIncome, DailySignIn, AdviceFeedback, GetIntegralShopProduct,
// GetIntegralProductDetail, IntegralExchange, ConcernList, ShopCardBalance; CustomApi.updateUserInfo.
// (PersonalInfo is in StartApi; StartApi.profile can be reused.)
package stubserver;

public final class MineApi {

    private MineApi() {
    }

    public static void register(StandInServer s) {
    }
}
