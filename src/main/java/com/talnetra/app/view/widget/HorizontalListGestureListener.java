/*
 * Turns gestures on a horizontal list into list actions. Down and fling go straight to the list,
 * and scrolls add their distance to nextX and request layout. Taps and long presses are hit-tested
 * against each visible child to fire the item listeners, reporting position leftViewIndex + 1 +
 * child index.
 */
package com.talnetra.app.view.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalListGestureListener extends GestureDetector.SimpleOnGestureListener {
		final MyHorizontalListView listView;
		
		HorizontalListGestureListener(MyHorizontalListView mHorizontalList) {
			this.listView = mHorizontalList;
		}

		/**
		 * 判断点击的事件是否落在该View内
		 * @param e
		 * @param v
		 * @return
		 */
		private boolean isViewTouched(MotionEvent e, View v) {
			// Both sides of the test are screen coordinates (getLocationOnScreen and
			// getRawX/getRawY), so it holds wherever the list itself sits.
			Rect outRect = new Rect();
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			int left = location[0];
			int right = left + v.getWidth();
			int top = location[1];
			int bottom = top + v.getHeight();
			outRect.set(left, top, right, bottom);
			return outRect.contains((int) e.getRawX(), (int) e.getRawY());
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return listView.onDown(e);
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			return listView.onFling(e1, e2, velocityX, velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			// Stops at the first child whose bounds contain the press. With leftViewIndex 4, child
			// 2 reports position 7 together with that position's adapter id.
			int currentDisplay = listView.getChildCount();
			for (int i = 0; i < currentDisplay; i++) {
				View v = listView.getChildAt(i);
				if (isViewTouched(e, v)) {
					if (listView.itemLongClickListener != null) {
						listView.itemLongClickListener.onItemLongClick(listView, v,
								listView.leftViewIndex + 1 + i, listView.adapter.getItemId(i+(listView.leftViewIndex + 1)));
					}
					break;
				} else
					continue;
			}
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			synchronized (listView) {
				// GestureDetector's distanceX is previous x minus current x, so a drag to the left
				// gives a positive value and raises nextX. The lock is the same one
				// HorizontalListDataObserver uses.
				listView.nextX += (int) distanceX;
			}
			listView.requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// On a confirmed single tap, the hit child fires both the click and the selected
			// listeners with the same position and id. The method returns true to consume the tap
			// even when no child is hit.
			for (int i = 0; i < listView.getChildCount(); i++) {
				View v = listView.getChildAt(i);
				if (isViewTouched(e, v)) {
					if (listView.itemClickListener != null) {
						listView.itemClickListener.onItemClick(listView, v,
								listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1
										+ i));
					}
					if (listView.itemSelectedListener != null) {
						listView.itemSelectedListener.onItemSelected(listView, v,
								listView.leftViewIndex + 1 + i, listView.adapter.getItemId(listView.leftViewIndex + 1
										+ i));
					}
					break;
				} else
					continue;
			}
			return true;
		}

	}
