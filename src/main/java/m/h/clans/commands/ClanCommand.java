/*
 * Turns /clan and /c input from players into calls on the clan, claim, class and shield helpers.
 * The sender's clan name is read from the Data config at "<uuid>.Clan" once per command. That
 * name, or the player's UUID, is then passed to whichever helper the subcommand needs. onCommand
 * matches the first argument without regard to case and tests a branch's options from top to
 * bottom, so a specific test such as "nick reset" has to stay above a general one such as "nick
 * <name>". The menu lines are clickable chat components whose click events run /clan subcommands,
 * which come back into this same executor, while the boom cooldown lives in the shared Clans.boom
 * map keyed by player name.
 */
package m.h.clans.commands;

import java.util.List;
import java.util.UUID;

import m.h.clans.Clans;
import m.h.clans.classes.Iterate;
import m.h.clans.controller.Clan;
import m.h.clans.interactivechat.ClassList;
import m.h.clans.interactivechat.CommandList;
import m.h.clans.interactivechat.CommandMenu;
import m.h.clans.shield.util.ManualSet;
import m.h.clans.util.Utils;
import m.h.clans.util.claim.ClaimUtil;
import m.h.clans.yml.Config;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

/**
 * Handles /clan and /c for players: subcommands are dispatched by argument count (0, 1, 2, then
 * three or more), and each handled path returns true, so Bukkit never prints the command's usage
 * text. Senders that are not players fall through to the final return and get no reply.
 */
public class ClanCommand implements CommandExecutor{
    
    Clans plugin;
    /**
     * Chat prefix written in & colour codes. It is public and static so other classes can put it
     * in front of their own lines. Most replies here go out through Utils.msg with this prefix,
     * while several menu and class lines use Clan.pref instead, so changing one does not change
     * the other.
     */
    public static String pref = "&7[&3Clans&7]: ";
    
    public ClanCommand(Clans plugin)
    {
        this.plugin = plugin;
    }
    
    /**
     * Decides whether the player has only clanmates nearby. It returns false as soon as any player
     * inside the scanned box is missing from the clan's member list. It returns true otherwise,
     * including when nothing at all is in range. Both YAML configs are opened on each call, so
     * nothing is cached between calls and edits to the files are seen by the next check.
     */
    public static boolean canWarp(Player p)
    {
        final Config data = new Config("Data");
        FileConfiguration dataConfig = data.getConfig();
        final Config clans = new Config("Clans");
        FileConfiguration clanConfig = clans.getConfig();
        // The configured distance is passed as the half-size on each axis. A value of 10 therefore
        // scans a 20 by 20 by 20 box centred on the player.
        double distance = Clans.getInstance().getConfig().getDouble("Clans.Warp-Delay.Distance-In-Blocks");
        for(Entity entity : p.getNearbyEntities(distance, distance, distance)) {
            // The clan is looked up again for each nearby entity. For a player with no clan this
            // is null, so the list below is read from the key "null.members". Bukkit returns an
            // empty list for a missing path, so any nearby player then makes the check fail.
            String clan = dataConfig.getString(p.getUniqueId().toString()+".Clan");
            // Only players are counted. Mobs, items and other entities in range never block the
            // check.
            if(entity instanceof Player) {
                List<String> members = clanConfig.getStringList(clan+".members");
                // Membership is tested by the entity's current name, not its UUID, so the clan's
                // members list must hold names in the same form for a match.
                if(!members.contains(entity.getName())) {
                    return false;
                }
            }
        }
        return true;
    }
    
    
    
    /**
     * Prints the navigation menu as five clickable lines: four command tiers, then a plugin entry,
     * with blank components before and between. Clicking a line makes the client run the matching
     * /clan subcommand. onCommand answers that in its one-argument branch with the detailed screen
     * for the tier, so the strings in these click events must stay in step with those subcommand
     * names.
     */
    public static void showCategories(Player p)
    {
        TextComponent space = new TextComponent(" ");
        p.spigot().sendMessage(space);
        
        // Each entry follows the same pattern. It has a coloured label, hover text shown when the
        // mouse is over it, and a RUN_COMMAND click. The click string is sent as if the player had
        // typed it.
        TextComponent cat1 = new TextComponent(Utils.colorize("         &7[&f&l&oGeneral&7]"));
        cat1.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder
            (Utils.colorize("&f&o&nShow's a list of general commands.")).create()));
        cat1.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/clan general"));
        p.spigot().sendMessage(cat1);
        
        TextComponent cat2 = new TextComponent(Utils.colorize("         &7[&bPromoted&7]"));
        cat2.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder
            (Utils.colorize("&b&o&nShow's a list of promoted clan member commands.")).create()));
        cat2.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/clan promoted"));
        p.spigot().sendMessage(cat2);
        
        TextComponent cat3 = new TextComponent(Utils.colorize("         &7[&b&lAdmin&7]"));
        cat3.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder
            (Utils.colorize("&b&o&nShow's a list of clan admin commands.")).create()));
        cat3.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/clan admin"));
        p.spigot().sendMessage(cat3);
        
        TextComponent cat4 = new TextComponent(Utils.colorize("         &7[&b&l&oOwner&7]"));
        cat4.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder
            (Utils.colorize("&b&o&nShow's a list of clan owner commands.")).create()));
        cat4.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/clan owner"));
        p.spigot().sendMessage(cat4);
        
        // This blank line sets the plugin entry apart from the four command tiers above it.
        TextComponent space2 = new TextComponent(" ");
        p.spigot().sendMessage(space2);
        
        TextComponent plugin = new TextComponent(Utils.colorize("         &7[&2&oPlugin&7]"));
        plugin.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder
            (Utils.colorize("&b&o&nPlugin information.")).create()));
        plugin.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/clan plugin"));
        p.spigot().sendMessage(plugin);
    }
    
   
    
    /**
     * Reads the sender's clan once at the top, then picks a branch by args.length. The branches
     * mostly route to helpers and print menus. Permission and membership checks are left to those
     * helpers, except for the tests written inline here: the raid permission, class and profession
     * names, addon presence and the vault membership check.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
      
        if (sender instanceof Player){
            
            final Player p = (Player) sender;
            final UUID uuid = p.getUniqueId();
            // A Config is created on each call and read at "<uuid>.Clan". clan stays null for a
            // player with no entry, and the menu branches use that to leave out the CLAN header
            // line.
            final Config data = new Config("Data");
            FileConfiguration dataConfig = data.getConfig();
            final String clan = dataConfig.getString(uuid.toString()+".Clan");
          
            
            // Only the labels clan and c go on. Any other label this executor is registered under
            // ends here with this fixed reply.
            if(!label.equalsIgnoreCase("clan") && !label.equalsIgnoreCase("c")){
                sender.sendMessage(pref+"Player only command.");
                return true;
            }
            
            // With no arguments the top-level menu is shown. The two inner branches differ only in
            // the CLAN header line. Because they cover null and non-null between them, this branch
            // always returns.
            if(args.length == 0){
                
                // The run of line breaks pushes earlier chat upward, so the menu starts on a clear
                // screen. The tier screens below open the same way.
                Utils.msg(p, " \n \n \n ");
                if(clan != null){
                    Utils.msg(p, "&f&l&oCLAN: &6&l"+clan);
                    Utils.msg(p, "&7&m-----------------------------------------------------");
                    Utils.msg(p, Clan.pref+"Navigation");
                    Utils.msg(p, "&7&m-----------------------------------------------------");
                    showCategories(p);
                    Utils.msg(p, "&7&m-----------------------------------------------------");
                    Utils.msg(p, " ");
                    return true;
                }
                else if(clan == null){
                    
                    Utils.msg(p, "&7&m-----------------------------------------------------");
                    Utils.msg(p, Clan.pref+"Navigation");
                    Utils.msg(p, "&7&m-----------------------------------------------------");
                    showCategories(p);
                    Utils.msg(p, "&7&m-----------------------------------------------------");
                    Utils.msg(p, " ");
                    return true;
                }
            }
            
            // With one argument, each matched word returns, and the final else catches anything
            // unmatched. No one-argument input therefore reaches the later branches.
            if(args.length == 1){
                
                // The four tier screens (general, promoted, admin, owner) share one layout:
                // optional CLAN header, divider, Navigation title, the tier's list from
                // CommandMenu, then a back link from CommandList.backPage. That link points at /c,
                // which lands on the zero-argument menu, so the player can move between the
                // overview and the tiers by clicking.
                if(args[0].equalsIgnoreCase("general")){
                    
                    Utils.msg(p, " \n \n \n ");
                    if(clan != null){
                        Utils.msg(p, " ");
                        Utils.msg(p, "&f&l&oCLAN: &6&l"+clan);
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, Clan.pref+"Navigation");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        CommandMenu.general(p);
                        CommandList.backPage(p, "/c");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, " ");
                        return true;
                    }
                    else if(clan == null){
                        
                        Utils.msg(p, " ");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, Clan.pref+"Navigation");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        CommandMenu.general(p);
                        CommandList.backPage(p, "/c");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, " ");
                        return true;
                    }
                }
                
                if(args[0].equalsIgnoreCase("promoted")){
                    
                    Utils.msg(p, " \n \n \n ");
                    if(clan != null){
                        Utils.msg(p, " ");
                        Utils.msg(p, "&f&l&oCLAN: &6&l"+clan);
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, Clan.pref+"Navigation");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        CommandMenu.promoted(p);
                        CommandList.backPage(p, "/c");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, " ");
                        return true;
                    }
                    else if(clan == null){
                        
                        Utils.msg(p, " ");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, Clan.pref+"Navigation");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        CommandMenu.promoted(p);
                        CommandList.backPage(p, "/c");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, " ");
                        return true;
                    }
                }
                
                if(args[0].equalsIgnoreCase("admin")){
                    
                   Utils.msg(p, " \n \n \n ");
                    if(clan != null){
                        Utils.msg(p, " ");
                        Utils.msg(p, "&f&l&oCLAN: &6&l"+clan);
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, Clan.pref+"Navigation");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        CommandMenu.admin(p);
                        CommandList.backPage(p, "/c");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, " ");
                        return true;
                    }
                    else if(clan == null){
                        
                        Utils.msg(p, " ");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, Clan.pref+"Navigation");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        CommandMenu.admin(p);
                        CommandList.backPage(p, "/c");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, " ");
                        return true;
                    }
                }
                
                if(args[0].equalsIgnoreCase("owner")){
                    
                     Utils.msg(p, " \n \n \n ");
                    if(clan != null){
                        Utils.msg(p, " ");
                        Utils.msg(p, "&f&l&oCLAN: &6&l"+clan);
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, Clan.pref+"Navigation");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        CommandMenu.owner(p);
                        CommandList.backPage(p, "/c");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, " ");
                        return true;
                    }
                    else if(clan == null){
                        
                        Utils.msg(p, " ");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, Clan.pref+"Navigation");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        CommandMenu.owner(p);
                        CommandList.backPage(p, "/c");
                        Utils.msg(p, "&7&m-----------------------------------------------------");
                        Utils.msg(p, " ");
                        return true;
                    }
                }
                
                // Three checks run in order. The Shield plugin must be enabled, the
                // Clans.Manual-Shield setting must be true, and the player needs
                // clans.raid.change. Only when all three pass is ManualSet.change called. It takes
                // no arguments, so neither the player nor the clan is passed along.
                if(args[0].equalsIgnoreCase("raid")){
                    
                    if(Bukkit.getServer().getPluginManager().isPluginEnabled("Shield")){
                        if(Clans.getInstance().getConfig().getBoolean("Clans.Manual-Shield")){
                            if(p.hasPermission("clans.raid.change")){
                                ManualSet.change();
                                return true;
                            }
                            else{
                                Utils.msg(p, pref+"&c&oYou don't have permission to do that.");
                                return true;
                            }
                        }
                        else{
                            Utils.msg(p, pref+"&c&oYour server doesn't allow manual raid time changes.");
                            return true;
                        }
                    }
                    else{
                        Utils.msg(p, pref+"&4You don't have the 'Shield' Addon for this feature to work.");
                        return true;
                    }
                }
                
                // wb, workbench and w are aliases. The profession is read from
                // "<uuid>.Clan-Profession" and must equal "Master Carpenter" exactly, case
                // included. Because the literal comes first, a missing value fails the test
                // instead of throwing.
                if(args[0].equalsIgnoreCase("wb") || args[0].equalsIgnoreCase("workbench") || args[0].equalsIgnoreCase("w")){
                    
                   String mclass = dataConfig.getString(uuid.toString()+".Clan-Profession");
                    if("Master Carpenter".equals(mclass)){
                        Utils.openWB(p);                    
                        Utils.msg(p, pref+"Workbench area created. Opening WB.");
                        return true;
                    }
                    else{
                        Utils.msg(p, pref+"You need to have the 'Lumberjack' Profession to do this.");
                        return true;
                    }
                }
                
                // boom and go are aliases and need the Classes plugin plus the Clan-Class value
                // "Explosives Expert". Using it sets the player's flag in Clans.boom. The task
                // scheduled below clears the flag after 200 ticks, which is 10 seconds at the
                // normal 20 ticks per second. That is the cooldown the second branch reports.
                if(args[0].equalsIgnoreCase("boom") || args[0].equalsIgnoreCase("go")){
                    
                    if(Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
                        String mclass = dataConfig.getString(uuid.toString()+".Clan-Class");
                        if("Explosives Expert".equals(mclass)){
                            if(!Utils.hasBoomed(p)){
                                
                                Utils.expBoom(p);
                                Utils.msg(p, pref+"You have propelled yourself.");
                                // The flag is stored under the player's name, and the delayed task
                                // below clears it under that same name. A later rename of the map
                                // key has to change both places.
                                Clans.boom.put(p.getName(), true);
                                
                                // scheduleSyncDelayedTask runs the Runnable on the main server
                                // thread once the delay passes. It keeps the final p from the
                                // command call.
                                Bukkit.getScheduler().scheduleSyncDelayedTask(Clans.getInstance(), new Runnable(){
                                    @Override
                                    public void run(){
                                        
                                        // The flag is cleared whether or not the player is still
                                        // online; only an online player is told.
                                        if(Utils.hasBoomed(p)){
                                            if(p.isOnline()){
                                                Utils.msg(p, Clan.pref+"You can now use the boom command again.");
                                            }
                                            Clans.boom.put(p.getName(), false);
                                        }
                                    }
                                }, 200L);
                                return true;
                                
                            }
                            else if(Utils.hasBoomed(p)){
                                
                                Utils.msg(p, pref+"&4You are on a 10 second cooldown");
                                return true;
                            }
                            return true;
                        }
                        else{
                            Utils.msg(p, pref+"You need to be the 'Explosives Expert' Class to do this.");
                            return true;
                        }
                    }
                    else{
                        Utils.msg(p, pref+"&cThis server doesn't have the 'Classes' Addon needed for this feature.");
                        return true;
                    }
                }
                
                // From here on, the single-word forms of commands that need a name or text go to
                // Clan's no* methods. The same words followed by a second argument are handled in
                // the two-argument branch, which calls the matching action method.
                if(args[0].equalsIgnoreCase("create")){
                    Clan.noClanName(p);
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("desc") || args[0].equalsIgnoreCase("description")){
                    Clan.noDescription(p, p.getUniqueId());
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("tag")){
                    Clan.noChangeTag(p, p.getUniqueId());
                    return true;
                }
                
                // nickname and nick have no Clan helper for the bare form, so the reply is printed
                // here directly.
                if(args[0].equalsIgnoreCase("nickname") || args[0].equalsIgnoreCase("nick")){
                    Utils.msg(p, pref+"~Oops! You forgot to enter in a nickname");
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("accept")){
                    Clan.noAccept(p);
                    return true;
                }
                
                
                if(args[0].equalsIgnoreCase("deinvite")){
                    Clan.noDeinvite(p, p.getUniqueId());
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("demote")){
                    Clan.noDemote(p, p.getUniqueId());
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("invite")){
                    Clan.noInvite(p, p.getUniqueId());
                    return true;
                }
                
                // profession and prof show class info only when the Classes plugin is enabled.
                // Both paths return true.
                if(args[0].equalsIgnoreCase("profession") || args[0].equalsIgnoreCase("prof")){
                    if(Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
                        Utils.sendClassInfo(p);
                    }
                    else{
                        Utils.msg(p, pref+"&cThis server doesn't have the 'Classes' Addon needed for this feature.");
                        return true;
                    }
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("kick")){
                    Clan.noKick(p, p.getUniqueId());
                    return true;
                }
           
                if(args[0].equalsIgnoreCase("promote")){
                    Clan.noPromotion(p, p.getUniqueId());
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("passowner")){
                    Clan.noPassOwner(p, p.getUniqueId());
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("ally")){
                    Clan.noAlly(p);
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("enemy")){
                    Clan.noRemoveAlly(p);
                    return true;
                }
                
                // leave, sethq, hq, setrally, rally, info, chat, roster and top take no extra
                // argument. They pass straight to Clan with the sender, and most also pass the
                // UUID. Whether the player is in a clan is left to those methods.
                if(args[0].equalsIgnoreCase("leave")){
                    
                    Clan.leave(p, p.getUniqueId());
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("sethq")){
                    Clan.sethq(p, p.getUniqueId());
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("hq")){
                    Clan.hq(p, p.getUniqueId());
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("setrally")){
                    Clan.setrally(p, p.getUniqueId());
                    return true;
                }
                
                // Claiming is on only when Clans.Land-Claiming reads "allow", compared without
                // regard to case. Any other value gets the refusal. The same test guards unclaim
                // and unclaimall below.
                if(args[0].equalsIgnoreCase("claim")){
                    if(Clans.getInstance().getConfig().getString("Clans.Land-Claiming").equalsIgnoreCase("allow")){
                        ClaimUtil.claimChunk(p);
                    }
                    else{
                        Utils.msg(p, pref+"&cThis server doesn't currently allow the use of land claiming.");
                    }
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("unclaim")){
                    if(Clans.getInstance().getConfig().getString("Clans.Land-Claiming").equalsIgnoreCase("allow")){
                        ClaimUtil.unclaimChunk(p);
                    }
                    else{
                        Utils.msg(p, pref+"&cThis server doesn't currently allow the use of land claiming.");
                    }
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("unclaimall")){
                    if(Clans.getInstance().getConfig().getString("Clans.Land-Claiming").equalsIgnoreCase("allow")){
                        ClaimUtil.unclaimAll(p);
                    }
                    else{
                        Utils.msg(p, pref+"&cThis server doesn't currently allow the use of land claiming.");
                    }
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("rally")){
                    Clan.rally(p, p.getUniqueId());                    
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("info") || args[0].equalsIgnoreCase("i")){
                    Clan.info(p, p.getUniqueId());                    
                    return true;
                }
                
                // chat also answers to c, so /c c is a valid way to reach it.
                if(args[0].equalsIgnoreCase("chat") || args[0].equalsIgnoreCase("c")){
                    Clan.chat(p, p.getUniqueId());                    
                    return true;
                }
                
                // roster and list are aliases for the same member listing.
                if(args[0].equalsIgnoreCase("roster") || args[0].equalsIgnoreCase("list")){
                    Clan.roster(p, p.getUniqueId());                    
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("top")){
                    
                    Clan.top(p);                    
                    return true;
                }
                
                // chest and vault open a 54-slot inventory, 9 slots by 6 rows, titled CLAN VAULT.
                // Membership is checked first. After that, stored contents are loaded into a fresh
                // inventory when Utils.menus has an entry under this clan name. Otherwise the
                // vault opens empty.
                if(args[0].equalsIgnoreCase("chest") || args[0].equalsIgnoreCase("vault")){
                    
                    if(!Utils.isInClan(p, p.getUniqueId())){
                        Utils.notInClan(p);
                        return true;
                    }
                   
                    else if(Utils.menus.containsKey(clan)){
                        
                        
                        // The colorized title is what marks a view as a vault in the loop below.
                        // The created title and the compared title must stay identical, or open
                        // vaults will not be found.
                        Inventory inv = Bukkit.createInventory(p, 9*6, Utils.colorize("&b&lCLAN VAULT"));
                        
                        // Before opening, any online player of the same clan who already has a
                        // vault open is closed out, and a clan message names the new user. This
                        // keeps one member at a time working in the chest. The sender is matched
                        // too if they already had one open.
                        for(Player all : Bukkit.getOnlinePlayers()){
                            if(all.getOpenInventory().getTitle().equals(Utils.colorize("&b&lCLAN VAULT")) && 
                               Utils.getClanName(p).equals(Utils.getClanName(all))){
                                all.closeInventory();
                                Utils.msgClan(all, all.getUniqueId(), p.getName()+" is now interacting with the clan chest.");
                            }
                        }
                        // Contents come from the array stored for this clan. The inventory object
                        // is new on each open, so only that array carries items from one use to
                        // the next.
                        inv.setContents(Utils.menus.get(clan));
                        p.openInventory(inv);
                        return true;
                    }
                    
                    else{
                        //create new inv
                        Inventory inv = Bukkit.createInventory(p, 9*6, Utils.colorize("&b&lCLAN VAULT"));
                        // Same close-out as in the branch above. This new empty inventory is not
                        // put into Utils.menus at this point.
                        for(Player all : Bukkit.getOnlinePlayers()){
                            if(all.getOpenInventory().getTitle().equals(Utils.colorize("&b&lCLAN VAULT")) && 
                               Utils.getClanName(p).equals(Utils.getClanName(all))){
                                all.closeInventory();
                                Utils.msgClan(all, all.getUniqueId(), p.getName()+" is now interacting with the clan chest.");
                            }
                        }
                        p.openInventory(inv);
                        return true;
                    }
                    
                }
                
                // buy and class given alone only print guidance. class also lists the available
                // classes through ClassList.
                if(args[0].equalsIgnoreCase("buy")){
                            Utils.msg(p, Clan.pref+"~Oops you forgot to enter an item name.");
                            return true;
                
                }
                
                if(args[0].equalsIgnoreCase("class")){
                    Utils.msg(p, Clan.pref+"~Oops you forgot to enter an class name.");
                    Utils.msg(p, "&3Available classes:");
                    ClassList.sendList(p);
                    return true;
                }
                
                // tamer is tied to the Clan-Class value "Tamer". The literal is compared first, so
                // a missing class fails the test without throwing.
                if(args[0].equalsIgnoreCase("tamer")){
                    String mclass = dataConfig.getString(p.getUniqueId().toString()+".Clan-Class");
                    if("Tamer".equals(mclass)){
                        Clan.giveWolfBone(p);
                        return true;
                    }
                    else{
                        Utils.msg(p, Clan.pref+"You need to be the 'Tamer' class to do that.");
                        return true;
                    }
                }
                
                // This is the target of the Plugin entry that showCategories sends.
                if(args[0].equalsIgnoreCase("plugin")){
                    Clan.plugin(p);
                    return true;
                }
                
                else{
                    // Any other single word ends here with the help hint.
                    Utils.msg(p, pref+"Unknown sub command.\n Try /clan for help");
                    return true;
                }
            }
            
            // With two arguments, as in the one-argument branch, the trailing else returns for
            // anything unmatched. No two-argument input reaches the later branches.
            if(args.length == 2){
                
                // info and i followed by a name look up another clan through Clan.infoOther, with
                // the sender's UUID passed alongside.
                if(args[0].equalsIgnoreCase("info") && args.length == 2){
                    Clan.infoOther(p, p.getUniqueId(), args[1]);
                    return true;
                }
                
                if(args[0].equalsIgnoreCase("i") && args.length == 2){
                    Clan.infoOther(p, p.getUniqueId(), args[1]);
                    return true;
                }
                
                // Only farmtool is sold through buy. Any other item name falls through to the
                // unknown reply at the end of this branch. Iterate.buyItem receives the colorized
                // display name string for the item.
                if(args[0].equalsIgnoreCase("buy") && args[1].equalsIgnoreCase("farmtool")){
                    if(Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
                        Iterate.buyItem(p, Utils.colorize("&7[&3&oClans&7] &2&oFarming Tool"));
                    }
                    else{
                        Utils.msg(p, pref+"&cThis server doesn't have the 'Classes' Addon needed for this feature.");
                        return true;
                    }
                    return true;
                }
                
                // class <name> requires the Classes plugin. It then maps the short codes ee, t,
                // monk and a, or the spelled-out names tested alongside them, to the matching
                // Iterate purchase method with that class's colorized display name. Anything else
                // gets the invalid-class reply.
                if(args[0].equalsIgnoreCase("class")){
                    
                    if(Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
                        if(args[1].equalsIgnoreCase("ee") || args[1].equalsIgnoreCase("ExplosivesExpert")){
                            Iterate.buyEE(p, Utils.colorize("&f&lExplosives Expert"));
                        }
                        else if(args[1].equalsIgnoreCase("t") || args[1].equalsIgnoreCase("Tamer")){
                            Iterate.buyT(p, Utils.colorize("&f&lTamer"));
                        }
                        else if(args[1].equalsIgnoreCase("monk") || args[1].equalsIgnoreCase("Monk Warrior")){
                            Iterate.buyMW(p, Utils.colorize("&f&lMonk Warrior"));
                        }
                        else if(args[1].equalsIgnoreCase("a") || args[1].equalsIgnoreCase("Alchemist")){
                            Iterate.buyA(p, Utils.colorize("&f&lAlchemist"));
                        }
                        else{
                            Utils.msg(p, Clan.pref+"~Oops that isn't a valid clan class.");
                            return true;
                        }
                    }
                    else{
                        Utils.msg(p, pref+"&cThis server doesn't have the 'Classes' Addon needed for this feature.");
                        return true;
                    }
                    return true;
                }
                
                // && binds tighter than ||, so this reads as (profession or prof) and (prog or
                // progress). That gives four accepted pairs, and all of them show stat progress
                // when Classes is enabled.
                if(args[0].equalsIgnoreCase("profession") && args[1].equalsIgnoreCase("prog")
                   || args[0].equalsIgnoreCase("profession") && args[1].equalsIgnoreCase("progress") 
                       || args[0].equalsIgnoreCase("prof") && args[1].equalsIgnoreCase("prog") 
                       || args[0].equalsIgnoreCase("prof") && args[1].equalsIgnoreCase("progress")){
                    
                    if(Bukkit.getServer().getPluginManager().isPluginEnabled("Classes")){
                        Utils.showStatProgress(p, p.getUniqueId());
                        return true;
                    }
                    else{
                        Utils.msg(p, pref+"&cThis server doesn't have the 'Classes' Addon needed for this feature.");
                        return true;
                    }
                }
                
               // The second word names the player who should receive ownership through
               // Clan.passowner.
               if(args[0].equalsIgnoreCase("passowner") && args.length == 2){
                    Clan.passowner(p, p.getUniqueId(), args[1]);
                return true;
                }
               
               // create passes the UUID read at the top along with the requested clan name in
               // args[1].
               if(args[0].equalsIgnoreCase("create")){
                    Clan.create(p, uuid, args[1]);
                   return true;
               }
               
               // This must stay above the general nickname test. Otherwise "reset" would be set as
               // the nickname instead of clearing it.
               if(args[0].equalsIgnoreCase("nickname") && args[1].equalsIgnoreCase("reset") || 
                  args[0].equalsIgnoreCase("nick") && args[1].equalsIgnoreCase("reset")){
                   
                    Clan.resetNickname(p, p.getUniqueId());
                    return true;
               }
               
               if(args[0].equalsIgnoreCase("nickname") || args[0].equalsIgnoreCase("nick")){
                   Clan.changeNickname(p, args[1]);
                   return true;
               }
               
               // Tags follow the same ordering rule: reset is checked before any other value is
               // taken as the new tag.
               if(args[0].equalsIgnoreCase("tag")){
                   
                   if(args[1].equalsIgnoreCase("reset")){
                        
                        Clan.resetTag(p, p.getUniqueId());
                        return true;
                        
                    }
                   
                   else{
                        Clan.changeTag(p, p.getUniqueId(), args[1]);
                        return true;
                    }
                   
               }
               
               // ally sends a request with args[1] as the target. enemy below is its reverse and
               // calls removeAlly with the same kind of argument.
               if(args[0].equalsIgnoreCase("ally")){
                    Clan.allyRequest(p, args[1]);
                   return true;
               }
               
                 if(args[0].equalsIgnoreCase("enemy")){
                    Clan.removeAlly(p, args[1]);
                   return true;
               }
                
                // invite, deinvite, accept, promote, demote and kick all take the second word as
                // their target and pass it on unchanged.
                if(args[0].equalsIgnoreCase("invite")){
                   Clan.invite(p, p.getUniqueId(), args[1]);
                   return true;
               }
                 
                if(args[0].equalsIgnoreCase("deinvite")){
                   Clan.deinvite(p, p.getUniqueId(), args[1]);
                   return true;
               }
                
                if(args[0].equalsIgnoreCase("accept")){
                   Clan.accept(p, p.getUniqueId(), args[1]);
                   return true;
               }
                
                if(args[0].equalsIgnoreCase("promote")){
                   Clan.promote(p, p.getUniqueId(), args[1]);
                   return true;
               }
                
                if(args[0].equalsIgnoreCase("demote")){
                   Clan.demote(p, p.getUniqueId(), args[1]);
                   return true;
               }
                
                if(args[0].equalsIgnoreCase("kick")){
                   Clan.kick(p, p.getUniqueId(), args[1]);
                   return true;
               }
                
                // Two arguments means a one-word description. Longer descriptions are joined in
                // the three-or-more branch below.
                if(args[0].equalsIgnoreCase("desc") || args[0].equalsIgnoreCase("description")){
                   
                    Clan.description(p, p.getUniqueId(), args[1]);
                    return true;                  
                }
                
                else{
                    Utils.msg(p, pref+"Unknown sub command.\n Try /clan for help");
                    return true;
                }
            }
            
            // The only three-argument form of its own is "promote <player> admin". Every other
            // three-argument input goes on to the joining branch below.
            if(args.length == 3){
                
               // Only the third word admin is tested. "promote <player> <anything else>" drops
               // through and gets the unknown reply from the joining branch.
               if(args[0].equalsIgnoreCase("promote") && args[2].equalsIgnoreCase("admin")){
                    
                   Clan.promoteAdmin(p, p.getUniqueId(), args[1]);
                   return true;
                      
               }
            }
            
            // Reached with three or more arguments, because the two-argument branch always
            // returns first.
            if(args.length >= 2){
                
                // Words from index 1 on are joined with single spaces. For /clan desc We build
                // walls, args is [desc, We, build, walls] and desc becomes "We build walls", with
                // no space after the last word.
                if(args[0].equalsIgnoreCase("desc") || args[0].equalsIgnoreCase("description")){
                   
                    String desc = "";
                  
                    for (int i = 1; i <= args.length-1; i++)
                    {
                        desc += args[i];
                        if(i != args.length-1){
                            desc += " ";
                        }
                    }
                    
                    Clan.description(p, p.getUniqueId(), desc);
                    return true;                  
                }
                
                else{
                    // Any other input of three or more words ends here with the help hint.
                    Utils.msg(p, pref+"Unknown sub command.\n Try /clan for help");
                    return true;
                }
                
            }
            
            if (label.equalsIgnoreCase("clan")){
                
                if(args.length == 1 && args[0].equalsIgnoreCase("raid")){
                    if(Bukkit.getServer().getPluginManager().isPluginEnabled("Shield")){
                        if(Clans.getInstance().getConfig().getBoolean("Clans.Manual-Shield")){
                            ManualSet.change();
                            return true;
                        }
                        else{
                            sender.sendMessage(Utils.colorize(pref+"Your server doesn't allow manual raid time changes."));
                            return true;
                        }
                    }
                    else{
                        sender.sendMessage(Utils.colorize(pref+"You don't have the 'Shield' "
                                + "Addon for this feature to work."));
                        return true;
                    }
                }
                return true;
            }
            
        }
        
        
        return true;
    }
    
}
