/*
 * Keeps values in nested maps that SnakeYAML dumps; options() returns this same object, not a
 * separate options holder as in the real API.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

/**
 * Stand-in for the Bukkit API's FileConfiguration: values under dotted paths, read from and
 * written to a YAML file by SnakeYAML, with a header kept as leading comment lines.
 */
public class FileConfiguration {
	private Map<String, Object> root = new LinkedHashMap<>();
	private String header;

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration header(String header) {
		this.header = header;
		return this;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(map.get(keys[i]) instanceof Map)) {
				map.put(keys[i], new LinkedHashMap<String, Object>());
			}
			map = (Map<String, Object>) map.get(keys[i]);
		}
		// A null value is stored as a key holding null, whereas the real Bukkit removes the key.
		map.put(keys[keys.length - 1], value);
	}

	public Object get(String path) {
		Object value = root;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			value = ((Map<?, ?>) value).get(key);
		}
		return value;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<?> getList(String path) {
		Object value = get(path);
		return value instanceof List ? (List<?>) value : null;
	}

	@SuppressWarnings("unchecked")
	public void load(File file) throws IOException, InvalidConfigurationException {
		String text = Files.readString(file.toPath());
		header = null;
		for (String line : text.split("\n")) {
			if (!line.startsWith("# ")) {
				break;
			}
			header = (header == null ? "" : header + "\n") + line.substring(2);
		}
		try {
			Object loaded = new Yaml().load(text);
			root = loaded instanceof Map ? (Map<String, Object>) loaded : new LinkedHashMap<>();
		} catch (YAMLException e) {
			throw new InvalidConfigurationException(e);
		}
	}

	/** Writes the header as comment lines, then the values; makes missing parent folders. */
	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		String head = header == null ? "" : "# " + header.replace("\n", "\n# ") + "\n";
		Files.writeString(file.toPath(), head + new Yaml(options).dump(root));
	}
}
