package com.evletor.library.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evletor.library.R;
import com.evletor.library.utils.GlideImageLoader;
import com.evletor.library.utils.ToastUtils;

import java.util.List;

import cn.finalteam.galleryfinal.CoreConfig;
import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.ThemeConfig;
import cn.finalteam.galleryfinal.model.PhotoInfo;

/**
 * Bottom popup offering "take a photo" and "choose from the album" through GalleryFinal. Each
 * picture obtained is handed to the listener as a file path. The album may return up to max
 * pictures minus those already in the list given by setList. A missing camera or storage
 * permission is requested first; the host forwards the result to onRequestPermissionsResult,
 * which then continues the choice.
 */
public class TakingPicturesPopupWindow extends PopupWindow {

    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQUEST_CODE_GALLERY = 1002;
    private static final int PERMISSION_CAMERA = 2001;
    private static final int PERMISSION_GALLERY = 2002;

    private final Context context;
    private final TextView cameraText;
    private final TextView albumText;
    private onCameraClickListener onCameraClickListener;
    private int max = 1;
    private List<String> list;
    private boolean crop;

    public interface onCameraClickListener {
        void onReturnPicture(String picturePath);
    }

    private final GalleryFinal.OnHanlderResultCallback resultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (resultList == null || onCameraClickListener == null) {
                return;
            }
            for (PhotoInfo info : resultList) {
                onCameraClickListener.onReturnPicture(info.getPhotoPath());
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastUtils.Toast(context, errorMsg);
        }
    };

    public TakingPicturesPopupWindow(Context context) {
        super(context);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_taking_pictures, null);
        cameraText = (TextView) view.findViewById(R.id.taking_pictures_camera);
        albumText = (TextView) view.findViewById(R.id.taking_pictures_album);
        cameraText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (hasPermissions(PERMISSION_CAMERA)) {
                    openCamera();
                }
            }
        });
        albumText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (hasPermissions(PERMISSION_GALLERY)) {
                    openGallery();
                }
            }
        });
        view.findViewById(R.id.taking_pictures_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setAnimationStyle(R.style.take_photo_anim);
    }

    public void setOnCameraClickListener(onCameraClickListener listener) {
        this.onCameraClickListener = listener;
    }

    /**
     * Most pictures the host accepts in total (1 unless set).
     */
    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Pictures the host already has; they count against max. Null means none.
     */
    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * Colour of the two choices.
     */
    public void setTextColor(int color) {
        cameraText.setTextColor(color);
        albumText.setTextColor(color);
    }

    /**
     * Sets up GalleryFinal for hosts that are not a BaseActivity (which does it itself).
     */
    public void initGalleryFinal() {
        initGalleryFinal(false);
    }

    private void initGalleryFinal(boolean enableCrop) {
        ThemeConfig themeConfig = new ThemeConfig.Builder()
                .setTitleBarBgColor(Color.WHITE)
                .setTitleBarTextColor(Color.parseColor("#333333"))
                .build();
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableCrop(enableCrop)
                .setEnablePreview(false)
                .build();
        CoreConfig coreConfig = new CoreConfig.Builder(context.getApplicationContext(), new GlideImageLoader(), themeConfig)
                .setFunctionConfig(functionConfig)
                .build();
        GalleryFinal.init(coreConfig);
    }

    /**
     * Opens at the bottom of the window that holds parent. crop asks GalleryFinal to let the
     * user crop the picture (used for head pictures).
     */
    public void show(View parent, boolean crop) {
        this.crop = crop;
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Continues the camera or album choice once its permissions are granted; a refusal shows a
     * toast. Results of other requests are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_CAMERA && requestCode != PERMISSION_GALLERY) {
            return;
        }
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.Toast(context, context.getString(R.string.evlib_permission_denied));
                return;
            }
        }
        if (requestCode == PERMISSION_CAMERA) {
            openCamera();
        } else {
            openGallery();
        }
    }

    private boolean hasPermissions(int requestCode) {
        String[] permissions = requestCode == PERMISSION_CAMERA
                ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (!granted && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, permissions, requestCode);
        }
        return granted;
    }

    private void openCamera() {
        if (remaining() <= 0) {
            return;
        }
        initGalleryFinal(crop);
        GalleryFinal.openCamera(REQUEST_CODE_CAMERA, resultCallback);
    }

    private void openGallery() {
        int remaining = remaining();
        if (remaining <= 0) {
            return;
        }
        initGalleryFinal(crop);
        GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, remaining, resultCallback);
    }

    /**
     * How many more pictures may be added; at 0 a toast says the limit is reached.
     */
    private int remaining() {
        int remaining = max - (list == null ? 0 : list.size());
        if (remaining <= 0) {
            ToastUtils.Toast(context, context.getString(R.string.evlib_picture_limit, max));
        }
        return remaining;
    }
}
