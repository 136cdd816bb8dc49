// Stand-in for ExoPlayer 2's DefaultBandwidthMeter, which is both a meter and a transfer listener.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter implements BandwidthMeter, TransferListener {
}
