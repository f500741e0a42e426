package com.talnetra.app.media.camera;

import android.hardware.Camera;
import android.util.Log;

import com.talnetra.app.media.helper.ImageSaver;

/** 拍照回调函数 */
class PictureTakenCallback implements Camera.PictureCallback {
    /**
     * Saves each JPEG through an ImageSaver made for that picture.
     */
    final CameraContainer container;

    PictureTakenCallback(CameraContainer container) {
        this.container = container;
    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        // A save path must be set before any picture is taken.
        if (container.savePath == null) {
            throw new RuntimeException("mSavePath is null");
        }
        Log.d("CameraContainer", "pictureCallback");
        // Portrait and front-facing values are fixed at creation, so the saver is made for each
        // picture with the orientation and camera of this shot.
        container.imageSaver = new ImageSaver(container.getContext(),
                container.savePath, container.cameraView.isPortrait(),
                container.cameraView.isFrontCamera());
        container.imageSaver.setSaveListener(container.saveListener);
        // Thumbnail size is reset before every save.
        container.imageSaver.setThumbnailSize(200);
        if (data != null) {
            container.imageSaver.save(data);
        }
    }
}
