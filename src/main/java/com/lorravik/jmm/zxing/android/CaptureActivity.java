package com.lorravik.jmm.zxing.android;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.lorravik.jmm.R;

import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: the scanner screen. Callers start it for a result and read the decoded text from the
 * extra "codedContent" when the result is RESULT_OK (HomeFragment/MainActivity,
 * AuthorizationQueryctivity, ProductAuthorizationInquiryActivity). Backing out leaves
 * RESULT_CANCELED and no extra.
 * <p>
 * The camera preview is a plain placeholder view; camera frames (YUV, e.g. NV21 preview data) go
 * to decodeFrame, which decodes QR codes and bar codes with ZXing and hands the first hit back.
 */
public class CaptureActivity extends AppCompatActivity {

    private static final String DECODED_CONTENT_KEY = "codedContent";

    private final MultiFormatReader multiFormatReader = new MultiFormatReader();
    /**
     * Set once a code is decoded, so later frames are ignored while the screen finishes.
     */
    private volatile boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // No POSSIBLE_FORMATS hint, so every format ZXing knows (QR code and the bar codes) is
        // tried. Contents are read as UTF-8 so Chinese text survives.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);
    }

    /**
     * Decodes one camera frame: the luminance (Y) plane of width x height at the start of data is
     * binarized and searched for a code. On a hit the text is handed back on the UI thread and true
     * is returned; a frame without a code returns false. May be called from the camera thread, one
     * frame at a time.
     */
    boolean decodeFrame(byte[] data, int width, int height) {
        if (handled) {
            return false;
        }
        Result rawResult = null;
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // No code in this frame.
        } finally {
            multiFormatReader.reset();
        }
        if (rawResult == null) {
            return false;
        }
        handled = true;
        final Result result = rawResult;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                handleDecode(result);
            }
        });
        return true;
    }

    /**
     * Returns the decoded text to the caller and closes the scanner.
     */
    private void handleDecode(Result rawResult) {
        Intent intent = new Intent();
        intent.putExtra(DECODED_CONTENT_KEY, rawResult.getText());
        setResult(RESULT_OK, intent);
        finish();
    }
}
