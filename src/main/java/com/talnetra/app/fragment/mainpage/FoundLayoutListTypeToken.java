/*
 * Gives Gson the full generic type List<FoundLayoutV2Vo> through a TypeToken subclass, so a JSON
 * array can be parsed into that list type.
 */
package com.talnetra.app.fragment.mainpage;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.foundvo.FoundLayoutV2Vo;

import java.util.List;

class FoundLayoutListTypeToken
extends TypeToken<List<FoundLayoutV2Vo>> {
    final FoundV3Fragment fragment;

    FoundLayoutListTypeToken(FoundV3Fragment foundV3Fragment) {
        this.fragment = foundV3Fragment;
    }
}
