// Stand-in for WorldEdit's region: the clipboard's sizes.
package com.sk89q.worldedit.regions;

public record Region(int getWidth, int getHeight, int getLength) {
}
