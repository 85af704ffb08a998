// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit;

public enum Sound {
	ITEM_PICKUP, ITEM_BREAK, WITHER_HURT
}
