/*
 * Reads a QR code from a Bitmap with ZXing: the pixels are copied into an int array, wrapped as a
 * luminance source, binarized and decoded. Any failure gives null, so callers only test for null.
 */
package com.example.dcy.nanshenchuanda.tools;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码识别 (ZXing)
 */
public class QRHelper {

    /**
     * 识别图片中的二维码, 识别不到返回 null
     */
    public static String getReult(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, e.g. a 100 x 50 bitmap needs 5000 ints.
        int[] pixels = new int[width * height];
        // A stride equal to the width packs the rows back to back, which is the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER makes ZXing search longer, trading speed for a better chance on poor images.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (Exception e) {
            // Catching every Exception covers ZXing's not-found, checksum and format errors alike;
            // all of them end as null.
            e.printStackTrace();
            return null;
        }
    }
}
