/*
 * Shows each item as a new ShopCartExerciseItemView, handing it the stored activity ids, the item
 * data and the shared callBackHandler; setActivityIds affects only rows built afterwards.
 */
package com.talnetra.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.talnetra.app.view.item.ShopCartExerciseItemView;

public class ExerciseListAdapter extends UBaseListAdapter{
    private String activityIds = "";
    public ExerciseListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, final View convertView, final ViewGroup parent) {
        // A fresh view is built on every call and convertView is never reused; convertView is
        // returned only for a null item.
        ShopCartExerciseItemView exercise  = new ShopCartExerciseItemView(context, null);
        Object obj = getItem(position);
        if(null!=obj) {
            exercise.setActivityIds(activityIds);
            exercise.setData(obj);
            exercise.setCallHandler(callBackHandler);
            return exercise;
        }
        return convertView;
    }
    public void setActivityIds(String ids){
        activityIds = ids;
    }
}
