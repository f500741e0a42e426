/*
 * Text view that counts down to an order's automatic closing. start() runs a tick at once, and
 * each tick reposts itself every second while running. The first tick after stop() hides the view
 * and, if a handler is set, gives the order filter status 9 and sends a message with what 3000.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talnetra.app.AppConfig;
import com.talnetra.app.util.UUtil;
import com.talnetra.app.vo.order.OrderFilterVo;

/**
 * 交易关闭的倒计时
 */
public class ShowTimeTextView extends TextView implements Runnable{

    // 距离关闭订单超时剩余相差秒数
    private Long remainingSeconds;
    private OrderFilterVo orderFilter;
    // 下订单时间
    private String orderTime;


    /**
     * Call setOrderTime() before this, because the first tick reads orderTime. Also call
     * setOrderFilter() whenever a handler is set, since the closing tick updates the filter.
     */
    public void start(){
        running = true;
        this.run();
    }


    private Handler handler;
    private boolean running = false;

    /**
     * 更新数据的handler
     * @param handler
     */
    public void setHandler(Handler handler){
        this.handler = handler;
    }

    /**
     * 设置对应的订单
     * @param filter
     */
    public void setOrderFilter(OrderFilterVo filter){
        this.orderFilter = filter;
    }

    /**
     * 保存订单的时间
     * @param time
     */
    public void setOrderTime(String time){
        this.orderTime = time;
    }




    public void stop(){
        this.running = false;
    }
    public ShowTimeTextView(Context context) {
        super(context);
    }

    public ShowTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShowTimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void run() {
        if(running){
            this.updateCurTime();
            // Shows the minutes within the hour and the seconds: 100 s left reads 1分40秒, and
            // because minutes wrap at 60, 3700 s also reads 1分40秒.
            String text = String.format("%s分%s秒后 关闭", remainingSeconds/60 % 60 , remainingSeconds % 60 );
            this.setText(text);
            postDelayed(this,1000);
        }else{
            removeCallbacks(this);
            this.setVisibility(GONE);
            // 修改数据充状态
            if(handler != null){
                orderFilter.setStatus(9);
                orderFilter.setStatusName("交易关闭");
                Message message = Message.obtain();
                message.what = 3000;
                handler.sendMessage(message);
            }
        }

    }

    /**
     * 更新时间
     */
    private void updateCurTime(){
        // The timeout is converted to seconds. Once the elapsed time reaches it, stop() makes the
        // next tick the closing one, while the current tick still displays and reposts.
        long timeout = Long.parseLong( AppConfig.orderTimeoutMinutes ) *60; //秒
        long orderSeconds = UUtil.getSecondsSince(orderTime);

        if(orderSeconds >= timeout){
            stop();
        }
        remainingSeconds = timeout - orderSeconds;
    }


}
