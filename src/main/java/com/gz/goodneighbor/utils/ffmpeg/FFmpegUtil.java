package com.gz.goodneighbor.utils.ffmpeg;

/**
 * ffmpeg command lines.
 */
public class FFmpegUtil {

    /**
     * Overlays the image watermarkPath on the video srcPath, 10 px from the top right corner, and
     * writes destPath (overwriting it); the audio is copied as it is.
     */
    public static String[] addWaterMark(String srcPath, String watermarkPath, String destPath) {
        return new String[]{"ffmpeg", "-y", "-i", srcPath, "-i", watermarkPath,
                "-filter_complex", "overlay=main_w-overlay_w-10:10",
                "-c:a", "copy", destPath};
    }
}
