/*
 * Limits each chat message to the sender's world plus the worlds listed for it in config. For
 * every message it reloads the config and builds the recipient list. It then hands the text to the
 * chat-spy broadcast, logs it to the console and appends a timestamped line to log.txt. Last, it
 * replaces the event's recipients and fires a PerWorldChatEvent.
 */
package com.renravik.perworldserver.chat;

import com.renravik.perworldserver.chat.commands.ChatMonitor;
import com.renravik.perworldserver.chat.events.PerWorldChatEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class ChatHandler implements Listener {

	File file = new File("plugins/PerWorldServer/config.yml");
	File log = new File("plugins/PerWorldServer/log.txt");
	
	FileConfiguration fc = new YamlConfiguration();

	@SuppressWarnings({ "unchecked" })
	@EventHandler
	public void onChat(PlayerChatEvent e) {
		BufferedWriter writer = null;
		try {
			// The log is opened in append mode and closed after one line, so each message is a
			// separate open, write and close.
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
		String message = e.getMessage();
		Player p = e.getPlayer();
		World world = p.getWorld();
		List<Player> players = world.getPlayers();
		try {
			// The config is reloaded per message, so edits to worlds.* take effect without a
			// restart.
			fc.load(file);
		} catch (IOException | InvalidConfigurationException e2) {
			e2.printStackTrace();
		}
		// Lists work one way. If worlds.world holds [world_nether], a message sent in world also
		// reaches nether players. A nether message reaches world only if worlds.world_nether lists
		// world. A missing key gives null and leaves only the sender's world.
		ArrayList<String> who_listen = (ArrayList<String>) fc.getList("worlds." + world.getName());
		if (who_listen != null) {
			for (int i = 0; who_listen.size() > i; i++) {
				// Names that match no loaded world are skipped.
				World current = Bukkit.getWorld(who_listen.get(i));
				if (current != null) {
					players.addAll(current.getPlayers());
				}
			}
		}
		ChatMonitor.sendChatMonitorMessage(p, message);
		Bukkit.getLogger()
				.info("[PerWorldServer] (" + world.getName() + ") " + p.getName() + ": " + e.getMessage());
		try {
			writer.write("[" + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date()) + "] (" + world.getName()
					+ ") " + p.getName() + ": " + e.getMessage());
			writer.newLine();
			writer.close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		e.getRecipients().clear();
		e.getRecipients().addAll(players);
		// The event is fired after the recipients are set, and the handler reads nothing back from
		// it.
		PerWorldChatEvent event = new PerWorldChatEvent(p, world, e.getMessage());
		Bukkit.getPluginManager().callEvent(event);
	}
}
