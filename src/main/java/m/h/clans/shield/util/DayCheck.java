package m.h.clans.shield.util;

import m.h.clans.shield.Activate;
import m.h.clans.util.Utils;

import org.bukkit.scheduler.BukkitRunnable;

/**
 * Timed task that keeps the raid shield up by day and down by night. ManualSet.change switches it
 * when the time of day no longer matches, and tells the players.
 */
public class DayCheck extends BukkitRunnable {

	@Override
	public void run() {
		if (Utils.isDay() != Activate.raidShield) {
			ManualSet.change();
		}
	}
}
