package com.talnetra.app.view.extend.list.pla.lib.base;

import com.talnetra.app.view.extend.list.pla.lib.internal.PLA_AdapterView;

/**
 * A scroll callback that a multi-column list takes through setMultiColumnListListener.
 */
public interface MultiColumnListListener extends PLA_AdapterView.ScrollCallback {
}
