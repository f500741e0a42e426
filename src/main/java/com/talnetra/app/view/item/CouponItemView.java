/*
 * Shows one coupon with its name, info and validity text, and hides the use button, the check
 * image and the discount amount. deliver picks the card's background drawable from two fields:
 * use_rule selects a family of drawables and status selects one drawable within it. The null and
 * "ALL" rules share a family in which an overtime status keeps the default drawable. "BRAND",
 * "COLLOATION" and "PROD" map each status, overtime included, to a drawable of their own.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.view.item.order.CouponUserItem;
import com.talnetra.app.vo.CouponUserFilter;
import com.talnetra.app.vo.activitynew.CouponUserNewFilter;

public class CouponItemView extends CouponUserItem {

	private Context context;
	private CouponUserNewFilter coupon;
	private Button useButton;
	public CouponItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@Override
	protected void initViews() {
		// Calls the parent setup first so the inherited views exist before the button and the
		// check image are hidden.
		super.initViews();
		useButton = (Button) findViewById(R.id.use_button);
		useButton.setVisibility(View.GONE);
		checkImage.setVisibility(View.GONE);
	}

	@Override
	public void deliver(Object data) {
		// Kept for the overtime status of the default and "ALL" rules
		int resource = R.drawable.coupon_overtime;
		// Null data leaves every field and the background untouched.
		if (data != null) {
			// The coupon is kept in a field. The branches for known rules call equals on status,
			// so status must be non-null there.
			coupon = (CouponUserNewFilter) data;
			couponNameText.setText(coupon.coupon_name);
			this.discountText.setVisibility(View.GONE);
			this.discountText.setText(coupon.Amount + "");
			this.infoText.setText(coupon.info);
			String begTime = UUtil.formatDateString(coupon.valid_beg_time, true);
			String endTime = UUtil.formatDateString(coupon.valid_end_time, true);
			String statusTime = String.format("", begTime,endTime);
			this.validityText.setText(statusTime);
			this.useButton.setVisibility(View.GONE);
			// With no rule, instant, used, locked, unstarted and deleted each get a drawable.
			// Overtime skips the inner block and keeps coupon_overtime.
			if (coupon.use_rule == null) {
				if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())) {
					resource = R.drawable.coupon_instant;
				} else if (!coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())) {
					if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())) {
						resource = R.drawable.coupon_used_t;
					} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())) {
						resource = R.drawable.coupon_un_used;
					} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())) {
						resource = R.drawable.coupon_delay;
					} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())) {
						resource = R.drawable.coupon_deleted;
					} else {
						// A status matching none of the known values clears the background instead
						// of keeping the overtime default.
						resource = 0;
					}
				}
			} else if (coupon.use_rule.equals("ALL")) {
				if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())) {
					resource = R.drawable.coupon_instant;
				} else if (!coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())) {
					if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())) {
						resource = R.drawable.coupon_used_t;
					} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())) {
						resource = R.drawable.coupon_un_used;
					} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())) {
						resource = R.drawable.coupon_ung_used;
					} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())) {
						resource = R.drawable.coupon_deleted;
					} else {
						resource = 0;
					}
				}
			} else if (coupon.use_rule.equals("BRAND")) {
				if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())) {
					resource = R.drawable.coupon_broadcasting;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())) {
					resource = R.drawable.coupon_used;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())) {
					resource = R.drawable.coupon_used2;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())) {
					resource = R.drawable.coupon_un_usedg;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())) {
					resource = R.drawable.coupon_ung_usedg;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())) {
					resource = R.drawable.coupon_deleted2;
				} else {
					resource = 0;
				}
			} else if (coupon.use_rule.equals("COLLOATION")) {
				if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())) {
					resource = R.drawable.coupon_broadcasting3;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())) {
					resource = R.drawable.coupon_used3;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())) {
					resource = R.drawable.coupon_used4;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())) {
					resource = R.drawable.coupon_un_usedp;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())) {
					resource = R.drawable.d_coupon_ung_usedg;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())) {
					resource = R.drawable.d_coupon_deleted2;
				} else {
					resource = 0;
				}
			} else if (coupon.use_rule.equals("PROD")) {
				if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEINSTANCE.getValue())) {
					resource = R.drawable.coupon_broadcasting2;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEOVERTIME.getValue())) {
					resource = R.drawable.coupon_used5;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUSED.getValue())) {
					resource = R.drawable.coupon_used6;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGELOCK.getValue())) {
					resource = R.drawable.coupon_un_used2;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEUNSTART.getValue())) {
					resource = R.drawable.coupon_ung_used2;
				} else if (coupon.status.equals(CouponUserFilter.CouponUserRedPackageStatus.REDPACKAGEDELETE.getValue())) {
					resource = R.drawable.coupon_deleted3;
				} else {
					resource = 0;
				}
			} else {
				resource = 0;
			}
			// A resource of 0 removes the background, so an unmatched coupon shows none.
			backgroundLayout.setBackgroundResource(resource);
		}
	}
}
