/*
 * Result callback for the scene request. On success it turns the SceneVo array into a list and
 * appends one extra SceneVo flagged isBrand, then replaces the adapter's data. On failure it
 * reports the error. Both paths stop the list's refreshing state.
 */
package com.talnetra.app.activity;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.SceneVo;

import java.util.List;

class SceneDataCallback implements ResultCallback {

    final SceneActivity activity;

    SceneDataCallback(SceneActivity activity) {
        this.activity = activity;
    }

    public void handleScenes(SceneVo[] scenes) {
        activity.stopRefreshing();

        List<SceneVo> scenesList = UUtil.toList(scenes);
        // The brand entry always sits last; SceneItemClickListener ignores taps on it.
        SceneVo brandsScenes = new SceneVo();
        brandsScenes.isBrand = true;
        scenesList.add(brandsScenes);

        activity.adapter.removeAll();
        activity.adapter.setData(scenesList);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        ErrorMessages.reportError(activity, errorCode, errorMessage);
        activity.stopRefreshing();
    }

    @Override
    public void onSuccess(Object result) {
        handleScenes((SceneVo[]) result);
    }
}
