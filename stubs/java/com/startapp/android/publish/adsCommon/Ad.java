// Stand-in for the StartApp SDK's Ad: what its listeners are handed.
package com.startapp.android.publish.adsCommon;

public interface Ad {
}
