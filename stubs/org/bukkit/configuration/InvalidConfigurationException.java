package org.bukkit.configuration;

/** Stand-in for the Bukkit API's InvalidConfigurationException: a file that is not valid YAML. */
public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(Throwable cause) {
		super(cause);
	}
}
