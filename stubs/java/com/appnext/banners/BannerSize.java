// Stand-in for the Appnext SDK's BannerSize: only the size that AppnextProvider asks for.
package com.appnext.banners;

public enum BannerSize {
    BANNER
}
