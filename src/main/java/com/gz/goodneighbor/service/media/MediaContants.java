package com.gz.goodneighbor.service.media;

/**
 * Broadcast actions between MediaService and the screens that control it, and the shared
 * playing flag.
 */
public class MediaContants {

    public static final String ACTION_LIST_SEARCH = "com.gz.goodneighbor.media.ACTION_LIST_SEARCH";
    public static final String ACTION_PLAY = "com.gz.goodneighbor.media.ACTION_PLAY";
    public static final String ACTION_PAUSE = "com.gz.goodneighbor.media.ACTION_PAUSE";
    public static final String ACTION_NEXT = "com.gz.goodneighbor.media.ACTION_NEXT";
    public static final String ACTION_PRV = "com.gz.goodneighbor.media.ACTION_PRV";
    public static final String ACTION_SEEK = "com.gz.goodneighbor.media.ACTION_SEEK";
    public static final String ACTION_CLOSE = "com.gz.goodneighbor.media.ACTION_CLOSE";
    public static final String ACTION_PLAY_START = "com.gz.goodneighbor.media.ACTION_PLAY_START";

    /**
     * Whether audio is playing: MediaService sets it as it plays and pauses, and a screen with its
     * own player clears it when that player stops.
     */
    public static boolean isPlaying = false;

    public static boolean isPlaying() {
        return isPlaying;
    }

    public static void setPlaying(boolean playing) {
        isPlaying = playing;
    }
}
