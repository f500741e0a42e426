package com.talnetra.app.scan.decode;

/**
 * 扫描当前状态描述
 */
public enum ScanState {
    PREVIEW, //扫描中
    SUCCESS, //扫描成功
    /**
     * The state after the result has been returned and the scan closed.
     */
    DONE    //返回结果并关闭
}
