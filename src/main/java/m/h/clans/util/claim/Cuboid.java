/*
 * A box between two block corners in one named world, with both corners inside it; claims are
 * stored in this shape. The constructor sorts the corners so the low values go to x1, y1 and z1,
 * and deserialize rebuilds a box through the same constructor.
 */
package m.h.clans.util.claim;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;

/**
 * A box in one world between two block corners, both included. Claims.yml keeps each claim as the
 * map that serialize() gives, and deserialize() reads it back.
 */
public class Cuboid {

	private final String worldName;
	private final int x1, y1, z1, x2, y2, z2;

	public Cuboid(String worldName, int x1, int y1, int z1, int x2, int y2, int z2) {
		this.worldName = worldName;
		// Sorting with min and max lets the corners arrive in either order, and containsLocation
		// relies on x1 <= x2 and the same for y and z.
		this.x1 = Math.min(x1, x2);
		this.y1 = Math.min(y1, y2);
		this.z1 = Math.min(z1, z2);
		this.x2 = Math.max(x1, x2);
		this.y2 = Math.max(y1, y2);
		this.z2 = Math.max(z1, z2);
	}

	public Map<String, Object> serialize() {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("worldName", worldName);
		map.put("x1", x1);
		map.put("y1", y1);
		map.put("z1", z1);
		map.put("x2", x2);
		map.put("y2", y2);
		map.put("z2", z2);
		return map;
	}

	public static Cuboid deserialize(Map<String, Object> map) {
		return new Cuboid((String) map.get("worldName"), number(map, "x1"), number(map, "y1"), number(map, "z1"),
				number(map, "x2"), number(map, "y2"), number(map, "z2"));
	}

	private static int number(Map<String, Object> map, String key) {
		// Reading through Number accepts whatever integer type the YAML loader returned.
		return ((Number) map.get(key)).intValue();
	}

	public boolean containsLocation(Location loc) {
		// A location with no world is never inside; for the chunk-12 claim, x 192 and 207 are
		// inside and 208 is not.
		return loc.getWorld() != null && loc.getWorld().getName().equals(worldName)
				&& loc.getBlockX() >= x1 && loc.getBlockX() <= x2
				&& loc.getBlockY() >= y1 && loc.getBlockY() <= y2
				&& loc.getBlockZ() >= z1 && loc.getBlockZ() <= z2;
	}
}
