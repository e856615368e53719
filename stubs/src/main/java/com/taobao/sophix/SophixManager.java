// Stand-in for the Sophix hot-fix SDK (not served; a hot-fix service that can't run here): there is never a
// patch to load.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager INSTANCE = new SophixManager();

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    public void queryAndLoadNewPatch() {
    }
}
