/*
 * A BaseBean reply whose data is a list of categories, each with string id, name and addpo fields
 * filled by Gson from the same-named JSON keys.
 */
package com.caldetec.android.sportshappy.entry;

import java.util.List;

public class ScoreHandleCondition extends BaseBean {
    List<Category> data;

    public List<Category> getData() {
        return data;
    }

    public static class Category {
        String id;
        String name;
        String addpo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAddpo() {
            return addpo;
        }
    }
}
