/*
 * Share categories that ShareContentCallback switches on to pick the title format.
 */
package com.talnetra.app.nav;

enum ShareType {
    PRODUCT, COLLOCATION, BRAND, USERCENTER, TOPIC, HTML
}
