package m.h.clans.util;

/**
 * The type of the unused title field in ClaimCheck and RaidCheck; the titles themselves go through
 * Player.sendTitle.
 */
public class TitleAPI {
}
