// Stand-in for Bukkit's EntityType: the types that the plugins and the console lines name.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(Player.class), DROPPED_ITEM(Item.class), ENDER_CRYSTAL(EnderCrystal.class), ARMOR_STAND(ArmorStand.class),
    EVOKER(LivingEntity.class), GHAST(LivingEntity.class), ENDERMAN(LivingEntity.class), TURTLE(LivingEntity.class),
    DROWNED(LivingEntity.class), ZOMBIE(LivingEntity.class), VILLAGER(Villager.class), LIGHTNING(LightningStrike.class);

    private final Class<? extends Entity> entityClass;

    EntityType(Class<? extends Entity> entityClass) { this.entityClass = entityClass; }

    public Class<? extends Entity> getEntityClass() { return entityClass; }
}
