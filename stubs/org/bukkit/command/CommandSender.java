/* Stand-in for Bukkit's CommandSender (stubs/ only). */
package org.bukkit.command;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Content;
import net.md_5.bungee.api.chat.hover.content.Text;

public interface CommandSender {
	void sendMessage(String message);

	String getName();

	boolean hasPermission(String name);

	Spigot spigot();

	/** Sends chat components as one line: each part's text, then its click and hover. */
	class Spigot {
		private final CommandSender sender;

		public Spigot(CommandSender sender) {
			this.sender = sender;
		}

		/**
		 * Here the components are flattened into one plain text line, with click values and hover
		 * text written in angle brackets, while a real server sends them to the player as chat
		 * components.
		 */
		public void sendMessage(BaseComponent... components) {
			StringBuilder line = new StringBuilder();
			for (BaseComponent component : components) {
				append(line, component);
			}
			sender.sendMessage(line.toString());
		}

		private static void append(StringBuilder line, BaseComponent part) {
			if (part instanceof TextComponent) {
				line.append(((TextComponent) part).getText());
			}
			if (part.getClickEvent() != null) {
				line.append(" <click: ").append(part.getClickEvent().getValue()).append(">");
			}
			if (part.getHoverEvent() != null) {
				line.append(" <hover:");
				for (Content content : part.getHoverEvent().getContents()) {
					Object value = ((Text) content).getValue();
					String text = value instanceof BaseComponent[] ? BaseComponent.toPlainText((BaseComponent[]) value) : (String) value;
					line.append(" ").append(text.replace("\n", " | "));
				}
				line.append(">");
			}
			if (part.getExtra() != null) {
				for (BaseComponent extra : part.getExtra()) {
					append(line, extra);
				}
			}
		}
	}
}
