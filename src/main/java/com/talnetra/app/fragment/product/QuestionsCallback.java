/*
 * Turns the consult list response into adapter data for ProductQuestionsFragment. On success it
 * joins the my, all and sys lists in that order, stores the size of my in the fragment's myCount,
 * and replaces the adapter data. A null response, or three empty lists, shows the empty view
 * instead. Both success and failure stop the loading indicators through finishLoading.
 */
package com.talnetra.app.fragment.product;

import android.view.View;

import com.talnetra.app.ErrorMessages;
import com.talnetra.app.http.ResultCallback;
import com.talnetra.app.vo.product.ProductConsultListVo;
import com.talnetra.app.vo.product.ProductConsultVo;

import java.util.ArrayList;
import java.util.List;

class QuestionsCallback implements ResultCallback {
	final ProductQuestionsFragment fragment;

	QuestionsCallback(ProductQuestionsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result) {
		// The raw result is cast to ProductConsultListVo, since this callback is not typed.
		onQuestionsLoaded((ProductConsultListVo)result);
	}

	@Override
	public void onFailure(int errorCode, String errorString) {
		if (errorCode == ErrorMessages.codeIgnoreTwo) {
			fragment.errorView.setVisibility(View.VISIBLE);
		} else {
			fragment.emptyView.setVisibility(View.VISIBLE);
		}
		ErrorMessages.reportError(fragment.context, errorCode, errorString);
		fragment.finishLoading();
	}

	public void onQuestionsLoaded(ProductConsultListVo vo) {
		// Loading stops first, so the refresh indicator closes even when no data follows.
		fragment.finishLoading();
		if (null == vo) {
			fragment.emptyView.setVisibility(View.VISIBLE);// 显示空页面

		} else {
			List<ProductConsultVo> retQuestions = new ArrayList<ProductConsultVo>();
			ArrayList<ProductConsultVo> myQuestions = vo.my;
			ArrayList<ProductConsultVo> allQuestions = vo.all;
			ArrayList<ProductConsultVo> sysQuestions = vo.sys;

			// Null and empty lists are treated alike; in the all-empty case the adapter keeps its
			// previous rows.
			if ((myQuestions == null || myQuestions.size() == 0)
					&& (allQuestions == null || allQuestions.size() == 0)
					&& (sysQuestions == null || sysQuestions.size() == 0)) {
				// 返回对象到为空
				fragment.emptyView.setVisibility(View.VISIBLE);
			} else {
				fragment.emptyView.setVisibility(View.GONE);
				if (myQuestions != null && myQuestions.size() > 0) {
					fragment.myCount = myQuestions.size();
					retQuestions.addAll(myQuestions);
				}
				if (allQuestions != null && allQuestions.size() > 0)// 全部问题
				{
					retQuestions.addAll(allQuestions);
				}

				if (sysQuestions != null && sysQuestions.size() > 0)// 建议问题
				{
					retQuestions.addAll(sysQuestions);
				}
				fragment.adapter.setData(retQuestions);
			}
		}

	}
}
