/*
 * Keeps a numeric range between a minimum and a maximum and draws it as a track with two thumbs.
 * Every setter stores its value and then calls updateThumbs, which passes both ThumbRenderer
 * children their offsets and colour and invalidates the views. onDraw paints the grey full track
 * and then the coloured range, and the children draw on top. A touch maps its pixel back to a
 * value, clamps it and moves one thumb through the same setters. The pixel mapping reads the
 * view's width or height, so it means something only after layout.
 */
package com.evdevex.sfrangeslider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A range slider: a track with one thumb for the range start and one for the range end. Each
 * thumb is a {@link ThumbRenderer} that fills the slider and draws at its own offset.
 */
public class SfRangeSlider extends FrameLayout {

    /** Size in pixels of the thumb bounds along and across the track. */
    float thumbWidth = 40;
    /**
     * getThumbSize reports this value; setThumbSize keeps it equal to thumbWidth, the float that
     * the pixel mapping here uses.
     */
    private int thumbSize = 40;
    private int trackStroke = 4;
    private double minimum = 0;
    private double maximum = 100;
    /**
     * The setters store values as given; only onTouchEvent clamps them to the ends and keeps start
     * at or below end.
     */
    private double rangeStart = 0;
    private double rangeEnd = 100;
    private int knobColor = Color.argb(255, 50, 180, 228);
    private Orientation orientation = Orientation.Horizontal;
    private final ThumbRenderer startThumb;
    private final ThumbRenderer endThumb;
    /** The thumb that the current touch moves. */
    private ThumbRenderer draggedThumb;

    public SfRangeSlider(Context context) {
        this(context, null);
    }

    public SfRangeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default; without this line the track would never be painted.
        setWillNotDraw(false);
        startThumb = new ThumbRenderer(context, this);
        endThumb = new ThumbRenderer(context, this);
        addView(startThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(endThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This call must come after both thumbs exist, because updateThumbs dereferences them; it
        // gives them the starting offsets 0 and 100.
        updateThumbs();
    }

    public Orientation getOrientation() {
        return orientation;
    }

    public void setOrientation(Orientation orientation) {
        this.orientation = orientation;
        updateThumbs();
    }

    public double getMinimum() {
        return minimum;
    }

    public void setMinimum(double minimum) {
        this.minimum = minimum;
        updateThumbs();
    }

    public double getMaximum() {
        return maximum;
    }

    public void setMaximum(double maximum) {
        this.maximum = maximum;
        updateThumbs();
    }

    public double getRangeStart() {
        return rangeStart;
    }

    public void setRangeStart(double rangeStart) {
        this.rangeStart = rangeStart;
        updateThumbs();
    }

    public double getRangeEnd() {
        return rangeEnd;
    }

    public void setRangeEnd(double rangeEnd) {
        this.rangeEnd = rangeEnd;
        updateThumbs();
    }

    public void setKnobColor(int knobColor) {
        this.knobColor = knobColor;
        updateThumbs();
    }

    /**
     * @return the size in pixels of the thumbs, and of the square a custom thumb view is drawn in
     */
    public int getThumbSize() {
        return thumbSize;
    }

    public void setThumbSize(int thumbSize) {
        this.thumbSize = thumbSize;
        thumbWidth = thumbSize;
        updateThumbs();
    }

    public int getTrackStroke() {
        return trackStroke;
    }

    public void setTrackStroke(int trackStroke) {
        this.trackStroke = trackStroke;
        updateThumbs();
    }

    /**
     * Draws both thumbs as a bitmap of the given view instead of the round knob.
     */
    public void setThumbView(View thumbView) {
        startThumb.setThumbView(thumbView);
        endThumb.setThumbView(thumbView);
        updateThumbs();
    }

    /** Hands each thumb its value less the minimum, which it maps to pixels, and redraws. */
    private void updateThumbs() {
        // Offsets are relative to the minimum: with minimum 100 and rangeStart 125, the start
        // thumb gets 25.
        startThumb.setRangeLeft(rangeStart - minimum);
        endThumb.setRangeLeft(rangeEnd - minimum);
        startThumb.setKnobColor(knobColor);
        endThumb.setKnobColor(knobColor);
        startThumb.invalidate();
        endThumb.invalidate();
        invalidate();
    }

    /** The track length in pixels that the thumbs' left edges move along, as in ThumbRenderer. */
    private double trackLength() {
        // A thumb's left edge runs from 0 to the view length less one thumb, which keeps the whole
        // thumb inside the view: a 440-pixel width with 40-pixel thumbs gives 400.
        return (orientation == Orientation.Horizontal ? getWidth() : getHeight()) - thumbWidth;
    }

    /** Maps a value to the pixel at the centre of a thumb standing on it. */
    private float toPixel(double value) {
        // A linear map plus half a thumb: on that 400-pixel track running from 100 to 200, the
        // value 125 lands at 400 / 100 * 25 + 20 = 120.
        return (float) (trackLength() / Math.abs(maximum - minimum) * (value - minimum) + thumbWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint();
        paint.setStrokeWidth(trackStroke);
        // The centre across the track: half the height for a horizontal slider, half the width for
        // a vertical one.
        float middle = (orientation == Orientation.Horizontal ? getHeight() : getWidth()) / 2f;
        float from = toPixel(minimum), to = toPixel(maximum);
        float start = toPixel(rangeStart), end = toPixel(rangeEnd);
        paint.setColor(Color.LTGRAY);
        // The grey full track is drawn first so that the range segment painted next covers it.
        drawTrack(canvas, paint, from, to, middle);
        // The part of the track between the thumbs shows the range in the knob colour.
        paint.setColor(knobColor);
        drawTrack(canvas, paint, start, end, middle);
    }

    private void drawTrack(Canvas canvas, Paint paint, float from, float to, float middle) {
        if (orientation == Orientation.Horizontal) {
            canvas.drawLine(from, middle, to, middle, paint);
        } else {
            canvas.drawLine(middle, from, middle, to, paint);
        }
    }

    /**
     * A touch moves the nearer thumb to the touched value, within the minimum and maximum and on
     * its own side of the other thumb; the thumb chosen at the press follows the drag.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float position = orientation == Orientation.Horizontal ? event.getX() : event.getY();
        // The inverse of toPixel: on the 400-pixel track from 100 to 200, x = 180 gives 100 + (180
        // - 20) * 100 / 400 = 140.
        double value = minimum + (position - thumbWidth / 2) * Math.abs(maximum - minimum) / trackLength();
        // Touches beyond the ends stay on them: x = 0 gives 95, which becomes 100.
        value = Math.max(minimum, Math.min(maximum, value));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins, and a tie goes to the end thumb unless the value lies
                // below the start. With both thumbs at 180, a touch at 170 takes the start thumb
                // and one at 190 takes the end thumb, so stacked thumbs can always be pulled
                // apart.
                draggedThumb = Math.abs(value - rangeStart) < Math.abs(value - rangeEnd) || value < rangeStart
                        ? startThumb : endThumb;
                // fall through: the press itself moves the thumb
            case MotionEvent.ACTION_MOVE:
                // The min and max keep the thumbs from crossing: a start thumb dragged past the
                // end stops at the end, and an end thumb stops at the start.
                if (draggedThumb == startThumb) {
                    setRangeStart(Math.min(value, rangeEnd));
                } else if (draggedThumb == endThumb) {
                    setRangeEnd(Math.max(value, rangeStart));
                }
                // Returning true on the press makes the view receive the rest of the gesture.
                return true;
            default:
                // Up, cancel and any other action end the drag, so a later move that comes without
                // a press moves nothing.
                draggedThumb = null;
                return true;
        }
    }
}
