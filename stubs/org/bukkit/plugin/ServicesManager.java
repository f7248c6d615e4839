/* Stand-in for Bukkit's ServicesManager (stubs/ only): one provider a service. */
package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

public class ServicesManager {
	private final Map<Class<?>, Object> providers = new HashMap<>();

	/**
	 * Overwrites; Bukkit keeps several providers ranked by priority.
	 */
	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		providers.put(service, provider);
	}

	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return providers.containsKey(service) ? new RegisteredServiceProvider<>(service.cast(providers.get(service))) : null;
	}
}
