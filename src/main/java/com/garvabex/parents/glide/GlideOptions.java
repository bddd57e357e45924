package com.garvabex.parents.glide;

import com.bumptech.glide.request.RequestOptions;

/** The app's request options type, as Glide's generated API names it. */
public final class GlideOptions extends RequestOptions implements Cloneable {
}
