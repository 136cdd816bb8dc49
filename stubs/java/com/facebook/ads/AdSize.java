// Stand-in for the Facebook Audience Network SDK's AdSize: only the size that FacebookProvider asks for.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50
}
