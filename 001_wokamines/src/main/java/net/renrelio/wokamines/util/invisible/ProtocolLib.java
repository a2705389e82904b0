/*
 * Its constructor takes the plugin and does nothing.
 */
package net.renrelio.wokamines.util.invisible;

import net.renrelio.wokamines.Main;

public class ProtocolLib {
	public ProtocolLib(Main plugin) {
	}
}
