/*
 * Event carrying the topic a user chose.
 */
package com.talnetra.app.event;

import com.talnetra.app.vo.MBFunTempTopic;

public class ChooseTopicItemEvent {

    public MBFunTempTopic topicVo;

    public ChooseTopicItemEvent(MBFunTempTopic topicVo) {
        this.topicVo = topicVo;
    }
}
