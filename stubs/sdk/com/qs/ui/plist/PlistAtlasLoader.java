/*
 * Stand-in for the com.qs.ui library's plist atlas loader: registered by Assets, whose parameter
 * filters are set there; no layout or code path loads a .plist, so loading one is refused.
 */
package com.qs.ui.plist;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class PlistAtlasLoader extends SynchronousAssetLoader<PlistAtlas, PlistAtlasLoader.PlistAtlasParameter> {

    public PlistAtlasLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public PlistAtlas load(AssetManager assetManager, String fileName, FileHandle file, PlistAtlasParameter parameter) {
        throw new GdxRuntimeException("plist atlases are not supported by this stand-in: " + fileName);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, PlistAtlasParameter parameter) {
        return null;
    }

    public static class PlistAtlasParameter extends AssetLoaderParameters<PlistAtlas> {
        public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
        public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
        public boolean genMipMaps = false;
    }
}
