/*
 * Draws a prize wheel as equal pie slices, one per item, each filled with the item's color and
 * labelled along its outer arc. It then paints the spin drawable over the whole view and a 90 by
 * 90 center image in the middle. onMeasure must run before drawing, because it sets the padding,
 * diameter and radius that onDraw uses for the slice bounds. The setters store state and
 * invalidate the view so the next onDraw uses it, and nothing is drawn while items is null. The
 * view consumes no touch events.
 */
package com.norvivel.spinandstatus.spinner.WheelViewData;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.norvivel.spinandstatus.R;

import java.util.List;

public class WheelViewResorce extends View {
    private Drawable centerImage;

    private RectF arcBounds = new RectF();

    private Paint arcPaint;

    private Paint textPaint;

    private Paint circlePaint;

    /**
     * White means unset: onDraw paints the background circle only when this holds some other
     * color.
     */
    private int pieBackgroundColor = Color.WHITE;

    private int pieTextColor = Color.WHITE;

    /**
     * Set in onMeasure to the left padding, or to 10 when that is 0, and applied on all four sides
     * of the slice bounds.
     */
    private int padding;

    public int roundCount = 4;

    private int diameter;
    private int radius;

    /**
     * Angle in degrees where the first slice begins, with 0 at the three o'clock position and
     * angles growing clockwise. This class reads it but never changes it.
     */
    private float startAngle = 0;
    public boolean spinning = false;

    OnPieRotateListener rotateListener;

    public List<WheelViewItem> items;

    public int selectedIndex;

    public WheelViewResorce(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Multiplies the slice width by selectedIndex, but treats index 0 as 1. With 8 items each
     * slice is 45 degrees, so index 3 gives 135 and index 0 gives 45, the same as index 1. A null
     * list throws, and an empty one gives an infinite angle.
     */
    public float getAngleOfIndexTarget() {
        float angle = 360f / items.size();
        return angle * (selectedIndex == 0 ? 1 : selectedIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (items != null) {
            // The circle is centered at (radius, radius) and fills the whole measured square,
            // beneath the padded slices.
            if (pieBackgroundColor != Color.WHITE) {
                circlePaint = new Paint();
                circlePaint.setColor(pieBackgroundColor);
                canvas.drawCircle(radius, radius, radius, circlePaint);
            }

            // Paints and bounds are rebuilt from the current fields on each draw, so a setter's
            // change appears on the next frame.
            arcPaint = new Paint();
            arcPaint.setAntiAlias(true);
            arcPaint.setDither(true);
            textPaint = new Paint();
            textPaint.setColor(pieTextColor);
            textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
            // Slices sit in a square of side diameter, inset by the padding. For example, a 300 px
            // view with padding 10 gives bounds from (10,10) to (290,290).
            arcBounds = new RectF(padding, padding, padding + diameter, padding + diameter);

            // With an empty list this becomes infinite and the loop draws nothing.
            float sweepAngle = 360f / items.size(); // each slice sweeps an equal angle
            float offset = startAngle;

            for (int index = 0; index < items.size(); index++) {
                // draw the slice
                arcPaint.setColor(items.get(index).color);
                canvas.drawArc(arcBounds, offset, sweepAngle, true, arcPaint);

                // label of the slice
                String text = items.get(index).label;

                // create the circular path with current slide
                Path path = new Path();
                // The label path follows the slice's outer edge in the sweep direction, so the
                // text reads clockwise.
                path.addArc(arcBounds, offset, sweepAngle);

                // measure the text width using the textPaint
                float textWidth = textPaint.measureText(text);

                // This is half the arc length minus half the text width. With diameter 280 and 8
                // items the arc is about 110 px, so a 40 px label starts 34 px in. The offset goes
                // negative when the label is wider than its arc.
                int hOffset = (int) (diameter * Math.PI / items.size() / 2 - textWidth / 2); // center the text along the arc

                // With diameter 280 this is 35 px, and integer division truncates any fraction.
                int vOffset = diameter / 2 / 4; // move the text inward by a quarter of the radius

                canvas.drawTextOnPath(text, path, hOffset, vOffset, textPaint);

                // update for next slide
                offset += sweepAngle;
            }

            // draw the spin image
            Drawable s = getResources().getDrawable(R.drawable.spin);
            // Both sides use getWidth, which relies on onMeasure having made the view square.
            s.setBounds(0, 0, getWidth(), getWidth());
            s.draw(canvas);

            // draw the center image
            Bitmap img;
            // A BitmapDrawable that holds a bitmap is used directly. Any other drawable is drawn
            // into a new bitmap at its intrinsic size, or at 1 by 1 when it reports none.
            // setPieCenterImage must be called before items are drawn, since the center image is
            // read on every draw.
            if (centerImage instanceof BitmapDrawable && ((BitmapDrawable) centerImage).getBitmap() != null) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) centerImage;
                img = bitmapDrawable.getBitmap();
            } else {
                Canvas c;
                if (centerImage.getIntrinsicWidth() > 0 && centerImage.getIntrinsicHeight() > 0) {
                    img = Bitmap.createBitmap(centerImage.getIntrinsicWidth(), centerImage.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    c = new Canvas(img);
                } else {
                    img = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    c = new Canvas(img);
                }
                centerImage.setBounds(0, 0, c.getWidth(), c.getHeight());
                centerImage.draw(c);
            }

            // The center image is scaled to a fixed 90 by 90 pixels on every draw and centered
            // from the measured size with integer division.
            Bitmap spin_center = Bitmap.createScaledBitmap(img, 90, 90, false);
            canvas.drawBitmap(spin_center, getMeasuredWidth() / 2 - spin_center.getWidth() / 2, getMeasuredHeight() / 2 - spin_center.getHeight() / 2, null);
        }
    }

    @Override
    protected void onMeasure(int wMeasure, int hMeasure) {
        super.onMeasure(wMeasure, hMeasure);
        // Super measures first, and the smaller side then sets the square so the wheel fits both
        // limits.
        int size = Math.min(getMeasuredWidth(), getMeasuredHeight());
        padding = getPaddingLeft() == 0 ? 10 : getPaddingLeft(); // set padding to left padding or 10
        // A size of 300 with padding 10 gives a diameter of 280.
        diameter = size - (padding << 1); // diameter = size - (padding * 2)
        // Half the full size rather than half the diameter, so the background circle reaches the
        // view edge beyond the slices.
        this.radius = size / 2;
        setMeasuredDimension(size, size);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines every touch, so the events go on to parent views.
        return false;
    }

    /**
     * The list is kept by reference, so later changes to it appear on the next redraw.
     */
    public void setData(List<WheelViewItem> data) {
        this.items = data;
        invalidate();
    }

    public void setPieBackgroundColor(int pieBackgroundColor) {
        this.pieBackgroundColor = pieBackgroundColor;
        invalidate();
    }

    public void setPieCenterImage(Drawable drawable) {
        this.centerImage = drawable;
        invalidate();
    }

    public void setPieRotateListener(OnPieRotateListener onPieRotateListener) {
        this.rotateListener = onPieRotateListener;
    }

    public void setPieTextColor(int color) {
        this.pieTextColor = color;
        invalidate();
    }

    /**
     * Unlike the other setters this does not invalidate, because drawing does not use the round
     * count.
     */
    public void setRound(int round) {
        roundCount = round;
    }

    /**
     * Callback that receives the index a rotation ends on. This class stores the listener but
     * never calls it.
     */
    public interface OnPieRotateListener {
        void onRotationEnd(int index);
    }
}
