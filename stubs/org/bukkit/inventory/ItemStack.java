// Stand-in for the Bukkit API (stubs/): an item, equal to another of the same type, amount, damage and meta.
package org.bukkit.inventory;

import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemStack {
    private final Material type;
    private final int amount;
    private final short durability;
    private ItemMeta meta = new Meta();

    public ItemStack(Material type, int amount, short damage) {
        this.type = type;
        this.amount = amount;
        this.durability = damage;
    }

    public Material getType() {
        return type;
    }

    public short getDurability() {
        return durability;
    }

    /**
     * Returns the live meta, not a copy as Bukkit does, so edits take effect without setItemMeta;
     * it is a SkullMeta for every material.
     */
    public ItemMeta getItemMeta() {
        return meta;
    }

    /**
     * Always true here; Bukkit returns false when the meta does not suit the item's type.
     */
    public boolean setItemMeta(ItemMeta meta) {
        this.meta = meta;
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ItemStack)) {
            return false;
        }
        ItemStack other = (ItemStack) o;
        return type == other.type && amount == other.amount && durability == other.durability && meta.equals(other.meta);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, amount, durability, meta);
    }

    private static class Meta implements SkullMeta {
        private String name;
        private List<String> lore;
        private String owner;

        public void setDisplayName(String name) {
            this.name = name;
        }

        public String getDisplayName() {
            return name;
        }

        public void setLore(List<String> lore) {
            this.lore = lore;
        }

        public List<String> getLore() {
            return lore;
        }

        public boolean setOwner(String owner) {
            this.owner = owner;
            return true;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Meta && Objects.equals(name, ((Meta) o).name) && Objects.equals(lore, ((Meta) o).lore) && Objects.equals(owner, ((Meta) o).owner);
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, lore, owner);
        }
    }
}
