package com.drasarex.lib.log.manager.core;

/**
 * 日志写入接口
 */
public interface LogWriter {

    /**
     * 日志写入
     * @param msg 日志内容
     * @param type 输出方式标志位：1 控制台，2 文件，4 远程
     * @return 日志功能开启时返回true
     */
    boolean write(String msg, int type);
}
