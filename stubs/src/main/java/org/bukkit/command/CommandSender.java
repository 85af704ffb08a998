// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit.command;

public interface CommandSender {
	String getName();

	void sendMessage(String message);

	boolean hasPermission(String permission);
}
