// Stand-in back end (see StandInServer): Merchant: Urls.GetCommentList, MerchantUserList,
// MerchantOrderList, MerchantOrderDetail + id, GetProductList, IsBindWx, MerchantStoreData;
// CustomApi.commentReply, auditShopUser, bindShopUser, unbindShopUser, upDownProduct, addEditProduct,
// bindWx (State.openIdForWxCode), checkCode, confirmOrderBack.
package stubserver;

public final class MerchantApi {

    private MerchantApi() {
    }

    public static void register(StandInServer s) {
    }
}
