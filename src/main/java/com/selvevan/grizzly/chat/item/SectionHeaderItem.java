/*
 * Date divider row with no entity or listener. applyLayout gives it the section header layout, and
 * it shows only a relative day label.
 */
package com.selvevan.grizzly.chat.item;

import com.selvevan.grizzly.GrizzlyApplication;
import com.selvevan.grizzly.utility.DateHelper;

import java.util.Date;

public class SectionHeaderItem extends ChatMessageItem {
   private Date date;

   public SectionHeaderItem(Date date) {
      super(null, null, null, null, null);
      this.date = date;
   }

   /**
    * A null date gives an empty label instead of reaching DateHelper.
    */
   public String getDateLabel() {
      if (date != null) {
         return DateHelper.formatRelativeDay(GrizzlyApplication.getContext(), date);
      }

      return "";
   }
}
