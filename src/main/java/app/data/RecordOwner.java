package app.data;

/**
 * What a Record belongs to.
 */
public interface RecordOwner {
}
