// Stand-in for Luban 1.1.x (top.zibin.luban, not served): compression start, result file or failure.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
