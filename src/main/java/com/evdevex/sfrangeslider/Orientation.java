/*
 * Two constants; the slider takes its track axis, width or height, from them.
 */
package com.evdevex.sfrangeslider;

/**
 * The axis along which {@link SfRangeSlider} lays out its track and thumbs.
 */
public enum Orientation {
    Horizontal, Vertical
}
