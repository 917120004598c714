/*
 * Keeps a single static in-memory server. Unlike the real Bukkit, getOnlinePlayers returns the
 * live mutable list, and reset has no real counterpart.
 */
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

/**
 * Stand-in for the Bukkit API's server access: one in-memory server with its worlds, online
 * players and commands. Not the real API.
 */
public final class Bukkit {
	public static final Map<String, World> worlds = new LinkedHashMap<>();
	public static final List<Player> players = new ArrayList<>();
	public static final Map<String, Command> commands = new LinkedHashMap<>();
	private static PluginManager pluginManager = new PluginManager();
	private static final Logger logger = Logger.getLogger("Server");

	static {
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord r) {
				System.out.println(r.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	public static List<World> getWorlds() {
		return new ArrayList<>(worlds.values());
	}

	public static List<Player> getOnlinePlayers() {
		return players;
	}

	public static Player getPlayer(UUID id) {
		for (Player p : players) {
			if (p.getUniqueId().equals(id)) {
				return p;
			}
		}
		return null;
	}

	public static Logger getLogger() {
		return logger;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	/**
	 * Runs "name args..." as the sender. False when no plugin declares the command or its plugin
	 * is disabled.
	 */
	public static boolean dispatchCommand(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0]);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void reset() {
		worlds.clear();
		players.clear();
		commands.clear();
		pluginManager = new PluginManager();
	}
}
