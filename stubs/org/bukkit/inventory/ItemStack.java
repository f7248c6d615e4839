/* Stand-in for Bukkit's ItemStack (stubs/ only): material, amount, meta and enchantments. */
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private int amount;
	private ItemMeta meta;
	private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	/** A copy of the meta: changes count once set back with setItemMeta. */
	public ItemMeta getItemMeta() {
		return meta == null ? new ItemMeta() : meta.clone();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta == null ? null : meta.clone();
		return true;
	}

	/**
	 * No check is made here, so this acts like addUnsafeEnchantment; Bukkit's addEnchantment
	 * throws IllegalArgumentException when the level is out of range or the enchantment can't
	 * apply to the item.
	 */
	public void addEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public void addUnsafeEnchantment(Enchantment enchantment, int level) {
		enchantments.put(enchantment, level);
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("==", "org.bukkit.inventory.ItemStack");
		map.put("type", type.name());
		map.put("amount", amount);
		if (meta != null) {
			map.put("name", meta.getDisplayName());
			map.put("lore", meta.getLore());
		}
		Map<String, Object> enchants = new LinkedHashMap<>();
		enchantments.forEach((enchantment, level) -> enchants.put(enchantment.getName(), level));
		map.put("enchants", enchants);
		return map;
	}

	public static ItemStack deserialize(Map<String, Object> map) {
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"));
		if (map.containsKey("name") || map.containsKey("lore")) {
			ItemMeta meta = new ItemMeta();
			meta.setDisplayName((String) map.get("name"));
			meta.setLore((List<String>) map.get("lore"));
			item.setItemMeta(meta);
		}
		((Map<String, Integer>) map.get("enchants")).forEach((name, level) -> item.addUnsafeEnchantment(Enchantment.getByName(name), level));
		return item;
	}

	@Override
	public String toString() {
		return type + " x" + amount + (meta != null && meta.hasDisplayName() ? " \"" + meta.getDisplayName() + "\"" : "");
	}
}
