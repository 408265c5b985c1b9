// Stand-in for GalleryFinal ThemeConfig: the picker colours and icons, written from this app's calls.
package cn.finalteam.galleryfinal;

import android.graphics.drawable.Drawable;

/**
 * This stub has no getters and no preset themes, unlike GalleryFinal, which reads every value back
 * and offers ready themes such as ThemeConfig.DEFAULT.
 */
public class ThemeConfig {

    private final int titleBarBgColor;
    private final int titleBarIconColor;
    private final int checkNornalColor;
    private final int checkSelectedColor;
    private final int iconBack;
    private final int iconPreview;
    private final int titleBarTextColor;
    private final int fabNornalColor;
    private final int fabPressedColor;
    private final Drawable previewBg;
    private final Drawable editPhotoBgTexture;

    private ThemeConfig(Builder builder) {
        this.titleBarBgColor = builder.titleBarBgColor;
        this.titleBarIconColor = builder.titleBarIconColor;
        this.checkNornalColor = builder.checkNornalColor;
        this.checkSelectedColor = builder.checkSelectedColor;
        this.iconBack = builder.iconBack;
        this.iconPreview = builder.iconPreview;
        this.titleBarTextColor = builder.titleBarTextColor;
        this.fabNornalColor = builder.fabNornalColor;
        this.fabPressedColor = builder.fabPressedColor;
        this.previewBg = builder.previewBg;
        this.editPhotoBgTexture = builder.editPhotoBgTexture;
    }

    /**
     * Unset colours and icons stay 0 in this stub, unlike GalleryFinal, whose Builder starts from
     * its own default theme.
     */
    public static class Builder {
        private int titleBarBgColor;
        private int titleBarIconColor;
        private int checkNornalColor;
        private int checkSelectedColor;
        private int iconBack;
        private int iconPreview;
        private int titleBarTextColor;
        private int fabNornalColor;
        private int fabPressedColor;
        private Drawable previewBg;
        private Drawable editPhotoBgTexture;

        public Builder setTitleBarBgColor(int titleBarBgColor) {
            this.titleBarBgColor = titleBarBgColor;
            return this;
        }

        public Builder setTitleBarIconColor(int titleBarIconColor) {
            this.titleBarIconColor = titleBarIconColor;
            return this;
        }

        public Builder setCheckNornalColor(int checkNornalColor) {
            this.checkNornalColor = checkNornalColor;
            return this;
        }

        public Builder setCheckSelectedColor(int checkSelectedColor) {
            this.checkSelectedColor = checkSelectedColor;
            return this;
        }

        public Builder setIconBack(int iconBack) {
            this.iconBack = iconBack;
            return this;
        }

        public Builder setIconPreview(int iconPreview) {
            this.iconPreview = iconPreview;
            return this;
        }

        public Builder setTitleBarTextColor(int titleBarTextColor) {
            this.titleBarTextColor = titleBarTextColor;
            return this;
        }

        public Builder setFabNornalColor(int fabNornalColor) {
            this.fabNornalColor = fabNornalColor;
            return this;
        }

        public Builder setFabPressedColor(int fabPressedColor) {
            this.fabPressedColor = fabPressedColor;
            return this;
        }

        public Builder setPreviewBg(Drawable previewBg) {
            this.previewBg = previewBg;
            return this;
        }

        public Builder setEditPhotoBgTexture(Drawable editPhotoBgTexture) {
            this.editPhotoBgTexture = editPhotoBgTexture;
            return this;
        }

        public ThemeConfig build() {
            return new ThemeConfig(this);
        }
    }
}
