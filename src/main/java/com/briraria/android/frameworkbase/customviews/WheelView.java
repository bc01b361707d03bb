/*
 * Custom view that draws a vertical list of strings with the middle row as the selection and lets
 * the user drag it. A drag only sets a pixel offset relative to mSelected; centerIndex turns
 * selection and offset into the row now in the middle, which onDraw highlights and onTouchEvent
 * reports through selecting. On release the middle row becomes mSelected, the offset returns to
 * zero and endSelect fires.
 */
package com.briraria.android.frameworkbase.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚动的字符串选择器，最多显示5行，中间一行为选中项
 */
public class WheelView extends View {
    /**
     * Also sets the measured height: five row heights.
     */
    private static final int VISIBLE_ROWS = 5;

    /**
     * Private copy set by setData; never null.
     */
    private List<String> mData = new ArrayList<String>();
    private int mSelected;
    /** 手指拖动产生的偏移（像素，向下为正） */
    private float mOffset;
    private float mDownY;
    /**
     * Last index reported through selecting during the current drag, so each change is reported
     * once.
     */
    private int mMovingIndex;
    private boolean mEnable = true;
    private OnSelectListener mListener;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    /**
     * Row height and text sizes are converted from dp and sp to pixels once in the constructor.
     */
    private float mRowHeight;
    private float mTextSize;
    private float mSelectedTextSize;

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mSelectedTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0xFFDDDDDD);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    public void setData(List<String> data) {
        // The list is copied, so later changes to the caller's list are not seen; the selection
        // resets to the first item.
        mData = data == null ? new ArrayList<String>() : new ArrayList<String>(data);
        mSelected = 0;
        mOffset = 0;
        invalidate();
    }

    public List<String> getData() {
        return mData;
    }

    /**
     * Out-of-range indexes are ignored; a valid one also fires endSelect at once.
     */
    public void setDefault(int index) {
        if (index < 0 || index >= mData.size()) return;
        mSelected = index;
        mOffset = 0;
        invalidate();
        if (mListener != null) mListener.endSelect(index, mData.get(index));
    }

    /**
     * Size of the internal copy made by setData.
     */
    public int getListSize() {
        return mData.size();
    }

    /**
     * When false, onTouchEvent declines events so the wheel cannot be dragged.
     */
    public void setEnable(boolean enable) {
        mEnable = enable;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // resolveSize keeps the five-row height unless the parent's spec forces or caps it.
        int height = resolveSize((int) (mRowHeight * VISIBLE_ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** 当前位于中间一行的下标 */
    private int centerIndex() {
        // Example: with rows of 120 px, mSelected 5 and a drag of +130 px, round(130/120) = 1
        // gives index 4; the result is then clamped to 0..size-1.
        int index = mSelected - Math.round(mOffset / mRowHeight);
        return Math.max(0, Math.min(mData.size() - 1, index));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn for an empty list, and centerIndex is not reached with one.
        if (mData.isEmpty()) return;
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // Two lines mark the top and bottom of the middle row.
        canvas.drawLine(0, centerY - mRowHeight / 2, getWidth(), centerY - mRowHeight / 2, mLinePaint);
        canvas.drawLine(0, centerY + mRowHeight / 2, getWidth(), centerY + mRowHeight / 2, mLinePaint);
        int center = centerIndex();
        int shift = Math.round(mOffset / mRowHeight);
        // Draws from three rows above to three rows below the shifted center, one more than half
        // of five, so partly scrolled rows are still covered.
        int from = Math.max(0, mSelected - shift - VISIBLE_ROWS / 2 - 1);
        int to = Math.min(mData.size() - 1, mSelected - shift + VISIBLE_ROWS / 2 + 1);
        for (int i = from; i <= to; i++) {
            // Each item is placed by its distance from mSelected in rows, plus the live drag
            // offset.
            float y = centerY + (i - mSelected) * mRowHeight + mOffset;
            // Items more than two and a half rows from the center fall outside the five-row window
            // and are skipped.
            if (Math.abs(y - centerY) > mRowHeight * VISIBLE_ROWS / 2f) continue;
            boolean selected = i == center;
            mTextPaint.setTextSize(selected ? mSelectedTextSize : mTextSize);
            mTextPaint.setColor(selected ? 0xFF333333 : 0xFF999999);
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            String text = mData.get(i);
            // ascent is negative, so subtracting (ascent + descent) / 2 puts the text's vertical
            // middle on y.
            canvas.drawText(text == null ? "" : text, centerX, y - (fm.ascent + fm.descent) / 2, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the gesture, so later MOVE and UP events are not delivered
        // here.
        if (!mEnable || mData.isEmpty()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mMovingIndex = mSelected;
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset is measured from the down point, so each drag starts again from the
                // current mSelected.
                mOffset = event.getY() - mDownY;
                int index = centerIndex();
                if (index != mMovingIndex) {
                    mMovingIndex = index;
                    if (mListener != null) mListener.selecting(index, mData.get(index));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Commits the middle row and drops the partial offset, so the wheel snaps to a
                // whole row.
                mSelected = centerIndex();
                mOffset = 0;
                invalidate();
                if (mListener != null) mListener.endSelect(mSelected, mData.get(mSelected));
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE and UP events of this gesture coming here.
        return true;
    }
}
