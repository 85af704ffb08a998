// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit;

import org.bukkit.entity.Player;

// Where a player stands; a sound played there is heard by that player.
public class Location {
	public final Player player;

	public Location(Player player) {
		this.player = player;
	}
}
