/*
 * Result contract for ImageUploader; both calls carry the URLs collected so far.
 */
package com.talnetra.app.upload;

import java.util.List;

public interface UploadListener {
    void onUploadSuccess(List<String> uploadUrls);
    void onUploadFailed(Exception e, List<String> uploadedUrls);
}
