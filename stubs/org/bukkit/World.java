// Stand-in for the Bukkit API (stubs/).
package org.bukkit;

public interface World {
    String getName();
}
