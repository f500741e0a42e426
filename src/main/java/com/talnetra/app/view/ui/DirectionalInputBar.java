/*
 * Draws a bubble-shaped bar that shows an HTML-formatted label with add, delete, cancel and arrow
 * images, and arranges them for one of two horizontal directions. applyDirection is the one
 * routine that turns the fields direction, addButtonVisibility, mode and deleteMode into
 * visibilities and text margins. init, every layout pass, setDirection and a visible add button
 * all run it, so setters that skip it take effect on the next layout. show and hide play the
 * bubble enter and exit animations. The package-private animation fields, handler and animating
 * flag are shared with the listener and restart-task classes, which keep the corner arrow
 * animations looping while animating is true. The four buttons share one ToggleClickListener, and
 * handleClick reports taps to the PanelStateListener as expand or refresh.
 */
package com.talnetra.app.view.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnetra.app.R;
import com.talnetra.app.util.LogUtils;
import com.talnetra.app.util.UUtil;

public class DirectionalInputBar extends RelativeLayout implements TextView.OnEditorActionListener {

    private final static String TAG = DirectionalInputBar.class.getSimpleName();
    private TextView infoText;
    private View rightPanel;
    private View leftPanel;
    /**
     * Starts empty rather than null, so updateText has something to pass to Html.fromHtml when the
     * constructor gets no text.
     */
    private String text = "";
    ImageView addButtonDown;
    ImageView addButtonUp;
    /**
     * Holds a View visibility constant; applyDirection and isCompact treat only VISIBLE as shown.
     */
    int addButtonVisibility = View.GONE;
    private Context context;
    View divider;
    /**
     * Bound to the looper of the thread that builds the bar; the animation listeners post to it so
     * each chained arrow animation starts 20 ms after the previous one ends.
     */
    Handler handler = new Handler();
    /**
     * True while the corner arrow animations should keep looping. The animation listeners read it
     * before scheduling the next step, and show does nothing while it is set.
     */
    boolean animating = false;
    /**
     * Expected to be HORIZONTAL_LEFT or HORIZONTAL_RIGHT; other values leave frames and buttons as
     * they were. The default 0 makes a new bar face left.
     */
    int direction;
    /**
     * VISIBLE turns on the direction arrows and makes the bar compact; any other value hides both
     * arrows.
     */
    int mode = View.GONE;
    /**
     * Set to true whenever updateArrows runs with mode VISIBLE; nothing in the bar resets it.
     */
    boolean stateChanged = false;
    private PanelStateListener callback;
    private InputMethodManager inputMethodManager;
    private OnClickListener clickListener = new ToggleClickListener(this);
    /**
     * Stored by setInitlizeXY and returned unchanged by the getters; the bar's own layout never
     * reads them.
     */
    private float initlizeX = 0;
    private float initlizeY = 0;
    LinearLayout container;
    FrameLayout leftFrame;
    FrameLayout rightFrame;
    private FrameLayout centerFrame;
    Animation firstAnimation;
    Animation secondAnimation;
    Animation thirdAnimation;
    Animation fourthAnimation;

    ImageView topLeftArrow;
    ImageView topRightArrow;
    ImageView bottomLeftArrow;
    ImageView bottomRightArrow;
    ImageView deleteButton;
    ImageView cancelButton;
    private ImageView arrowDown;
    private ImageView arrowUp;

    ImageView fadeLeft;
    ImageView fadeRight;
    private boolean deleteMode = false;

    /**
     * Keeps the empty default when text is null. Views are inflated before init because init runs
     * applyDirection, which touches them; initViews also calls show, so a new bar animates in at
     * once.
     */
    public DirectionalInputBar(Context context, String text) {
        super(context);
        this.context = context;
        if (text != null)
            this.text = text;

        initViews();

        init();
    }

    /**
     * Plays the first animation on the given image. When it ends, its listener starts the second
     * animation on topRightArrow, and that one's end starts the first again on topLeftArrow, so
     * the two alternate until animating is cleared. clearAnimation first drops whatever the image
     * was running.
     */
    void startSlideInAnimation(ImageView imgView) {
        firstAnimation.setAnimationListener(new SlideInAnimationListener(this, imgView));
        imgView.clearAnimation();
        imgView.startAnimation(firstAnimation);
    }

    void startSlideOutAnimation(ImageView imgView) {
        secondAnimation.setAnimationListener(new SlideOutAnimationListener(this, imgView));
        imgView.clearAnimation();
        imgView.startAnimation(secondAnimation);
    }

    /**
     * Starts the scale chain: when this third animation ends, its listener starts the fourth
     * animation on bottomRightArrow.
     */
    final void startScaleInAnimation(ImageView imgView) {
        thirdAnimation.setAnimationListener(new ScaleAnimationListener(this, imgView));
        imgView.clearAnimation();
        imgView.startAnimation(thirdAnimation);
    }

    /**
     * Last step of the scale chain; what happens when it ends is left to ImageFadeListener.
     */
    final void startScaleOutAnimation(ImageView imgView) {
        fourthAnimation.setAnimationListener(new ImageFadeListener(this, imgView));
        imgView.clearAnimation();
        imgView.startAnimation(fourthAnimation);
    }

    public static int getViewHeight() {
        return DEFAULTHEIGHT;
    }

    public static int getViewWidth() {
        return DEFAULTWIDTH;
    }

    /**
     * Clears the animations on all four corner arrows and drops the animating flag, so listeners
     * that finish afterwards schedule no further steps.
     */
    private void stopAnimations() {
        topLeftArrow.clearAnimation();
        topRightArrow.clearAnimation();
        bottomLeftArrow.clearAnimation();
        bottomRightArrow.clearAnimation();
        animating = false;
    }

    /**
     * Renders the text as HTML, so tags such as <b> show as formatting rather than literally;
     * skipped if the layout has no label view.
     */
    private void updateText() {
        if (infoText != null) {
            infoText.setText(Html.fromHtml(text));
        }
    }

    /**
     * Left shows the left and center frames; right shows only the right frame. In each case a
     * visible add button wins over delete mode. Left uses the down add image or, in delete mode,
     * the delete button; right uses the up add image or the cancel button. Ends by refreshing the
     * arrows, because they also depend on direction.
     */
    private void applyDirection() {
        LogUtils.debugSkipNulls(TAG, "directionChange isDelete = ", String.valueOf(deleteMode), " direction = ", String.valueOf(direction));
        switch (direction) {
            case HORIZONTAL_LEFT: {
                leftFrame.setVisibility(VISIBLE);
                centerFrame.setVisibility(VISIBLE);
                rightFrame.setVisibility(GONE);
                if(addButtonVisibility == VISIBLE) {
                    addButtonUp.setVisibility(GONE);
                    addButtonDown.setVisibility(VISIBLE);
                    deleteButton.setVisibility(GONE);
                    cancelButton.setVisibility(GONE);
                }else {
                    addButtonUp.setVisibility(GONE);
                    addButtonDown.setVisibility(GONE);
                    if(deleteMode){
                        deleteButton.setVisibility(VISIBLE);
                        cancelButton.setVisibility(GONE);
                    }else {
                        deleteButton.setVisibility(GONE);
                        cancelButton.setVisibility(GONE);
                    }
                }

                // Compact left bars show the right panel and give the label a 12 dp left margin;
                // full bars hide both panels and use the symmetric flow padding. The cast requires
                // the label's parent in the layout to be a LinearLayout.
                if (isCompact()) {
                    leftPanel.setVisibility(GONE);
                    rightPanel.setVisibility(VISIBLE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infoText.getLayoutParams();
                    if(params != null){
                        params.setMargins(UUtil.dpToPx(getContext(),12),0,0,0);
                    }
                } else {
                    leftPanel.setVisibility(GONE);
                    rightPanel.setVisibility(GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infoText.getLayoutParams();
                    if(params != null){
                        params.setMargins((int)getResources().getDimension(R.dimen.viewpaddinghorizontalflow),0,(int)getResources().getDimension(R.dimen.viewpaddinghorizontalflow),0);
                    }
                }
                break;
            }
            case HORIZONTAL_RIGHT: {
                rightFrame.setVisibility(VISIBLE);
                leftFrame.setVisibility(GONE);
                centerFrame.setVisibility(GONE);
                if(addButtonVisibility == VISIBLE) {
                    addButtonUp.setVisibility(VISIBLE);
                    addButtonDown.setVisibility(GONE);
                    deleteButton.setVisibility(GONE);
                    cancelButton.setVisibility(GONE);
                }else {
                    addButtonUp.setVisibility(GONE);
                    addButtonDown.setVisibility(GONE);
                    if(deleteMode){
                        deleteButton.setVisibility(GONE);
                        cancelButton.setVisibility(VISIBLE);
                    }else {
                        deleteButton.setVisibility(GONE);
                        cancelButton.setVisibility(GONE);
                    }
                }

                // Mirror of the left case: compact right bars show the left panel and move the 12
                // dp margin to the label's right side.
                if (isCompact()) {
                    leftPanel.setVisibility(VISIBLE);
                    rightPanel.setVisibility(GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infoText.getLayoutParams();
                    if(params != null){
                        params.setMargins(0,0,UUtil.dpToPx(getContext(),12),0);
                    }
                } else {
                    leftPanel.setVisibility(GONE);
                    rightPanel.setVisibility(GONE);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) infoText.getLayoutParams();
                    if(params != null){
                        params.setMargins((int)getResources().getDimension(R.dimen.viewpaddinghorizontalflow),0,(int)getResources().getDimension(R.dimen.viewpaddinghorizontalflow),0);
                    }
                }
                break;
            }
            // Any other direction value leaves frames, buttons and margins as they were, but the
            // arrows are still refreshed below.
            default:
                break;
        }
        updateArrows();
    }

    private void updateArrows() {
        // Example: mode VISIBLE with direction HORIZONTAL_RIGHT shows arrowUp and hides arrowDown.
        // With any other direction, including values outside the two constants, arrowDown shows
        // instead.
        if (mode == View.VISIBLE) {
            stateChanged = true;
            if (direction == HORIZONTAL_RIGHT) {
                arrowUp.setVisibility(VISIBLE);
                arrowDown.setVisibility(GONE);
            } else {
                arrowUp.setVisibility(GONE);
                arrowDown.setVisibility(VISIBLE);
            }
        } else {
            arrowUp.setVisibility(GONE);
            arrowDown.setVisibility(GONE);
        }

    }

    /**
     * True when any one of the three features is on, which costs one side panel and a narrower
     * text margin. For example, deleteMode alone, with the add button GONE and mode GONE, still
     * gives true.
     */
    private boolean isCompact() {
        return (addButtonVisibility == View.VISIBLE
                || mode == View.VISIBLE
                || deleteMode);
    }

    /**
     * Ignored while animating is true, so repeated calls do not restart the enter animation. The
     * fade images start fully transparent. animating must be set after stopAnimations, because
     * stopAnimations clears it.
     */
    public void show() {
        if (!animating) {
            container.setVisibility(VISIBLE);

            fadeLeft.setAlpha(0f);
            fadeRight.setAlpha(0f);
            stopAnimations();
            animating = true;
            setAlpha(1f);
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bubble_create);
            animation.setAnimationListener(new ShowEndListener(this));
            startAnimation(animation);
        }
    }

    /**
     * For -1, a bar facing HORIZONTAL_LEFT switches to HORIZONTAL_RIGHT, and any other current
     * value, including out-of-range ones, becomes HORIZONTAL_LEFT. Any other dir is stored as
     * given.
     */
    public void setDirection(int dir) {
        Log.d(TAG, "directionChange int dir");
        // -1 表示在左右之间切换
        if (dir == -1) {
            if (direction == HORIZONTAL_LEFT) {
                direction = HORIZONTAL_RIGHT;
            } else {
                direction = HORIZONTAL_LEFT;
            }
        } else
            direction = dir;
        applyDirection();
    }


    public void setCallback(PanelStateListener callback) {
        this.callback = callback;
    }

    /**
     * Normal shows the label and Edit hides it; any other value leaves it unchanged.
     */
    public void setEditState(ViewMode mode) {

        switch (mode) {
            case Normal:
                infoText.setVisibility(VISIBLE);
                break;
            case Edit:
                infoText.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    public void setText(String text) {
        this.text = text;
        updateText();
    }

    /**
     * Not guarded by animating like show. stopAnimations runs first, so the arrow loop is told to
     * end before the exit animation starts; HideEndListener gets this bar when it finishes.
     */
    public void hide() {
        stopAnimations();

        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.bubble_destroy);
        animation.setAnimationListener(new HideEndListener(this));
        startAnimation(animation);
    }

    /**
     * Only the arrows are refreshed here; the compact panels and margins that mode also drives
     * update on the next applyDirection, such as the next layout pass.
     */
    public void setMode(int mode) {
        this.mode = mode;

        updateArrows();
    }

    /**
     * Inflates straight into this layout, then looks up every child the other methods use.
     */
    protected void initViews() {
        LayoutInflater.from(context).inflate(R.layout.bubble_canvas, this, true);
        infoText = (TextView) findViewById(R.id.canvasText);
        divider = findViewById(R.id.divider);

        leftFrame = (FrameLayout) findViewById(R.id.leftframe);
        rightFrame = (FrameLayout) findViewById(R.id.rightframe);
        centerFrame = (FrameLayout) findViewById(R.id.centerframe);
        container = (LinearLayout) findViewById(R.id.linearcontainer);

        topLeftArrow = (ImageView) findViewById(R.id.up_left_arrow);
        topRightArrow = (ImageView) findViewById(R.id.up_right_arrow);

        bottomLeftArrow = (ImageView) findViewById(R.id.down_left_arrow);
        bottomRightArrow = (ImageView) findViewById(R.id.down_right_arrow);

        fadeLeft = (ImageView) findViewById(R.id.leftframe_fade);
        fadeRight = (ImageView) findViewById(R.id.rightframe_fade);

        leftPanel = findViewById(R.id.left_panel);

        rightPanel = findViewById(R.id.right_panel);

        // Four separate instances of the same resource, one per step of the arrow loops, so each
        // can carry its own listener without replacing another's.
        firstAnimation = AnimationUtils.loadAnimation(context, R.anim.directionaltobarrotate);
        secondAnimation = AnimationUtils.loadAnimation(context, R.anim.directionaltobarrotate);
        thirdAnimation = AnimationUtils.loadAnimation(context, R.anim.directionaltobarrotate);
        fourthAnimation = AnimationUtils.loadAnimation(context, R.anim.directionaltobarrotate);

        deleteButton = (ImageView) findViewById(R.id.deletebutton);
        cancelButton = (ImageView) findViewById(R.id.cancelbutton);

        arrowDown = (ImageView) findViewById(R.id.arrow_down);
        arrowUp = (ImageView) findViewById(R.id.arrow_up);

        addButtonUp = (ImageView) findViewById(R.id.backaddbutton_up);
        addButtonDown = (ImageView) findViewById(R.id.backaddbutton_down);

        cancelButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        // The up add button reuses the same drawable rotated 180 degrees, so it points the other
        // way without a second image. The cast requires that drawable to be a bitmap.
        if (addButtonUp != null) {
            addButtonUp.setOnClickListener(clickListener);
            Drawable drawable = getResources().getDrawable(R.drawable.topbar_kuang);
            Bitmap srcBitmap = ((BitmapDrawable)drawable).getBitmap();
            if (srcBitmap != null) {
                Matrix matrix = new Matrix();
                matrix.setRotate(180);
                Bitmap rotateBImap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                addButtonUp.setImageBitmap(rotateBImap);
            }
        }
        if (addButtonDown != null)
            addButtonDown.setOnClickListener(clickListener);
        // arrowUp gets the arrow bitmap mirrored left to right by a horizontal scale of -1;
        // arrowDown keeps the unmirrored image from the layout.
        if (arrowUp != null) {
            Drawable drawable = getResources().getDrawable(R.drawable.ic_table_arrow);
            Bitmap srcBitmap = ((BitmapDrawable)drawable).getBitmap();
            if (srcBitmap != null) {
                Matrix matrix = new Matrix();
                matrix.setScale(-1, 1);
                Bitmap rotateBImap = Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
                arrowUp.setImageBitmap(rotateBImap);
            }
        }

        // Fills the label and starts the enter animation while the bar is still being constructed.
        updateText();
        show();
    }

    /**
     * Must run after initViews; the applyDirection call lays the views out once for the starting
     * direction.
     */
    protected void init() {
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        Log.d(TAG, "init");
        applyDirection();
    }

    /**
     * Detaches the bar only if it has a parent, which must be a RelativeLayout for the cast to
     * succeed. It then reports onCollapse even when there was no parent.
     */
    public void remove() {
        RelativeLayout parent = (RelativeLayout) getParent();
        if (parent != null)
            parent.removeView(this);
        if (callback != null)
            callback.onCollapse(this);
    }

    /**
     * With the add button visible a tap asks the callback to expand; otherwise it asks for a
     * refresh.
     */
    public void handleClick() {
        if (addButtonVisibility == View.VISIBLE) {
            onAddTapped();
        } else {
            onSecondaryTapped();
        }
    }

    /**
     * Unlike onSecondaryTapped, the callback is used without a null check, so setCallback must be
     * called first.
     */
    public void onAddTapped() {
        Log.d(TAG, "onClick");
        callback.onExpand(this);
    }

    public int getDirection() {
        return direction;
    }

    public float getInitlizeX() {
        return initlizeX;
    }

    public float getInitlizeY() {
        return initlizeY;
    }

    public void onSecondaryTapped() {
        Log.d(TAG, "onClick");
        if (callback != null)
            callback.onRefresh(this);
    }

    /**
     * Any editor action returns the bar to Normal, showing the label again; returning true marks
     * the action as handled.
     */
    @Override
    public boolean onEditorAction(final TextView textView, int actionId, KeyEvent keyEvent) {
        setEditState(ViewMode.Normal);
        return true;
    }


    public final static int HORIZONTAL_LEFT = 0;

    public final static int HORIZONTAL_RIGHT = 1;

    private final static int DEFAULTWIDTH = 80;

    private final static int DEFAULTHEIGHT = 50;

    /**
     * Re-applies the direction on every layout pass, so state set by setIsDelete, setMode or the
     * add-button visibility shows up here even when those setters skip applyDirection.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d(TAG, "onLayout");
        applyDirection();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * VISIBLE runs the full applyDirection, which picks the up or down image by direction. Any
     * other value is copied straight onto both add images, so INVISIBLE keeps their space while
     * GONE does not. Panels and margins catch up on the next layout.
     */
    public void setAddBtnisibility(int visibility) {
        addButtonVisibility = visibility;
        if (visibility == View.VISIBLE) {
            applyDirection();
        } else {
            if (addButtonUp != null)
                addButtonUp.setVisibility(visibility);
            if (addButtonDown != null)
                addButtonDown.setVisibility(visibility);
        }
    }

    public void setInitlizeXY(float XValue, float YValue) {
        initlizeX = XValue;
        initlizeY = YValue;
    }
    /**
     * Only stores the flag; the delete or cancel button appears on the next applyDirection, for
     * example after setDirection or a layout pass.
     */
    public void setIsDelete(boolean isDelete) {
        deleteMode = isDelete;
    }
}
