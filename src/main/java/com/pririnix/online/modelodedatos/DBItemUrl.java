/*
 * Database row storing a source name and its URL; extending SugarRecord lets Sugar ORM persist and
 * query it, with the row id managed by SugarRecord.
 */
package com.pririnix.online.modelodedatos;

import com.orm.SugarRecord;

public class DBItemUrl extends SugarRecord {
    private String sourceName;
    private String dbUrlItem;

    public String getDbUrlItem() {
        return dbUrlItem;
    }

    public void setDbUrlItem(String dbUrlItem) {
        this.dbUrlItem = dbUrlItem;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

}
