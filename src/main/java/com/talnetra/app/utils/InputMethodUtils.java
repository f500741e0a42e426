/*
 * Wraps InputMethodManager calls that show, hide, toggle or query the soft keyboard, given a view,
 * an activity or a context.
 */
package com.talnetra.app.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

@TargetApi(3)
public class InputMethodUtils {
    
    /**
     * Toggles the keyboard. HIDE_NOT_ALWAYS means a keyboard that was shown with SHOW_FORCED is
     * not hidden by this call.
     */
    public static void toggleSoftInput(Context context){
        InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);        
        mgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); 
    }
    
    public static boolean showSoftInput(final View v) {
        InputMethodManager mgr = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard open until it is hidden explicitly. The boolean is the
        // manager's answer to the request.
        return mgr.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }
    
    /**
     * Returns false without touching the keyboard when no view in the activity has focus.
     */
    public static boolean showSoftInput(final Activity activity) {
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager mgr = (InputMethodManager) currentFocus.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            return mgr.showSoftInput(currentFocus, InputMethodManager.SHOW_FORCED);
        }
        return false;
    }
    
    public static boolean hideSoftInput(final View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides by window token with no flags, so any view in the same window can close the
        // keyboard.
        return imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    
    /**
     * Returns false when nothing has focus. Otherwise it uses the focused view's window token.
     */
    public static boolean hideSoftInput(final Activity activity) {
        boolean flag = false;
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            flag = imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
        return flag;
    }

    public static boolean isActive(final Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // This form takes no view, so it reports whether the manager is active at all rather than
        // for a specific view.
        return imm.isActive();
    }

}
