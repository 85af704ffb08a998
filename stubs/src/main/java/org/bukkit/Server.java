// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * A console server for one plugin: it reads the plugin's plugin.yml, enables it and takes the
 * lines "join <name>", "op <name>", "<name> /<command> [args]", "console /<command> [args]" and
 * "stop". Each line a player or the console receives and each sound played is printed with the
 * receiver's name, and kept in log.
 */
public class Server {
	public final File dataFolder;
	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final World world = new World();
	public final List<String> log = new ArrayList<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	// The console, which holds every permission
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public void sendMessage(String message) {
			out("[CONSOLE] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	// Loads the plugin whose plugin.yml the loader finds; its data folder is pluginsFolder/<name>.
	public Server(ClassLoader loader, File pluginsFolder) throws Exception {
		Bukkit.server = this;
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		dataFolder = new File(pluginsFolder, String.valueOf(description.get("name")));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet())
			commands.put(String.valueOf(name), new PluginCommand(String.valueOf(name)));
		((JavaPlugin) loader.loadClass(String.valueOf(description.get("main"))).newInstance()).onEnable();
		out("Enabled " + description.get("name") + " v" + description.get("version"));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	public void out(String line) {
		log.add(line);
		System.out.println(line);
	}

	public synchronized void tick(int ticks) {
		for (int i = 0; i < ticks; i++)
			scheduler.tick();
	}

	public synchronized void console(String line) {
		String[] words = line.trim().split("\\s+");
		CommandSender sender = words[0].equals("console") ? console : players.get(words[0]);
		String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1) : "";
		if (words.length == 2 && words[0].equals("join")) {
			Player player = new Player(words[1]);
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
		} else if (words.length == 2 && words[0].equals("op")) {
			ops.add(words[1]);
		} else if (sender != null && commands.containsKey(label)) {
			commands.get(label).execute(sender, label, Arrays.copyOfRange(words, 2, words.length));
		} else {
			out("Unknown line; try: join <name>, op <name>, <name> /<command> [args], console /<command> [args], stop");
		}
	}

	// Starts the server with the plugin jar given, or the plugin on the classpath, at 20 ticks a second.
	public static void main(String[] args) throws Exception {
		ClassLoader loader = Server.class.getClassLoader();
		if (args.length > 0)
			loader = new URLClassLoader(new URL[] { new File(args[0]).toURI().toURL() }, loader);
		Server server = new Server(loader, new File("plugins"));
		ScheduledExecutorService ticks = Executors.newSingleThreadScheduledExecutor();
		ticks.scheduleAtFixedRate(() -> server.tick(1), 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			try {
				server.console(line);
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
		ticks.shutdown();
	}
}
