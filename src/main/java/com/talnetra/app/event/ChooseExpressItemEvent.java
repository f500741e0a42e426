/*
 * Event carrying the express filter item a user picked.
 */
package com.talnetra.app.event;

import com.talnetra.app.vo.order.ExpressFilterVo;

public class ChooseExpressItemEvent {

    public ExpressFilterVo expressFilterVo;

    public ChooseExpressItemEvent(ExpressFilterVo exf) {
        this.expressFilterVo = exf;
    }
}
