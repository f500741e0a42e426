/*
 * Shows one feedback entry on ReplyFeedBackActivity after it loads. The first element of the array
 * becomes activity.feedBack; its opinion fills contentText, its images become clickable thumbnails
 * in optionLayout, and each sub entry becomes an inflated reply row in replyLayout. Both paths
 * dismiss the loading dialog first, and a failure then shows the server message in a short Toast.
 */
package com.talnetra.app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnetra.app.AppConfig;
import com.talnetra.app.R;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.FeedBackVo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 成功加载并展示意见反馈后，回调
 */
class ReplyFeedBackLoadCallback implements ResultCallback<FeedBackVo[]> {
    final ReplyFeedBackActivity activity;

    ReplyFeedBackLoadCallback(ReplyFeedBackActivity activity) {
        this.activity = activity;
    }

    public void showFeedBack(FeedBackVo[] feedBackVos) {
        activity.dismissLoadingDialog();
        // A null or empty array leaves the screen as it was, apart from the closed dialog.
        if (feedBackVos != null && feedBackVos.length > 0) {
            // 设置该反馈
            activity.feedBack = feedBackVos[0];
            if (!UUtil.isEmptyOrNull(activity.feedBack.opinion)) {
                activity.contentText.setText(activity.feedBack.opinion);
            }

            if (activity.feedBack.img_list != null && activity.feedBack.img_list.size() > 0) {
                int pImageW = 0;
                // Thumbnails are 60dp squares unless that many would not fit in the screen width
                // minus 30dp; then each is a quarter of that width. For example, on a 1080px
                // screen at 3x density, five images need 900px of 990px and stay 180px, while six
                // need 1080px and get 990/4 = 247px each.
                if (UUtil.dpToPx(activity.getBaseContext(), 60) * activity.feedBack.img_list.size() > AppConfig.screenWidth - UUtil.dpToPx(activity.getBaseContext(), 30)) {
                    pImageW = (AppConfig.screenWidth - UUtil.dpToPx(activity.getBaseContext(), 30)) / 4;
                } else {
                    pImageW = UUtil.dpToPx(activity.getBaseContext(), 60);
                }

                for (int i = 0; i < activity.feedBack.img_list.size(); i++) {
                    LinearLayout.LayoutParams thumbParams = new LinearLayout.LayoutParams(pImageW, pImageW);
                    ImageView imageView = new ImageView(activity.getBaseContext());
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // The thumbnail URL is built from the original at the computed size, but the
                    // click listener gets the unchanged original, so the preview shows the full
                    // image.
                    String imgUrl = UUtil.getThumbUrl(pImageW, pImageW, activity.feedBack.img_list.get(i));
                    ImageLoader.getInstance().displayImage(imgUrl, imageView, AppConfig.sampleImageOptions);
                    // The first thumbnail has only a 10dp bottom margin; each later one gets 10dp
                    // top, right and bottom margins.
                    if (i == 0) {
                        thumbParams.setMargins(0, 0, 0, UUtil.dpToPx(activity.getBaseContext(), 10));
                    } else {
                        thumbParams.setMargins(0, UUtil.dpToPx(activity.getBaseContext(), 10), UUtil.dpToPx(activity.getBaseContext(), 10), UUtil.dpToPx(activity.getBaseContext(), 10));
                    }
                    imageView.setLayoutParams(thumbParams);

                    final String fullImgUrl = activity.feedBack.img_list.get(i);
                    imageView.setOnClickListener(new ReplyFeedBackImageClickListener(this, fullImgUrl));
                    activity.optionLayout.addView(imageView);
                }
            }

            if (activity.feedBack.subs != null && activity.feedBack.subs.size() > 0) {
                for (int i = 0; i < activity.feedBack.subs.size(); i++) {
                    // Each reply row shows "[nick]：opinion" and is added after any views already
                    // in replyLayout.
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_reply, null);
                    TextView textView = (TextView) view.findViewById(R.id.text);
                    textView.setText("[" + activity.feedBack.subs.get(i).user_nick + "]：" + activity.feedBack.subs.get(i).opinion);
                    activity.replyLayout.addView(view);
                }
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        activity.dismissLoadingDialog();
        Toast.makeText(activity, errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(FeedBackVo[] result) {
        showFeedBack(result);
    }
}
