// Stand-in for GalleryFinal 1.x (cn.finalteam.galleryfinal, not served): the picker's options.
package cn.finalteam.galleryfinal;

/**
 * Only stores the options; in this stub GalleryFinal reads just maxSize, so the crop and edit
 * flags have no effect, unlike the library.
 */
public class FunctionConfig {
    public final boolean enableCrop;
    public final boolean forceCrop;
    public final boolean cropSquare;
    public final boolean enableEdit;
    public final int maxSize;

    private FunctionConfig(Builder b) {
        enableCrop = b.enableCrop;
        forceCrop = b.forceCrop;
        cropSquare = b.cropSquare;
        enableEdit = b.enableEdit;
        maxSize = b.maxSize;
    }

    public static class Builder {
        private boolean enableCrop, forceCrop, cropSquare, enableEdit;
        private int maxSize = 1;

        public Builder setEnableCrop(boolean v) { enableCrop = v; return this; }

        public Builder setForceCrop(boolean v) { forceCrop = v; return this; }

        public Builder setCropSquare(boolean v) { cropSquare = v; return this; }

        public Builder setEnableEdit(boolean v) { enableEdit = v; return this; }

        public Builder setMutiSelectMaxSize(int v) { maxSize = v; return this; }

        public FunctionConfig build() { return new FunctionConfig(this); }
    }
}
