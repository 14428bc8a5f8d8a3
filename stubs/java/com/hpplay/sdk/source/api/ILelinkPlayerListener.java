// Stand-in for the Lelink cast SDK (com.hpplay, served by no registry): playback events of a receiver.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onPositionUpdate(long position, long duration);

    void onVolumeChanged(float percent);

    void onStart();

    void onPause();

    void onStop();

    void onSeekComplete(int position);

    void onLoading();

    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int what, int extra);

    void onInfo(int what, String extra);
}
