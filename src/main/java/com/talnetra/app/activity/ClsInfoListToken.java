/*
 * Gson type token for List<ClsInfo>, so SameProductResponseHandler can parse a typed list despite
 * erasure.
 */
package com.talnetra.app.activity;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ClsInfo;

import java.util.List;

class ClsInfoListToken extends TypeToken<List<ClsInfo>> {

    final SameProductResponseHandler owner;

    ClsInfoListToken(SameProductResponseHandler owner) {
        this.owner = owner;
    }
}
