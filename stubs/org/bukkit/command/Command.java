package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for the Bukkit API's plugin command: a name declared in plugin.yml and its executor. */
public class Command {
	private final String name;
	private final JavaPlugin plugin;
	private CommandExecutor executor;

	public Command(String name, JavaPlugin plugin) {
		this.name = name;
		this.plugin = plugin;
	}

	public String getName() {
		return name;
	}

	public void setExecutor(CommandExecutor executor) {
		this.executor = executor;
	}

	/** False when its plugin is disabled or no executor is set. */
	public boolean execute(CommandSender sender, String label, String[] args) {
		return plugin.isEnabled() && executor != null && executor.onCommand(sender, this, label, args);
	}
}
