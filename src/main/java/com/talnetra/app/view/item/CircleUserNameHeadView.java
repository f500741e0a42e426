/*
 * Shows a user's avatar and nickname: the constructor inflates the layout and looks up both views,
 * and setData copies the user id, head image, head_v_type and nick name from an MBFunTempBannerVo
 * into them.
 */
package com.talnetra.app.view.item;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.interfaces.IData;
import com.talnetra.app.vo.MBFunTempBannerVo;
import com.talnetra.www.R;

@SuppressWarnings({"UnusedDeclaration", "ResourceType"})
public class CircleUserNameHeadView extends LinearLayout implements IData {
    private CircleUserHeadView head_image1;//头像
    private TextView nickname;//姓名
    public CircleUserNameHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(this.getContext()).inflate(R.layout.circle_user_name_head_view, this);
        init();
    }

    private void init(){
        head_image1 = (CircleUserHeadView) findViewById(R.id.head_image1);
        nickname = (TextView) findViewById(R.id.nickname);
    }


    // No Handler is used; the call is ignored.
    @Override
    public void setCallHandler(Handler handler) {

    }

    @Override
    public void setData(Object vo) {
        // A null vo leaves the previous avatar and name in place; any non-null object must be an
        // MBFunTempBannerVo for the cast to succeed.
        if (vo!=null){
            MBFunTempBannerVo mbFunTempBannerVo = (MBFunTempBannerVo) vo;
            //头像
            head_image1.setHeadImg(mbFunTempBannerVo.user_id, mbFunTempBannerVo.head_img,null,mbFunTempBannerVo.head_v_type);
            //姓名
            nickname.setText(mbFunTempBannerVo.nick_name);
        }

    }
}
