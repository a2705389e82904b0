/*
 * Keeps loot entries in loots.yml in the plugin data folder, each entry holding an item and a
 * percent chance. loadYaml must run first: it copies the bundled file when none exists and sets
 * the shared config that addItem writes to and get reads from. addItem saves the file at once. get
 * rolls every entry on its own and returns copies of the items that pass.
 */
package ru.valroren.wokaevents;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Loots {

    private static File file;
    private static FileConfiguration config;

    public static void loadYaml(Plugin main){
        file = new File(main.getDataFolder(), "loots.yml");
        if(file.exists() == false){
            main.saveResource("loots.yml", true);
        }
        config = YamlConfiguration.loadConfiguration(file);
    }

    public static FileConfiguration getConfig(){
        return config;
    }

    public static void addItem(ItemStack item,double chance){
        // The new key is five characters drawn from 62 symbols. If it matches an existing key,
        // that entry is overwritten.
        String rnd = random();
        config.set("loots.items."+rnd+".chance", chance);
        config.set("loots.items."+rnd+".item", item);
        try {
            config.save(file);
        } catch (IOException e) {
            e.printStackTrace();
        }


    }

    private static String random(){
        char[] chars = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890".toCharArray();
        StringBuilder builder = new StringBuilder ();

        for(int i = 0;i < 5;i++){
            int r = (int) (Math.random()*chars.length);
            builder.append(chars[r]);
        }
        return builder.toString();
    }

    public static List<ItemStack> get(){
        List<ItemStack> list = new ArrayList<>();

        for(String i: config.getConfigurationSection("loots.items").getKeys(false)) {

            // The item is cloned so that the amount change below leaves the stored item as it was.
            ItemStack item = config.getItemStack("loots.items."+i+".item").clone();
            // Chance is a percent with its fraction, so a stored 12.5 passes 12.5 draws in 100; 0
            // still passes when the random draw is exactly 0, and 100 or more always passes.
            double chance = config.getDouble("loots.items."+i+".chance");
            double ch = Math.random() * 100;
            if(ch <= chance){
                int amount = 1;

                // A stack larger than one gets a random amount from 1 up to one less than the
                // stored size. For a stored 4, Math.random()*4 cast to int gives 0 to 3, and 0 is
                // raised to 1.
                if(item.getAmount() > 1){
                    amount = (int) (Math.random()*item.getAmount());
                    if(amount < 1){
                        amount = 1;
                    }
                }

                item.setAmount(amount);

                list.add(item);
            }

        }

        return list;
    }

}
