// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

// Static access to the one running server.
public final class Bukkit {
	static Server server;

	public static Server getServer() {
		return server;
	}

	public static BukkitScheduler getScheduler() {
		return server.getScheduler();
	}

	public static void broadcastMessage(String message) {
		for (Player p : server.getOnlinePlayers())
			p.sendMessage(message);
	}
}
