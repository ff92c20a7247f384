/*
 * Loads a Texture in two steps through the AssetManager. loadAsync builds a MiniTextureData and
 * prepares it off the render thread, which decodes the file and draws it into a smaller pixmap.
 * loadSync then uploads that pixmap as a Texture on the render thread and applies filter and wrap
 * from the parameter. The data field is the only state the two steps share.
 */
package com.seldanix.bubble.spine;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Loads textures shrunk by scale (0.5 makes 1024x1024 pixels 512x512) that still report their
 * original size, so regions keep their sizes and only the detail drops; MiniTextureAtlasLoader
 * snaps UVs to the shrunk pixels.
 */
public class MiniTextureLoader extends AsynchronousAssetLoader<Texture, TextureLoader.TextureParameter> {
    /**
     * Factor applied to both sides of the image in MiniTextureData.prepare.
     */
    final float scale;
    /** Written by loadAsync and read by loadSync, so one instance loads one texture at a time. */
    MiniTextureData data;

    public MiniTextureLoader(FileHandleResolver resolver, float scale) {
        super(resolver);
        this.scale = scale;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        // A null parameter means the file's own pixel format and no mipmaps.
        data = new MiniTextureData(file, scale, parameter == null ? null : parameter.format,
                parameter != null && parameter.genMipMaps);
        // Runs in the asynchronous step, so decoding and shrinking stay off the render thread.
        data.prepare();
    }

    @Override
    public Texture loadSync(AssetManager manager, String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        // The Texture uploads the prepared pixmap; because the data is managed, the texture keeps
        // it and can call prepare again to reload.
        Texture texture = new Texture(data);
        // Cleared so the loader holds nothing between loads; the texture still holds the data.
        data = null;
        if (parameter != null) {
            texture.setFilter(parameter.minFilter, parameter.magFilter);
            texture.setWrap(parameter.wrapU, parameter.wrapV);
        }
        return texture;
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, TextureLoader.TextureParameter parameter) {
        // No dependencies; AssetManager accepts null here.
        return null;
    }

    /**
     * Reads and shrinks the file on every prepare, so the texture can be rebuilt after a context
     * loss; getWidth/getHeight give the file's own size.
     */
    static class MiniTextureData implements TextureData {
        final FileHandle file;
        final float scale;
        Pixmap.Format format;
        final boolean mipMaps;
        int width, height;
        Pixmap pixmap;

        MiniTextureData(FileHandle file, float scale, Pixmap.Format format, boolean mipMaps) {
            this.file = file;
            this.scale = scale;
            this.format = format;
            this.mipMaps = mipMaps;
        }

        @Override
        public void prepare() {
            // Decodes the full-size file on each prepare.
            Pixmap original = new Pixmap(file);
            width = original.getWidth();
            height = original.getHeight();
            // A format chosen on the first prepare is kept for later reloads.
            if (format == null) format = original.getFormat();
            // For 1000x600 at scale 0.5 this gives 500x300; at scale 0.0005 the width rounds to
            // 0.5 → 1 and the height to 0.3 → 0, which Math.max lifts to 1.
            pixmap = new Pixmap(Math.max(1, Math.round(width * scale)), Math.max(1, Math.round(height * scale)), original.getFormat());
            // Without blending, alpha is copied as it is instead of mixed onto the new pixmap's
            // empty pixels.
            pixmap.setBlending(Pixmap.Blending.None);
            // Smooths the pixels while the whole image is drawn down to the smaller size.
            pixmap.setFilter(Pixmap.Filter.BiLinear);
            pixmap.drawPixmap(original, 0, 0, width, height, 0, 0, pixmap.getWidth(), pixmap.getHeight());
            // Only the shrunk pixmap is kept.
            original.dispose();
        }

        @Override
        public boolean isPrepared() {
            return pixmap != null;
        }

        @Override
        public Pixmap consumePixmap() {
            // Hands the pixmap over once; disposePixmap returning true lets the Texture dispose it
            // after upload.
            Pixmap result = pixmap;
            pixmap = null;
            return result;
        }

        @Override
        public TextureDataType getType() {
            return TextureDataType.Pixmap;
        }

        @Override
        public boolean disposePixmap() {
            return true;
        }

        @Override
        public void consumeCustomData(int target) {
            // getType reports Pixmap, so the Texture uploads through consumePixmap and never calls
            // this.
            throw new GdxRuntimeException("This TextureData implementation does not upload data itself");
        }

        @Override
        public int getWidth() {
            // Stays 0 until the first prepare.
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public Pixmap.Format getFormat() {
            return format;
        }

        @Override
        public boolean useMipMaps() {
            return mipMaps;
        }

        @Override
        public boolean isManaged() {
            // Managed, so libGDX rebuilds the texture after a context loss by calling prepare
            // again.
            return true;
        }
    }
}
