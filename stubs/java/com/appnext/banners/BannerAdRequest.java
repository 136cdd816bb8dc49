// Stand-in for the Appnext SDK's BannerAdRequest; it carries nothing, as no ad server is asked.
package com.appnext.banners;

public class BannerAdRequest {
}
