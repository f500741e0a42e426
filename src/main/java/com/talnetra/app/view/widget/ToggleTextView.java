/*
 * A text bar with a plus or minus icon that toggles when tapped. The expanded flag and the icon
 * are always changed together by showExpandedIcon and showCollapsedIcon. ToggleClickListener reads
 * the flag to pick the next state and calls the listener. setClickEnabled can turn toggling off
 * and remove the icon.
 */
package com.talnetra.app.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.UUtil;

public class ToggleTextView extends LinearLayout {
    boolean expanded;
    boolean clickable = true;
    ToggleListener listener;
    private TextView textView;
    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it.
     */
    private View.OnClickListener clickListener = new ToggleClickListener( this );

    public ToggleTextView( Context context ) {
        super( context );
        initViews();
    }

    public void showExpandedIcon() {
        expanded = true;
        Drawable drawable = getContext().getResources().getDrawable( R.drawable.minus );
        // setCompoundDrawables does not size the drawable, so without these bounds the icon would
        // be drawn at zero size.
        drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
        textView.setCompoundDrawables( null, null, drawable, null );
        textView.setCompoundDrawablePadding( UUtil.dpToPx( getContext(), 5.0F ) );
    }

    public void showCollapsedIcon() {
        expanded = false;
        Drawable drawable = getContext().getResources().getDrawable( R.drawable.plus );
        drawable.setBounds( 0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight() );
        textView.setCompoundDrawables( null, null, drawable, null );
        textView.setCompoundDrawablePadding( UUtil.dpToPx( getContext(), 5.0F ) );
    }

    private void initViews() {
        LayoutInflater.from( getContext() ).inflate( R.layout.togglecontent, this );
        textView = ( TextView )findViewById( R.id.togglebar_text );
        textView.setOnClickListener( clickListener );
        // The view always starts collapsed with the plus icon.
        showCollapsedIcon();
    }

    public void setListener( ToggleListener listener ) {
        this.listener = listener;
    }

    public void setText( String text ) {
        // Non-empty text makes the view visible, but empty text does not hide it; the visibility
        // stays as it was.
        if( !TextUtils.isEmpty( text ) ) {
            textView.setVisibility( VISIBLE );
        }
        textView.setText( text );
    }

    public void setClickEnabled( boolean enabled ) {
        clickable = enabled;
        // Enabling resets the bar to collapsed even if it was expanded, and the listener is not
        // told about it. Disabling removes the icon but leaves the expanded flag unchanged.
        if( enabled ) {
            showCollapsedIcon();
        } else {
            textView.setCompoundDrawables( null, null, null, null );
        }
    }

}
