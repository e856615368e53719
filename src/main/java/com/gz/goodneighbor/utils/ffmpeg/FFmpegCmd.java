package com.gz.goodneighbor.utils.ffmpeg;

/**
 * Runs an ffmpeg command line through the native ffmpeg library ("ffmpeg-cmd"). Where that
 * library is not packaged, the command cannot run and ends with result -1.
 */
public class FFmpegCmd {

    private static final boolean LOADED;

    static {
        boolean loaded;
        try {
            System.loadLibrary("ffmpeg-cmd");
            loaded = true;
        } catch (Throwable e) {
            loaded = false;
        }
        LOADED = loaded;
    }

    public interface OnHandleListener {
        void onBegin();

        /**
         * @param result ffmpeg's exit code: 0 on success
         */
        void onEnd(int result);
    }

    private static native int run(String[] cmd);

    /**
     * Runs cmd on the calling thread, between listener.onBegin and listener.onEnd.
     */
    public static void execute(String[] cmd, OnHandleListener listener) {
        if (listener != null) {
            listener.onBegin();
        }
        int result = LOADED ? run(cmd) : -1;
        if (listener != null) {
            listener.onEnd(result);
        }
    }
}
