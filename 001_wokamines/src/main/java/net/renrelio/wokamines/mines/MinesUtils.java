/*
 * Shared state: registered mines kept sorted by name in the TreeMap, plus a list of UUIDs.
 */
package net.renrelio.wokamines.mines;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

public class MinesUtils {
	// Name of mine -> object
	public TreeMap<String, Mine> mines = new TreeMap<>();
	public List<UUID> minesDirectors = new ArrayList<>();
}
