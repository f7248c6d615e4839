/*
 * Answers tab completion for the clan command with a fixed vocabulary. Two lists are filled on the
 * first request and reused by later calls on the same instance. The first argument is matched
 * against the sub-command names. The second argument is matched against two fixed words, whichever
 * sub-command came first. Past the second argument the method gives no suggestions of its own.
 */
package m.h.clans.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class ClanTab implements TabCompleter {
    /**
     * Sub-command names offered for the first argument; the order they are added in is the order
     * they are suggested in.
     */
    List<String> arguments = new ArrayList<String>();
    List<String> secondArguments = new ArrayList<String>();
    
    @Override
    public List<String> onTabComplete(CommandSender sender, Command cmd, String label, String[] args) {
        // This emptiness check makes the fill run once. Without it, every tab press would append
        // the whole list again and suggestions would repeat.
        if (arguments.isEmpty()) {

            arguments.add("create");

            arguments.add("tag");

            arguments.add("nickname");

            arguments.add("description");

            arguments.add("passowner");

            arguments.add("promote");

            arguments.add("invite");
            
            arguments.add("accept");

            arguments.add("claim");

            arguments.add("unclaim");

            arguments.add("unclaimall");

            arguments.add("info");

            arguments.add("profession");
            
            arguments.add("roster");

            arguments.add("workbench");
            
            arguments.add("boom");

            arguments.add("buy");

            arguments.add("chat");

            arguments.add("hq");
            
            arguments.add("rally");
            
            arguments.add("sethq");

            arguments.add("setrally");

            arguments.add("deinvite");
            
            arguments.add("demote");

            arguments.add("ally");

            arguments.add("enemy");
            
            arguments.add("kick");
            
            arguments.add("leave");
            
            arguments.add("class");
            
            arguments.add("chest");
            
            arguments.add("vault");

            arguments.add("top");
        }
        // Second-position suggestions are the same two words no matter which sub-command was typed
        // first.
        if (secondArguments.isEmpty()) {

            secondArguments.add("reset");

            secondArguments.add("progress");

        }
        List<String> result = new ArrayList<String>();
        if (args.length == 1) {
        
            for (String option : arguments) {
    
                // Case-insensitive prefix match: typing "UN" yields unclaim and unclaimall, and an
                // empty argument matches every entry.
                if (option.toLowerCase().startsWith(args[0].toLowerCase())) {
    
                    result.add(option);
    
                }
    
            }
    
            return result;
        }
        if (args.length == 2) {
        
            for (String option : secondArguments) {
    
                if (option.toLowerCase().startsWith(args[1].toLowerCase())) {
    
                    result.add(option);
    
                }
            }
            return result;
        } else {
    
            // Returning null rather than an empty list lets Bukkit fall back to its default
            // completion, which suggests online player names.
            return null;
    
        }
    }
}
