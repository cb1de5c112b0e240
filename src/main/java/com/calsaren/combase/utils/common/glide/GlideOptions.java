package com.calsaren.combase.utils.common.glide;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type (what glide-compiler would generate); GlideRequests keeps its
 * default options in this type.
 */
public final class GlideOptions extends RequestOptions {
}
