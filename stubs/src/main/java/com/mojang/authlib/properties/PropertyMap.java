// Stand-in for authlib's PropertyMap.
package com.mojang.authlib.properties;

import java.util.HashMap;

/**
 * Putting a name twice replaces the first here; authlib's PropertyMap is a multimap and keeps
 * both.
 */
public class PropertyMap extends HashMap<String, Property> {
}
