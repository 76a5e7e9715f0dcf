package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's JavaPlugin, here also its description and config. */
public abstract class JavaPlugin {
	public String version;
	public File dataFolder;
	private final Map<String, Object> values = new HashMap<>();
	private Map<String, Object> defaults;

	public void onEnable() {
	}

	/**
	 * Returns the plugin itself; Bukkit returns a separate description object.
	 */
	public JavaPlugin getDescription() {
		return this;
	}

	public String getVersion() {
		return version;
	}

	public JavaPlugin getConfig() {
		if (defaults == null) {
			defaults = new Yaml().load(getClass().getResourceAsStream("/config.yml"));
			try (FileInputStream in = new FileInputStream(new File(dataFolder, "config.yml"))) {
				values.putAll(new Yaml().load(in));
			} catch (IOException e) {
				// no config.yml yet
			}
		}
		return this;
	}

	public JavaPlugin options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}

	public String getString(String key) {
		return (String) values.getOrDefault(key, defaults.get(key));
	}

	/**
	 * Unlike Bukkit, which logs a failed save, this throws.
	 */
	public void saveConfig() {
		dataFolder.mkdirs();
		try {
			Files.write(new File(dataFolder, "config.yml").toPath(), new Yaml().dumpAsMap(values).getBytes("UTF-8"));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
