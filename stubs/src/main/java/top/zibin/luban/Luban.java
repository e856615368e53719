// Stand-in for Luban 1.1.x (top.zibin.luban, not served): compresses one image off the main thread, handing the
// work to the served id.zelory Compressor; files up to ignoreBy KB are returned as they are. Callbacks run on
// the main thread.
package top.zibin.luban;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import id.zelory.compressor.Compressor;

public class Luban {
    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private File mFile;
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(File file) {
            // Holds one file, and a later load replaces it; Luban's own load adds each file to a
            // list that launch compresses in turn.
            mFile = file;
            return this;
        }

        public Builder load(String path) {
            mFile = path == null ? null : new File(path);
            return this;
        }

        public Builder ignoreBy(int kb) {
            mIgnoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            if (mListener != null) {
                mListener.onStart();
            }
            new Thread(() -> {
                try {
                    final File result = compress();
                    main.post(() -> {
                        if (mListener != null) {
                            mListener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(() -> {
                        if (mListener != null) {
                            mListener.onError(e);
                        }
                    });
                }
            }).start();
        }

        private File compress() throws IOException {
            if (mFile == null || !mFile.isFile()) {
                throw new FileNotFoundException("no image to compress: " + mFile);
            }
            // With ignoreBy at zero or below, only empty files come back uncompressed here; Luban
            // then skips the size check and compresses every image.
            if (mFile.length() <= mIgnoreKb * 1024L) {
                return mFile;
            }
            File dir = mTargetDir != null ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            return new Compressor(mContext).setDestinationDirectoryPath(dir.getPath()).compressToFile(mFile);
        }
    }
}
