/*
 * Puts a typed facade over Glide's RequestBuilder. Every option, transform, listener and load
 * method calls the same base method and casts the result back to GlideRequest, so chained calls
 * keep this type and its result parameter instead of falling back to RequestBuilder. Apart from
 * that cast, only getDownloadOnlyRequest adds behaviour, building a File request from this one.
 * Instances come from the package-private constructors, for example via GlideRequests.as, and a
 * chain usually ends with into or submit on the base class.
 */
package com.garvabex.parents.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

/**
 * The casts below hold because each base option method returns this builder, or a clone of it when
 * auto-clone is on, and a clone keeps the runtime class GlideRequest.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Builds a new request from another builder's state but with a different result class; the
   * download-only request below is made this way.
   */
  GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
      @NonNull RequestBuilder<?> other) {
    super(transcodeClass, other);
  }

  /**
   * Starts an empty request bound to the given manager and context; GlideRequests.as calls this
   * for each typed request.
   */
  GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Hook the base class uses for download-only loads: it reuses this request's state with File as
   * the result and applies the inherited DOWNLOAD_ONLY_OPTIONS, so the source is fetched into the
   * disk cache and the cached file is returned rather than a decoded image.
   */
  @NonNull
  @Override
  protected GlideRequest<File> getDownloadOnlyRequest() {
    return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
  }

/**
 * Scales the target size by a factor from 0 to 1; for example 0.5 with a 200 by 100 target decodes
 * at 100 by 50.
 */
@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
      return (GlideRequest<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool(boolean flag) {
      return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(flag);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
      return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
    }

/**
 * With true, a miss in both memory and disk cache ends the load as failed instead of fetching the
 * source.
 */
@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> onlyRetrieveFromCache(boolean flag) {
      return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(flag);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
      return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> priority(@NonNull Priority priority) {
      return (GlideRequest<TranscodeType>) super.priority(priority);
    }

/**
 * Shown while the load runs; the error image replaces it if the load fails and the fallback image
 * if the model is null.
 */
@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> placeholder(@Nullable Drawable drawable) {
      return (GlideRequest<TranscodeType>) super.placeholder(drawable);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
      return (GlideRequest<TranscodeType>) super.placeholder(resourceId);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> fallback(@Nullable Drawable drawable) {
      return (GlideRequest<TranscodeType>) super.fallback(drawable);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> fallback(@DrawableRes int resourceId) {
      return (GlideRequest<TranscodeType>) super.fallback(resourceId);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> error(@Nullable Drawable drawable) {
      return (GlideRequest<TranscodeType>) super.error(drawable);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> error(@DrawableRes int resourceId) {
      return (GlideRequest<TranscodeType>) super.error(resourceId);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> theme(@Nullable Resources.Theme theme) {
      return (GlideRequest<TranscodeType>) super.theme(theme);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> skipMemoryCache(boolean skip) {
      return (GlideRequest<TranscodeType>) super.skipMemoryCache(skip);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> override(int width, int height) {
      return (GlideRequest<TranscodeType>) super.override(width, height);
    }

/**
 * Same as override(size, size); for example override(64) decodes at 64 by 64 pixels.
 */
@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> override(int size) {
      return (GlideRequest<TranscodeType>) super.override(size);
    }

  /**
   * Adds the key to the cache key, so changing it, for example to a file's modified time, forces a
   * fresh load of the same model.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> signature(@NonNull Key signature) {
      return (GlideRequest<TranscodeType>) super.signature(signature);
    }

  /**
   * Stores a typed option value that decoders and encoders look up by the option.
   */
  @NonNull
  @CheckResult
  @Override
public <Y> GlideRequest<TranscodeType> set(@NonNull Option<Y> option, 
      @NonNull Y value) {
      return (GlideRequest<TranscodeType>) super.set(option, value);
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> decode(@NonNull Class<?> resourceClass) {
      return (GlideRequest<TranscodeType>) super.decode(resourceClass);
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
      return (GlideRequest<TranscodeType>) super.encodeFormat(format);
    }

  /**
   * Quality from 0 to 100 used when bitmaps are compressed for the disk cache.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> encodeQuality(int quality) {
      return (GlideRequest<TranscodeType>) super.encodeQuality(quality);
    }

  /**
   * Picks the video frame at this time in microseconds; two seconds is 2000000.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> frame(@IntRange(from = 0) long frameTimeMicros) {
      return (GlideRequest<TranscodeType>) super.frame(frameTimeMicros);
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> format(@NonNull DecodeFormat format) {
      return (GlideRequest<TranscodeType>) super.format(format);
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> disallowHardwareConfig() {
      return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> downsample(@NonNull DownsampleStrategy strategy) {
      return (GlideRequest<TranscodeType>) super.downsample(strategy);
    }

  /**
   * Time limit in milliseconds for fetching over the network; for example 5000 allows five
   * seconds.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> timeout(int timeoutMs) {
      return (GlideRequest<TranscodeType>) super.timeout(timeoutMs);
    }

  /**
   * The optional variants apply the transform only to resource types that have one registered and
   * skip the rest, while centerCrop and the other plain forms throw when the loaded resource type
   * cannot be transformed.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> optionalCenterCrop() {
      return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> centerCrop() {
      return (GlideRequest<TranscodeType>) super.centerCrop();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> optionalFitCenter() {
      return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> fitCenter() {
      return (GlideRequest<TranscodeType>) super.fitCenter();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> optionalCenterInside() {
      return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> centerInside() {
      return (GlideRequest<TranscodeType>) super.centerInside();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> optionalCircleCrop() {
      return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> circleCrop() {
      return (GlideRequest<TranscodeType>) super.circleCrop();
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap> transformation) {
      return (GlideRequest<TranscodeType>) super.transform(transformation);
    }

/**
 * Combines the transformations into one that runs them in the given order, each on the previous
 * one's output.
 */
@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformations) {
      return (GlideRequest<TranscodeType>) super.transform(transformations);
    }

  /**
   * Deprecated twin of the varargs transform above, taking the same arguments.
   */
  @SuppressWarnings({"unchecked", "varargs"})
  @NonNull
  @CheckResult
  @Override
  @Deprecated
public GlideRequest<TranscodeType> transforms(@NonNull Transformation<Bitmap>... transformations) {
      return (GlideRequest<TranscodeType>) super.transforms(transformations);
    }

@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> optionalTransform(@NonNull Transformation<Bitmap> transformation) {
      return (GlideRequest<TranscodeType>) super.optionalTransform(transformation);
    }

  @NonNull
  @CheckResult
  @Override
public <Y> GlideRequest<TranscodeType> optionalTransform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
      return (GlideRequest<TranscodeType>) super.optionalTransform(resourceClass, transformation);
    }

  @NonNull
  @CheckResult
  @Override
public <Y> GlideRequest<TranscodeType> transform(@NonNull Class<Y> resourceClass,
      @NonNull Transformation<Y> transformation) {
      return (GlideRequest<TranscodeType>) super.transform(resourceClass, transformation);
    }

  /**
   * Removes every transformation, including any set earlier in this chain.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> dontTransform() {
      return (GlideRequest<TranscodeType>) super.dontTransform();
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> dontAnimate() {
      return (GlideRequest<TranscodeType>) super.dontAnimate();
    }

  /**
   * Merges the given options over this request's own; where both set the same field, the
   * argument's value wins.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> apply(@NonNull BaseRequestOptions<?> options) {
      return (GlideRequest<TranscodeType>) super.apply(options);
    }

  /**
   * Sets the animation used when the result replaces the placeholder.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> transition(
      @NonNull TransitionOptions<?, ? super TranscodeType> transitionOptions) {
      return (GlideRequest<TranscodeType>) super.transition(transitionOptions);
    }

  /**
   * Replaces any listeners set before, whereas addListener keeps them and adds this one.
   */
  @NonNull
  @Override
public GlideRequest<TranscodeType> listener(@Nullable RequestListener<TranscodeType> requestListener) {
      return (GlideRequest<TranscodeType>) super.listener(requestListener);
    }

  @NonNull
  @Override
public GlideRequest<TranscodeType> addListener(
      @Nullable RequestListener<TranscodeType> requestListener) {
      return (GlideRequest<TranscodeType>) super.addListener(requestListener);
    }

  /**
   * Starts this separate request only when the primary load fails, giving another model or set of
   * options to try.
   */
  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> error(
      @Nullable RequestBuilder<TranscodeType> errorRequestBuilder) {
      return (GlideRequest<TranscodeType>) super.error(errorRequestBuilder);
    }

  @NonNull
  @CheckResult
  @Override
public GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType> thumbnailRequestBuilder) {
      return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequestBuilder);
    }

  @SafeVarargs
  @SuppressWarnings({"unchecked", "varargs"})
  @CheckResult
  @Override
  @NonNull
public final GlideRequest<TranscodeType> thumbnail(
      @Nullable RequestBuilder<TranscodeType>... thumbnailRequestBuilders) {
      return (GlideRequest<TranscodeType>) super.thumbnail(thumbnailRequestBuilders);
    }

/**
 * Loads the same model at a fraction of the target size first; for example 0.25 on a 400 by 400
 * target shows a 100 by 100 thumbnail until the full image is ready.
 */
@NonNull
@CheckResult
@Override
public GlideRequest<TranscodeType> thumbnail(@FloatRange(from = 0.0, to = 1.0) 
      float sizeMultiplier) {
      return (GlideRequest<TranscodeType>) super.thumbnail(sizeMultiplier);
    }

  /**
   * Each load overload sets the model the request will fetch; a null model leads to the fallback
   * or error image instead of a fetch.
   */
  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Object model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Bitmap bitmap) {
    return (GlideRequest<TranscodeType>) super.load(bitmap);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Drawable drawable) {
    return (GlideRequest<TranscodeType>) super.load(drawable);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable String str) {
    return (GlideRequest<TranscodeType>) super.load(str);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable Uri uri) {
    return (GlideRequest<TranscodeType>) super.load(uri);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@Nullable File file) {
    return (GlideRequest<TranscodeType>) super.load(file);
  }

  @NonNull
  @Override
  public GlideRequest<TranscodeType> load(@DrawableRes @RawRes @Nullable Integer resourceId) {
    return (GlideRequest<TranscodeType>) super.load(resourceId);
  }

  @Deprecated
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable URL url) {
    return (GlideRequest<TranscodeType>) super.load(url);
  }

  @NonNull
  @CheckResult
  @Override
  public GlideRequest<TranscodeType> load(@Nullable byte[] model) {
    return (GlideRequest<TranscodeType>) super.load(model);
  }

  /**
   * @see RequestBuilder#clone()
   */
  @Override
  @NonNull
  @CheckResult
  public GlideRequest<TranscodeType> clone() {
    // Deep copy, so options set on the copy leave this request unchanged; the cast holds because
    // the copy keeps the runtime class.
    return (GlideRequest<TranscodeType>) super.clone();
  }

}
