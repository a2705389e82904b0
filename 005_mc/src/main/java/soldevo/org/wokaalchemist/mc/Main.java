/*
 * A Bukkit plugin whose /alchemist command opens a 54-slot menu where a player puts potions of one
 * type into slots 0–35, sees a merged preview in slot 49, and pays through a Vault economy to
 * receive one potion carrying all their effects. Each player's open menu is kept in a map keyed by
 * name: the command adds it, the click handler uses it to decide which clicks to police, and the
 * close handler hands leftover potions back and removes it. onEnable needs setupEconomy to succeed
 * before it registers the listener and the command.
 */
package soldevo.org.wokaalchemist.mc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.md_5.bungee.api.ChatColor;
import net.milkbowl.vault.economy.Economy;
import net.minecraft.server.v1_16_R3.MobEffect;
import net.minecraft.server.v1_16_R3.PotionUtil;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_16_R3.inventory.CraftItemStack;
import org.bukkit.craftbukkit.v1_16_R3.potion.CraftPotionUtil;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.jetbrains.annotations.NotNull;

public final class Main extends JavaPlugin implements CommandExecutor, Listener {
    /**
     * Filled by onCommand and cleared by onInventoryClose; the click handler matches the clicked
     * or top inventory against these values.
     */
    private final HashMap<String, Inventory> inventories = new HashMap<>();
    /**
     * Static and set only by setupEconomy; onEnable disables the plugin when it stays unset, so
     * the click handler can use it without checking.
     */
    private static Economy econ = null;

    /**
     * Returns false when the Vault plugin is absent or when no Economy provider is registered.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }


    @Override
    public void onEnable() {
        // The economy is checked first, so a plugin disabled here never registers its listener or
        // its command.
        if (!setupEconomy()) {
            getLogger().log(Level.WARNING, String.format("[%s] - Disabled due to no Vault dependency found!", getDescription().getName()));
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        getServer().getPluginManager().registerEvents(this, this);
        getCommand("alchemist").setExecutor(this);
        saveDefaultConfig();
        getLogger().log(Level.INFO, "Plugin enabled");
    }

    @Override
    public void onDisable() {
        getLogger().log(Level.INFO, "Plugin disabled");
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // A non-player sender gets no menu, but true is still returned, so no usage message is
        // shown.
        if (sender instanceof Player p) {
            var inv = menu();
            p.openInventory(inv);
            inventories.put(p.getName(), inv);
            return true;
        }
        return true;
    }

    public Inventory menu() {
        // Slots 0–35 are the input area; 36–44, 46–48 and 50–52 are glass filler; 45 quits, 49
        // shows the preview and 53 crafts. Material.valueOf throws if a configured material name
        // is not an enum constant.
        var inv = Bukkit.createInventory(null, 54, translate(getConfig().getString("menu.name")));
        var glass = new ItemStack(Material.GRAY_STAINED_GLASS_PANE);
        ItemMeta glassMeta = glass.getItemMeta();
        glassMeta.setDisplayName(" ");
        glass.setItemMeta(glassMeta);
        for (int i = 36; i <= 44; i++) {
            inv.setItem(i, glass);
        }
        for (int i = 46; i <= 48; i++) {
            inv.setItem(i, glass);
        }
        for (int i = 50; i <= 52; i++) {
            inv.setItem(i, glass);
        }
        var quitButton = new ItemStack(Material.valueOf(getConfig().getString("menu.quit-button-material")));
        var quitButtonMeta = quitButton.getItemMeta();
        quitButtonMeta.setDisplayName(translate(getConfig().getString("menu.quit-button-name")));
        quitButton.setItemMeta(quitButtonMeta);
        inv.setItem(45, quitButton);

        // An empty bottle marks "no result", the same item getPotionsResult returns when no
        // potions are present.
        inv.setItem(49, new ItemStack(Material.GLASS_BOTTLE));

        var crossButton = new ItemStack(Material.valueOf(getConfig().getString("menu.cross-button-material")));
        var crossButtonMeta = crossButton.getItemMeta();
        crossButtonMeta.setDisplayName(translate(getConfig().getString("menu.cross-button-name")));
        crossButton.setItemMeta(crossButtonMeta);
        inv.setItem(53, crossButton);


        return inv;
    }

    /**
     * Scans slots 0–35 and keeps only normal and splash potions; the result takes the type of the
     * first one, which isAccessibleToAdd makes the type of all of them. With endResult false it
     * adds price lore for the preview in slot 49; with true it builds the item that is handed out.
     */
    private ItemStack getPotionsResult(Inventory inv, boolean endResult) {
        List<ItemStack> potions = new ArrayList<>();
        for (int i = 0; i <= 35; i++) {
            potions.add(inv.getItem(i));
        }

        potions.removeIf(potion -> (potion == null || !Arrays.asList(Material.POTION, Material.SPLASH_POTION).contains(potion.getType())));
        if (potions.size() == 0)
            return new ItemStack(Material.GLASS_BOTTLE);


            var newPotion = new ItemStack(potions.get(0).getType());
            var newPotionMeta = (PotionMeta) newPotion.getItemMeta();
            var rgb = getConfig().getIntegerList("menu.cross-potion-color");
            // The config list must hold at least three integers, used in order as red, green and
            // blue.
            newPotionMeta.setColor(Color.fromRGB(rgb.get(0), rgb.get(1), rgb.get(2)));
            newPotionMeta.setDisplayName(translate(getConfig().getString("menu.cross-potion-name")));
            // Merge the effects of every input potion into the result
            for(ItemStack potionItemStack : potions)
            {
                // Each effect is read from an NMS copy of the item; addCustomEffect with overwrite
                // true lets a later potion's effect replace an earlier effect of the same type, so
                // two Speed potions yield one Speed entry.
                for(MobEffect me : PotionUtil.getEffects(CraftItemStack.asNMSCopy(potionItemStack)))
                {
                    newPotionMeta.addCustomEffect(CraftPotionUtil.toBukkit(me), true);
                }
            }
            if(!endResult) {
                var lore = newPotionMeta.getLore();
                if(lore==null)
                    lore = new ArrayList<>();
                // The price string may contain "\n"; each part becomes its own lore line after
                // %price% is replaced by getPrice.
                lore.addAll(List.of(translate(getConfig().getString("menu.price-string").replace("%price%", String.valueOf(getPrice(inv)))).split("\n")));
                newPotionMeta.setLore(lore);
            }
            newPotion.setItemMeta(newPotionMeta);
            return newPotion;

    }

    /**
     * Air and null always pass, and so does anything when the menu holds no potions; otherwise the
     * item's type must equal that of every potion present. For example, if the menu holds splash
     * potions, a plain potion is refused.
     */
    public boolean isAccessibleToAdd(ItemStack i, Inventory inv){
        if(i == null || i.getType().equals(Material.AIR)) return true;
        List<ItemStack> potions = new ArrayList<>();
        for (int k = 0; k <= 35; k++) {
            potions.add(inv.getItem(k));
        }
        potions.removeIf(potion -> (potion == null || !Arrays.asList(Material.POTION, Material.SPLASH_POTION).contains(potion.getType())));
        if (potions.size() == 0)
            return true;
        for(ItemStack potion: potions){
            if(!potion.getType().equals(i.getType())) return false;
        }
        return true;
    }

    // Runs one tick later so the inventory already reflects the click
    private void updateResult(Inventory inv){
        // The preview includes price lore, so it changes whenever the number of potions changes.
        new BukkitRunnable(){
            @Override
            public void run() {
                inv.setItem(49, getPotionsResult(inv, false));
            }
        }.runTaskLater(this, 1L);
    }

    /**
     * Compound growth, truncated to whole units: with start-price 100, price-procent 0.1 and three
     * potions, the price goes 100 → 110 → 121 and 121 is returned. Zero or one potion costs the
     * start price.
     */
    public long getPrice(Inventory inv){
        List<ItemStack> potions = new ArrayList<>();
        for (int k = 0; k <= 35; k++) {
            potions.add(inv.getItem(k));
        }
        potions.removeIf(potion -> (potion == null || !Arrays.asList(Material.POTION, Material.SPLASH_POTION).contains(potion.getType())));
        double startPrice = getConfig().getDouble("start-price");
        double procent = getConfig().getDouble("price-procent");
        // Each potion beyond the first raises the price by the configured fraction
        for(int i = 0; i<potions.size()-1; i++){
            startPrice+=startPrice*procent;
        }
        return (long) startPrice;
    }


    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClick(InventoryClickEvent e) {
        try {
            if (e.getClickedInventory() == null) return;
            Player p = (Player) e.getWhoClicked();

            Inventory inv = e.getClickedInventory();

            // A click outside any menu matters only while a menu is the top inventory, which means
            // a click in the player's own inventory. Non-potions and potions of another type are
            // cancelled. A shift-click of an allowed potion moves it into the menu, so the preview
            // is refreshed.
            if (!(inventories.containsValue(inv))) {
                if (inventories.containsValue(p.getOpenInventory().getTopInventory())) {
                    if (e.getCurrentItem() == null) return;

                    if (!(Arrays.asList(Material.POTION, Material.SPLASH_POTION).contains(e.getCurrentItem().getType()))) {
                        e.setCancelled(true);
                        return;
                    }
                    if (isAccessibleToAdd(e.getCurrentItem(), p.getOpenInventory().getTopInventory())) {
                        if (e.getClick().isShiftClick()) {
                            updateResult(p.getOpenInventory().getTopInventory());
                            return;
                        }
                        return;
                    }
                    e.setCancelled(true);
                }

                return;
            }

            // Closing hands the input potions back through onInventoryClose.
            if (e.getSlot() == 45) {
                e.setCancelled(true);
                p.closeInventory();
                return;
            }
            if (e.getSlot() == 53) {
                e.setCancelled(true);
                var i = getPotionsResult(inv, true);
                // An empty bottle here means no potions are in the input area.
                if (i.getType().equals(Material.GLASS_BOTTLE)) {
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 5, 1);
                    return;
                }
                double price = getPrice(inv);
                if(econ.getBalance(Bukkit.getOfflinePlayer(p.getUniqueId()))<price){
                    p.sendMessage(translate(getConfig().getString("menu.not-enough-money")));
                    p.playSound(p.getLocation(), Sound.ENTITY_VILLAGER_NO, 5, 1);

                    return;
                }
                econ.withdrawPlayer(Bukkit.getOfflinePlayer(p.getUniqueId()), price);
                // Items that do not fit in the player's inventory are dropped at their feet.
                p.getInventory().addItem(i).values().forEach(left -> p.getWorld().dropItemNaturally(p.getLocation(), left));
                // The menu is cleared before it closes, so the close handler returns nothing and
                // the input potions are used up.
                inv.clear();
                p.closeInventory();

                p.playSound(p.getLocation(), Sound.ENTITY_PLAYER_LEVELUP, 5, 1);

                return;
            }
            // Filler glass and the preview slot cannot be touched.
            if (!(0 <= e.getSlot() && e.getSlot() <= 35)) {
                e.setCancelled(true);
                return;
            }



            if (e.getCursor() == null) return;

            // Number-key swaps bring in the hotbar item instead of the cursor, so that item is the
            // one checked.
            if (Arrays.asList(InventoryAction.HOTBAR_SWAP, InventoryAction.HOTBAR_MOVE_AND_READD).contains(e.getAction())) {
                if (!isAccessibleToAdd(p.getInventory().getItem(e.getHotbarButton()), e.getClickedInventory())) {
                    e.setCancelled(true);
                    return;
                }
                updateResult(inv);
                return;
            }

            // A cursor that is not a potion passes, including an empty one used to take a potion
            // out, and the preview is refreshed.
            if (!(Arrays.asList(Material.POTION, Material.SPLASH_POTION).contains(e.getCursor().getType()))) {
                updateResult(inv);
                return;
            }

            if (isAccessibleToAdd(e.getCursor(), inv)) {
                updateResult(inv);
                return;
            }

            e.setCancelled(true);
        } catch (Exception err) {
            // The stack trace is printed and the event is left as it stood when the exception was
            // thrown.
            err.printStackTrace();
        }
    }

    @EventHandler(priority = EventPriority.HIGHEST)
    public void onInventoryClose(InventoryCloseEvent e){
        // Acts only when the closed inventory is the menu stored for this player, and not some
        // other inventory.
        if(inventories.containsKey(e.getPlayer().getName()) && inventories.get(e.getPlayer().getName()).equals(e.getInventory()))
        {
            // Give the potions left in the menu back to the player; what does not fit drops at their feet
            for (int i = 0; i <= 35; i++) {
                if (e.getInventory().getItem(i) != null)
                    e.getPlayer().getInventory().addItem(e.getInventory().getItem(i)).values().forEach(left -> e.getPlayer().getWorld().dropItemNaturally(e.getPlayer().getLocation(), left));
            }
            // Removing the entry stops later clicks from being treated as clicks in this menu.
            inventories.remove(e.getPlayer().getName());
        }

    }



    /**
     * Matches "#" followed by six hex digits in either case. Such a colour code becomes a colour,
     * and '&' codes are then translated.
     */
    private static final Pattern HEX_PATTERN = Pattern.compile("#([0-9a-fA-F]{6})");
    /**
     * Hex codes are replaced first, then '&' codes: "#ff0000&lHi" becomes a red colour code, then
     * bold, then "Hi". The text must not be null, such as the value of a config key that is
     * missing.
     */
    public static String translate(String text){
        Matcher matcher = HEX_PATTERN.matcher(text);
        StringBuilder buffer = new StringBuilder();
        while(matcher.find())
        {
            matcher.appendReplacement(buffer, ChatColor.of("#" + matcher.group(1)).toString());
        }
        return org.bukkit.ChatColor.translateAlternateColorCodes('&', matcher.appendTail(buffer).toString());
    }
}
