package com.talnetra.www.manager;

import android.graphics.Bitmap;

import com.talnetra.app.order.QrCodeUtil;

/**
 * The QR codes the IM side shows (a user's card, a shop's code): the shop's QrCodeUtil draws them.
 */
public class CodeManager {

    /**
     * A width x height QR code of content; null when it can't be drawn.
     */
    public static Bitmap createCode(String content, int width, int height) {
        // A new bitmap on every call with nothing cached, so keep it if it is reused.
        return QrCodeUtil.createQrBitmap(content, width, height);
    }
}
