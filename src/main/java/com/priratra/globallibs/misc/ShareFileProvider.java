package com.priratra.globallibs.misc;

import androidx.core.content.FileProvider;

/**
 * Declares nothing of its own; all behavior is inherited from FileProvider.
 */
public class ShareFileProvider extends FileProvider {}
