package org.bukkit.event.player;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Stand-in for the Bukkit API's PlayerChatEvent: a chat line and who will receive it. */
public class PlayerChatEvent extends Event {
	private final Player player;
	private final String message;
	private final Set<Player> recipients = new LinkedHashSet<>(Bukkit.getOnlinePlayers());

	public PlayerChatEvent(Player player, String message) {
		this.player = player;
		this.message = message;
	}

	public Player getPlayer() {
		return player;
	}

	public String getMessage() {
		return message;
	}

	public Set<Player> getRecipients() {
		return recipients;
	}
}
