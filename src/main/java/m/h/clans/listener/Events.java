/*
 * Handles the clan plugin's game events: death notices to clanmates, loot scrolls from monsters,
 * saving the shared vault when it closes, and join and quit announcements. It also gates the claim
 * command, cancels pending warps on movement, guards claims against breaking, placing and using
 * blocks, and blocks hits between clanmates or allies. Handlers read YAML state fresh through
 * Config objects for Data (player to clan, chat mode, nickname), Clans (tags, allies) and Claims
 * (claim cuboids). State shared with other classes lives in Utils.menus (vault contents by clan)
 * and Clan.tasks (scheduled warp task ids by player name).
 */
package m.h.clans.listener;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import m.h.clans.Clans;
import m.h.clans.controller.Clan;
import m.h.clans.util.Utils;
import m.h.clans.util.claim.ClaimUtil;
import m.h.clans.util.claim.Cuboid;
import m.h.clans.yml.Config;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;

public class Events implements Listener
{
  public static HashMap<Player, String> isInside = new HashMap<Player, String>();
  public static HashMap<Player, String> isInBuffer = new HashMap<Player, String>(); 
	
  public static String s = "§";	
  
  final Clans plugin;
  /**
   * The plugin is kept for its main config, which onMonsterDeath reads.
   */
  public Events(Clans plugin)
  {
    this.plugin = plugin;
  }	
	
  @EventHandler
  public void onPlayerDeath(PlayerDeathEvent event) {
	
	// Every online member of the dead player's clan is told, the victim included.
	Config dataConfig = new Config("Data");
	FileConfiguration data = dataConfig.getConfig();
	String playerName = event.getEntity().getName();
	String team = data.getString(event.getEntity().getUniqueId().toString() + ".Clan");
	if (team != null) {
	  for (Player all : Bukkit.getOnlinePlayers()) {
		  // This is an exact, case-sensitive match of each online player's stored clan against the
		  // dead player's clan.
		  if(team.equals(data.getString(all.getUniqueId().toString() + ".Clan"))) {
		    // Block coordinates are ints widened to double, so the message reads, for example, X:
		    // 120.0, Y: 64.0, Z: -35.0.
		    double x = event.getEntity().getLocation().getBlockX();
		    double y = event.getEntity().getLocation().getBlockY();
		    double z = event.getEntity().getLocation().getBlockZ();
		    all.getPlayer().sendMessage("§7[§3" + team + "§7] " + "Member death: " + playerName + " \n @ - X: " + x + ", Y: " + y + ", Z: " + z);
		  }
	  }
    }
  }
	
  // A monster drops a Loot Scroll while Clans.Allow-Monster-Loot is true.
  @EventHandler
  public void onMonsterDeath(EntityDeathEvent event) {
	  if (event.getEntity() instanceof Monster && plugin.getConfig().getBoolean("Clans.Allow-Monster-Loot")) {
		  Utils.giveLoot(event.getEntity());
	  }
  }

  // Right-clicking with a Loot Scroll in hand uses one scroll up for some random loot.
  @EventHandler
  public void onScroll(PlayerInteractEvent event) {
	  ItemStack item = event.getItem();
	  // Either right-click action counts. The held item must carry exactly the colourised Loot
	  // Scroll name, so an item with any other display name is ignored.
	  if ((event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK) && item != null
			  && Utils.colorize("&7[&3&oClans&7] &f&oLoot Scroll").equals(item.getItemMeta().getDisplayName())) {
		  // One item is taken from the stack before loot is given, so a stack of 3 leaves 2.
		  item.setAmount(item.getAmount() - 1);
		  Utils.loot(event.getPlayer());
	  }
  }

  @EventHandler
  public void onInvLeave(InventoryCloseEvent i) {
	  String menu = i.getView().getTitle();
	  HumanEntity p = i.getPlayer();
	  	
	  Config dataConfig = new Config("Data");
	  FileConfiguration data = dataConfig.getConfig();
	  
	  String clan = data.getString(p.getUniqueId().toString() + ".Clan");

	  // The vault is recognised only by window title. The closed inventory's contents are stored
	  // through Utils.menus.put under the closer's clan name, and the clan is told who changed
	  // them.
	  if(menu.equals(Utils.colorize("&b&lCLAN VAULT"))) {
		  Utils.menus.put(clan, i.getInventory().getContents());
		  Utils.msgClan(p, p.getUniqueId(), p.getName() + " updated the clan chest.");
		  return;
	  }
		
  }
	
  /**
   * MONITOR priority runs this after every other join listener. Utils.nullCheck runs before the
   * Data file is loaded here.
   */
  @EventHandler(priority = EventPriority.MONITOR)
  public void onServerJoin(PlayerJoinEvent event)
  {
    Player p = event.getPlayer();
    UUID uuid = p.getUniqueId();
		
    Utils.nullCheck(p);

    Config dataConfig = new Config("Data");
    FileConfiguration data = dataConfig.getConfig();

    Config clansConfig = new Config("Clans");
    FileConfiguration clans = clansConfig.getConfig();

    String team = data.getString(uuid.toString() + ".Clan");

    // Every join resets the chat mode to GLOBAL and records the current username. Both are saved
    // before the clan check, so they hold even when the clan is gone.
    data.set(uuid.toString() + ".Chat", "GLOBAL");
    data.set(uuid.toString() + ".Username", p.getName());
    dataConfig.saveConfig();
    if (team != null) {
      // The stored clan has no section in the Clans file, so the clan and profession entries are
      // cleared and no join notice is sent.
      if (!clans.isConfigurationSection(team)) {
        data.set(p.getUniqueId().toString() + ".Clan", null);
        data.set(p.getUniqueId().toString() + ".Clan-Profession", null);
        dataConfig.saveConfig();
        p.sendMessage(Clan.pref + "The clan you were previously in was disbanded.");
        return;
      }
      // This is always true here, since the missing-section case returned above, and clanmates get
      // the plus notice.
      if (clans.isConfigurationSection(team))
        Utils.msgClan(p, uuid, "&a&l+ &7" + p.getName());
    }
  }
	
  @EventHandler
  public void onLeave(PlayerQuitEvent e) {
    Player p = e.getPlayer();
    UUID uuid = p.getUniqueId();

    Config dataConfig = new Config("Data");
    FileConfiguration data = dataConfig.getConfig();
    String team = data.getString(uuid.toString() + ".Clan");

    // Sends a quit notice to the clan, while players outside a clan leave silently.
    if (team != null)
      Utils.msgClan(p, uuid, "&4&l- &7" + p.getName());
  }
	
  @EventHandler(priority = EventPriority.HIGH)
  public void onCommand(PlayerCommandPreprocessEvent event) {
    // Only the bare command matches, ignoring case, so /CLAN CLAIM is caught but /c claim extra is
    // not. At HIGH priority the command is cancelled when Utils.isInLimit is true, and the player
    // is shown the Claims.Deny-Until.Coordinate value.
    if ((event.getMessage().equalsIgnoreCase("/c claim")) || (event.getMessage().equalsIgnoreCase("/clan claim")))
    {
    FileConfiguration config = Clans.getInstance().getConfig();
			
    Player p = event.getPlayer();
    int amnt = config.getInt("Claims.Deny-Until.Coordinate");
			
    if (Utils.isInLimit(p)) {
      event.setCancelled(true);
      p.sendMessage(Clan.pref + "You cannot claim land until you reach coordinate: " + ChatColor.RED + amnt);
      }
    }
  }

     
  @EventHandler
  public void onPlayerMove(PlayerMoveEvent event)
  {
    Player player = event.getPlayer();
    Location to = event.getTo();
    double toX = to.getX();double toZ = to.getZ();double toY = to.getY();
    // Compares the current position with the destination on all three axes. Jumping or walking
    // cancels a pending warp, but turning the head, which changes only yaw and pitch, does not.
    if ((player.getLocation().getX() != toX) || (player.getLocation().getZ() != toZ) || (player.getLocation().getY() != toY))
      if (Clan.tasks.containsKey(event.getPlayer().getName()))
      {
	// The task is cancelled and its id removed, so later moves do not repeat the cancel or the
	// message.
	Bukkit.getScheduler().cancelTask(Clan.tasks.get(event.getPlayer().getName()).intValue());
	Clan.tasks.remove(event.getPlayer().getName());
	event.getPlayer().sendMessage(Clan.pref + "Warp canceled!");
      }
  }
  
  @EventHandler
  public void onBreak(BlockBreakEvent event) {
	  // Break protection is skipped entirely while a plugin named Classes is enabled.
	  if(!Bukkit.getServer().getPluginManager().isPluginEnabled("Classes"))
	  if(ClaimUtil.isInClaim(event.getBlock().getLocation()) && !Utils.isClaimBypass(event.getPlayer())) {
		Player p = event.getPlayer();
		Config dataConfig = new Config("Data");
		FileConfiguration data = dataConfig.getConfig();
		
		Config claimsConfig = new Config("Claims");
		FileConfiguration claims = claimsConfig.getConfig();
		
	    if(claims.getConfigurationSection("Claims") != null)	
		for(String claimName : claims.getConfigurationSection("Claims").getKeys(false)) {
			Cuboid cuboid = Cuboid.deserialize(claims.getConfigurationSection("Claims." + claimName).getValues(false));			
			if(cuboid.containsLocation(event.getBlock().getLocation())) {
				if(!ClaimUtil.getClaimOwner(claimName).equals(data.getString(p.getUniqueId().toString() + ".Clan"))) {
					event.setCancelled(true);
					p.sendMessage(Utils.colorize(Clan.pref + "&cYou cannot BREAK in the territory of " + ClaimUtil.getClaimOwner(claimName)));
				}
			}
		}
		
		
	  }
  }
  
  @EventHandler
  public void onPlace(BlockPlaceEvent event) {
	  // Uses the same claim check as onBreak, but without the Classes plugin condition.
	  if(ClaimUtil.isInClaim(event.getBlock().getLocation()) && !Utils.isClaimBypass(event.getPlayer())) {
		Player p = event.getPlayer();
		Config dataConfig = new Config("Data");
		FileConfiguration data = dataConfig.getConfig();
		
		Config claimsConfig = new Config("Claims");
		FileConfiguration claims = claimsConfig.getConfig();
		
	    if(claims.getConfigurationSection("Claims") != null)	
		for(String claimName : claims.getConfigurationSection("Claims").getKeys(false)) {
			Cuboid cuboid = Cuboid.deserialize(claims.getConfigurationSection("Claims." + claimName).getValues(false));			
			if(cuboid.containsLocation(event.getBlock().getLocation())) {
				if(!ClaimUtil.getClaimOwner(claimName).equals(data.getString(p.getUniqueId().toString() + ".Clan"))) {
					event.setCancelled(true);
					p.sendMessage(Utils.colorize(Clan.pref + "&cYou cannot PLACE in the territory of " + ClaimUtil.getClaimOwner(claimName)));
				}
			}
		}
		
		
	  }
  }
  
  @EventHandler
  public void onInteract(PlayerInteractEvent event) {
	  // Skipped while a plugin named Shield is enabled. Only clicks inside a claim on blocks whose
	  // material is interactable, such as doors, chests and buttons, are checked, using the same
	  // per-claim loop as onBreak.
	  if(!Bukkit.getServer().getPluginManager().isPluginEnabled("Shield"))
	  if(event.getClickedBlock() != null)
	  if(!Utils.isClaimBypass(event.getPlayer())) {
	  if(ClaimUtil.isInClaim(event.getClickedBlock().getLocation())) {
	  if(event.getClickedBlock().getType().isInteractable()) {
		Player p = event.getPlayer();
		Config dataConfig = new Config("Data");
		FileConfiguration data = dataConfig.getConfig();
		
		Config claimsConfig = new Config("Claims");
		FileConfiguration claims = claimsConfig.getConfig();
		
	    if(claims.getConfigurationSection("Claims") != null)	
		for(String claimName : claims.getConfigurationSection("Claims").getKeys(false)) {
			Cuboid cuboid = Cuboid.deserialize(claims.getConfigurationSection("Claims." + claimName).getValues(false));			
			if(cuboid.containsLocation(event.getClickedBlock().getLocation())) {
				if(!ClaimUtil.getClaimOwner(claimName).equals(data.getString(p.getUniqueId().toString() + ".Clan"))) {
					event.setCancelled(true);
					p.sendMessage(Utils.colorize(Clan.pref + "&cYou cannot INTERACT in the territory of " + ClaimUtil.getClaimOwner(claimName)));
				}
			}
		}
		
		
	  }
	  }
	  }
  }
	
  /**
   * HIGH priority; covers direct hits between players and projectiles shot by players.
   */
  @EventHandler(priority = EventPriority.HIGH)
  public void onDamage(EntityDamageByEntityEvent event)
  {
    if (((event.getEntity() instanceof Player)) && ((event.getDamager() instanceof Player))) {
      Player p = (Player)event.getEntity();
      Player d = (Player)event.getDamager();
				
      Config dataConfig = new Config("Data");
      Config clansConfig = new Config("Clans");
				
      FileConfiguration data = dataConfig.getConfig();
      FileConfiguration clans = clansConfig.getConfig();
			
      String team = data.getString(p.getUniqueId().toString() + ".Clan");
      String thereclan = data.getString(d.getUniqueId().toString() + ".Clan");
      List<String> myallies = clans.getStringList(team+".allies");
		
      // Cancelled only when both players are in clans and either share a clan or the attacker's
      // clan is on the victim's clan allies list. For example, if clan A lists B but B does not
      // list A, a B member's punch on an A member is blocked, while an A member's punch on a B
      // member lands.
      if ((Utils.isInClan(p, p.getUniqueId())) && (Utils.isInClan(d, d.getUniqueId())) && (Utils.getClanName(p).equals(Utils.getClanName(d)) || myallies.contains(thereclan))) {
        d.sendMessage(Utils.colorize(Clan.pref + "&cYou can't hurt allies!"));
        event.setCancelled(true);
      }
    }
    else
    {				
      Config dataConfig = new Config("Data");
      Config clansConfig = new Config("Clans");
					
      FileConfiguration data = dataConfig.getConfig();
      FileConfiguration clans = clansConfig.getConfig();
					
      if (((event.getEntity() instanceof Player)) && ((event.getDamager() instanceof Projectile))) {
        Projectile pr = (Projectile)event.getDamager();
        // Projectiles count only when a player shot them, and those from any other shooter skip
        // this check.
        if ((pr.getShooter() instanceof Player)) {
          Player d = (Player)pr.getShooter();
          Player p = (Player)event.getEntity();
							
          String myclan = data.getString(d.getUniqueId().toString() + ".Clan");
          String theirclan = data.getString(p.getUniqueId().toString() + ".Clan");
          List<String> myally = clans.getStringList(myclan+".allies");
							
          // Here the allies list is the shooter's clan's, the reverse of the melee case. With A
          // listing B, an A member's arrow on a B member is blocked.
          if ((Utils.isInClan(d, d.getUniqueId())) && (Utils.isInClan(p, p.getUniqueId())) && (Utils.getClanName(d).equals(Utils.getClanName(p)) || myally.contains(theirclan))) {
            d.sendMessage(Utils.colorize(Clan.pref + "&cYou can't hurt allies!"));
            event.setCancelled(true);
          }
        }
      }
    }
  }
		
}
