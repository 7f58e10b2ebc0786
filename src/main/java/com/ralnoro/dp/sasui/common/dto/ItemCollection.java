/*
 * Wraps a list and gives its count: either the size of the list, or a count set explicitly.
 */
package com.ralnoro.dp.sasui.common.dto;

import java.util.List;

/**
 * A list of items with their count. The count follows the items unless it is set.
 */
public class ItemCollection<T> {

	private List<T> items;
	/**
	 * Null means the count was never set. Once set, no method clears it again.
	 */
	private Integer count;

	public ItemCollection() {
	}

	public ItemCollection(List<T> items) {
		this.items = items;
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	/**
	 * Example: 3 items and no count set gives 3. After setCount(10) the result is 10 whatever the
	 * list holds. A null list with no count gives 0.
	 */
	public int getCount() {
		if (count != null)
			return count;
		return items == null ? 0 : items.size();
	}

	public void setCount(int count) {
		this.count = count;
	}
}
