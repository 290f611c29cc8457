/*
 * Configures a page class from its annotation. BaseActivity reads it by reflection when the
 * activity is created, which is why it is kept at runtime and may be placed only on types.
 */
package com.example.dcy.nanshenchuanda.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面配置: 布局、是否创建 presenter、是否显示返回、是否下拉刷新 (布局需含 R.id.srl)、标题
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface UiAnnotation {
    /**
     * Has no default, so every annotated page must name its layout.
     */
    int layoutId();

    boolean isCreatePresenter() default false;

    boolean isShowReturn() default false;

    boolean setRefreshAction() default false;

    int titleId() default 0;
}
