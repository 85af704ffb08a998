/*
 * Sends each line of the on-sales-message list to every joining player, with {sales} replaced by
 * the configured sales percentage, {player} by their name, and & color codes translated.
 */
package me.dalsato.ezsale.onjoin;

import java.util.List;

import me.dalsato.ezsale.EzSale;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnJoinListener implements Listener {

    EzSale plugin;
    public OnJoinListener(EzSale instance){
        plugin = instance;
        // Loaded here because field initializers run before plugin is assigned
        msg = plugin.getConfig().getStringList("on-sales-message");
    }

    List<String> msg;
    double off = 0d;

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        for(String string : msg){
            // Placeholders are replaced before the & codes are translated. The percentage is read
            // as a double, so a configured 10 appears as 10.0.
            p.sendMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{sales}",
                    String.valueOf(plugin.getConfig().getDouble("sales-percentage"))).replace("{player}", p.getName())));
        }

    }

}
