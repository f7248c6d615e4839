/* Stand-in for Bukkit's Enchantment (stubs/ only): the enchantments the plug-in names. */
package org.bukkit.enchantments;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
	private static final Map<String, Enchantment> BY_NAME = new HashMap<>();

	public static final Enchantment MENDING = new Enchantment("MENDING");
	public static final Enchantment FIRE_ASPECT = new Enchantment("FIRE_ASPECT");
	public static final Enchantment DAMAGE_ALL = new Enchantment("DAMAGE_ALL");
	public static final Enchantment DAMAGE_UNDEAD = new Enchantment("DAMAGE_UNDEAD");
	public static final Enchantment KNOCKBACK = new Enchantment("KNOCKBACK");
	public static final Enchantment LOOT_BONUS_MOBS = new Enchantment("LOOT_BONUS_MOBS");
	public static final Enchantment DURABILITY = new Enchantment("DURABILITY");

	private final String name;

	private Enchantment(String name) {
		this.name = name;
		BY_NAME.put(name, this);
	}

	/**
	 * Only the seven constants above are registered here, so any other name gives null.
	 */
	public static Enchantment getByName(String name) {
		return BY_NAME.get(name);
	}

	public String getName() {
		return name;
	}
}
