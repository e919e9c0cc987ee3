// Stand-in back end (see StandInServer): Paying and the pay password: SubmitOrder's pay answers, the web
// checkout's native pay path, Urls.SetPassword (the user row's "pay_pass"), the VIP h5 pages named in the
// seed's "pages". Payment stand-ins answer unpaid / cancelled.
package stubserver;

public final class PayApi {

    private PayApi() {
    }

    public static void register(StandInServer s) {
    }
}
