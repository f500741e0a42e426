/*
 * Handles every click on the body-type picker screen. The two title-bar buttons close the activity
 * with RESULT_OK: the right one returns an empty "bodyType" extra and the left one returns the
 * activity's current bodyType. Each of the four row clicks stores a fixed label on the activity
 * and passes that row's index, 0 to 3, to selectBodyType.
 */
package com.talnetra.app.activity.collocation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.talnetra.app.R;

class BodyTypeClickListener implements View.OnClickListener {

    final BodyTypeActivity activity;

    BodyTypeClickListener(BodyTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Both buttons finish with RESULT_OK, so the caller can tell this button from the other
        // only by the empty "bodyType" value.
        case R.id.textViewRightBtn:
            Intent intentCancel = new Intent();
            intentCancel.putExtra("bodyType", "");
            activity.setResult(Activity.RESULT_OK, intentCancel);
            activity.finish();
            break;
        case R.id.textViewLeftBtn:
            Intent intent = new Intent();
            // Returns whatever value the last row click stored in activity.bodyType.
            intent.putExtra("bodyType", activity.bodyType);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
            break;
        case R.id.bodyTypeXianXiRelative:
            activity.bodyType = "纤细";
            // The label and the index are set separately, so the label and index of each case must
            // stay paired if rows are added or reordered.
            activity.selectBodyType(0);
            break;
        case R.id.bodyTypeYunHengRelative:
            activity.bodyType = "匀称";
            activity.selectBodyType(1);
            break;
        case R.id.bodyTypeWeiPangRelative:
            activity.bodyType = "微胖";
            activity.selectBodyType(2);
            break;
        case R.id.bodyTypePangRelative:
            activity.bodyType = "肥胖";
            activity.selectBodyType(3);
            break;
        default:
            break;
        }

    }
}
