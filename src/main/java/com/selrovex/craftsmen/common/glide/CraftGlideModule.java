package com.selrovex.craftsmen.common.glide;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide配置：Glide注解处理器据此在本包生成GlideApp
 */
@GlideModule
public final class CraftGlideModule extends AppGlideModule {
}
