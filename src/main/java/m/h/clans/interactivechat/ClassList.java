/*
 * Sends a sender a chat list of four classes, one line per class. Each line shows hover text and,
 * when clicked, makes the client run the clan class sub-command with that class's short id. Labels
 * pass through Utils.colorize, while the hover text already carries section-sign colour codes.
 */
package m.h.clans.interactivechat;

import m.h.clans.util.Utils;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.command.CommandSender;

public class ClassList {
	
	public static void sendList(CommandSender s) {
		
		// Each entry follows the same steps: a label, hover text, a click action that runs a
		// command as the viewer, then sending.
		TextComponent tamer = new TextComponent(Utils.colorize("&f&l- &f&lTamer"));
        tamer.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§bClicking me gives you the class.").create()));
        tamer.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/c class tamer"));
        // Each component is sent as its own message, so each class shows on a separate chat line.
        s.spigot().sendMessage(tamer);
		
		TextComponent explosivesExpert = new TextComponent(Utils.colorize("&f&l- &f&lExplosives Expert"));
        explosivesExpert.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§bClicking me gives you the class.").create()));
        // The id in the command ("ee" here, "monk" and "a" below) differs from the label, so
        // editing a label leaves the click action unchanged.
        explosivesExpert.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/c class ee"));
        s.spigot().sendMessage(explosivesExpert);
		
		TextComponent monkWarrior = new TextComponent(Utils.colorize("&f&l- &f&lMonk Warrior"));
        monkWarrior.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§bClicking me gives you the class.").create()));
        monkWarrior.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/c class monk"));
        s.spigot().sendMessage(monkWarrior);
		
		TextComponent alchemist = new TextComponent(Utils.colorize("&f&l- &f&lAlchemist"));
        alchemist.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§bClicking me gives you the class.").create()));
        alchemist.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/c class a"));
        s.spigot().sendMessage(alchemist);
		
	}

}
