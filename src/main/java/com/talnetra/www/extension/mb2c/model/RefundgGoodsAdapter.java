/*
 * Binds return records to list rows, one row per record, showing the order number, the state name,
 * the first returned product and the refund amount. OrderRetrurnGoodsMoneyFactory derives a state
 * code from the header's state, and that code picks the row's buttons. For applyed_goods the row
 * shows a cancel button and a details button; every other listed code shows only the details
 * button. Each button carries an Object[] tag of {position, action value}, and a click hands that
 * tag to the OnRetundClick set through setSetOnRetundClick. Callers fill the rows with
 * addRefunAppInfo and empty them with clear; neither calls notifyDataSetChanged.
 */
package com.talnetra.www.extension.mb2c.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.common.image.UILHelper;
import com.talnetra.www.extension.mb2c.OrderState;
import com.talnetra.www.extension.mb2c.factory.OrderRetrurnGoodsMoneyFactory;

import java.util.ArrayList;
import java.util.List;

public class RefundgGoodsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Backing list of rows, in display order. addRefunAppInfo and clear lock on this list while
     * changing it.
     */
    private List<RefundGoodsDetailInfo> refundGoodsDetailInfos;
    /**
     * Receives the tag of whichever row button is clicked.
     */
    private OnRetundClick setOnRetundClick;

    public RefundgGoodsAdapter(Context mContext) {
        super();
        this.mContext = mContext;
        this.refundGoodsDetailInfos = new ArrayList<RefundGoodsDetailInfo>();
    }

    public void setSetOnRetundClick(OnRetundClick setOnRetundClick) {
        this.setOnRetundClick = setOnRetundClick;
    }


    /**
     * Appends after the existing rows instead of replacing them, so a caller reloading the list
     * must call clear first.
     */
    public void addRefunAppInfo(List<RefundGoodsDetailInfo> appInfoInfos) {
        synchronized (refundGoodsDetailInfos) {
            refundGoodsDetailInfos.addAll(appInfoInfos);
        }
    }

    public void clear() {
        synchronized (refundGoodsDetailInfos) {
            refundGoodsDetailInfos.clear();
        }
    }

    @Override
    public int getCount() {
        return this.refundGoodsDetailInfos.size();
    }

    @Override
    public RefundGoodsDetailInfo getItem(int position) {
        return this.refundGoodsDetailInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so an id names a slot, not a record, and changes after
        // clear or add.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // Inflates and looks up the child views only when no recycled row is offered. The holder
        // is kept as the row's tag, so later binds skip findViewById.
        if (null == convertView) {
            vh = new ViewHolder();

            convertView = View.inflate(this.mContext, R.layout.mb2c_refund_goods_item, null);

            vh.tv_order_number = (TextView) convertView.findViewById(R.id.tv_order_number);
            vh.tv_refund_state = (TextView) convertView.findViewById(R.id.tv_refund_state);
            vh.tv_refund_amount = (TextView) convertView.findViewById(R.id.tv_refund_amount);
            vh.tv_act_price = (TextView) convertView.findViewById(R.id.tv_act_price);
            vh.productName = (TextView) convertView.findViewById(R.id.productName);
            vh.productcode = (TextView) convertView.findViewById(R.id.productcode);
            vh.tv_product_code = (TextView) convertView.findViewById(R.id.tv_product_code);
            vh.productCount = (TextView) convertView.findViewById(R.id.productCount);

            vh.productColor = (TextView) convertView.findViewById(R.id.productColor);
            vh.productColorCode = (TextView) convertView.findViewById(R.id.productColorCode);
            vh.productSize = (TextView) convertView.findViewById(R.id.productSize);
            vh.productSizeValue = (TextView) convertView.findViewById(R.id.productSizeValue);
            vh.productPrice = (TextView) convertView.findViewById(R.id.productPrice);
            vh.btnLeft = (Button) convertView.findViewById(R.id.btnLeft);
            vh.btnRight = (Button) convertView.findViewById(R.id.btnRight);
            vh.linear_btn = (LinearLayout) convertView.findViewById(R.id.linear_btn);
            vh.commodityImg = (ImageView) convertView.findViewById(R.id.commodityImg);
            vh.view_spilt = convertView.findViewById(R.id.view_spilt);
            convertView.setTag(vh);
        } else {
            // A recycled row keeps whatever was set on it for an earlier position unless the code
            // below sets it again, which is why visibilities are reset on every bind.
            vh = (ViewHolder) convertView.getTag();
        }


        //不显示的
        vh.productcode.setVisibility(View.GONE);
        // These code, colour, size and divider views are hidden on every bind, whatever the record
        // holds.
        vh.tv_product_code.setVisibility(View.GONE);

        vh.productColor.setVisibility(View.GONE);
        vh.productColorCode.setVisibility(View.GONE);
        vh.productSize.setVisibility(View.GONE);
        vh.productSizeValue.setVisibility(View.GONE);
        vh.view_spilt.setVisibility(View.GONE);


        // Each record must carry a non-null orderReturnInfo, since it is read below without a
        // check.
        RefundGoodsDetailInfo refundDetail = getItem(position);

        vh.tv_order_number.setText(refundDetail.getOrderReturnInfo().getOrderno());
        vh.tv_refund_state.setText(refundDetail.getOrderReturnInfo().getStateName());
        // Only the first product of the list appears in the row. The amount and the image are set
        // only inside this branch.
        if (refundDetail.getProdList() != null && refundDetail.getProdList().size()>0){

            RefunProdtl reProdtl=refundDetail.getProdList().get(0);

            vh.productName.setText(reProdtl.getProdName());
            // Formatted with %s, so the value's own string form follows the yuan sign; a price of
            // 99.5 shows as ￥99.5.
            vh.productPrice.setText(String.format("￥%s",reProdtl.getPrice()));
            // A quantity of 2 shows as ×2.
            vh.productCount.setText(String.format("×%s",reProdtl.getQty()));

            if (refundDetail.getReturnRetailList() != null && refundDetail.getReturnRetailList().size()>0){
                double fee=refundDetail.getReturnRetailList().get(0).getFee();// 运费

            }
            // The row total comes from the header's returnAmount through Utils.decimalFormat, not
            // from price times quantity.
            vh.tv_refund_amount.setText(String.format("￥%s", Utils.decimalFormat(refundDetail.getOrderReturnInfo().getReturnAmount())));

            // Loads the first product's image url into the thumbnail, with R.drawable.default100
            // passed as the default drawable.
            UILHelper.loadImageUrl(reProdtl.getProdUrl(), vh.commodityImg, R.drawable.default100);

        }

        // equals is called on this result, so the factory must return a non-null code for every
        // state it is given.
        String returnStatus = OrderRetrurnGoodsMoneyFactory.getReturnGooodsCode(refundDetail.getOrderReturnInfo().getState());

        // Pending return: the left button cancels the return, and the right button shows the state
        // name and opens the details.
        if (returnStatus.equals("applyed_goods")) { //待退货

            //待审批，支持取消退货申请
            vh.btnLeft.setVisibility(View.VISIBLE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnLeft.setText("取消退货");
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            // Tag layout is {row position, action value}. The listener tells the two buttons apart
            // by the second element and can pass the first to getItem.
            vh.btnLeft.setTag(new Object[]{position, OrderState.StateButonTag.CANCELRETURNGOODS.getValue()});
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            // Listeners are set again on every bind and read the tag only at click time, so a
            // recycled button reports its current row.
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setOnRetundClick != null)
                        setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });
            vh.btnLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setOnRetundClick != null)
                        setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });

        } else if (returnStatus.equals("approve_goods")) {//已审批

            // From here on, each branch hides the left button and gives the right button the state
            // name and the details action; only the state code it matches differs.
            vh.btnLeft.setVisibility(View.GONE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setOnRetundClick != null)
                        setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });

        } else if (returnStatus.equals("returned_goods")) {
            vh.btnLeft.setVisibility(View.GONE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This branch and the later ones call the listener without a null check, so
                    // setSetOnRetundClick must be called before such a row can be clicked.
                    setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });
        } else if (returnStatus.equals("received_goods")) {//已收货

            vh.btnLeft.setVisibility(View.GONE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });
        } else if (returnStatus.equals("storage_goods")) {//入库完成

            vh.btnLeft.setVisibility(View.GONE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });
        } else if (returnStatus.equals("sendback_goods")) {//待退款

            vh.btnLeft.setVisibility(View.GONE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });
        } else if (returnStatus.equals("return_success_money")) {

            vh.btnLeft.setVisibility(View.GONE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });
        } else if (returnStatus.equals("refuse_goods")) {

            vh.btnLeft.setVisibility(View.GONE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });
        } else if (returnStatus.equals("canceled_goods")) {

            vh.btnLeft.setVisibility(View.GONE);
            vh.btnRight.setVisibility(View.VISIBLE);
            vh.btnRight.setText(refundDetail.getOrderReturnInfo().getStateName());
            vh.btnRight.setTag(new Object[]{position, OrderState.StateButonTag.RETURNEDDETAILGOODS.getValue()});
            vh.btnRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOnRetundClick.onClick((Object[]) v.getTag());
                }
            });
        }


        // Returns the same view that was bound, whether freshly inflated or recycled.
        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row can be rebound without looking them up again.
     * One holder is created per inflated row.
     */
    private static class ViewHolder {

        private TextView tv_order_number;// 订单编号
        private TextView tv_refund_state;// 退货状态
        private TextView tv_refund_amount;// 合计
        private TextView tv_act_price;//合计下头的
        private TextView productName;//商品名称
        private TextView productcode;//商品款号
        private TextView tv_product_code;//款号
        private TextView productCount;//数量

        private TextView productColor;//颜色
        private TextView productColorCode;//颜色
        private TextView productSize;//尺寸
        private TextView productSizeValue;//尺寸
        private TextView productPrice;//商品价格
        private Button btnLeft;//退货
        private Button btnRight;//待审批
        private LinearLayout linear_btn;//按钮控制
        private ImageView commodityImg;//商品图
        private View view_spilt;
    }

    /**
     * Callback for row buttons. tag[0] is the Integer row position, and tag[1] is the value of an
     * OrderState.StateButonTag constant.
     */
    public interface OnRetundClick {
        public void onClick(Object[] tag);
    }

}
