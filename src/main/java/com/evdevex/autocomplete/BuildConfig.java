package com.evdevex.autocomplete;

public final class BuildConfig {
}
