// Stand-in for ExoPlayer 2's DefaultDataSourceFactory, with the two constructors VideoActivity calls.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    public DefaultDataSourceFactory(Context context, TransferListener listener, DefaultHttpDataSourceFactory baseDataSourceFactory) {
    }

    public DefaultDataSourceFactory(Context context, String userAgent, TransferListener listener) {
    }
}
