/*
 * Integer constants 0 to 6, each distinct, name the tip states of the speech search screen so that
 * code can compare or switch on them.
 */
package com.talnetra.app.activity.speech;

public class UITipType {
    /**
     * 初始化
     */
    public final static int INIT = 0;
    /**
     * 语音识别
     */
    public final static int SPECCHING = 1;
    /**
     * SR服务识别到异常
     */
    public final static int SR = 2;

    /**
     * 直接跳转
     */
    public final static int JUMP = 3;
    
    /**
     * 识别回来无结果
     */
    public final static int SRNOVOICE = 4;

    /**
     * 语音搜索热词
     */
    public final static int RECOMMEND = 5;

    /**
     * 录音时间过短
     */
    public final static int TIME_SHORT = 6;
}
