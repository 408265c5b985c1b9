// Stand-in for GalleryFinal FunctionConfig: the camera/edit/crop/preview switches, written from this app's calls.
package cn.finalteam.galleryfinal;

/**
 * This stub holds four switches without getters. GalleryFinal's FunctionConfig also sets selection
 * limits and other options and returns them.
 */
public class FunctionConfig {

    private final boolean enableCamera;
    private final boolean enableEdit;
    private final boolean enableCrop;
    private final boolean enablePreview;

    private FunctionConfig(Builder builder) {
        this.enableCamera = builder.enableCamera;
        this.enableEdit = builder.enableEdit;
        this.enableCrop = builder.enableCrop;
        this.enablePreview = builder.enablePreview;
    }

    public static class Builder {
        private boolean enableCamera;
        private boolean enableEdit;
        private boolean enableCrop;
        private boolean enablePreview;

        public Builder setEnableCamera(boolean enableCamera) {
            this.enableCamera = enableCamera;
            return this;
        }

        public Builder setEnableEdit(boolean enableEdit) {
            this.enableEdit = enableEdit;
            return this;
        }

        public Builder setEnableCrop(boolean enableCrop) {
            this.enableCrop = enableCrop;
            return this;
        }

        public Builder setEnablePreview(boolean enablePreview) {
            this.enablePreview = enablePreview;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
