/*
 * Sets up and checks the plugin's YAML config when the plugin is enabled, after registering the
 * chat and tab-list listeners and the /global and /chatspy executors. On first run it writes a
 * config with the enabled flag, the two message formats and an empty list for each loaded world.
 * Later runs reload the file and fill in a missing format. The plugin disables itself when the
 * stored enabled flag is false or absent.
 */
package com.renravik.perworldserver;

import com.renravik.perworldserver.chat.ChatHandler;
import com.renravik.perworldserver.chat.commands.ChatMonitor;
import com.renravik.perworldserver.chat.commands.GlobalCommand;
import com.renravik.perworldserver.tablist.TablistHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class PerWorldServer extends JavaPlugin {

	/**
	 * The chat classes read this same path on each use, so what is saved here is what they see.
	 */
	File f = new File("plugins/PerWorldServer/config.yml");
	FileConfiguration fc = new YamlConfiguration();

	@Override
	public void onEnable() {
		PluginManager pm = Bukkit.getPluginManager();
		pm.registerEvents(new ChatHandler(), this);
		pm.registerEvents(new TablistHandler(), this);
		getCommand("global").setExecutor(new GlobalCommand());
		getCommand("chatspy").setExecutor(new ChatMonitor());
		if (!f.exists()) {
			getLogger().info("Seems like this is your first time running the plugin.");
			getLogger().info("I'm gonna setup the directorys and data system.");
			fc.options().header("You can configure all items as wanted. Plugin developed by ExampleAuthor.");
			fc.set("enabled", true);
			fc.set("global.global", "&c&lGlobal> &r");
			fc.set("global.spy", "&c&lSpy> &r%player_name% said: %message%");
			// Only worlds loaded at this moment get a key. A world loaded later has no entry, so
			// its chat reaches just its own players.
			for (World w : Bukkit.getWorlds()) {
				fc.set("worlds." + w.getName(), new ArrayList<String>());
			}
			try {
				fc.save(f);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			getLogger().info("Finished!");
		}
		// On a normal start fc is still empty, so this is true and the file is loaded. Right after
		// first-run setup, fc already holds the value and the load is skipped.
		if (fc.getString("global.global") == null) {
			try {
				fc.load(f);
			} catch (IOException | InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
			// only fill in the default when the stored config really lacks it
			if (fc.getString("global.global") == null) {
				fc.set("global.global", "&c&lGlobal> &r");
				try {
					fc.save(f);
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		if (fc.getString("global.spy") == null) {
			try {
				fc.load(f);
			} catch (IOException | InvalidConfigurationException e1) {
				e1.printStackTrace();
			}
			fc.set("global.spy", "&c&lSpy> &r%player_name% said: %message%");
			try {
				fc.save(f);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		try {
			fc.load(f);
		} catch (IOException | InvalidConfigurationException e1) {
			e1.printStackTrace();
		}
		// getBoolean gives false for a missing key, so a config without enabled also disables the
		// plugin.
		if (!fc.getBoolean("enabled")) {
			getLogger().info("Config is marked as disabled. Disabling plugin.");
			getPluginLoader().disablePlugin(this);
		}
	}
}
