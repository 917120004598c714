package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.World;
import org.bukkit.command.CommandSender;

/** Stand-in for the Bukkit API's Player: an online player whose messages are printed and kept. */
public class Player implements CommandSender {
	private final String name;
	private final UUID id = UUID.randomUUID();
	private final boolean op;
	private World world;
	private final Set<Player> hidden = new HashSet<>();
	/** What this player has received, in order. */
	public final List<String> received = new ArrayList<>();

	public Player(String name, World world, boolean op) {
		this.name = name;
		this.world = world;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return id;
	}

	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/** Ops hold every permission, others none. */
	public boolean hasPermission(String permission) {
		return op;
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player);
	}

	public void hidePlayer(Player player) {
		hidden.add(player);
	}

	public void showPlayer(Player player) {
		hidden.remove(player);
	}
}
