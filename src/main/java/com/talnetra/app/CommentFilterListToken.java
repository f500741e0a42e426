/*
 * Gson type token preserving the List<CommentFilter> element type for deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.CommentFilter;

import java.util.List;

final class CommentFilterListToken extends TypeToken<List<CommentFilter>> {
}
