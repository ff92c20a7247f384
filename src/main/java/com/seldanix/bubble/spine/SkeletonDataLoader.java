/*
 * Loads Spine skeleton data through the AssetManager. getDependencies queues the atlas, loadAsync
 * does nothing, and loadSync reads the JSON on the render thread against the atlas that has
 * already been loaded.
 */
package com.seldanix.bubble.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;

/**
 * Loads a Spine JSON skeleton with the atlas named by the parameter, or by default the atlas beside
 * it with the same name ("spine/a.json" uses "spine/a.atlas"); the atlas is a dependency.
 */
public class SkeletonDataLoader extends AsynchronousAssetLoader<SkeletonData, SkeletonDataLoader.SkeletonDataParameter> {
    public static class SkeletonDataParameter extends AssetLoaderParameters<SkeletonData> {
        /** Atlas path from the assets root; null means the default one. */
        public String atlasfile;
        /**
         * Passed to SkeletonJson.setScale, which scales the skeleton's coordinates as the JSON is
         * read.
         */
        public float scale;

        public SkeletonDataParameter(float scale) {
            this.scale = scale;
        }
    }

    public SkeletonDataLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, SkeletonDataParameter parameter) {
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        // The same atlasPath is used in loadSync, so the path it reads is the one loaded here.
        dependencies.add(new AssetDescriptor<TextureAtlas>(atlasPath(fileName, parameter), TextureAtlas.class));
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
    }

    @Override
    public SkeletonData loadSync(AssetManager manager, String fileName, FileHandle file, SkeletonDataParameter parameter) {
        // The atlas has already been loaded as a dependency, so manager.get finds it.
        SkeletonJson json = new SkeletonJson(manager.get(atlasPath(fileName, parameter), TextureAtlas.class));
        // Without a parameter the skeleton keeps the sizes stored in the file.
        json.setScale(parameter == null ? 1 : parameter.scale);
        return json.readSkeletonData(file);
    }

    static String atlasPath(String fileName, SkeletonDataParameter parameter) {
        // An explicit atlas path is used as it is, with no extension added.
        if (parameter != null && parameter.atlasfile != null) return parameter.atlasfile;
        int dot = fileName.lastIndexOf('.');
        // Only the last dot is cut, so "a.b.json" gives "a.b.atlas"; a name with no dot gets
        // ".atlas" appended.
        return (dot < 0 ? fileName : fileName.substring(0, dot)) + ".atlas";
    }
}
