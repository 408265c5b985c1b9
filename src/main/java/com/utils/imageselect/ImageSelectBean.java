package com.utils.imageselect;

/**
 * One cell of ImageSelectView: either a picked image path or the "add" button cell.
 */
public class ImageSelectBean {

    private boolean isAddIcon;
    private String imgPath;

    public ImageSelectBean(boolean isAddIcon, String imgPath) {
        this.isAddIcon = isAddIcon;
        this.imgPath = imgPath;
    }

    /**
     * A picked image.
     */
    public ImageSelectBean(String imgPath) {
        this(false, imgPath);
    }

    public boolean isAddIcon() {
        return isAddIcon;
    }

    public String getImgPath() {
        return imgPath;
    }
}
