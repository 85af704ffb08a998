// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit.event;

public interface Listener {
}
