/*
 * Callbacks for the expand, collapse and refresh events of a DirectionalInputBar, each receiving
 * the bar concerned.
 */
package com.talnetra.app.view.ui;

public interface PanelStateListener {
  /**
   * 展开监听
   */
  public void onExpand(DirectionalInputBar v);

  /**
   * 关闭监听
   */
  public void onCollapse(DirectionalInputBar v);
  
  /**
   * 刷新事件
   */
  public void onRefresh(DirectionalInputBar v);
}
