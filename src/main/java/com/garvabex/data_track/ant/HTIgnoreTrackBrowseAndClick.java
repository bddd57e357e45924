package com.garvabex.data_track.ant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 如果不想统计一些不想收集数据Activity或者Fragment下的数据，可以使用这个注解忽略
 * 在Activity或者Fragment的类名上面加@HTIgnoreTrackBrowseAndClick
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HTIgnoreTrackBrowseAndClick {
}
