/*
 * Plain data holder pairing a RecordOwner with an index, count and timestamp.
 */
package app.data;

public class Record {
    public RecordOwner owner;
    public int index;
    public int count;
    public long timestamp;
}
