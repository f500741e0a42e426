/*
 * Three share destinations, used as plain constants.
 */
package com.talnetra.app.order;

public enum ShareTarget {
    FRIEND_CIRCLE,
    WECHAT,
    WECOLLECT
}
