/*
 * Shows a three-part toolbar: a left button row, a center area holding a title or any custom view,
 * and a right button row, all inflated from R.layout.toolbar into this LinearLayout. Text, image
 * and custom buttons all pass through one private addView, which appends views on the left and
 * inserts them at the front on the right. The constructor reads a back icon from the theme
 * attribute toolbarBackDrawable, and enableBackButton needs that icon. The background setters are
 * redirected to the inner rlytContent view instead of the toolbar itself.
 */
package com.briraria.android.baseuicomponent.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briraria.android.baseuicomponent.R;

/**
 * <h2> 正中间的toolbar</h2>
 * <p>1、自定义左右按钮个数，与中间标题
 * <p>2、可以完全自定自己的按钮
 * <p>3、可以在主题中设置特有的返回键图标
 */

public class CenterToolbar extends LinearLayout {

    /**
     * Used as the log tag for the missing-icon and old-API warnings.
     */
    private static final String TAG = CenterToolbar.class.getSimpleName();
    /** toolbar中左边 */
    private static final int SIDE_LEFT = 1;
    /** toolbar中右边 */
    private static final int SIDE_RIGHT = 2;

    private static final int TYPE_TEXT = 1;
    private static final int TYPE_IMAGE = TYPE_TEXT + 1;

    /** 返回图标 */
    private Drawable mBackDrawable;

    /**
     * Passes null attrs, so no XML attributes reach the super constructor.
     */
    public CenterToolbar(Context context) {
        this(context, null);
    }

    public CenterToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaches the toolbar layout's views as children of this view; every later findViewById
        // for lytLeftBtn, lytRightBtn, lytCenter, rlytContent and the title depends on this having
        // run.
        inflater.inflate(R.layout.toolbar, this);
        //在该控件被使用的地方，获项目的R.attr里面自定义的属性的值
        int[] attrsArray = new int[]{
                R.attr.toolbarBackDrawable,//0
        };

        //在项目中指定一个返回键的图标，用于触发返回的事件
        TypedArray typedArray = context.obtainStyledAttributes(attrsArray);
        //返回图标
        mBackDrawable = typedArray.getDrawable(0);
        // The drawable has already been pulled out, so the array can go back to the pool; it must
        // not be read after this.
        typedArray.recycle();

        // A missing theme icon is only logged here; the failure comes later, when enableBackButton
        // throws.
        if (mBackDrawable == null) {
            Log.w(TAG, "Toolbar warning：没有配置返回按钮图标");
        }
    }

    /**
     * 设置标题文字
     */
    public void setTitle(@StringRes int strId) {
        // The id must name a string resource, or getString throws Resources.NotFoundException.
        String text = getContext().getString(strId);
        setTitle(text);
    }

    /**
     * A null listener is passed, so any click listener set on the title by an earlier call is
     * replaced.
     */
    public void setTitle(CharSequence str) {
        // 0 means no color, so the title keeps the layout's default color.
        setTitle(str, 0, null);
    }

    /**
     * The color is a packed ARGB value, not a color resource id; 0 is skipped, so fully
     * transparent black cannot be set this way.
     */
    public void setTitle(CharSequence str, int color) {
        setTitle(str, color, null);
    }

    /**
     * 设置toolbar中间标题栏信息
     *
     * @param str
     * @param listener
     */
    public TextView setTitle(CharSequence str, View.OnClickListener listener) {
        return setTitle(str, 0, listener);
    }

    /**
     * 设置toolbar中间标题栏信息
     *
     * @param str
     * @param listener
     */
    public TextView setTitle(CharSequence str, int color, View.OnClickListener listener) {
        // The search covers the whole toolbar tree; it finds nothing once setCenterView has
        // swapped in a view without android.R.id.title.
        TextView tvTitle = (TextView) findViewById(android.R.id.title);
        //如果已经执行了 setCenterView()就重新加载标题布局
        if (tvTitle == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            //再次加载
            View view = inflater.inflate(R.layout.toolbar_center_text, null);
            // Inflating with a null root drops the layout_* attributes of toolbar_center_text's
            // root; setCenterView then clears any custom center view before adding it.
            setCenterView(view);
            // The lookup can still fail if the inflated layout has no android.R.id.title, which is
            // why the next step is guarded and the method can return null.
            tvTitle = (TextView) findViewById(android.R.id.title);
        }

        if (tvTitle != null) {
            // Visibility is forced because the title may have been hidden by the layout or by the
            // caller.
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(str);
            tvTitle.setClickable(true);
            tvTitle.setOnClickListener(listener);
            // Icons are cleared on every call, so a drawable the caller attached to the returned
            // TextView is lost at the next setTitle.
            tvTitle.setCompoundDrawables(null, null, null, null);
            //如果color值为0则使用默认颜色
            if (color != 0) {
                tvTitle.setTextColor(color);
            }
        }

        return tvTitle;
    }

    /**
     * Everything already in the center is removed; if the new view lacks android.R.id.title, the
     * next setTitle throws this view away and reloads the standard title.
     */
    public void setCenterView(View view) {
        LinearLayout llyCenter = (LinearLayout) findViewById(R.id.lytCenter);
        llyCenter.removeAllViews();
        llyCenter.addView(view);
    }

    private ImageButton addImageButton(int side, Drawable drawable, OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The left container is passed only so the button's layout_* attributes become
        // LayoutParams (attachToRoot is false); addView then places it on the requested side.
        ImageButton ibtn = (ImageButton) inflater.inflate(R.layout.toolbar_image_button, getLeftButtonContainer(), false);
        ibtn.setImageDrawable(drawable);
        if (listener != null) {
            ibtn.setOnClickListener(listener);
        }

        // The cast holds because addView returns the very view it was given.
        return (ImageButton) addView(side, ibtn);
    }

    public ImageButton addRightImageButton(Drawable drawable, OnClickListener listener) {
        return addImageButton(SIDE_RIGHT, drawable, listener);
    }

    public ImageButton addLeftImageButton(Drawable drawable, OnClickListener listener) {
        return addImageButton(SIDE_LEFT, drawable, listener);
    }

    public ImageButton addRightImageButton(@DrawableRes int drawableId, OnClickListener listener) {
        return addImageButton(SIDE_RIGHT, getContext().getResources().getDrawable(drawableId), listener);
    }

    public ImageButton addLeftImageButton(@DrawableRes int drawableId, OnClickListener listener) {
        return addImageButton(SIDE_LEFT, getContext().getResources().getDrawable(drawableId), listener);
    }

    private Button addButton(int side, CharSequence chars, OnClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The same trick as addImageButton: the left container supplies LayoutParams only, and the
        // side is chosen later in addView.
        Button button = (Button) inflater.inflate(R.layout.toolbar_button, getLeftButtonContainer(), false);
        button.setText(chars);

        // chars must not be null here. The 14 is in sp, the TextView default unit, and it applies
        // when chars is a String with exactly that text.
        if (chars.equals("注册")) {
            button.setTextSize(14);
        }
        if (listener != null) {
            button.setOnClickListener(listener);
        }

        return (Button) addView(side, button);
    }

    /**
     * 右边添加文字按钮
     *
     * @param chars    内容
     * @param listener 监听
     * @return
     */
    public Button addRightButton(CharSequence chars, OnClickListener listener) {
        return addButton(SIDE_RIGHT, chars, listener);
    }

    /**
     * 左边添加文字按钮
     *
     * @param chars    内容
     * @param listener 监听
     * @return
     */
    public Button addLeftButton(CharSequence chars, OnClickListener listener) {
        return addButton(SIDE_LEFT, chars, listener);
    }

    /**
     * 右边添加文字按钮
     *
     * @param listener 监听
     * @return
     */
    public Button addRightButton(@StringRes int strId, OnClickListener listener) {
        return addButton(SIDE_RIGHT, getContext().getString(strId), listener);
    }

    /**
     * 左边添加文字按钮
     *
     * @param listener 监听
     * @return
     */
    public Button addLeftButton(@StringRes int strId, OnClickListener listener) {
        return addButton(SIDE_LEFT, getContext().getString(strId), listener);
    }

    /**
     * 右边添加自定义按钮，返回传入的view
     *
     * @param view 自定义按钮
     */
    public View addRightView(View view) {
        return addView(SIDE_RIGHT, view);
    }

    /**
     * 左边添加自定义按钮，返回传入的view
     *
     * @param view 自定义按钮
     */
    public View addLeftView(View view) {
        return addView(SIDE_LEFT, view);
    }

    /**
     * Left views keep the order in which they were added; each right view goes to index 0, so
     * adding A and then B on the right leaves the child order B, A.
     */
    private View addView(int side, View customView) {
        if (side == SIDE_LEFT) {
            getLeftButtonContainer().addView(customView);
        } else {
            //添加到最前面增加
            getRightButtonContainer().addView(customView, 0);
        }
        return customView;
    }

    /**
     * 在左边添加返回按钮，点击关闭当前Activity
     */
    public ImageButton enableBackButton() {
        // Without the theme attribute this throws an unchecked exception, so the theme must define
        // toolbarBackDrawable before this is called.
        if (mBackDrawable == null) {
            throw new RuntimeException("没有设置返回键的图标");
        }

        ImageButton ibtn = addLeftImageButton(mBackDrawable, new OnClickListener() {
            @Override
            public void onClick(View v) {//关闭当前界面
                // finish runs only when the view's own context is an Activity; with a wrapped
                // context, such as a ContextThemeWrapper, the click does nothing.
                if (getContext() instanceof Activity) {
                    Activity actContext = (Activity) getContext();
                    actContext.finish();
                }
            }
        });

        return ibtn;
    }

    public void clearRight() {
        // Removes every right-side view, including views added through addRightView.
        getRightButtonContainer().removeAllViews();
    }

    public void clearLeft() {
        getLeftButtonContainer().removeAllViews();
    }

    /**
     * Looked up on each call rather than cached; this returns null if the inflated layout has no
     * view with that id.
     */
    public LinearLayout getRightButtonContainer() {
        return (LinearLayout) findViewById(R.id.lytRightBtn);
    }

    public LinearLayout getLeftButtonContainer() {
        return (LinearLayout) findViewById(R.id.lytLeftBtn);
    }

    /**
     * These background overrides paint the inner rlytContent, not the toolbar itself. Below API 16
     * setBackground only logs. A layout's background reaches setBackground from the View constructor,
     * before rlytContent is inflated, and then goes to the toolbar itself.
     */
    @Override
    public void setBackground(Drawable background) {
        if (findViewById(R.id.rlytContent) == null) {
            super.setBackgroundDrawable(background);
        } else if (Build.VERSION.SDK_INT >= 16) {
            findViewById(R.id.rlytContent).setBackground(background);
        } else {
            Log.w(TAG, "setBackground: API 版本必须 大于 16");
        }
    }

    /**
     * Unlike setBackground, this and the two overrides below do not check that rlytContent exists,
     * so they rely on the constructor having finished inflating the layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        findViewById(R.id.rlytContent).setBackgroundColor(color);
    }

    @Override
    public void setBackgroundResource(int resid) {
        findViewById(R.id.rlytContent).setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        findViewById(R.id.rlytContent).setBackgroundDrawable(background);
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive results
     * to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5px. Negative values truncate
     * toward zero instead.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        //四舍五入
        return (int) (dpValue * scale + 0.5f);
    }
}
