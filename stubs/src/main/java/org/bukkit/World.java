// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit;

public class World {
	public void playSound(Location location, Sound sound, float volume, float pitch) {
		Bukkit.getServer().out("[" + location.player.getName() + "] sound " + sound);
	}
}
