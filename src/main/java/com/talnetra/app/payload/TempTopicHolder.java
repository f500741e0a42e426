/*
 * Wraps one temp topic object in a public field.
 */
package com.talnetra.app.payload;

import com.talnetra.app.vo.MBFunTempTopic;

public class TempTopicHolder {
	public MBFunTempTopic topic;

	public TempTopicHolder(MBFunTempTopic topic) {
		this.topic = topic;
	}
}
