/*
 * Glide module that puts the disk cache in FilesPath.GLIDE_TEMP_DIR, creating the folder if it
 * does not exist, caps the cache size and prefers full-colour ARGB_8888 decoding.
 */
package me.priviza.youyouyun.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

import me.priviza.youyouyun.constant.FilesPath;

/**
 * <p/>
 * Glide缓存设置
 */

public class CustomCacheGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        String glide_path = FilesPath.GLIDE_TEMP_DIR;
        File file = new File(glide_path);
        if (!file.exists()) {
            FileUtils.createDir(file);
        }
        // 100MB of cache
        int diskCacheSize = 1024 * 1024 * 100;
        // The limit works out to 1024 * 1024 * 100 = 104857600 bytes.
        builder.setDiskCache(new DiskLruCacheFactory(glide_path, diskCacheSize));
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
    }

    /**
     * No components are registered here, so Glide keeps its default loaders.
     */
    @Override
    public void registerComponents(Context context, Glide glide) {

    }
}
