package com.evdevex.sfrangeslider;

public final class BuildConfig {
}
