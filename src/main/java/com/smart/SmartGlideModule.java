package com.smart;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

// Makes the annotation processor generate com.smart.GlideApp.
@GlideModule
public final class SmartGlideModule extends AppGlideModule {
}
