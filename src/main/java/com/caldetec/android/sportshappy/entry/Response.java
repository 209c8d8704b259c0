/*
 * A BaseBean reply whose data array Gson reads as a list of maps, one per row.
 */
package com.caldetec.android.sportshappy.entry;

import java.util.List;
import java.util.Map;

public class Response extends BaseBean {
    List<Map<String, Object>> data;

    public List<Map<String, Object>> getData() {
        return data;
    }
}
