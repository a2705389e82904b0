/*
 * Creates and recognises the corner-selection pickaxe and stores each player's chosen corners.
 * givePickaxe builds an unbreakable netherite pickaxe with a fixed display name, localized name
 * and hidden luck enchantment. isPickaxe checks all three, so an ordinary netherite pickaxe
 * selects nothing. addClick records corners in selectedBlocks, which ConfigUtils reads when a mine
 * is created.
 */
package net.renrelio.wokamines.util.invisible;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import net.renrelio.wokamines.Main;
import net.renrelio.wokamines.util.visible.ChatColors;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PluginNetheritePickaxeUtils {
	/**
	 * Keyed by player name, then by "1" or "2" for the corner.
	 */
	public HashMap<String, HashMap<String, Location>> selectedBlocks = new HashMap<>();

	public static void givePickaxe(Player p) {
		Inventory inv = p.getInventory();

		// With no empty slot, nothing is given and nothing is reported.
		if (inv.firstEmpty() == -1)
			return;

		ItemStack pickaxe = new ItemStack(Material.NETHERITE_PICKAXE);
		ItemMeta pickaxeMeta = pickaxe.getItemMeta();

		pickaxeMeta.setUnbreakable(true);
		pickaxeMeta.addItemFlags(ItemFlag.HIDE_UNBREAKABLE);
		pickaxeMeta.addItemFlags(ItemFlag.HIDE_ENCHANTS);
		pickaxeMeta.addItemFlags(ItemFlag.HIDE_ATTRIBUTES);
		pickaxeMeta.setDisplayName(ChatColors.translate("&6&lКирка для выделения шахт", false));
		// Arrays.asList gives a fixed-size list, which still allows replaceAll because that only
		// sets elements.
		List<String> lore = Arrays.asList("&8Нажмите ЛКМ для выделения 1ой точки,", "&8после на ПКМ для выделения 2ой точки", "&8и пропишите команду /bm create");
		lore.replaceAll(text -> ChatColors.translate(text, false));
		pickaxeMeta.setLore(lore);
		pickaxeMeta.setLocalizedName("bestmines_highlighter");
		pickaxe.setItemMeta(pickaxeMeta);

		pickaxe.addUnsafeEnchantment(Enchantment.LUCK, 1);

		inv.addItem(pickaxe);
	}

	public static boolean isPickaxe(ItemStack i) {
		return i.getType() == Material.NETHERITE_PICKAXE &&
				i.hasItemMeta() &&
				i.getItemMeta().getDisplayName().equals(ChatColors.translate("&6&lКирка для выделения шахт", false)) &&
				i.getItemMeta().getLocalizedName().equals("bestmines_highlighter") &&
				i.getEnchantments().containsKey(Enchantment.LUCK);
	}

	public static void addClick(Integer click, Player p, Block b) {
		if (click != 1 && click != 2)
			return;

		// A player's first click creates a map with both keys: click 1 stores "1" as the block and
		// "2" as null, since 1 + 1 = 2, and click 2 uses 2 - 1 = 1. Later clicks only replace
		// these existing keys.
		if (Main.getInstance().pluginNetheritePickaxeUtils.selectedBlocks.containsKey(p.getName()))
			Main.getInstance().pluginNetheritePickaxeUtils.selectedBlocks.get(p.getName()).replace(String.valueOf(click), b.getLocation());
		else
			Main.getInstance().pluginNetheritePickaxeUtils.selectedBlocks.put(p.getName(), new HashMap<String, Location>() {{
				put(String.valueOf(click), b.getLocation());
				put(String.valueOf(click + (click == 1 ? 1 : -1)), null);
			}});
	}
}
