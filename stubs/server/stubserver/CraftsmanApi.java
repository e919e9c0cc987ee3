// Stand-in back end (see StandInServer): Craftsman and settle-in: Urls.GetBindShop, GetShopList,
// CraftsmanIntroduce, FaceRecognition, GetSpecialty, UserRecruitInfo, BusinessSettlementInfo;
// CustomApi.bindShop, unbindShop, modifyIntroduce, modifySpecialty, shopSettlement, userRecruit.
package stubserver;

public final class CraftsmanApi {

    private CraftsmanApi() {
    }

    public static void register(StandInServer s) {
    }
}
