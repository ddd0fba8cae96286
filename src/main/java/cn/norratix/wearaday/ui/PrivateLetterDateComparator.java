/*
 * Orders PrivateLetter objects by date, earliest first, when used to sort. compare delegates to
 * compareByDate, which parses both date strings with AppUtils.parseIsoDate. A letter whose date
 * does not parse compares as equal to any other letter.
 */
package cn.norratix.wearaday.ui;

import java.util.Comparator;
import java.util.Date;

import cn.norratix.wearaday.forum.model.PrivateLetter;
import cn.norratix.wearaday.utils.AppUtils;

/**
 * 按时间顺序排序
 * 
 */
class PrivateLetterDateComparator implements Comparator<PrivateLetter>
{

    final CommunityPrivateLetterActivity activity;

    PrivateLetterDateComparator(CommunityPrivateLetterActivity activity)
    {
        this.activity = activity;

    }

    @Override
    public int compare(PrivateLetter k1, PrivateLetter k2)
    {
        final int comp = compareByDate(k1, k2);

        return comp;

    }

    /**
     * Returns 1 when both dates parse and the first is later, 0 when they are equal or either does
     * not parse, and -1 otherwise.
     */
    public int compareByDate(PrivateLetter k1, PrivateLetter k2)
    {
        final Date dateTime1 = AppUtils.parseIsoDate(k1.getDateTime());
        final Date dateTime2 = AppUtils.parseIsoDate(k2.getDateTime());

        // Example: 10:00 against 09:00 makes order true and returns 1. 09:00 against 10:00 makes
        // order false and same false, so it returns -1.
        final boolean order = (dateTime1 != null && dateTime2 != null && dateTime1 != null && dateTime2 != null && dateTime1.after(dateTime2)) ? true : false;

        final boolean same = dateTime1 == null || dateTime2 == null || dateTime1.equals(dateTime2);
        return (order ? 1 : (same ? 0 : -1));
    }

}
