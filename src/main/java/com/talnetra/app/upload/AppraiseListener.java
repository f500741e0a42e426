/*
 * Map-keyed result callbacks that the appraise handlers call after casting the uploader's
 * listener.
 */
package com.talnetra.app.upload;

import java.util.Map;

public interface AppraiseListener extends UploadListener{
    void onUploadSuccess(Map<String,String> uploadUrls);
    void onUploadFailed(Exception e, Map<String,String> uploadedUrls);
}
