// Stand-in for ExoPlayer 2's TrackGroupArray, which VideoActivity's listener receives.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
