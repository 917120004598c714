/*
 * Keeps a static list of UUIDs for players who toggle chat spying with /chatspy. Each of them gets
 * a formatted copy of every per-world chat message that ChatHandler passes to
 * sendChatMonitorMessage. The copy uses the global.spy format, reloaded from config on each call.
 */
package com.renravik.perworldserver.chat.commands;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ChatMonitor implements CommandExecutor {

	/**
	 * The list is static and held in memory only, so toggles are shared by all instances and are
	 * lost when the server stops.
	 */
	private static ArrayList<UUID> chatMonitors = new ArrayList<UUID>();

	static File file = new File("plugins/PerWorldServer/config.yml");
	File log = new File("plugins/PerWorldServer/log.txt");

	static FileConfiguration fc = new YamlConfiguration();

	public static ArrayList<UUID> getChatMonitors() {
		return chatMonitors;
	}

	@SuppressWarnings("deprecation")
	public static void sendChatMonitorMessage(Player sender, String mes) {
		for (UUID id : chatMonitors) {
			// A spy who has gone offline keeps their UUID in the list, but gets null here and is
			// skipped.
			Player player = Bukkit.getPlayer(id);
			try {
				fc.load(file);
			} catch (IOException | InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
			// placeholders are resolved in the configured format only, never in the player's text
			String spyFormat = PlaceholderAPI.setPlaceholders(sender, fc.getString("global.spy"));
			// Colour codes are translated after %message% is inserted, so & codes in the player's
			// text are coloured too.
			spyFormat = ChatColor
					.translateAlternateColorCodes('&', spyFormat.replace("%message%", mes));
			if (player != null) {
				player.sendMessage(spyFormat);
			}
		}
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Returns true in every branch, so Bukkit never prints usage text. Console senders are
		// ignored.
		if (!(sender instanceof Player)) {
			return true;
		}
		Player player = (Player) sender;
		if (command.getName().equalsIgnoreCase("chatspy")) {
			// Without the permission the command does nothing and sends no reply. With it, a
			// second /chatspy removes the UUID again.
			if (player.hasPermission("pws.chatspy")) {
				UUID id = player.getUniqueId();
				if (!chatMonitors.contains(id)) {
					chatMonitors.add(id);
					player.sendMessage("§aChatSpy has been enabled.");
					return true;
				}
				chatMonitors.remove(id);
				player.sendMessage("§cChatSpy has been disabled.");
			}
		}
		return true;
	}
}
