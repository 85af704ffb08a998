/*
 * Handles /sales: with no arguments it reports whether a sale is active, and senders holding
 * ezsale.admin can set a percentage, remove it by storing 0, or reload the config. Every reply is
 * a message list from the plugin config, with {sales} and {player} filled in before '&' colour
 * codes are translated. Set and remove save the percentage into the config, which is the state the
 * reminder task and the join listener read.
 */
package me.dalsato.ezsale.command;

import java.util.List;

import me.dalsato.ezsale.EzSale;

import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SalesCommand implements CommandExecutor {
	
	EzSale plugin;
	/**
	 * Shared helper for '&' colour codes; some branches call translateAlternateColorCodes
	 * directly, with the same result.
	 */
	private String color(String msg) {
        return ChatColor.translateAlternateColorCodes('&', msg);
    }
	
	// Constructor
	public SalesCommand(EzSale instance) {
		
		this.plugin = instance;
		
	}
	
	// Percentage value meaning no sale is active
	double off = 0;
	
	// Command Handling
	@Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// Configuration String Lists
		List<String> onSalesMessage = plugin.getConfig().getStringList("regular.on-sales-message");
		List<String> offSalesMessage = plugin.getConfig().getStringList("regular.off-sales-message");
		List<String> salesSetMessage = plugin.getConfig().getStringList("regular.sales-set-message");
		List<String> removedSalesMessage = plugin.getConfig().getStringList("regular.removed-sales-message");
		List<String> alreadyRemovedMessage = plugin.getConfig().getStringList("regular.already-removed-sales-message");
		List<String> noPermissionMessage = plugin.getConfig().getStringList("no-permission");
		
		// The sender as a player, or null for the console, which hears no sound
		Player p = sender instanceof Player ? (Player) sender : null;
		// The world is fetched only for players, and every sound call below also checks p != null,
		// so the null world is never used.
		World world = p != null ? p.getWorld() : null;
		
        if (cmd.getName().equalsIgnoreCase("sales")) { 
		  
			if (args.length == 0) {
				
				// Only a stored percentage of exactly 0 counts as no sale; any other value,
				// negatives included, gives the on-sale message.
				if (off == plugin.getConfig().getDouble("sales-percentage")) {
					for(String string : offSalesMessage) {
						sender.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
					}
					if (plugin.getConfig().getBoolean("regular.settings.sound") == true && p != null) 
						world.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
						
					return true;
				}
				for(String string : onSalesMessage) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
				}
				if (plugin.getConfig().getBoolean("regular.settings.sound") == true && p != null) 
					world.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1, 1);
				
				return true;
				
			}
			// Single-word forms first need ezsale.admin; a word other than set, remove or reload
			// returns nothing here and falls through to the status report at the end.
			if (args.length == 1) {
				if (!sender.hasPermission("ezsale.admin")) {
					for(String string : noPermissionMessage) { 
						sender.sendMessage(color(string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
					}
					return true;
				}
				// A bare set has no value to store, so it only prints the usage line.
				if (args[0].equalsIgnoreCase("set")) {
					sender.sendMessage(color("&cCorrect Usage: /sales <set:remove:reload> <percentage>"));
					return true;
				} else if (args[0].equalsIgnoreCase("remove")) {
					
					// When the percentage is already 0, this reports that and changes nothing.
					if (plugin.getConfig().getDouble("sales-percentage") == off) {
						for (String string : alreadyRemovedMessage) {
							sender.sendMessage(color(string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
						}
						
						if (plugin.getConfig().getBoolean("regular.settings.sound") == true && p != null) 
							world.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
						
						return true;
					}
					// The message goes out before the reset, so {sales} still shows the old value,
					// e.g. 25.0 rather than 0.0.
					for (String string : removedSalesMessage) {
						sender.sendMessage(color(string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
					}
					
					// saveConfig writes 0 to disk, saveDefaultConfig leaves an existing file
					// alone, and reloadConfig reads the file back so later reads see the stored
					// value.
					plugin.getConfig().set("sales-percentage", off);
					plugin.saveConfig();
					plugin.saveDefaultConfig();
					plugin.reloadConfig();
					
					if (plugin.getConfig().getBoolean("regular.settings.sound") == true && p != null) 
						world.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
					
					return true;
				} else if (args[0].equalsIgnoreCase("reload")) {
					
					// Writes the default file only if it is missing, then replaces the in-memory
					// config with the file's contents, so edits made by hand take effect.
					plugin.saveDefaultConfig();
					plugin.reloadConfig();
					
					sender.sendMessage(color("&c&lEzSale &f&l>> &aThe config has been reloaded!"));
					
					return true;
				}
			}
			// The value must parse before the permission check runs, so /sales set abc falls
			// through to the status report; parseDouble also accepts forms such as 1e1.
			if ((args.length == 2) && (getDouble(args[1]) != null) && args[0].equalsIgnoreCase("set")) {
				if (!sender.hasPermission("ezsale.admin")) {
					for(String string : noPermissionMessage) { 
						sender.sendMessage(color(string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
					}
					return true;
				}

				double percentage = getDouble(args[1]);
				
				plugin.getConfig().set("sales-percentage", percentage);
				plugin.saveConfig();
				plugin.saveDefaultConfig();
				plugin.reloadConfig();
				
				// Sent after the reload, so {sales} shows the stored value, e.g. /sales set 15
				// prints 15.0.
				for(String string : salesSetMessage) {
					sender.sendMessage(color(string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
				}
				
				if (plugin.getConfig().getBoolean("regular.settings.sound") == true && p != null)
					world.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1, 1);
				
				return true;
			}
			// Reached for any other argument count or unrecognised form; it repeats the
			// no-argument status report.
			if (off == plugin.getConfig().getDouble("sales-percentage")) {
				for(String string : offSalesMessage) {
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
				}
				if (plugin.getConfig().getBoolean("regular.settings.sound") == true && p != null) 
					world.playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
					
				return true;
			}
			for(String string : onSalesMessage) {
				sender.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{sales}", String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", sender.getName())));
			}
			if (plugin.getConfig().getBoolean("regular.settings.sound") == true && p != null) 
				world.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1, 1);
			
			return true;
        } 
		// Returning false makes Bukkit show the command's usage text.
		return false;
	}
	
	// Parses a double, or returns null if the text is not a number
	  private Double getDouble(String text)
	  {
	    try
	    {
	      return Double.parseDouble(text);
	    }
	    catch (Exception exc){} 
		return null;
	  }
	  
}
