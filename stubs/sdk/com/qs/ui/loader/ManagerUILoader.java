/*
 * Stand-in for the com.qs.ui layout library's loader: loads a plain JSON layout (format in
 * ManagerUIEditor) after the textures, atlases and fonts it names.
 */
package com.qs.ui.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.qs.ui.ManagerUIEditor;
import com.qs.ui.plist.PlistAtlasLoader;

public class ManagerUILoader extends AsynchronousAssetLoader<ManagerUIEditor, ManagerUILoader.ManagerUIParameter> {

    /** Shared by every layout's dependencies; set before the layouts are queued. */
    public static TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();
    public static PlistAtlasLoader.PlistAtlasParameter plistAtlasParameter = new PlistAtlasLoader.PlistAtlasParameter();
    public static BitmapFontLoader.BitmapFontParameter bitmapFontParameter = new BitmapFontLoader.BitmapFontParameter();

    private JsonValue layout;

    public ManagerUILoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, ManagerUIParameter parameter) {
        layout = new JsonReader().parse(file);
        Array<AssetDescriptor> dependencies = new Array<>();
        addDependencies(layout, dependencies);
        return dependencies;
    }

    private static void addDependencies(JsonValue node, Array<AssetDescriptor> dependencies) {
        if (node.has("texture"))
            dependencies.add(new AssetDescriptor<>(node.getString("texture"), Texture.class, textureParameter));
        if (node.has("atlas"))
            dependencies.add(new AssetDescriptor<>(node.getString("atlas"), TextureAtlas.class));
        if (node.has("font"))
            dependencies.add(new AssetDescriptor<>(node.getString("font"), BitmapFont.class, bitmapFontParameter));
        JsonValue children = node.get("children");
        if (children != null)
            for (JsonValue child : children) addDependencies(child, dependencies);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
    }

    @Override
    public ManagerUIEditor loadSync(AssetManager manager, String fileName, FileHandle file, ManagerUIParameter parameter) {
        ManagerUIEditor editor = new ManagerUIEditor(layout, manager);
        layout = null;
        return editor;
    }

    public static class ManagerUIParameter extends AssetLoaderParameters<ManagerUIEditor> {
        /** dir is the layouts' folder; paths inside a layout are from the assets root, so it is not kept. */
        public ManagerUIParameter(String dir) {
        }
    }
}
