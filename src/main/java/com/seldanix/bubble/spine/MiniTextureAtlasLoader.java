/*
 * Loads a texture atlas through the asset manager and pulls each atlas region's texture
 * coordinates slightly inward. getDependencies parses the atlas file, keeps the parsed data in a
 * field and asks for each page texture with that page's format, mipmap and filter settings. load
 * then attaches the loaded textures, builds the atlas and moves region edges onto whole pixels of
 * the texture scaled by scale, inset by a quarter pixel. load relies on the data that
 * getDependencies stored for the same file and clears it afterwards.
 */
package com.seldanix.bubble.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class MiniTextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, MiniTextureAtlasLoader.TextureAtlasParameter> {
    public static class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
        /** whether to flip the texture atlas vertically **/
        public boolean flip = false;
        public TextureAtlasParameter () {
        }
        public TextureAtlasParameter (boolean flip) {
            this.flip = flip;
        }
    }

    /**
     * Parsed atlas for the file currently loading; set in getDependencies, read and cleared in
     * load.
     */
    TextureAtlas.TextureAtlasData data;

    /**
     * Factor applied to texture size when snapping region edges to pixels.
     */
    final float scale;

    public MiniTextureAtlasLoader (FileHandleResolver resolver) {
        // Uses a default scale of 0.8.
        this(resolver, 0.8f);
    }

    public MiniTextureAtlasLoader (FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    @Override
    public TextureAtlas load(AssetManager assetManager, String fileName, FileHandle file, TextureAtlasParameter parameter) {
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // Backslashes become forward slashes so the lookup key matches the path form of the
            // dependency's descriptor.
            page.texture = assetManager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
        }

        TextureAtlas atlas = new TextureAtlas(data);
        for (TextureAtlas.AtlasRegion r : atlas.getRegions()) {
            // Regions with split data (nine-patches) keep their original coordinates.
            if (r.splits != null) {
                continue;
            }
            float x = r.getU();
            float y = r.getV();

            float width = r.getTexture().getWidth();
            float height = r.getTexture().getHeight();

            // Snap region edges to whole pixels of the scaled texture, inset by a quarter pixel
            float realX = MathUtils.ceil(x * width * scale);
            float realY = MathUtils.ceil(y * height * scale);
            float realX2 = MathUtils.floor(r.getU2() * width * scale);
            float realY2 = MathUtils.floor(r.getV2() * height * scale);

            // Example with width 1024 and scale 0.8: u 0.1 gives 81.92, ceiled to 82, then (82 +
            // 0.3125) / 0.8 / 1024 ≈ 0.10048; u2 0.2 gives 163.84, floored to 163, then ≈ 0.19859.
            x = (realX + .25f / scale) / scale / width;
            y = (realY + .25f / scale) / scale / height;
            float x2 = (realX2 - .25f / scale) / scale / width;
            float y2 = (realY2 - .25f / scale) / scale / height;
            if (x < x2) {
                r.setU(x);
                r.setU2(x2);
                continue;
            }
            if (y < y2) {
                r.setV(y);
                r.setV2(y2);
            }
        }
        data = null;
        return atlas;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureAtlasParameter parameter) {
        FileHandle imgDir = file.parent();

        // A null parameter means no vertical flip.
        if (parameter != null) data = new TextureAtlas.TextureAtlasData(file, imgDir, parameter.flip);
        else {
            data = new TextureAtlas.TextureAtlasData(file, imgDir, false);
        }
        data.getRegions();

        Array<AssetDescriptor> dependencies = new Array();
        for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
            // Each page texture is requested with the format, mipmap and filter settings read from
            // the atlas.
            TextureLoader.TextureParameter params = new TextureLoader.TextureParameter();
            params.format = page.format;
            params.genMipMaps = page.useMipMaps;
            params.minFilter = page.minFilter;
            params.magFilter = page.magFilter;
            dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, params));
        }

        return dependencies;
    }
}
