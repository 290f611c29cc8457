/*
 * Empty AppGlideModule subclass, so Glide keeps its default configuration unchanged.
 */
package com.example.dcy.nanshenchuanda.engine;

import com.bumptech.glide.module.AppGlideModule;

public class GlideAppGlideModule extends AppGlideModule {
}
