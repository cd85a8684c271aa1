// Stand-in for the Bukkit API: a plug-in's config.yml, read over the defaults the plug-in ships.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;

import org.yaml.snakeyaml.*;

public class FileConfiguration {

	private final Yaml yaml;
	private final File file;
	private final Map<String, Object> defaults;
	private final Map<String, Object> values = new LinkedHashMap<>();
	private boolean copyDefaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		yaml = new Yaml(options);
		this.file = file;
		this.defaults = yaml.load(defaults);
		if (file.exists())
			values.putAll(yaml.load(Files.readString(file.toPath())));
	}

	/** The options of this config are kept in it. */
	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
	}

	public void set(String path, Object value) {
		// Paths are flat keys here; Bukkit splits them at dots into nested sections.
		values.put(path, value);
	}

	public String getString(String path) {
		Object value = values.containsKey(path) ? values.get(path) : defaults.get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.parseBoolean(getString(path));
	}

	/**
	 * Bukkit's FileConfiguration only saves to a given file; here the file is fixed at
	 * construction.
	 */
	public void save() {
		Map<String, Object> saved = new LinkedHashMap<>();
		if (copyDefaults)
			saved.putAll(defaults);
		saved.putAll(values);
		try {
			Files.createDirectories(file.getParentFile().toPath());
			Files.writeString(file.toPath(), yaml.dump(saved));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
