/*
 * Listens for player joins and, when the configured sale percentage is nonzero, schedules a
 * one-off task on the main thread that sends the join message lines with placeholders filled and
 * can play a sound.
 */
package me.dalsato.ezsale.events;

import java.util.List;

import me.dalsato.ezsale.EzSale;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class SalesEvent implements Listener {
	EzSale plugin;
	
	public SalesEvent(EzSale instance) {
		this.plugin = instance;
	}
	
	@EventHandler
	public void onPlayerJoinEvent(PlayerJoinEvent e) {
		
		Player p = e.getPlayer();
		// The percentage is checked when the player joins, but the message reads it again when the
		// task runs.
		if (plugin.getConfig().getDouble("sales-percentage") != 0) {
			// The greeting runs 10 ticks (half a second) after the join event fires.
			plugin.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() { 
				@Override
				public void run() {
					List<String> joinmessage = plugin.getConfig().getStringList("join.message");
					for(String string : joinmessage) {
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", p.getName())));
					}
					World world = p.getWorld();
					if (plugin.getConfig().getBoolean("join.settings.sound") == true) 
						world.playSound(p.getLocation(), Sound.WITHER_HURT, 1, 1);
				}
			}, 10L);
		}
	}
}
