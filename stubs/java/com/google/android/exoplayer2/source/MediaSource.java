// Stand-in for ExoPlayer 2's MediaSource: a stream that a player can be prepared with.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
