package m.h.clans.shield;

/**
 * The raid shield: while it is up, clan land shows its description; while it is down, RAIDABLE.
 * It is down until DayCheck or ManualSet raises it.
 */
public class Activate {

	public static boolean raidShield = false;
}
