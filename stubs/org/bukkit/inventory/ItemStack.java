// Stand-in for the Bukkit API: a stack of items of one kind.
package org.bukkit.inventory;

public class ItemStack {
	private final String name;
	private final int amount;

	public ItemStack(String name, int amount) {
		this.name = name;
		this.amount = amount;
	}

	public String getName() {return this.name;}
	public int getAmount() {return this.amount;}
}
