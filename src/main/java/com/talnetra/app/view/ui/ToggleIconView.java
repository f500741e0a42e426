/*
 * Shows a single icon whose image reflects a Boolean delivered through ResponseSink, read as
 * whether grid mode is on. A null delivery leaves the current icon in place.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talnetra.app.R;
import com.talnetra.app.http.ResponseSink;

public class ToggleIconView extends LinearLayout implements ResponseSink {
  private RelativeLayout container;
  private ImageView      icon;

  public ToggleIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.toggle_icon_view, this);

    initViews();
  }

  public void initViews() {
    container = (RelativeLayout) findViewById(R.id.container);
    icon = (ImageView) findViewById(R.id.icon);
  }

  public void bindHandler(Handler handler) {
  }

  public void deliver(Object resp) {
    if (resp == null) {
      return;
    }

    Boolean isGrid = (Boolean) resp;
    // The icon is the opposite of the state: true shows the listselect drawable, and false shows
    // the gridselect drawable.
    if (isGrid) {
      icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.listselect));
    } else {
      icon.setImageDrawable(getContext().getResources().getDrawable(R.drawable.gridselect));
    }
  }
}
