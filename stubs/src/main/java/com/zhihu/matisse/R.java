// Stand-in for Matisse 0.5.x (com.zhihu.matisse, not served): the library's R, of which the app reads
// R.id.root. As with any library R in an app build, the id is the app's own R.id.root (looked up at run time,
// since the app's R is generated after this module).
package com.zhihu.matisse;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int root = appId("root");

        private id() {
        }
    }

    private static int appId(String name) {
        try {
            return Class.forName("com.gz.goodneighbor.R$id").getField(name).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }
}
