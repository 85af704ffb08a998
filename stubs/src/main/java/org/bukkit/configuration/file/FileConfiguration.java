// Stand-in for the Bukkit server API, written from what EzSale calls.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

// A YAML config read by dotted paths; a key that the file lacks is read from the defaults.
public class FileConfiguration {
	private final Map<String, Object> values;
	private final Map<String, Object> defaults;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		// A file that is not valid YAML throws here, where Bukkit logs the error and goes on with
		// an empty config.
		this.values = file.exists() ? read(new FileInputStream(file)) : new LinkedHashMap<String, Object>();
		this.defaults = read(defaults);
	}

	private static Map<String, Object> read(InputStream in) throws IOException {
		try (InputStream i = in) {
			Map<String, Object> map = new Yaml().load(i);
			return map == null ? new LinkedHashMap<String, Object>() : map;
		}
	}

	public void save(File file) {
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = Files.newBufferedWriter(file.toPath())) {
			new Yaml(options).dump(values, out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private Object get(String path) {
		Object value = find(values, path);
		return value != null ? value : find(defaults, path);
	}

	private static Object find(Object value, String path) {
		for (String key : path.split("\\."))
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		return value;
	}

	public long getLong(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).longValue() : 0;
	}

	public double getDouble(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : 0;
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(get(path));
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		Object value = get(path);
		if (value instanceof List)
			for (Object line : (List<?>) value)
				list.add(String.valueOf(line));
		return list;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> map = values;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++)
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], k -> new LinkedHashMap<String, Object>());
		// A null value is stored, where Bukkit removes the key.
		map.put(keys[keys.length - 1], value);
	}
}
