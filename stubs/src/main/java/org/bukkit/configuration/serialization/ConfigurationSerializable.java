// Stand-in for Bukkit's ConfigurationSerializable: saved as a map with the class name under "==".
package org.bukkit.configuration.serialization;

import java.util.Map;

public interface ConfigurationSerializable {
    Map<String, Object> serialize();
}
