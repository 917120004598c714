package me.clip.placeholderapi;

import org.bukkit.entity.Player;

/** Stand-in for PlaceholderAPI: fills the one placeholder that the plugin's config uses. */
public final class PlaceholderAPI {
	public static String setPlaceholders(Player player, String text) {
		return text.replace("%player_name%", player.getName());
	}
}
