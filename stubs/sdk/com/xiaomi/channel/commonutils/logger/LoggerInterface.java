// Stand-in for Xiaomi push's logger hook (com.xiaomi.channel.commonutils.logger), which no public
// registry serves: what an app implements to receive the SDK's log lines.
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void setTag(String tag);

    void log(String content, Throwable t);

    void log(String content);
}
