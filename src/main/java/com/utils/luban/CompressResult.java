package com.utils.luban;

import java.io.File;

/**
 * One compressed image reported by LubanExtend.
 */
public class CompressResult {

    private File imgFile;

    public CompressResult(File imgFile) {
        this.imgFile = imgFile;
    }

    public File getImgFile() {
        return imgFile;
    }
}
