/*
 * Toggles a CollocationItem's check mark when its product is in stock, copies the state into the
 * product, and sends the item's position and product code to the handler set through bindHandler.
 */
package com.talnetra.app.view.item.shopping;

import android.os.Message;
import android.view.View;

import com.talnetra.app.vo.CollocationMsg;

class CheckClickListener 
	implements View.OnClickListener {

	final CollocationItem owner;
	
	CheckClickListener(CollocationItem owner){
		this.owner= owner;
	}

	@Override
	public void onClick(View v) {
		// stock_num must parse as an integer. At zero or below the state is left as it is, but the
		// message is still sent.
		if(Integer.parseInt(owner.product.stock_num) > 0){/*商品有货*/
			if (owner.checked) {
				owner.setChecked(false);
			} else {
				owner.setChecked(true);
			}
		}
		owner.product.is_check = owner.checked;
		CollocationMsg msg = new CollocationMsg();
		msg.position = owner.position;
		msg.product_code = owner.product.product_code;
		Message message = owner.handler.obtainMessage();  
		message.obj = msg;
		owner.handler.sendMessage(message); 
	}
}
