/*
 * Stand-in for the com.qs.ui library's plist (Cocos sprite sheet) atlas. The game registers its
 * loader but loads no .plist, so this stand-in holds nothing.
 */
package com.qs.ui.plist;

public class PlistAtlas {
}
