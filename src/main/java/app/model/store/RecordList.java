/*
 * Serializable holder wrapping a mutable list of download records.
 */
package app.model.store;

import app.model.DownloadRecord;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordList implements Serializable {
    public List<DownloadRecord> records = new ArrayList<>();
}
