package com.example.dcy.nanshenchuanda.engine;

import com.bumptech.glide.request.RequestOptions;

/**
 * GlideRequests 使用的请求选项类型
 */
public class GlideOptions extends RequestOptions {
}
