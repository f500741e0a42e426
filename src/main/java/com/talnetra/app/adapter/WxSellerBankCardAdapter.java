/*
 * Shows saved bank cards from a list of WsCardInfo, inflating each row once and caching its views
 * in a ViewHolder tag. Each bind sets the bank name, a default-card label, the last four
 * characters of the card number, the card type and a logo whose URL is built from the card's short
 * code.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talnetra.app.vo.WsCardInfo;
import com.talnetra.www.R;
import com.talnetra.www.extension.mb2c.Mb2cPubConst;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 常用银行卡列表的适配器
 */
public class WxSellerBankCardAdapter extends UBaseListAdapter{
    private boolean isAddBankCard = false;

    private static class ViewHolder {
        TextView tvName;
        TextView tvDesc;
        TextView bankName,bankDefault,bankCardType,bankCardDetailNum;
        CircleImageView bankLog;
    }

    public WxSellerBankCardAdapter(Context context) {
        super(context);
    }
    @Override
    public WsCardInfo getItem(int position) {
        // Narrows the base item by cast, so every list entry must be a WsCardInfo or a
        // ClassCastException follows.
        return (WsCardInfo) super.getItem(position);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WsCardInfo bankInfo = getItem(position);
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.bandcar_swipelistview_item,null);
            viewHolder.bankName = (TextView) convertView.findViewById(R.id.tv_bankcard_name);
            viewHolder.bankDefault = (TextView)convertView.findViewById(R.id.tv_default_bank_card);
            viewHolder.bankCardDetailNum = (TextView)convertView.findViewById(R.id.tv_bankcardDetailNumber);
            viewHolder.bankCardType = (TextView)convertView.findViewById(R.id.txt_bankcardtype);
            viewHolder.bankLog = (CircleImageView)convertView.findViewById(R.id.banklog);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.bankName.setText(bankInfo.getBankname());
        // Reset to empty on each bind so a recycled row for a non-default card does not keep the
        // label; only the exact string "1" marks a default, and getIsDefault must not return null.
        String defaultString = "";
        if(bankInfo.getIsDefault().equals("1")){
            defaultString = "默认银行卡";
        }
        viewHolder.bankDefault.setText(defaultString);
        // Keeps the last four characters, e.g. "1234567890123456" gives "3456"; a card number
        // shorter than four characters throws StringIndexOutOfBoundsException.
        viewHolder.bankCardDetailNum.setText(bankInfo.getCardNo().substring(
                bankInfo.getCardNo().length() -4));
        String cardType = bankInfo.getCardType();
        // Null or empty types are written as an empty string, which clears text left by a recycled
        // row.
        if(TextUtils.isEmpty(cardType))
        {
         viewHolder.bankCardType.setText("");
        }
        else
        {
         viewHolder.bankCardType.setText(cardType);
        }
        String shortCode = bankInfo.getShortCode();
        // The logo URL is MB_BANK_LOGO followed by the short code and ".png", loaded without
        // display options.
        ImageLoader.getInstance().displayImage(Mb2cPubConst.MB_BANK_LOGO+ shortCode+".png", viewHolder.bankLog);
        return convertView;
    }
}
