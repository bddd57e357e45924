/*
 * Turns text into a QR bitmap with ZXing, encoding the text as UTF-8 and adding no margin.
 */
package com.prinevia.popularscience.utils

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter

object ZXingUtils {
    /** A black-on-white QR code of [text], [width] x [height] pixels. */
    fun createQRImage(text: String, width: Int, height: Int): Bitmap {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height,
            mapOf(EncodeHintType.CHARACTER_SET to "utf-8", EncodeHintType.MARGIN to 0))
        // Index i maps to column i % width and row i / width, filling pixels row by row as
        // createBitmap expects. For example, with width 200, i 450 is column 50 of row 2.
        val pixels = IntArray(width * height) { if (matrix[it % width, it / width]) Color.BLACK else Color.WHITE }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
