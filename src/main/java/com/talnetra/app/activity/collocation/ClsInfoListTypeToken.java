/*
 * Subclass of Gson's TypeToken that captures the generic type List<ClsInfo>, so the response
 * handler can parse a JSON array into ClsInfo objects.
 */
package com.talnetra.app.activity.collocation;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.ClsInfo;

import java.util.List;

class ClsInfoListTypeToken extends TypeToken<List<ClsInfo>> {
    final CorrespondProductResponseHandler parent;

    ClsInfoListTypeToken(CorrespondProductResponseHandler parent) {
        this.parent = parent;
    }
}
