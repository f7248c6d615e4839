/*
 * Static helpers shared across the plugin: coloured chat messages, lookups in the Data and Clans
 * YAML files, clan vault contents, scheduled tasks and a random loot roll. A player's clan is
 * found in Data by UUID, and that clan's members, creator, admins and promoted players are then
 * matched in Clans by player name, not by UUID. Each lookup opens a new Config by file name and
 * reads from it, so the only state held here is the static menus map. loadInvs fills that map and
 * saveInvs writes it back to Clan_Chests.
 */
package m.h.clans.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import m.h.clans.Clans;
import m.h.clans.area.ClaimCheck;
import m.h.clans.area.RaidCheck;
import m.h.clans.controller.Clan;
import m.h.clans.shield.Activate;
import m.h.clans.shield.util.DayCheck;
import m.h.clans.yml.Config;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Utils {
	/**
	 * Holds the section sign, the legacy Minecraft colour-code prefix that colorize turns '&'
	 * codes into.
	 */
	public static String s = "§";
	
	/**
	 * Translates '&' codes before sending, so callers pass raw '&' text. clanChat below sends its
	 * text unchanged, so its input must already be coloured.
	 */
	public static void msg(CommandSender p, String s) {
		p.sendMessage(colorize(s));
	}

	public static void clanChat(Player p, String s) {
		p.sendMessage(s);
	}

	/**
	 * Bukkit replaces '&' only when a valid code character follows it, so "&b&lCLAN VAULT" becomes
	 * "§b§lCLAN VAULT" while a lone "&" stays as it is.
	 */
	public static String colorize(String text){
		return ChatColor.translateAlternateColorCodes('&', text);
	}
	



	/**
	 * One map for chest contents, keyed by clan name, the entries under a clan's section in
	 * Clan_Chests. loadInvs fills it from every clan in Clan_Chests and saveInvs writes each entry
	 * back under its own clan.
	 */
	public static Map<String, ItemStack[]> menus = new HashMap<>();

	/**
	 * Starts a repeating main-thread task that first runs after 20 ticks (1 s) and then every 80
	 * ticks (4 s), so a shared vault can stay open for up to four seconds before it is caught.
	 */
	public static void updateInvs() {
        Bukkit.getScheduler().scheduleSyncRepeatingTask(Clans.getInstance(), new Runnable() {
            public void run() {

                for (Player all : Bukkit.getOnlinePlayers()) {

                    // The title is compared with the colourised string because open view titles
                    // carry section-sign codes, not '&' codes. The check fires only when the top
                    // inventory has more than one viewer.
                    if (all.getOpenInventory().getTitle().equals(Utils.colorize("&b&lCLAN VAULT")) && all.getOpenInventory().getTopInventory().getViewers().size() > 1) {
                            all.closeInventory();
                            msgClan(all, all.getUniqueId(), "Only one person can access the chest at a time.");
                        }
                    }
                }
        }, 20, 80);
	}
	
    /**
     * Writes every map entry to the path "key.key" in Clan_Chests. loadInvs reads two-level paths,
     * so an entry saved under key K comes back into the map as K.
     */
    public static void saveInvs() {
        Config chestConfig = new Config("Clan_Chests");
        for (Map.Entry<String, ItemStack[]> entry : menus.entrySet()) {
            // Each entry is written under its own clan's path, whoever is online.
            chestConfig.getConfig().set(entry.getKey() + "." + entry.getKey(), entry.getValue());
        }
        // The set calls only change the in-memory configuration. Nothing reaches disk until this
        // single save.
        chestConfig.saveConfig();
    }

	/**
	 * Walks each top-level section in Clan_Chests and each child key inside it. The child's stored
	 * list is turned into an array and put into menus under the child key, so a saved "K.K" loads
	 * as menus["K"]. Keys already in the map are overwritten, and entries missing from the file
	 * are left alone.
	 */
	public static void loadInvs() {
        Config chestConfig = new Config("Clan_Chests");
        for (String clan : chestConfig.getConfig().getKeys(false)) {
        // Every top-level key must be a section. Otherwise getConfigurationSection returns null
        // here.
        chestConfig.getConfig().getConfigurationSection(clan).getKeys(false).forEach((key) -> {
            // The cast relies on each stored value reading back as a List of ItemStack.
            ItemStack[] content = ((List<ItemStack>) chestConfig.getConfig()
                    .get(clan + "." + key)).toArray(new ItemStack[0]);
            menus.put(key, content);
        });
        }
    }
	
	/**
	 * Returns the entries ordered by value from highest to lowest. The declared type is HashMap,
	 * but the object returned is a LinkedHashMap, so iteration follows the sorted order. Example:
	 * {a=3, b=7, c=5} iterates as b=7, c=5, a=3.
	 */
	public static HashMap<String, Integer> sortByValue(HashMap<String, Integer> hm)
	{
		
		List<Map.Entry<String, Integer> > list = 
				new LinkedList<Map.Entry<String, Integer> >(hm.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, Integer> >() 
		{
			public int compare(Map.Entry<String, Integer> o1,
					Map.Entry<String, Integer> o2) 
			{
				// A null value throws here, because compareTo is called on it directly.
				return (o1.getValue()).compareTo(o2.getValue());
			}
		});  
		// Collections.sort is stable, so equal values keep their entrySet order during the
		// ascending sort. This reverse then flips both the whole list and those ties.
		Collections.reverse(list);

		HashMap<String, Integer> temp = new LinkedHashMap<String, Integer>();
		for (Map.Entry<String, Integer> entry : list) {
			temp.put(entry.getKey(), entry.getValue());
		}
		return temp;
	}
	
	/**
	 * Reloads Claims, Clans and Data from disk, then the plugin's main config.
	 */
	public static void reloadConfigurations(Player p) {
		Config dataConfig = new Config("Data");
		Config clansConfig = new Config("Clans");
		Config claimsConfig = new Config("Claims");
		claimsConfig.reload();
		clansConfig.reload();
		dataConfig.reload();
		Clans.instance.reloadConfig();
	}


	/**
	 * Fills defaults. A known player with no Chat entry only gets Chat set to GLOBAL and returns. A
	 * new player gets Username and Chat, then Clan-Profession and Clan-Nickname like everyone else.
	 */
	public static void nullCheck(Player p) {
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		// This value is only used for players already present in Data.
		String chat = pd.getString(p.getUniqueId().toString() + ".Chat");

		// This early return means a known player who was missing Chat does not get Clan-Profession
		// or Clan-Nickname filled on this call.
		if (pd.contains(p.getUniqueId().toString())) {
			if (chat == null) {
				pd.set(p.getUniqueId().toString() + ".Chat", "GLOBAL");
				dataConfig.saveConfig();
				return;
			}
		}

		if (!pd.contains(p.getUniqueId().toString())) {
			pd.set(p.getUniqueId().toString() + ".Username", p.getName());
			pd.set(p.getUniqueId().toString() + ".Chat", "GLOBAL");
			dataConfig.saveConfig();
		}
		// Runs both for new players and for known players who already have Chat. Example: a
		// brand-new player ends with Username, Chat=GLOBAL, Clan-Profession=Rookie and
		// Clan-Nickname set to their name, after three saves.
		if (pd.getString(p.getUniqueId().toString() + ".Clan-Profession") == null) {
			pd.set(p.getUniqueId().toString() + ".Clan-Profession", "Rookie");
			dataConfig.saveConfig();
		}
		if (pd.getString(p.getUniqueId().toString() + ".Clan-Nickname") == null) {
			pd.set(p.getUniqueId().toString() + ".Clan-Nickname", p.getName());
			dataConfig.saveConfig();
		}
	}

	/**
	 * Acts only when a plugin named Shield is enabled and Clans.Manual-Shield is false. In that
	 * case the raid shield is raised at once if it is day, and DayCheck then runs every 200 ticks
	 * (10 s) after a 20-tick delay. Without an enabled Shield plugin, nothing is scheduled.
	 */
	public static void runTimer() {
		if (Bukkit.getServer().getPluginManager().isPluginEnabled("Shield")
				&& Clans.getInstance().getConfig().getBoolean("Clans.Manual-Shield") == false) {
			if (Utils.isDay()) {
				Activate.raidShield = true;
			}
			DayCheck timer = new DayCheck();
			timer.runTaskTimer(Clans.instance, 20, 200);
		}
		if (Bukkit.getServer().getPluginManager().isPluginEnabled("Shield")
				&& Clans.getInstance().getConfig().getBoolean("Clans.Manual-Shield") == true) {
			return;
		}
	}
	
	/**
	 * World time runs from 0 to 23999 ticks per day. Values from 1 to 12999 count as day, so 6000
	 * gives true while 0 and 18000 give false. A world named "world" must exist, or getWorld
	 * returns null.
	 */
	public static boolean isDay() {
		Server server = Bukkit.getServer();
		long time = server.getWorld("world").getTime();

		if (time > 0 && time < 13000) {
			return true;

		} else {
			return false;
		}
	}
	
	/**
	 * Tests for an inclusive square centred on 0,0, with half-width taken from
	 * Claims.Deny-Until.Coordinate in the main config. Y and the world are ignored. Example: with
	 * 500, x=-500 and z=200 gives true, while x=500.5 gives false. A missing key reads as 0, so
	 * only x=0, z=0 is inside.
	 */
	public static boolean isInLimit(Player p) {
		Location location = p.getLocation();
		double x = location.getX();
		double z = location.getZ(); // Player z
		int cord = Clans.getInstance().getConfig()
				.getInt("Claims.Deny-Until.Coordinate");
		if (x <= cord && x >= -cord && z <= cord && z >= -cord) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isClaimBypass(Player p) {
		if (p.hasPermission("clans.claim.bypass")) {
			return true;

		} else {
			return false;
		}
	}
	
	public static void expBoom(Player p) {
		// Plays the explosion sound at volume 20 and pitch 60 from the player's position.
		p.playSound(p.getLocation(), Sound.ENTITY_GENERIC_EXPLODE, 20, 60);
		// Throws the player along their look direction at 1.3 times the unit vector.
		p.setVelocity(p.getEyeLocation().getDirection().multiply(1.3));
	}
	
	public static void openWB(Player p) {
		// A null location with force set to true opens a crafting grid without a real workbench
		// block.
		p.openWorkbench(null, true);
	}
	
	public static boolean hasDesc(Player p) {
		UUID uuid = p.getUniqueId();
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		Config clansConfig = new Config("Clans");
		FileConfiguration cl = clansConfig.getConfig();
		// With no Clan entry this is null, and the path below becomes "null.description".
		String clanName = pd.getString(uuid.toString() + ".Clan");
		if (cl.getString(clanName + ".description") != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean doesClanExist(String clan) {
		Config clans = new Config("Clans");
		// contains treats dots as path separators, so a name such as "a.b" is looked up as a
		// nested path.
		if (clans.getConfig().contains(clan)) {
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * True only when at least two members are online. One online member is not enough. Members are
     * stored as player names.
     */
    public static boolean isClanOnline(String clanName, Player p) {
        // Returns false and logs when Clans.yml is missing. A clan that does not exist also gives
        // false.
        Config clans = new Config("Clans");
        if (clans.exists()) {
            FileConfiguration f = clans.getConfig();

            if (doesClanExist(clanName) == true) {

                List<String> members = f.getStringList(clanName + ".members");

                List<UUID> onlineMembers = new ArrayList<>();

                for (String s : members) {
                    Player all = Bukkit.getPlayer(s);
                    if (all != null && all.isOnline()) {
                        onlineMembers.add(all.getUniqueId());
                    }

                }

                // Example: members [A, B, C] with only A online gives 1 and returns false. With A
                // and C online it gives 2 and returns true.
                if (onlineMembers.size() > 1) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            logConfigError("Clans.yml");
            return false;
        }

    }
	
	public static String getClanName(Player p) {
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		// Null when the player has no Clan entry in Data.
		return pd.getString(p.getUniqueId().toString() + ".Clan");
	}
	
	/**
	 * Drops one paper item, named and described as a loot scroll, at the entity's location. It is
	 * dropped in the world rather than put into any inventory.
	 */
	public static void giveLoot(Entity e) {
        ItemStack stack = new ItemStack(Material.PAPER,1);
        ItemMeta meta = stack.getItemMeta();
        meta.setDisplayName(Utils.colorize("&7[&3&oClans&7] &f&oLoot Scroll"));
        meta.setLore(Arrays.asList((Utils.colorize("&4&o----------------------------------")),
                Utils.colorize("&6&oRight clicking me will give you some random loot."),
                Utils.colorize("&6&oSome useful some not so useful..")));
        stack.setItemMeta(meta);
    	e.getLocation().getWorld().dropItem(e.getLocation(), stack);
	}
	public static void loot(Player p) {
		Random r=new Random();
		// nextInt(200) yields 0 to 199 evenly. Each of the four special values 142, 12, 27 and 54
		// has a 1 in 200 chance, so 2% of rolls give a named reward and the other 98% fall through
		// to the dirt item.
		int per= r.nextInt(200);
		// If any step throws IllegalArgumentException, the catch drops a dirt item instead.
		try {
			if (per == 142) {
    	        ItemStack dsword=new ItemStack(Material.DIAMOND_SWORD,1);
    	        ItemMeta sword = dsword.getItemMeta();
    	        sword.setDisplayName(Utils.colorize("&7[&3&oClans&7] &4&oThe Destroyer"));
    	        sword.setLore(Arrays.asList((Utils.colorize("&4&o----------------------------------")),
    	                Utils.colorize("&b&oInfo: &fWhomever wields this sword. Has &6&lMIGHT&f.")));
    	        dsword.setItemMeta(sword);
    	        // addEnchantment checks the level and item type. The unsafe calls that follow skip
    	        // those checks, which allows levels above vanilla limits, such as 7.
    	        dsword.addEnchantment(Enchantment.MENDING, 1);
    	        dsword.addUnsafeEnchantment(Enchantment.FIRE_ASPECT,7);
    	        dsword.addUnsafeEnchantment(Enchantment.DAMAGE_ALL,7);
    	        dsword.addUnsafeEnchantment(Enchantment.KNOCKBACK,3);
    	        dsword.addUnsafeEnchantment(Enchantment.LOOT_BONUS_MOBS,4);
    	        dsword.addUnsafeEnchantment(Enchantment.DURABILITY,7);
    	        p.getLocation().getWorld().dropItem(p.getLocation(), dsword);
    	        msg(p, Clan.pref + "&4&oYou were given some loot...");
			}
			else if (per == 12) {
    	        // Drops three separate stacks at the player's feet: 32 oak logs, 25 grass blocks
    	        // and 6 golden apples.
    	        ItemStack oaklog=new ItemStack(Material.OAK_LOG,32);
    	        p.getLocation().getWorld().dropItem(p.getLocation(), oaklog);

    	        ItemStack grass=new ItemStack(Material.GRASS_BLOCK,25);
    	        p.getLocation().getWorld().dropItem(p.getLocation(), grass);    	        
    	        
    	        ItemStack apple=new ItemStack(Material.GOLDEN_APPLE,6);
    	        p.getLocation().getWorld().dropItem(p.getLocation(), apple);
    	        msg(p, Clan.pref + "&6You were given some loot...");
			}
			else if (per == 27) {
				ItemStack dsword=new ItemStack(Material.GOLDEN_SWORD,1);
    	        ItemMeta sword = dsword.getItemMeta();
    	        sword.setDisplayName(Utils.colorize("&7[&3&oClans&7] &e&oThe Waffler"));
    	        sword.setLore(Arrays.asList((Utils.colorize("&4&o----------------------------------")),
    	                Utils.colorize("&b&oInfo: &fWhomever wields this sword. Has &e&lAGILITY&f.")));
    	        dsword.setItemMeta(sword);
    	        dsword.addUnsafeEnchantment(Enchantment.DAMAGE_UNDEAD,2);
    	        dsword.addUnsafeEnchantment(Enchantment.FIRE_ASPECT,2);
    	        dsword.addUnsafeEnchantment(Enchantment.DURABILITY,2);
    	        p.getLocation().getWorld().dropItem(p.getLocation(), dsword);
    	        msg(p, Clan.pref + "&e&oYou were given some loot...");
			}
			else if (per == 54) {
				ItemStack dsword=new ItemStack(Material.IRON_SWORD,1);
    	        ItemMeta sword = dsword.getItemMeta();
    	        sword.setDisplayName(Utils.colorize("&7[&3&oClans&7] &a&oThe Cucumber"));
    	        sword.setLore(Arrays.asList((Utils.colorize("&4&o----------------------------------")),
    	                Utils.colorize("&b&oInfo: &fWhomever wields this sword. Has &a&lDILIGENCE&f.")));
    	        dsword.setItemMeta(sword);
    	        dsword.addUnsafeEnchantment(Enchantment.DAMAGE_UNDEAD,2);
    	        dsword.addUnsafeEnchantment(Enchantment.KNOCKBACK,3);
    	        dsword.addUnsafeEnchantment(Enchantment.DURABILITY,4);
    	        p.getLocation().getWorld().dropItem(p.getLocation(), dsword);
    	        msg(p, Clan.pref + "&a&oYou were given some loot...");
			}
			else {
		        ItemStack dirt=new ItemStack(Material.DIRT,1);
		        ItemMeta d = dirt.getItemMeta();
    	        // The player's name is built into the display name before colourising, so any '&'
    	        // codes in it would be translated too.
    	        d.setDisplayName(Utils.colorize("&7[&3&oClans&7] " +p.getName()+"'s Poop"));
    	        d.setLore(Arrays.asList((Utils.colorize("&4&o----------------------------------")),
    	                Utils.colorize("&b&oInfo: &6&oSome not so useful loot....")));
    	        dirt.setItemMeta(d);
    	        p.getLocation().getWorld().dropItem(p.getLocation(), dirt);
    	        msg(p, Clan.pref + "&aYou were given some loot...");
			}
		} catch (IllegalArgumentException e) {       	
	        ItemStack dirt=new ItemStack(Material.DIRT,1);
	        ItemMeta d = dirt.getItemMeta();
	        d.setDisplayName(Utils.colorize("&7[&3&oClans&7] " +p.getName()+"'s Poop"));
	        d.setLore(Arrays.asList((Utils.colorize("&4&o----------------------------------")),
	                Utils.colorize("&b&oInfo: &6&oSome not so useful loot....")));
	        // The meta prepared above is not applied to this dirt stack before it is dropped.
	        p.getLocation().getWorld().dropItem(p.getLocation(), dirt);
	        msg(p, Clan.pref + "&aYou were given some loot...");
		}
	}
	
	public static String exp(double cost) {
	    // Rounds to a whole number with grouping separators from the default locale. Example:
	    // 1234.6 becomes "1,235".
	    return String.format("%,.0f", cost);
	}
	
	/**
	 * Levels and progress are printed only when the player has both a Clan-Profession and a
	 * Profession-Stats section, and the method then returns. With no profession, a blank line is
	 * printed and the path-choice text follows. With a profession but no stats, only the
	 * path-choice text is shown. Stat keys that are missing read as 0.
	 */
	public static void showStatProgress(Player p, UUID uuid) {
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();		
		ConfigurationSection stats = pd.getConfigurationSection(p.getUniqueId().toString() + ".Profession-Stats");
		String mclass = pd.getString(p.getUniqueId().toString() + ".Clan-Profession");
		if (mclass != null) {
			if (stats != null) {
				int hunter = pd.getInt(p.getUniqueId().toString()+".Profession-Stats.Hunting");
				int miner = pd.getInt(p.getUniqueId().toString()+".Profession-Stats.Mining");
				int farmer = pd.getInt(p.getUniqueId().toString()+".Profession-Stats.Farming-Exp");
				int carpenter = pd.getInt (p.getUniqueId().toString()+".Profession-Stats.Logs-chopped");
				msg(p, " ");
				msg(p, " ");
				msg(p, Clan.pref + "&b&oProfession progress &f&l|");
				msg(p, " &f&l&m---------------------|");
				// Hunting thresholds are 60, 140, 200, 240, 280, 340 and 400, with lower bounds
				// inclusive. Example: 150 xp falls in 140 to 199 and shows Lvl 2, and 400 or more
				// shows MAX.
				if (hunter < 60) {
					msg(p, "&cHunting &f(Lvl 0): &5&l" + exp(hunter) + "xp");
				}
				if (hunter < 140 && hunter >= 60) {
					msg(p, "&f&l- &cHunting &f(Lvl 1): &5&l" + exp(hunter) + "xp");
				}
				if (hunter < 200 && hunter >= 140) {
					msg(p, "&f&l- &cHunting &f(Lvl 2): &5&l" + exp(hunter) + "xp");
				}
				if (hunter < 240 && hunter >= 200) {
					msg(p, "&f&l- &cHunting &f(Lvl 3): &5&l" + exp(hunter) + "xp");
				}
				if (hunter < 280 && hunter >= 240) {
					msg(p, "&f&l- &cHunting &f(Lvl 4): &5&l" + exp(hunter) + "xp");
				}
				if (hunter < 340 && hunter >= 280) {
					msg(p, "&f&l- &cHunting &f(Lvl 5): &5&l" + exp(hunter) + "xp");
				}
				if (hunter < 400 && hunter >= 340) {
					msg(p, "&f&l- &cHunting &f(Lvl 6): &5&l" + exp(hunter) + "xp");
				}
				if (hunter >= 400) {
					msg(p, "&f&l- &cHunting &f(MAX): &5&l" + exp(hunter) + "xp");
				}
				//----------farming------------------------
				if (farmer < 30) {
					msg(p, "&2Farming &f(Lvl 0): &5&l" + exp(farmer) + "xp");
				}
				if (farmer < 80  && farmer >= 30) {
					msg(p, "&f&l- &2Farming &f(Lvl 1): &5&l" + exp(farmer) + "xp");
				}
				if (farmer < 150 && farmer >= 80) {
					msg(p, "&f&l- &2Farming &f(Lvl 2): &5&l" + exp(farmer) + "xp");
				}
				if (farmer < 180 && farmer >= 150) {
					msg(p, "&f&l- &2Farming &f(Lvl 3): &5&l" + exp(farmer) + "xp");
				}
				if (farmer < 220 && farmer >= 180) {
					msg(p, "&f&l- &2Farming &f(Lvl 4): &5&l" + exp(farmer) + "xp");
				}
				if (farmer >= 220) {
					msg(p, "&f&l- &2Farming &f(MAX): &5&l" + exp(farmer) + "xp");
				}
				//------------mining-----------------------------
				if (miner < 64 && miner >= 0) {
				msg(p, "&f&l- &bMining &f(Lvl 1): &5&l" + exp(miner) + "xp");
			}
				if (miner >= 64) {
				msg(p, "&f&l- &bMining &f(MAX): &5&l" + exp(miner) + "xp");
				}
				//----------carpentry---------------
				if (carpenter < 30) {
					msg(p, "&6Woodcutting &f(Lvl 0): &5&l" + carpenter + "xp");
				}
				if (carpenter < 45 && carpenter >= 30) {
					msg(p, "&f&l- &6Woodcutting &f(Lvl 1): &5&l" + carpenter + "xp");
				}
				if (carpenter < 67 && carpenter >= 45) {
					msg(p, "&f&l- &6Woodcutting &f(Lvl 2): &5&l" + carpenter + "xp");
				}
				if (carpenter < 84 && carpenter >= 67) {
					msg(p, "&f&l- &6Woodcutting &f(Lvl 3): &5&l" + carpenter + "xp");
				}
				if (carpenter < 100 && carpenter >= 84) {
					msg(p, "&f&l- &6Woodcutting &f(Lvl 4): &5&l" + carpenter + "xp");
				}
				if (carpenter >= 100) {
					msg(p, "&f&l- &6Woodcutting &f(MAX): &5&l" + carpenter + "xp");
				}
				return;
			}
		} else {
			msg(p, " ");
		}
		// The same path-choice text as sendClassInfo, shown when no stats are printed.
		msg(p, " ");
		msg(p, Clan.pref + "&b&oPersonal profession information");
		msg(p, " ");
		msg(p, "&f&m-----------------------------------------------------");
		msg(p, "&7Welcome! To begin finding a suitable path you need to choose wisely!");
		msg(p, "&7You can choose one and only one path on your clan journey.");
		msg(p, "\n&c&oHunter: &7&oTakes reduced damage from explosions and has a boost command via (/c go)\n&c&oRequirements: &f&oGet to level 7 in 'Hunting'.");
		msg(p, "&b&oMiner: &7&oFortune blessing, gets more from item drops for mining iron and diamond.\n&b&oRequirements: &f&oGet to level 2 in 'Mining'.");
		msg(p, "&6&oLumberjack: &7&oHas access to a workbench at all times using /c w | /clan workbench and gets better yield from wood cutting.\n&6&oRequirements: &f&oGet to level 3 in 'Woodcutting'.");
		msg(p, "&2&oFarmer: &7&oGreater yield on wheat and potato item drops.\n&2&oRequirements: &f&oGet to level 5 in 'Farming'.");
		msg(p, "&f&m-----------------------------------------------------");
		msg(p, " ");
	}

	
	
	
	/**
	 * Prints a fixed profession guide with the same content as the fallback in showStatProgress.
	 */
	public static void sendClassInfo(Player p) {
		msg(p, " ");
		msg(p, " ");
		msg(p, Clan.pref + "&b&oPersonal profession information");
		msg(p, " ");
		msg(p, "&f&m-----------------------------------------------------");
		msg(p, "&7Welcome! To begin finding a suitable path you need to choose wisely!");
		msg(p, "&7You can choose one and only one path on your clan journey.");
		msg(p, "\n&c&oHunter: &7&oTakes reduced damage from explosions and has a boost command via (/c go)\n&c&oRequirements: &f&oGet to level 7 in 'Hunting'.");
		msg(p, "&b&oMiner: &7&oFortune blessing, gets more from item drops for mining iron and diamond.\n&b&oRequirements: &f&oGet to level 2 in 'Mining'.");
		msg(p, "&6&oLumberjack: &7&oHas access to a workbench at all times using /c w | /clan workbench and gets better yield from wood cutting.\n&6&oRequirements: &f&oGet to level 3 in 'Woodcutting'.");
		msg(p, "&2&oFarmer: &7&oGreater yield on wheat and potato item drops.\n&2&oRequirements: &f&oGet to level 5 in 'Farming'.");
		msg(p, "&f&m-----------------------------------------------------");
		msg(p, " ");
	}
	
	public static boolean hasNickname(Player p) {
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();	
		String nik = pd.getString(p.getUniqueId().toString()+".Clan-Nickname");
		// nullCheck fills Clan-Nickname on its normal path, so after that call this is true for
		// that player.
		if(nik != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The player must be in a clan whose Creator is set. Otherwise owner is null and equals is
	 * called on null.
	 */
	public static boolean isOwner(Player p, UUID uuid) {
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		Config clansConfig = new Config("Clans");
		FileConfiguration cl = clansConfig.getConfig();
		String team = pd.getString(p.getUniqueId().toString() + ".Clan");
		String owner = cl.getString(team + ".Creator");
		if (owner.equals(p.getName())) {
			return true;
		} else {
			return false;
		}
	}
	
	public static boolean isAdmin(Player p, UUID uuid) {
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		Config clansConfig = new Config("Clans");
		FileConfiguration cl = clansConfig.getConfig();
		String team = pd.getString(p.getUniqueId().toString() + ".Clan");
		// getStringList gives an empty list when the path is missing, so a player with no clan or
		// a clan without admins gets false.
		List<String> admin = cl.getStringList(team+ ".isAdmin");
		if (admin.contains(p.getName())) {
			return true;
		} else {
			return false;
		}
	}

	public static String format(double cost) {
	    return String.format("%,.2f", cost);
	}

	public static boolean isPromoted(Player p, UUID uuid) {
		Config clansConfig = new Config("Clans");
		FileConfiguration cl = clansConfig.getConfig();
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		// The clan is chosen by the uuid argument, while the name checked is p's own. Passing
		// another player's UUID tests p against that player's clan.
		String team = pd.getString(uuid.toString() + ".Clan");
		List<String> promoted = cl.getStringList(team + ".isPromoted");
		if (promoted.contains(p.getName())) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Finds the clan through uuid's Data entry and checks whether p2's name is in that clan's
	 * members list.
	 */
	public static boolean isMember(HumanEntity p, HumanEntity p2, UUID uuid) {
		Config clansConfig = new Config("Clans");
		FileConfiguration cl = clansConfig.getConfig();
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		String team = pd.getString(uuid.toString() + ".Clan");
		List<String> mem = cl.getStringList(team + ".members");
		if (mem.contains(p2.getName())) {
			return true;
		} else {
			return false;
		}
	}
	
	
	

	public static boolean hasBoomed(Player player) {
		// A player with no entry in Clans.boom counts as not boomed.
		return Clans.boom.containsKey(player.getName())?Clans.boom.get(player.getName()):false;
	}
	
	public static boolean isInClan(Player p, UUID uuid) {
		Config dataConfig = new Config("Data");
		FileConfiguration pd = dataConfig.getConfig();
		String team = pd.getString(uuid.toString() + ".Clan");
		// Decided by the uuid argument alone.
		if (team != null) {
			return true;
		} else {
			return false;
		}
	}
	
	public static int convert(Double d) {
		// intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3. A null argument
		// throws.
		return d.intValue();
	}
	
	
	/**
	 * Every online player listed in the sender's clan gets Clan.pref plus the message, including
	 * the sender. isMember reopens both config files for each online player, so the cost grows
	 * with player count. The uuid argument is not used for the lookup.
	 */
	public static void msgClan(HumanEntity p, UUID uuid, String msg) {
		for (Player pl2: Bukkit.getOnlinePlayers()) {
			if (isMember(p, pl2, p.getUniqueId())) {
				msg(pl2, Clan.pref + msg);
			}
		}
	}
	
	public static void msgClanChat(Player p, UUID uuid, String msg) {
		for (Player pl2: Bukkit.getOnlinePlayers()) {
			// Same as msgClan, but the sender is skipped by name comparison.
			if (isMember(p, pl2, p.getUniqueId()) && !pl2.getName().equals(p.getName())) {
				msg(pl2, Clan.pref + msg);
			}
		}
	}
	
	/**
	 * Matches online players against the named clan's member list directly, with no Data lookup.
	 * The Clans file is reopened on each iteration.
	 */
	public static void msgOtherClan(String clanName, String msg) {
		for (Player pl2: Bukkit.getOnlinePlayers()) {
			Config clansConfig = new Config("Clans");
			FileConfiguration cl = clansConfig.getConfig();
			List<String> mem = cl.getStringList(clanName + ".members");
			if (mem.contains(pl2.getName())) {
				msg(pl2, Clan.pref + msg);
			}
		}
	}
	
	//------------------------------MESSAGES--------------------------------
	
	public static void chunkClaimed(Player p, Location loc) {
		// The coordinates are loc's block (integer) values, but the world name comes from the
		// player's current world, in upper case. msgClan later adds the prefix and colourises
		// again, which leaves the codes translated here unchanged.
		String msg = colorize("Clan chunk has been claimed @ \n&cX: " + loc.getBlockX() + " \n&cY: " + loc.getBlockY() 
				+ " \n&cZ: " + loc.getBlockZ() + " \n&fIn world: &c&l" + p.getWorld().getName().toUpperCase());
		msgClan(p, p.getUniqueId(), msg);
	}

	
	/**
	 * This helper and the ones that follow send straight to the player. The prefix is joined
	 * before colourising, so '&' codes in Clan.pref are translated as well.
	 */
	public static void notConnectedToInitialClaim(Player p) {
		String msg = colorize(Clan.pref + "Claims must be connected to initial claim!");
		p.sendMessage(msg);
	}
	
	public static void maxClaims(Player p) {
		String msg = colorize(Clan.pref + "You have run out of usable claims! Grow your clan to earn more.");
		p.sendMessage(msg);
	}
	
	public static void clanAlreadyOwnThisLand(Player p) {
		String msg = colorize(Clan.pref + "You already own this land!");
		p.sendMessage(msg);
	}
	
	public static void cannotOverClaim(Player p, String clan) {
		// The clan name is colourised with the rest, so any '&' codes in it take effect.
		String msg = colorize(Clan.pref + "You cannot claim this land. Owner: " + clan);
		p.sendMessage(msg);
	}

	public static void notInClan(Player p) {
		String msg = colorize(Clan.pref + "You are not in a clan!");
		p.sendMessage(msg);
	}
	
	public static void noClanAuthority(Player p) {
		String msg = colorize(Clan.pref + "You need to be a higher rank to do this!");
		p.sendMessage(msg);
	}

	public static void logConfigError(String config) {
		String msg = colorize("&cError fetching configuration file " + config + ". This config does not exist?");
		// Logged at info level, with '&' codes already turned into section signs.
		Clans.getInstance().getLogger().info(msg);
	}
	
	/**
	 * Builds the HQ location from the clan's HQ section. Missing numbers read as 0.0.
	 */
	public static Location getHQLoc(String clanName) {
		Config clansConfig = new Config("Clans");
		FileConfiguration cl = clansConfig.getConfig();
	    
	    double x = cl.getDouble(clanName+ ".HQ.x");
	    double y = cl.getDouble(clanName+ ".HQ.y");
	    double z = cl.getDouble(clanName+ ".HQ.z");
	    float pitch = (float) cl.getDouble(clanName+ ".HQ.pitch");
	    float yaw = (float) cl.getDouble(clanName+ ".HQ.yaw");
	    World world = Bukkit.getWorld(cl.getString(clanName+ ".HQ.world"));
	    // Location takes yaw before pitch, which is why the argument order differs from the reads
	    // above.
	    return new Location(world, x, y, z, yaw, pitch);
	}
	
	/**
	 * Loads every clan's saved chest at enable, whoever is online.
	 */
	public static void setupClanchests() {
		loadInvs();
	}

	/**
	 * Returns true only when the Vault plugin is loaded, an Economy service is registered and its
	 * provider is non-null. The provider is stored in the plugin's eco field as soon as a
	 * registration is found.
	 */
	public static boolean setupEconomy() {
        if (Clans.getInstance().getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        } else {
        RegisteredServiceProvider<Economy> rsp = Clans.getInstance().getServer().getServicesManager()
                .getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        } else {
        	Clans.getInstance().eco = rsp.getProvider();
            if (Clans.getInstance().eco != null) {
                return true;
            } else {
                return false;
            }
        	}
        }
    }
	
    /**
     * Starts exactly one task, every 40 ticks (2 s) after a 40-tick delay: ClaimCheck when no
     * plugin named Shield is loaded, otherwise RaidCheck. Unlike runTimer, this tests only that
     * Shield is loaded, not that it is enabled.
     */
    public static void runTimers() {
    	if (Clans.getInstance().getServer().getPluginManager().getPlugin("Shield") == null) {
            ClaimCheck claimCheck = new ClaimCheck();
    		claimCheck.runTaskTimer(Clans.getInstance(), 40L, 40L);
    	}
    	else if (Clans.getInstance().getServer().getPluginManager().getPlugin("Shield") != null) {
    		RaidCheck raidCheck = new RaidCheck();
    		raidCheck.runTaskTimer(Clans.getInstance(), 40L, 40L);
    	}
    }
    
	public static void setup() {
		Config claimsConfig = new Config("Claims");
        // Deletes the whole "Claim" subtree and saves, each time setup runs.
        claimsConfig.getConfig().set("Claim", null);
        claimsConfig.saveConfig();
		if (!claimsConfig.exists()) {
			claimsConfig.getConfig().set("Claim.Deny-Until.Coordinate", null);
			claimsConfig.saveConfig();
			Clans.getInstance().getLogger().info(String.format("Claims.yml has been created.", Clans.getInstance().getDescription().getName()));
		}
		// Ensures a top-level "Claims" section exists, so a later
		// getConfigurationSection("Claims") finds it.
		if (claimsConfig.getConfig().getConfigurationSection("Claims") == null) {
			claimsConfig.getConfig().createSection("Claims");
			claimsConfig.saveConfig();
		}
		}
	
}
