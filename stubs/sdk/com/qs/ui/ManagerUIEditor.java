/*
 * Stand-in for the com.qs.ui layout library (its editor files can't be had). A layout is plain JSON
 * (src/main/assets/ui/*.json); the root object is the root Group:
 *   {"width": 720, "height": 1280, "children": [NODE, ...]}
 * NODE: "name" (required, for Group.findActor), "type" (required): "group" | "image" | "label";
 *   "x","y" bottom-left corner in the parent (y-up, default 0); "width","height" (default 0; a label
 *   with 0 takes its text size); "color" optional RRGGBBAA hex tint (images, labels); "visible"
 *   (default true); image: "texture" (png path from the assets root, whole texture) or "atlas" +
 *   "region"; label: "font" (.fnt path from the assets root), "text", "align" "center" (default) |
 *   "left"; group: "children" in drawing order.
 */
package com.qs.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonValue;

/** A parsed layout whose textures, atlas regions and fonts are already resolved. */
public class ManagerUIEditor implements Disposable {

    private final Node root;

    public ManagerUIEditor(JsonValue layout, AssetManager assets) {
        root = new Node();
        root.type = "group";
        root.width = layout.getFloat("width");
        root.height = layout.getFloat("height");
        addChildren(root, layout, assets);
    }

    /** Builds a fresh Group, root sized width x height, on every call. */
    public Group createGroup() {
        return (Group) root.build();
    }

    /** The textures, atlases and fonts belong to the AssetManager, which unloads them with the
     *  layout; the layout itself stays usable, as screens call this and later build it again. */
    @Override
    public void dispose() {
    }

    private static void addChildren(Node parent, JsonValue json, AssetManager assets) {
        JsonValue children = json.get("children");
        if (children == null) return;
        for (JsonValue child : children) parent.children.add(parse(child, assets));
    }

    private static Node parse(JsonValue json, AssetManager assets) {
        Node node = new Node();
        node.name = json.getString("name");
        node.type = json.getString("type");
        node.x = json.getFloat("x", 0);
        node.y = json.getFloat("y", 0);
        node.width = json.getFloat("width", 0);
        node.height = json.getFloat("height", 0);
        node.visible = json.getBoolean("visible", true);
        String color = json.getString("color", null);
        if (color != null) node.color = Color.valueOf(color);
        if (node.type.equals("image")) {
            if (json.has("texture")) {
                node.region = new TextureRegion(assets.get(json.getString("texture"), Texture.class));
            } else {
                TextureAtlas atlas = assets.get(json.getString("atlas"), TextureAtlas.class);
                node.region = atlas.findRegion(json.getString("region"));
                if (node.region == null)
                    throw new GdxRuntimeException("No region " + json.getString("region") + " in " + json.getString("atlas"));
            }
        } else if (node.type.equals("label")) {
            node.font = assets.get(json.getString("font"), BitmapFont.class);
            node.text = json.getString("text", "");
            node.align = "left".equals(json.getString("align", "center")) ? Align.left : Align.center;
        } else if (node.type.equals("group")) {
            addChildren(node, json, assets);
        } else {
            throw new GdxRuntimeException("Unknown type " + node.type + " of " + node.name);
        }
        return node;
    }

    private static class Node {
        String name, type, text;
        float x, y, width, height;
        boolean visible = true;
        Color color;
        TextureRegion region;
        BitmapFont font;
        int align;
        final Array<Node> children = new Array<>();

        Actor build() {
            Actor actor;
            float w = width, h = height;
            if (type.equals("image")) {
                actor = new Image(region);
                if (color != null) actor.setColor(color);
            } else if (type.equals("label")) {
                Label label = new Label(text, new Label.LabelStyle(font, color != null ? color : Color.WHITE));
                label.setAlignment(align);
                if (w == 0) w = label.getPrefWidth();
                if (h == 0) h = label.getPrefHeight();
                actor = label;
            } else {
                Group group = new Group();
                for (Node child : children) group.addActor(child.build());
                actor = group;
            }
            actor.setName(name);
            actor.setBounds(x, y, w, h);
            actor.setVisible(visible);
            return actor;
        }
    }
}
