/* Stand-in for Bukkit's Vector (stubs/ only). */
package org.bukkit.util;

public class Vector {
	private final double x, y, z;

	public Vector(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/**
	 * Bukkit's multiply changes this vector instead.
	 */
	public Vector multiply(double m) {
		return new Vector(x * m, y * m, z * m);
	}

	@Override
	public String toString() {
		return String.format("%.2f %.2f %.2f", x, y, z);
	}
}
