// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit.command;

// A command that the plugin's plugin.yml names, run by the executor the plugin sets.
public class PluginCommand extends Command {
	private CommandExecutor executor;

	public PluginCommand(String name) {
		super(name);
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	public boolean execute(CommandSender sender, String label, String[] args) {
		return executor.onCommand(sender, this, label, args);
	}
}
