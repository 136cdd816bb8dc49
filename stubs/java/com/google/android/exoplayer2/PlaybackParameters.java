// Stand-in for ExoPlayer 2's PlaybackParameters, which VideoActivity's listener receives.
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
