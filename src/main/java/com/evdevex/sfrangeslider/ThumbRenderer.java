/*
 * Draws one thumb of an SfRangeSlider at the value stored by setRangeLeft. onDraw maps that value
 * onto the track: the slider's width in horizontal orientation or its height otherwise, minus the
 * thumb width. It then draws either a translucent circle with a solid knob dot at its center or,
 * when a thumb view is set, a bitmap of that view scaled to the slider's thumb size.
 * getBitmapFromView measures, lays out and renders the view into that bitmap. All sizes, the
 * orientation and the range are read from the slider on every draw.
 */
package com.evdevex.sfrangeslider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

/**
 * class ThumbRenderer extends the view class
 *
 * <p>This class have mainly drawing and layouting functionalities for {@link SfRangeSlider}</p>
 */
public class ThumbRenderer extends View {

    /**
     * Recreated on every onDraw, so no paint state carries over between frames.
     */
    Paint paint;
    RectF thumbBounds;
    /**
     * Pixel offset of the thumb's leading edge along the track, recomputed on each draw.
     */
    double left;
    float halfThumbWidth;
    /**
     * Center of the slider across the track axis, which keeps the thumb centered on the track.
     */
    float midPoint;
    private int bitMapWidth;
    private int bitMapHeight;

    View thumbView, customView;
    SfRangeSlider slider;
    /**
     * Thumb value in slider units; 0 puts the thumb at the start of the track.
     */
    double rangeLeft;

    int mPointX = 0;
    int mPointY = 0;
    int mPrevX = 0;
    int mPrevY = 0;
    int knobColor = Color.argb(255, 50, 180, 228);

    public ThumbRenderer(Context context, SfRangeSlider rangeSlider) {
        super(context);
        slider = rangeSlider;
    }

    /**
     * set the thumb color
     *
     * @param color value contains integer of thumb color
     */
    void setKnobColor(int color) {
        knobColor = color;
    }

    /**
     * get Knob color
     */
    int getKnobColor() {
        return knobColor;
    }

    /**
     * set Thumb Left position
     *
     * @param range value contains the current position of the thumb
     */
    void setRangeLeft(double range) {
        // Takes effect on the next draw; nothing here requests a redraw.
        rangeLeft = range;
    }

    /**
     * get Thumb Left position
     */
    double getRangeLeft() {
        return rangeLeft;
    }

    /**
     * @param view value contains thumb view
     */
    void setThumbView(View view) {
        thumbView = view;
    }

    /**
     * get view
     */
    View getThumbView() {
        return thumbView;
    }

    /**
     * Draws the thumb, either as a circle or as a bitmap of the custom thumb view.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint = new Paint();
        if(slider!=null){
                if ((slider.getOrientation() == Orientation.Horizontal)) {
                    // Subtracting the thumb width keeps the thumb inside the slider at the
                    // maximum. With width 500, thumbWidth 40, range 0 to 100 and rangeLeft 25,
                    // trackLength is 460, left is 460 / 100 * 25 = 115, and the thumb spans 115 to
                    // 155; at rangeLeft 100 it spans 460 to 500.
                    double trackLength = slider.getWidth() - slider.thumbWidth;
                    double valueRange = Math.abs(slider.getMaximum() - slider.getMinimum());
                    left = trackLength / valueRange * getRangeLeft();
                    int rgb = getKnobColor();
                    // Alpha 150 of 255 makes the outer circle a translucent halo in the knob's
                    // color.
                    paint.setColor(Color.argb(150, Color.red(rgb), Color.green(rgb), Color.blue(rgb)));
                    halfThumbWidth = slider.thumbWidth / 2;
                    //Assigning value to the center point along the y-axis to draw circle
                    midPoint = slider.getHeight() / 2;
                    //thumb bounds
                    thumbBounds = new RectF(
                        (float) left, (int) (midPoint - halfThumbWidth),
                        (float) left + slider.thumbWidth, (int) (midPoint + halfThumbWidth));
                    if (getThumbView() == null) {
                        // Radii far larger than half the thumb width round the square bounds into
                        // a circle.
                        canvas.drawRoundRect(thumbBounds, 360, 360, paint);
                        //Assigning color to knob
                        paint.setColor(getKnobColor());
                        // The solid knob dot has a radius two pixels larger than the track stroke.
                        canvas.drawCircle(thumbBounds.centerX(), thumbBounds.centerY(), slider.getTrackStroke() + 2, paint);

                    } else {
                        // Restores full opacity, since the paint still carries alpha 150 from the
                        // halo color.
                        paint.setAlpha(255);
                        paint.setAntiAlias(true);
                        customView = getThumbView();
                        if (customView != null) {
                            // The view is rendered and rescaled on every draw, not cached.
                            Bitmap b = getBitmapFromView(customView, slider);
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, slider.getThumbSize(), slider.getThumbSize(), true);
                            bitMapHeight = scaledBitmap.getHeight();
                            bitMapWidth = scaledBitmap.getWidth();
                            // Subtracting half the bitmap size centers the image on the thumb
                            // center.
                            canvas.drawBitmap(scaledBitmap, thumbBounds.centerX() - (bitMapWidth / 2), thumbBounds.centerY() - (bitMapHeight / 2),
                                    paint);
                        }
                    }
                } else {
                    // Same mapping as the horizontal case, but along the height, so left is a top
                    // offset; value 0 draws at the top.
                    double trackLength = slider.getHeight() - slider.thumbWidth;
                    double valueRange = Math.abs(slider.getMaximum() - slider.getMinimum());
                    left = trackLength / valueRange * getRangeLeft();
                    int rgb = getKnobColor();
                    paint.setColor(Color.argb(150, Color.red(rgb), Color.green(rgb), Color.blue(rgb)));
                    halfThumbWidth = slider.thumbWidth / 2;
                    //Assigning value to the center point along the x-axis to draw circle
                    midPoint = slider.getWidth() / 2;
                    //thumb bounds
                    thumbBounds = new RectF(
                        (int) (midPoint - halfThumbWidth), (float) left,
                        (int) (midPoint + halfThumbWidth), (float) left + slider.thumbWidth);
                    if (getThumbView() == null) {
                        canvas.drawRoundRect(thumbBounds, 360, 360, paint);
                        //Assigning color to knob
                        paint.setColor(getKnobColor());
                        canvas.drawCircle(thumbBounds.centerX(), thumbBounds.centerY(), slider.getTrackStroke() + 2, paint);
                    } else {
                        paint.setAlpha(255);
                        paint.setAntiAlias(true);
                        customView = getThumbView();
                        if (customView != null) {
                            Bitmap b = getBitmapFromView(customView, slider);
                            Bitmap scaledBitmap = Bitmap.createScaledBitmap(b, slider.getThumbSize(), slider.getThumbSize(), true);
                            bitMapHeight = scaledBitmap.getHeight();
                            bitMapWidth = scaledBitmap.getWidth();
                            canvas.drawBitmap(scaledBitmap, thumbBounds.centerX() - (bitMapWidth / 2), thumbBounds.centerY() - (bitMapHeight / 2), paint);
                        }
                    }
                }
            }
    }

    /**
     * Provide a way to convert any view into Bitmap.
     * @param rangeSlider slider whose thumb size is used when the view has no measured size
     */
    public static Bitmap getBitmapFromView(View view, SfRangeSlider rangeSlider){
        // The view is measured with UNSPECIFIED specs so that it reports its natural size.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec= MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        int HeightOfView = view.getMeasuredHeight();
        int WidthOfView = view.getMeasuredWidth();
        Bitmap returnedBitmap;
        // A view that measures zero in either dimension falls back to a square of the slider's
        // thumb size.
        if (HeightOfView > 0 && WidthOfView > 0) {
            // layout must run before draw; without bounds the view draws nothing into the bitmap.
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        } else {
            view.layout(0, 0, rangeSlider.getThumbSize(), rangeSlider.getThumbSize());
            returnedBitmap = Bitmap.createBitmap(rangeSlider.getThumbSize(), rangeSlider.getThumbSize(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }
}
