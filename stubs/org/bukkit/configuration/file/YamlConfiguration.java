package org.bukkit.configuration.file;

/** Stand-in for the Bukkit API's YamlConfiguration: FileConfiguration does the YAML work. */
public class YamlConfiguration extends FileConfiguration {
}
