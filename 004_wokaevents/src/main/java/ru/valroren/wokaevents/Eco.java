/*
 * Looks up the Vault economy provider through the services manager. getEconomy gives null until
 * init runs, or when no provider is registered.
 */
package ru.valroren.wokaevents;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

public class Eco {

    private static Economy economy;

    public static void init(){
        RegisteredServiceProvider<Economy> rsp = Bukkit.getServicesManager().getRegistration(Economy.class);
        if(rsp != null){
            economy = rsp.getProvider();
        }
    }

    public static Economy getEconomy(){
        return economy;
    }
}
