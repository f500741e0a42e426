/*
 * Gson type token that keeps the List<CommentListFilterVo> element type during deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.order.CommentListFilterVo;

import java.util.List;

final class CommentListFilterListToken extends TypeToken<List<CommentListFilterVo>> {
}
