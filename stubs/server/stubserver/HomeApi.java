// Stand-in back end (see StandInServer): Home tab, categories, city, search, craftsman detail and info,
// comments, follow, share picture: Urls.IndexBanner, IndexCate, IndexSearch, CateList (also answers
// city_is_open, see State.isCityOpen), GetCateHot, GetShopUserDetail + id, GetShopUserDetailNew + id,
// FollowShopUser (table concerns), GetProductComment, GetProductDetail + id, GetProductDetail2 + id,
// GetSharePic.
package stubserver;

public final class HomeApi {

    private HomeApi() {
    }

    public static void register(StandInServer s) {
    }
}
