package org.bukkit.plugin.java;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.plugin.PluginManager;

/** Stand-in for the Bukkit API's JavaPlugin: the base of a plugin that PluginManager loads. */
public abstract class JavaPlugin {
	private boolean enabled;

	public void onEnable() {
	}

	public Command getCommand(String name) {
		return Bukkit.commands.get(name);
	}

	public Logger getLogger() {
		return Bukkit.getLogger();
	}

	public PluginManager getPluginLoader() {
		return Bukkit.getPluginManager();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
