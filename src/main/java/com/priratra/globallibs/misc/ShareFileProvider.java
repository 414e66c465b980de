package com.priratra.globallibs.misc;

import m0.e_2;

/**
 * Declares nothing of its own; all behavior is inherited from e_2.
 */
public class ShareFileProvider extends e_2 {}
