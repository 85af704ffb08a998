/*
 * Broadcasts each line of boardcast-settings.message to the whole server, with {sales} filled in
 * and & colors translated, but skips the broadcast when sales-percentage is zero.
 */
package me.dalsato.ezsale.timers;

import java.util.List;

import me.dalsato.ezsale.EzSale;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class MsgBoardcaster implements Runnable {

    EzSale plugin;
    public MsgBoardcaster(EzSale instance){
        plugin = instance;
        // Loaded here because field initializers run before plugin is assigned
        msg = plugin.getConfig().getStringList("boardcast-settings.message");
    }

    List<String> msg;
    double off = 0.0;

    @Override
    public void run() {

        // The double comparison is exact, so only a configured value of exactly 0 suppresses the
        // broadcast.
        if(plugin.getConfig().getDouble("sales-percentage") == off) return;

        for(String string : msg)
            Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', string.replace("{sales}",
                    String.valueOf(plugin.getConfig().getDouble("sales-percentage")))));
    }
}
