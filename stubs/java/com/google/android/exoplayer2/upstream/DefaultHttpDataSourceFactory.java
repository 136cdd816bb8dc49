// Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory.
package com.google.android.exoplayer2.upstream;

/**
 * Keeps none of its constructor arguments and creates no data sources, unlike ExoPlayer's factory,
 * which uses them for its HTTP connections.
 */
public class DefaultHttpDataSourceFactory {
    public DefaultHttpDataSourceFactory(String userAgent, TransferListener listener, int connectTimeoutMillis,
                                        int readTimeoutMillis, boolean allowCrossProtocolRedirects) {
    }
}
