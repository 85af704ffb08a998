// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;

// The plugin that the server is loading; its data folder is known from construction on.
public abstract class JavaPlugin {
	private final Server server = Bukkit.getServer();
	private final File configFile = new File(server.dataFolder, "config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public PluginCommand getCommand(String name) {
		return server.commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null)
			reloadConfig();
		return config;
	}

	public void reloadConfig() {
		try {
			config = new FileConfiguration(configFile, bundledConfig());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveConfig() {
		configFile.getParentFile().mkdirs();
		// A failed write throws here; Bukkit's saveConfig logs the error and carries on.
		getConfig().save(configFile);
	}

	public void saveDefaultConfig() {
		if (configFile.exists())
			return;
		configFile.getParentFile().mkdirs();
		try (InputStream in = bundledConfig()) {
			Files.copy(in, configFile.toPath());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InputStream bundledConfig() {
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
}
