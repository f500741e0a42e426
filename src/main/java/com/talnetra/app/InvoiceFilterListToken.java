/*
 * Gson type token that keeps the List<InvoiceFilterByOrderVo> element type during deserialization.
 */
package com.talnetra.app;

import com.google.gson.reflect.TypeToken;
import com.talnetra.app.vo.order.InvoiceFilterByOrderVo;

import java.util.List;

final class InvoiceFilterListToken extends TypeToken<List<InvoiceFilterByOrderVo>> {
}
