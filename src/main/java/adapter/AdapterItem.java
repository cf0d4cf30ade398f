package adapter;

import androidx.room.PrimaryKey;

/**
 * Base of the list and Room items: the row id, which is also the index passed as "livedata_index".
 */
public class AdapterItem {
    @PrimaryKey(autoGenerate = true)
    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getLiveDataIndex() {
        return id;
    }
}
