/*
 * Writes a bitmap as a full-quality JPEG into a fixed folder under the external storage root,
 * named by the current time in milliseconds. It then asks the system media scanner to index the
 * new file so it shows up in media listings, and shows a toast with the saved path.
 * saveImageToGallery is the only public entry point. It uses its ScannerType argument to choose
 * one of the two private scan helpers. Scanning and the toast happen only when the write finished
 * without an exception.
 */
package com.lorravik.jmm.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

public class ScannerUtils {
    /**
     * Selects the scan route in saveImageToGallery; a null type still saves the file but requests
     * no scan.
     */
    public enum ScannerType {
        RECEIVER,
        MEDIA
    }
    public static void saveImageToGallery(final Context context, Bitmap bitmap, final ScannerType type){
        //拼到一起一个绝对路径名称
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "哈哈哈");
        //如果文件夹不存在则自动创建
        if(!file.exists())
            file.mkdirs();
        //因为每保存一次，图片名称应该不一样，所以我们这里用时间对保存的图片进行命名
        String andoridTime = System.currentTimeMillis()+".jpg";
        //再将图片文件夹和图片进行拼接，提供一个绝对路径
        File imageFile = new File(file,andoridTime);
        //对拼接好的路径，传递个这个路径将要被保存在哪里
        FileOutputStream fos = null;
        // Becomes true only after compress, flush and close all succeed; the finally block uses it
        // to decide whether to close the stream again and whether to scan and toast.
        boolean saved = false;
        try {
            //将上面创建好的路径作为参数传递进去，相当于保存在这个位置
            fos = new FileOutputStream(imageFile);
            //调用图片压缩，在这个过程中保存到上面new好的路径中
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,fos);
            fos.flush();
            fos.close();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            // On the success path the stream is already closed, so this second close only runs
            // after a failure.
            if(!saved && fos != null){
                try {
                    fos.close();
                } catch (Exception ignored) {
                }
            }
            // The scan request and the toast only happen once the file was written.
            if(saved){
                if(type == ScannerType.RECEIVER){
                    ScannerByReceiver(context,imageFile.getAbsolutePath());
                }else if(type == ScannerType.MEDIA){
                    ScannerByMedia(context,imageFile.getAbsolutePath());
                }
            }
            if(!bitmap.isRecycled()){
                System.gc();
            }
            if(saved){
                Toast.makeText(context,"图片保存为"+imageFile.getAbsolutePath(),Toast.LENGTH_SHORT).show();
            }
        }
    }



    private static void ScannerByReceiver(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://"+path)));
        Log.v("TAG", "receiver scanner completed");
    }
    /***
     * 使用MediaScannerConnection
     */
    private static void ScannerByMedia(Context context, String path){
        // With null MIME types and a null callback, the scan runs in the background without
        // notification, so the log below records only that the request was issued.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
        Log.v("TAG", "media scanner completed");
    }
}
