// Stand-in for ExoPlayer 2's HlsMediaSource: it remembers its address.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class HlsMediaSource implements MediaSource {
    private final Uri uri;

    /**
     * Only the uri is kept, unlike ExoPlayer's HLS source.
     */
    public HlsMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
    }
}
