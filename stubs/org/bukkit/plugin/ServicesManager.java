// Stand-in for the Bukkit API (stubs/): the services that plugins provide; Vault's economy is registered here.
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

import net.milkbowl.vault.economy.Economy;

public class ServicesManager {
    private final Map<Class<?>, Object> providers = new HashMap<>();

    public ServicesManager() {
        // Economy is always registered here, unlike Bukkit.
        providers.put(Economy.class, new Economy());
    }

    public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
        Object provider = providers.get(service);
        return provider == null ? null : new RegisteredServiceProvider<>(service.cast(provider));
    }
}
