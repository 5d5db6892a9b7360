// Stand-in for the Bukkit API (stubs/): what plugin.yml says.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream stream) {
        this.map = new Yaml().load(stream);
    }

    public String getName() {
        return (String) map.get("name");
    }

    /**
     * A missing version gives the text "null" here; Bukkit refuses such a plugin.yml.
     */
    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    public String getWebsite() {
        return (String) map.get("website");
    }

    public String getMain() {
        return (String) map.get("main");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Map<String, Object>> getCommands() {
        Object commands = map.get("commands");
        return commands == null ? Collections.emptyMap() : (Map<String, Map<String, Object>>) commands;
    }

    /** Stand-in only: whether plugin.yml gives the permission to every player (default: true). */
    public boolean isDefaultPermission(String permission) {
        Object permissions = map.get("permissions");
        Object entry = permissions instanceof Map ? ((Map<?, ?>) permissions).get(permission) : null;
        // Only a YAML true counts here; Bukkit also honours op and not op defaults.
        return entry instanceof Map && Boolean.TRUE.equals(((Map<?, ?>) entry).get("default"));
    }
}
