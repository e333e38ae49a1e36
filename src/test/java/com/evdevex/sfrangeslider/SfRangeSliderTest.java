/*
 * Checks the slider through its pixels and its values. show() lays one out at a known size. draw()
 * renders it into a bitmap with native graphics, so getPixel returns real colours. touch() sends
 * events at a point along the track's axis. Expected positions follow the mapping given in
 * show()'s comment.
 */
package com.evdevex.sfrangeslider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SfRangeSliderTest {

    /**
     * The slider's default knob colour.
     */
    private static final int KNOB = Color.argb(255, 50, 180, 228);
    private SfRangeSlider slider;

    /**
     * Lays out a slider 440 pixels long and 80 across, from 100 to 200 with the range 125..175:
     * with 40-pixel thumbs a value is 4 pixels, so value v has its thumb centred at 4 * (v - 100) + 20.
     */
    private void show(Orientation orientation) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        slider = new SfRangeSlider(activity);
        slider.setOrientation(orientation);
        slider.setMinimum(100);
        slider.setMaximum(200);
        slider.setRangeStart(125);
        slider.setRangeEnd(175);
        boolean horizontal = orientation == Orientation.Horizontal;
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(slider, new LinearLayout.LayoutParams(horizontal ? 440 : 80, horizontal ? 80 : 440));
        activity.setContentView(layout);
        // Idling runs the layout, so width and height are set before any drawing or touching.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Bitmap draw() {
        Bitmap bitmap = Bitmap.createBitmap(slider.getWidth(), slider.getHeight(), Bitmap.Config.ARGB_8888);
        slider.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch(int action, float position) {
        boolean horizontal = slider.getOrientation() == Orientation.Horizontal;
        // The cross-axis coordinate is 40, the centre of the 80-pixel side; only the coordinate
        // along the track moves a thumb.
        slider.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, horizontal ? position : 40, horizontal ? 40 : position, 0));
    }

    @Test
    public void drawsTheTrackAndBothThumbsAtTheirValues() {
        show(Orientation.Horizontal);
        Bitmap bitmap = draw();
        // 120 and 320 are the thumb centres for 125 and 175; 220 lies between them, on the
        // coloured range.
        assertEquals(KNOB, bitmap.getPixel(120, 40));
        assertEquals(KNOB, bitmap.getPixel(320, 40));
        assertEquals(KNOB, bitmap.getPixel(220, 40));
        // x = 60 is the value 110, before the range, so the grey track shows.
        assertEquals(Color.LTGRAY, bitmap.getPixel(60, 40));
        // Ten pixels above the 4-pixel track nothing is drawn, and 0 is transparent.
        assertEquals(0, bitmap.getPixel(60, 10));
    }

    @Test
    public void dragMovesTheNearerThumbToTheTouchedValue() {
        show(Orientation.Horizontal);
        // 180 maps to 140, which is nearer 125 than 175, so the start thumb moves.
        touch(MotionEvent.ACTION_DOWN, 180);
        assertEquals(140, slider.getRangeStart(), 0.001);
        // The move keeps dragging the start thumb: 260 maps to 160, and the up ends the drag.
        touch(MotionEvent.ACTION_MOVE, 260);
        touch(MotionEvent.ACTION_UP, 260);
        assertEquals(160, slider.getRangeStart(), 0.001);
        assertEquals(175, slider.getRangeEnd(), 0.001);
        // 260 is the start thumb's new centre.
        assertEquals(KNOB, draw().getPixel(260, 40));
    }

    @Test
    public void verticalLaysTheRangeAlongTheHeight() {
        show(Orientation.Vertical);
        // A vertical slider uses y: the start thumb's centre for 125 is 120 pixels down.
        assertEquals(KNOB, draw().getPixel(40, 120));
        // 380 maps to 190, which is nearer the end at 175.
        touch(MotionEvent.ACTION_DOWN, 380);
        assertEquals(190, slider.getRangeEnd(), 0.001);
        assertEquals(KNOB, draw().getPixel(40, 380));
    }

    @Test
    public void knobColourThumbSizeTrackStrokeAndThumbViewChangeTheLook() {
        show(Orientation.Horizontal);
        // The 4-pixel track centred on 40 covers about 38 to 42, so 44 is clear.
        assertEquals(0, draw().getPixel(60, 44));
        slider.setKnobColor(Color.RED);
        slider.setThumbSize(60);
        slider.setTrackStroke(10);
        Bitmap bitmap = draw();
        // 60-pixel thumbs leave 380 pixels for 100 values: 125 is centred at 95 + 30.
        assertEquals(Color.RED, bitmap.getPixel(125, 40));
        // A 10-pixel stroke reaches about 35 to 45, so 44 is now grey.
        assertEquals(Color.LTGRAY, bitmap.getPixel(60, 44));
        View thumb = new View(slider.getContext());
        thumb.setBackgroundColor(Color.GREEN);
        slider.setThumbView(thumb);
        bitmap = draw();
        // The test expects the thumb view's bitmap as a 60-pixel square around the centre (125,
        // 40): 28 pixels out lies inside it, 32 lies outside.
        assertEquals(Color.GREEN, bitmap.getPixel(125 + 28, 40 + 28));
        assertNotEquals(Color.GREEN, bitmap.getPixel(125 + 32, 40));
    }

    @Test
    public void touchesClampToTheEndsAndAThumbStopsAtTheOther() {
        show(Orientation.Horizontal);
        // 0 maps to 95 and clamps to 100.
        touch(MotionEvent.ACTION_DOWN, 0);
        assertEquals(100, slider.getRangeStart(), 0.001);
        // 440 maps to 205, clamps to 200 and takes the nearer end thumb.
        touch(MotionEvent.ACTION_DOWN, 440);
        assertEquals(200, slider.getRangeEnd(), 0.001);
        // 340 maps to 180; with start at 100 and end at 200, the end is nearer.
        touch(MotionEvent.ACTION_DOWN, 340);
        assertEquals(180, slider.getRangeEnd(), 0.001);
        touch(MotionEvent.ACTION_DOWN, 160);
        // 160 takes the start thumb to 135; the move to 420 maps to 200, but the start stops at
        // the end, 180.
        touch(MotionEvent.ACTION_MOVE, 420);
        assertEquals(180, slider.getRangeStart(), 0.001);
        touch(MotionEvent.ACTION_DOWN, 380);
        // With both thumbs at 180, 380 maps to 190, a tie that takes the end thumb; dragging it to
        // 100 stops it at the start, 180.
        touch(MotionEvent.ACTION_MOVE, 0);
        assertEquals(180, slider.getRangeEnd(), 0.001);
        assertEquals(180, slider.getRangeStart(), 0.001);
    }
}
