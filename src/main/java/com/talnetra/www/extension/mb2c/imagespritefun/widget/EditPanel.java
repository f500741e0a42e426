/*
 * Wires the edit toolbar of the MainSprite activity to actions on the selected sprite,
 * MainSprite.currentView, held in mViewParent. A single click listener dispatches on the button
 * id: replace, cut-down and font hand off to MainSprite, remove deletes the view, turn over
 * mirrors it, forward and back shift its stacking order, and copy builds a duplicate offset from
 * the original. The context passed in must be the MainSprite activity, because it is cast to it
 * and the buttons are found in it by id.
 */
package com.talnetra.www.extension.mb2c.imagespritefun.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talnetra.www.R;
import com.talnetra.www.common.Utils;
import com.talnetra.www.extension.mb2c.imagespritefun.MainSprite;
import com.talnetra.www.extension.mb2c.imagespritefun.entity.ImageInfos;

public class EditPanel {
    private Context context;
    private ViewGroup mViewParent;
    private ImageView font;
    Animation rotateRight;
    Animation rotateLeft;

    private ViewGroup mRoot;

    /**
     * bindViewEvents can run first because editListener is set by its field initializer before the
     * constructor body.
     */
    public EditPanel(Context ctx, ViewGroup root, ViewGroup parent) {
        context = ctx;
        mViewParent = parent;
        mRoot = root;
        bindViewEvents();

        rotateRight = AnimationUtils.loadAnimation(ctx, R.anim.rotate_right);
        rotateLeft = AnimationUtils.loadAnimation(ctx, R.anim.rotate_left);
    }

    private View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        public void onClick(View v) {
            // count and idx are taken before any change, for the forward and back cases.
            ImageView view = MainSprite.currentView;
            int count = mViewParent.getChildCount();
            int idx = mViewParent.indexOfChild(view);

            //隐藏cutdown container 除了点击 cut_down
            if (v.getId() != R.id.cut_down) {
                ((MainSprite) context).hideCutDownContainer();
            }
            switch (v.getId()) {
                case R.id.replace:
                    repalceImage();
                    break;
                case R.id.remove:
                    mViewParent.removeView(view);
                    ((MainSprite) context).resetPanel();
                    break;
                case R.id.turn_over:
                    ImageView img = MainSprite.currentView;
                    // Toggles rotation around the Y axis between 0 and 180 degrees, mirroring the
                    // view; any non-zero angle goes back to 0.
                    if (img.getRotationY() == 0)
                        img.setRotationY(180);
                    else
                        img.setRotationY(0);

                    break;
                case R.id.copy:
                    copyView(v);
                    break;
                case R.id.cut_down:
                    showAvaiableCutImages();
                    break;
                case R.id.font:
                    font.setEnabled(false);
                    ((MainSprite) context).startFontSelector();
                    break;
                case R.id.forward:
                    // Moves the view one slot later in child order so it draws above its next
                    // sibling; e.g. with 3 children index 1 moves to 2, the top. Already last
                    // means no change.
                    if (idx < count - 1) {
                        mViewParent.removeView(view);
                        mViewParent.addView(view, idx + 1);
                    }
                    break;
                case R.id.back:
                    // Moves it one slot earlier so it draws below its previous sibling; at index 0
                    // nothing changes.
                    if (idx > 0) {
                        mViewParent.removeView(view);
                        mViewParent.addView(view, idx - 1);
                    }
                    break;
            }
        }
    };

    private void bindViewEvents() {
        MainSprite sprite = (MainSprite) context;
        sprite.findViewById(R.id.replace).setOnClickListener(editListener);
        sprite.findViewById(R.id.remove).setOnClickListener(editListener);
        sprite.findViewById(R.id.turn_over).setOnClickListener(editListener);
        sprite.findViewById(R.id.copy).setOnClickListener(editListener);
        sprite.findViewById(R.id.cut_down).setOnClickListener(editListener);
        sprite.findViewById(R.id.forward).setOnClickListener(editListener);
        sprite.findViewById(R.id.back).setOnClickListener(editListener);
        font = (ImageView) sprite.findViewById(R.id.font);
        font.setOnClickListener(editListener);
    }


    private void showAvaiableCutImages() {
        ((MainSprite) context).showCropContainer();
    }

    /**
     * 替换
     */
    private void repalceImage() {
        ((MainSprite) context).startReplaceActivity();

    }

    /**
     * 复制操作
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyView(View v) {
        // The current view must be a SpriteImageView with an ImageInfos tag; the new sprite is
        // built from Utils.convertViewToBitmap of it, sized to that bitmap.
        SpriteImageView view = (SpriteImageView) MainSprite.currentView;
        Bitmap bitmap = Utils.convertViewToBitmap(view);

        // The original is faded to 30% alpha and stops taking clicks.
        view.setAlpha(0.3f);
        view.setClickable(false);

        ImageInfos imageInfos = (ImageInfos) view.getTag();
        // Every field is copied onto a new ImageInfos, so the copy's tag is a separate object from
        // the original's.
        ImageInfos newImageInfos = new ImageInfos();
        newImageInfos.setProductCode(imageInfos.getProductCode());
        newImageInfos.setProductUrl(imageInfos.getProductUrl());
        newImageInfos.setColorName(imageInfos.getColorName());
        newImageInfos.setColorCode(imageInfos.getColorCode());
        newImageInfos.setProductId(imageInfos.getProductId());
        newImageInfos.setProductName(imageInfos.getProductName());
        newImageInfos.setProductPrice(imageInfos.getProductPrice());
        newImageInfos.setSourceType(imageInfos.getSourceType());
        newImageInfos.setTextColor(imageInfos.getTextColor());
        newImageInfos.setTextContent(imageInfos.getTextContent());
        newImageInfos.setTextScale(imageInfos.getTextScale());
        newImageInfos.setTextFontId(imageInfos.getTextFontId());
        newImageInfos.setTextPoint(imageInfos.getTextPoint());
        String url = imageInfos.getProductUrl();
        ImageView imageView = new SpriteImageView(context,
                bitmap, mViewParent, bitmap.getWidth(), bitmap.getHeight());
        imageView.setTag(newImageInfos);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
        // The copy's margins absorb the original's current translation plus 10 px; e.g. leftMargin
        // 100 and translationX 40 give 150. Right and bottom margins are kept.
        int left = (int) (marginLayoutParams.leftMargin + view.getTranslationX()) + 10;
        int top = (int) (marginLayoutParams.topMargin + view.getTranslationY()) + 10;
        marginLayoutParams.setMargins(left, top, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
        RelativeLayout.LayoutParams newParams = new RelativeLayout.LayoutParams(marginLayoutParams);

        imageView.setLayoutParams(newParams);
        // Scale and both rotations carry over, so the duplicate keeps every transform of the
        // original apart from translation, already folded into the margins.
        imageView.setScaleX(view.getScaleX());
        imageView.setScaleY(view.getScaleY());
        imageView.setRotation(view.getRotation());
        imageView.setRotationY(view.getRotationY());

        MainSprite.setCurrentView(imageView);//so ,this copied view now is the focus
    }

    public ImageView getFont() {
        return font;
    }

    public void setFont(ImageView font) {
        this.font = font;
    }
}
