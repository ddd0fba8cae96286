package cn.norratix.wearaday.adapter;

import java.util.Comparator;

/**
 * Sorts by rank, highest first. On a rank tie a notice (kind 1) comes first, so it heads its
 * group.
 */
class CountComparator implements Comparator {
	final AppCardAdapter owner;

	CountComparator(AppCardAdapter owner) {
		this.owner = owner;
	}

	public int compareItems(cn.norratix.wearaday.model.AppItem paramAppItem1, cn.norratix.wearaday.model.AppItem paramAppItem2) {
		// Example: ranks 3 and 5 give 5 - 3 = 2, so the rank-5 item comes first.
		int i = paramAppItem2.getRank() - paramAppItem1.getRank();
		if (i == 0 && paramAppItem1.getKind() == 1 && paramAppItem2.getKind() != 1)
			return -1;
		if (i == 0 && paramAppItem2.getKind() == 1 && paramAppItem1.getKind() != 1)
			return 1;
		return i;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((cn.norratix.wearaday.model.AppItem) o1, (cn.norratix.wearaday.model.AppItem) o2);
	}
}
