/*
 * Handles /global by joining its arguments into one message and sending it to every online player,
 * regardless of world. The message is also logged to the console and to log.txt with a GLOBAL tag.
 * Each copy is the global.global prefix from config, with & codes translated, followed by the
 * sender's name and the message. Console senders may use it too.
 */
package com.renravik.perworldserver.chat.commands;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class GlobalCommand implements CommandExecutor {
	File file = new File("plugins/PerWorldServer/config.yml");
	File log = new File("plugins/PerWorldServer/log.txt");
	
	FileConfiguration fc = new YamlConfiguration();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("global")) {
			if (args.length != 0) {
				StringBuilder sb = new StringBuilder();
				// Arguments are joined with single spaces: args [hello, there] give "hello there".
				for (int i = 0; i < args.length; i++) {
					if (i == 0) {
						sb.append(args[i]);
					} else {
						sb.append(" ");
						sb.append(args[i]);
					}
				}
				String message = sb.toString();
				BufferedWriter writer = null;
				try {
					writer = new BufferedWriter(new FileWriter(log, true));
				} catch (IOException e2) {
					e2.printStackTrace();
				}
				if (!log.exists()) {
					try {
						log.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				try {
					// The config is reloaded each time, so a changed prefix applies on the next
					// use.
					fc.load(file);
				} catch (IOException | InvalidConfigurationException e1) {
					e1.printStackTrace();
				}
				Bukkit.getLogger().info("[PerWorldServer] (GLOBAL) " + sender.getName() + ": " + message);
				try {
					writer.write("[" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()) + "] (GLOBAL) "
							+ sender.getName() + ": " + message);
					writer.newLine();
					writer.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				// Only the prefix is colour-translated, so & codes typed in the message stay as
				// plain text.
				String line = String.format("%s: %s", sender.getName(), message);
				String format;
				for (Player all : Bukkit.getOnlinePlayers()) {
					format = line.replaceAll("%message%", message);
					all.sendMessage(ChatColor.translateAlternateColorCodes('&', fc.getString("global.global"))
							+ format);
				}
				return true;
			}
			// Reached only with no arguments. It still returns true, so Bukkit shows no usage
			// line.
			sender.sendMessage("Send a message to all players on the server.\n/global <message>");
		}
		return true;
	}

}
