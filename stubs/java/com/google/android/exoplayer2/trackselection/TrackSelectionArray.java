// Stand-in for ExoPlayer 2's TrackSelectionArray, which VideoActivity's listener receives.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
