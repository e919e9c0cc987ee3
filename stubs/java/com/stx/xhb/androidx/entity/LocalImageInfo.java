// Stand-in for XBanner's entity (com.stx.xhb.androidx.entity), not served: a banner item holding a
// local drawable resource id.
package com.stx.xhb.androidx.entity;

public class LocalImageInfo {

    private final int bannerRes;

    public LocalImageInfo(int bannerRes) {
        this.bannerRes = bannerRes;
    }

    public int getXBannerUrl() {
        return bannerRes;
    }
}
