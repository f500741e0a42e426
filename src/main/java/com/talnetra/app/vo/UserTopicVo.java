/*
 * Serializable bundle of a user's comment, topic, like and coll counts together with that user's
 * UserVo.
 */
package com.talnetra.app.vo;

import java.io.Serializable;

public class UserTopicVo implements Serializable {
    public int commentCount;
    public int topicCount;
    public int likeCount;
    public int collCount;
    public UserVo userInfo;
}
