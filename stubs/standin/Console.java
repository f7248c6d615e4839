/*
 * Stand-in for the server's console (stubs/ only, not part of the plug-in). It loads the plug-in
 * from plugin.yml as a server does, in a class loader of its own, enables it, reads one action a
 * line (see STAND-IN.md and the README) and disables it at "stop" or the end of the input. The
 * arguments name the add-ons present: Vault (with an economy kept in memory), Shield, Classes.
 */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class Console {
	private final Server server;
	private final World world;
	private final JavaPlugin plugin;
	private final Map<UUID, Double> balances = new HashMap<>();

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."), System.out::println, args);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			console.run(line);
		}
		console.stop();
	}

	public Console(File folder, Consumer<String> out, String... addons) throws Exception {
		server = new Server(out);
		world = server.getWorld("world");
		for (String addon : addons) {
			server.getPluginManager().addPlugin(() -> addon);
		}
		if (Arrays.asList(addons).contains("Vault")) {
			server.getServicesManager().register(Economy.class, (player, amount) -> {
				double balance = balances.getOrDefault(player.getUniqueId(), 0.0);
				if (amount > balance) {
					return new EconomyResponse(0, balance, EconomyResponse.ResponseType.FAILURE, "Insufficient funds");
				}
				balances.put(player.getUniqueId(), balance - amount);
				return new EconomyResponse(amount, balance - amount, EconomyResponse.ResponseType.SUCCESS, null);
			}, server.getPluginManager().getPlugin("Vault"));
		}
		URL yml = Console.class.getClassLoader().getResource("plugin.yml");
		PluginDescriptionFile description = new PluginDescriptionFile(yml.openStream());
		String main = description.getMain();
		plugin = (JavaPlugin) new PluginClassLoader(new URL(yml, "."), main.substring(0, main.lastIndexOf('.') + 1))
				.loadClass(main).getDeclaredConstructor().newInstance();
		plugin.init(server, new File(folder, "plugins/" + description.getName()), description);
		server.getPluginManager().addPlugin(plugin);
		try {
			// Only RuntimeException is caught; a server catches any Throwable while enabling.
			plugin.onEnable();
		} catch (RuntimeException e) {
			plugin.getLogger().severe("Error occurred while enabling " + plugin.getName() + ": " + e);
		}
	}

	/** Loads the plug-in's own classes itself, as a server's plug-in class loader does. */
	private static final class PluginClassLoader extends URLClassLoader {
		private final String pluginPackage;

		PluginClassLoader(URL root, String pluginPackage) {
			super(new URL[] { root }, Console.class.getClassLoader());
			this.pluginPackage = pluginPackage;
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				if (!name.startsWith(pluginPackage)) {
					return super.loadClass(name, resolve);
				}
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : findClass(name);
			}
		}
	}

	public void stop() {
		// Only onDisable runs; a server disabling a plug-in also cancels its tasks and unregisters
		// its listeners and services.
		plugin.onDisable();
	}

	/** Does one action of the console. */
	public void run(String line) {
		String[] w = line.trim().split(" +");
		switch (w[0]) {
		case "":
			return;
		case "join":
			Player joined = new Player(w[1], uuid(w[1]), new Location(world, 0.5, 64, 0.5));
			server.addPlayer(joined);
			call(new PlayerJoinEvent(joined));
			return;
		case "quit":
			Player quitting = player(w[1]);
			call(new PlayerQuitEvent(quitting));
			quitting.closeInventory();
			server.removePlayer(quitting);
			return;
		case "money":
			balances.put(uuid(w[1]), num(w[2]));
			return;
		case "time":
			world.setTime(Long.parseLong(w[1]));
			return;
		case "wait":
			for (long tick = Long.parseLong(w[1]); tick > 0; tick--) {
				server.tick();
			}
			return;
		default:
		}
		Player p = player(w[0]);
		if (p == null) {
			server.print("[Server] " + w[0] + " is not online");
			return;
		}
		String action = w[1].startsWith("/") ? "command" : w[1];
		ItemStack hand = p.getInventory().getItemInMainHand();
		Event event = null;
		switch (action) {
		case "command":
			String typed = line.substring(line.indexOf('/')).trim();
			if (!cancelled(p, action, new PlayerCommandPreprocessEvent(p, typed))) {
				// Dispatches the text as typed, whereas a server dispatches the event's message,
				// which listeners may change.
				server.dispatchCommand(p, typed.substring(1));
			}
			return;
		case "say":
			// This chat event fires on the console's thread, whereas a server fires it
			// asynchronously for player chat.
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(p, line.substring(line.indexOf(" say ") + 5));
			if (!cancelled(p, action, chat)) {
				server.getOnlinePlayers().forEach(o -> o.sendMessage(String.format(chat.getFormat(), p.getName(), chat.getMessage())));
			}
			return;
		case "move":
			Location to = new Location(world, num(w[2]), num(w[3]), num(w[4]), p.getLocation().getYaw(), p.getLocation().getPitch());
			if (!cancelled(p, action, new PlayerMoveEvent(p, to))) {
				// Walks to the typed location, whereas a server moves to the event's destination
				// as listeners left it.
				p.walk(to);
			}
			return;
		case "break":
			event = new BlockBreakEvent(block(w, Material.STONE), p);
			break;
		case "place":
			event = new BlockPlaceEvent(block(w, Material.STONE), p);
			break;
		case "use":
			event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, hand, block(w, Material.valueOf(w[5])));
			break;
		case "rightclick":
			event = new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, hand, null);
			break;
		case "hit":
			event = new EntityDamageByEntityEvent(p, player(w[2]));
			break;
		case "shoot":
			event = new EntityDamageByEntityEvent(new Projectile(p), player(w[2]));
			break;
		case "die":
			p.sendMessage("dies");
			call(new PlayerDeathEvent(p));
			return;
		case "kill":
			LivingEntity mob = w[2].equals("ZOMBIE") ? new Monster("Zombie", p.getLocation())
					: new LivingEntity("Cow", UUID.randomUUID(), p.getLocation());
			p.sendMessage("kills " + w[2]);
			call(new EntityDeathEvent(mob));
			return;
		case "pickup":
			pickup(p);
			return;
		case "put":
			p.getOpenInventory().getTopInventory().setItem(Integer.parseInt(w[2]), new ItemStack(Material.valueOf(w[3]), Integer.parseInt(w[4])));
			return;
		case "close":
			p.closeInventory();
			return;
		case "tab":
			String[] args = Arrays.copyOfRange(w, 2, w.length);
			Arrays.setAll(args, i -> args[i].equals("\"\"") ? "" : args[i]);
			List<String> offered = server.getPluginCommand("c").tabComplete(p, "c", args);
			p.sendMessage("tab: " + (offered == null ? "(player names)" : String.join(", ", offered)));
			return;
		case "perm":
			p.addPermission(w[2]);
			return;
		default:
			server.print("[Server] Unknown action: " + line);
			return;
		}
		if (!cancelled(p, action, event)) {
			p.sendMessage(action + " done");
		}
	}

	private void pickup(Player p) {
		Location at = p.getLocation();
		boolean first = true;
		for (Entity entity : List.copyOf(world.getEntities())) {
			Location there = entity.getLocation();
			// Unlike a server, fires no pickup event and puts the first item in the hand, moving
			// the held one to the first free slot from 1.
			if (entity instanceof Item && there.getBlockX() == at.getBlockX() && there.getBlockZ() == at.getBlockZ()) {
				ItemStack stack = ((Item) entity).getItemStack();
				int free = 1;
				while (p.getInventory().getItem(free) != null) {
					free++;
				}
				if (first) {
					p.getInventory().setItem(free, p.getInventory().getItemInMainHand());
					p.getInventory().setItemInMainHand(stack);
				} else {
					p.getInventory().setItem(free, stack);
				}
				entity.remove();
				p.sendMessage("picks up " + stack + (first ? " into the hand" : ""));
				first = false;
			}
		}
	}

	private boolean cancelled(Player p, String action, Event event) {
		call(event);
		if (event.isCancelled()) {
			p.sendMessage(action + " cancelled");
		}
		return event.isCancelled();
	}

	private void call(Event event) {
		server.getPluginManager().callEvent(event);
	}

	/** The offline-mode UUID of a name. */
	private static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	private Player player(String name) {
		return server.getPlayer(name);
	}

	private Block block(String[] w, Material type) {
		return new Block(new Location(world, num(w[2]), num(w[3]), num(w[4])), type);
	}

	private static double num(String text) {
		return Double.parseDouble(text);
	}
}
