// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final String name;

	public Player(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().out("[" + name + "] " + message);
	}

	// Operators hold every permission; nobody else holds any.
	@Override
	public boolean hasPermission(String permission) {
		return Bukkit.getServer().isOp(name);
	}

	public World getWorld() {
		return Bukkit.getServer().world;
	}

	public Location getLocation() {
		return new Location(this);
	}
}
