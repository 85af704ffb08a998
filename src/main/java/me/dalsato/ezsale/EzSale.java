/*
 * Plugin entry point: on enable it writes the default config if none exists, hooks up the sales
 * command executor and the join listener, then starts a repeating reminder task. Each part gets
 * this plugin instance and reads the shared config through it, so a percentage changed by the
 * command is seen by the next reminder run and the next join.
 */
package me.dalsato.ezsale;

import java.util.List;

import me.dalsato.ezsale.command.SalesCommand;
import me.dalsato.ezsale.events.SalesEvent;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class EzSale extends JavaPlugin {
	// Our Values
	long interval = getConfig().getLong("broadcast.settings.interval");
	/**
	 * Both values are seconds; startReminder multiplies them by 20 to get server ticks, so a delay
	 * of 5 and an interval of 300 become 100 and 6000 ticks.
	 */
	long delay = getConfig().getLong("broadcast.settings.delay");

	@Override
	public void onEnable() {
		// Config File Saving & Registering Stuff
		saveDefaultConfig();
		// Methods
		registerCommand();
		registerEvents();
		startReminder();
	}
	
	// COMMAND REGISTER
	public void registerCommand() {
		getCommand("sales").setExecutor(new SalesCommand(this));
	}
	
	// REGISTERING EVENT
	public void registerEvents() {
		PluginManager pm = Bukkit.getServer().getPluginManager();
		pm.registerEvents(new SalesEvent(this), this);
	}
	
	// Task To Send Sale Reminders At The Intervals Provided By The Config File
	public void startReminder() {
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
			
			@Override
			public void run() {
				for(Player p : Bukkit.getServer().getOnlinePlayers()) { 
					// The percentage is read again for each player on every run, so setting it to
					// 0 silences the reminders without cancelling the task.
					if (getConfig().getDouble("sales-percentage") != 0) {
							List<String> broadcastmessage = getConfig().getStringList("broadcast.message");
								
							for(String string : broadcastmessage) {
								// Each config line is sent separately after {sales} and {player}
								// are replaced, e.g. 25 becomes "25.0", and '&' colour codes are
								// translated.
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{sales}", String.valueOf(getConfig().getDouble("sales-percentage"))).replace("{player}", p.getName())));
							}
							World world = p.getWorld();
							if (getConfig().getBoolean("broadcast.settings.sound") == true)
								world.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1, 1);
							
					} 
				} 
			}
		}, 20 * delay, 20 * interval);
	}
}
