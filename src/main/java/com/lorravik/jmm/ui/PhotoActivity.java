package com.lorravik.jmm.ui;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evletor.library.utils.StatusBarUtil;
import com.evletor.library.widget.photo.PhotoView;
import com.lorravik.jmm.R;

/**
 * Full-screen viewer for the single image URL passed in the "url" extra (banner pictures,
 * licence and ID photos). The picture can be pinched and double-tapped to zoom; Back closes.
 */
public class PhotoActivity extends BaseActivity {

    private PhotoView photoView;

    @Override
    protected int setLayoutRes() {
        return R.layout.activity_photo;
    }

    @Override
    protected void findViews() {
        StatusBarUtil.setStatusBarColor(PhotoActivity.this, R.color.black);
        photoView = (PhotoView) findViewById(R.id.img);
        photoView.enable();
    }

    @Override
    protected void initData() {
        // A missing extra leaves the view empty; Glide treats a null model as a failed load.
        String url = getIntent().getStringExtra("url");
        Glide.with(mContext).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).into(photoView);
    }
}
