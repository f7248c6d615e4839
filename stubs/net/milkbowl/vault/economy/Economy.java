/* Stand-in for Vault's Economy service (stubs/ only): the calls the plug-in makes. */
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

public interface Economy {
	EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
}
